/*
 * Lets the user view and reset the picture tied to day 2, keeping the choice in imageDB under _id
 * 2. The screen's state lives in that row rather than in fields: onResume re-reads it each time
 * the screen comes to the front, including on return from Explorer, which is started with whichDay
 * 2. A value of "-1", or a path to a deleted file, displays drawable a3; the deleted case also
 * warns the user and writes "-1" back. back_to is the only exit, since the back key is consumed.
 */
package com.sytalia.fresh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sytalia.ability.Explorer;
import com.sytalia.ability.imageDB;

import java.io.File;

public class Tuesday extends Activity
{
	private ImageView iv;
	private Button leftB;
	private Button rightB;
	private Button back;
	private imageDB db;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        iv = (ImageView) findViewById(R.id.Image);
		leftB = (Button) findViewById(R.id.left_button);
		rightB = (Button) findViewById(R.id.right_button);
		
		
		leftB.setOnClickListener(new Button.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent intent = new Intent(Tuesday.this,Explorer.class);
				intent.putExtra("whichDay", 2);
				startActivity(intent);
				// onResume already closed its connection. onResume opens a new one on return.
				db.close();
			}
		});
		
		rightB.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				// The view is switched before the write so the default shows immediately; the row
				// change takes effect on later resumes.
				iv.setImageResource(R.drawable.a3);
				db = new imageDB(Tuesday.this);
				db.update(2, "-1");
				db.close();
			}
		});
		back = (Button) findViewById(R.id.back_to);
		back.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				Intent i = new Intent(Tuesday.this,Fresh_Activity.class);
				startActivity(i);
			}
		});
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	db = new imageDB(this);
  		String selection = "_id=?";
  		String[] selectionArgs = {"2"};
  		Cursor cur = db.select(selection,selectionArgs);
  		// If no row matches, nothing is set and the layout's image stays.
  		while(cur.moveToNext()){
  			if(!(cur.getString(cur.getColumnIndex(imageDB.IMAGE)).equals("-1"))){
  				File file = new File(cur.getString(cur.getColumnIndex(imageDB.IMAGE)));
  				if(file.exists())
  					iv.setImageURI(Uri.parse("file://"+cur.getString(cur.getColumnIndex(imageDB.IMAGE))));
  				else{
  					new AlertDialog.Builder(Tuesday.this)
                    .setTitle("注意")
                    .setMessage("设置的图片不存在,恢复默认设置")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                  	public void onClick(DialogInterface dialog, int whichButton) {
                  		}
                  })
                    .show();							
  					iv.setImageResource(R.drawable.a3);
  					db.close();
  					db = new imageDB(Tuesday.this);
  					// Resetting to "-1" stops the warning from appearing again on the next resume.
  					db.update(2, "-1");
  					db.close();
  				}
  			} else
            iv.setImageResource(R.drawable.a3);
            
  		}
  		cur.close();
  		db.close();
  		
  }
    
    
    
    @Override  
	public boolean onKeyDown(int keyCode,KeyEvent event){  
	  
	   switch(keyCode){  
	   case KeyEvent.KEYCODE_BACK:  
	    // Consuming back means leaving requires back_to, which finishes this activity and opens
	    // Fresh_Activity.
	    return true;  
	   }  
	    return super.onKeyDown(keyCode, event);  
	  
	  }  
    
}
