/*
 * Manages the picture for day 3, stored as a file path or "-1" in the imageDB row with _id 3.
 * onResume turns that row into what the image view shows, opening and closing its own connection.
 * A path to an existing file is displayed, while "-1" or a missing file yields drawable a4; the
 * missing case also alerts the user and rewrites the row. The three buttons pick a picture through
 * Explorer (whichDay 3), restore a4, or go back to Fresh_Activity; the hardware back key does
 * nothing.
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

public class Wednesday extends Activity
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
				Intent intent = new Intent(Wednesday.this,Explorer.class);
				intent.putExtra("whichDay", 3);
				startActivity(intent);
				// onResume already closed its connection. The next onResume opens another.
				db.close();
			}
		});
	    
		rightB.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				iv.setImageResource(R.drawable.a4);
				db = new imageDB(Wednesday.this);
				// With "-1" stored, the next onResume takes the else branch and shows a4 without
				// checking any file.
				db.update(3, "-1");
				db.close();
			}
		});
		
		back = (Button) findViewById(R.id.back_to);
		back.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				Intent i = new Intent(Wednesday.this,Fresh_Activity.class);
				startActivity(i);
			}
		});
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	db = new imageDB(this);
  		String selection = "_id=?";
  		String[] selectionArgs = {"3"};
  		Cursor cur = db.select(selection,selectionArgs);
  		while(cur.moveToNext()){
  			if(!(cur.getString(cur.getColumnIndex(imageDB.IMAGE)).equals("-1"))){
  				// Existence is checked first, so a deleted or moved picture goes to the reset
  				// branch below.
  				File file = new File(cur.getString(cur.getColumnIndex(imageDB.IMAGE)));
  				if(file.exists())
  					iv.setImageURI(Uri.parse("file://"+cur.getString(cur.getColumnIndex(imageDB.IMAGE))));
  				else{
  					new AlertDialog.Builder(Wednesday.this)
                    .setTitle("注意")
                    .setMessage("设置的图片不存在,恢复默认设置")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                  	public void onClick(DialogInterface dialog, int whichButton) {
                  		}
                  })
                    .show();							
  					iv.setImageResource(R.drawable.a4);
  					db.close();
  					db = new imageDB(Wednesday.this);
  					db.update(3, "-1");
  					db.close();
  				}
  			} else
            iv.setImageResource(R.drawable.a4);
            
  		}
  		// Closed only after the loop, because every iteration reads from the cursor.
  		cur.close();
  		db.close();
  		
  }
    
    
    
    @Override  
	public boolean onKeyDown(int keyCode,KeyEvent event){  
	  
	   switch(keyCode){  
	   case KeyEvent.KEYCODE_BACK:  
	    return true;  
	   }  
	    return super.onKeyDown(keyCode, event);  
	  
	  }  
    
}
