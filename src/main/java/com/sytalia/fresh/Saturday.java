/*
 * Displays and manages the picture stored for day 6 in imageDB, whose row key matches the whichDay
 * value passed to Explorer. onResume loads the saved file path, falling back to drawable a7 and
 * rewriting the row to "-1" when the file is gone. The left button opens Explorer to choose a
 * picture, the right button restores a7, and back_to returns to Fresh_Activity.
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

public class Saturday extends Activity {
	private ImageView iv;
	private Button leftB;
	private Button rightB;
	private Button back;
	private imageDB db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		iv = (ImageView) findViewById(R.id.Image);
		leftB = (Button) findViewById(R.id.left_button);
		rightB = (Button) findViewById(R.id.right_button);
		
		leftB.setOnClickListener(new Button.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent intent = new Intent(Saturday.this,Explorer.class);
				intent.putExtra("whichDay", 6);
				startActivity(intent);
				db.close();
			}
		});
		
		rightB.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				iv.setImageResource(R.drawable.a7);
				db = new imageDB(Saturday.this);
				// Storing "-1" marks that no picture is chosen, so later onResume calls show a7
				// without touching the file system.
				db.update(6, "-1");
				db.close();
			}
		});
		back = (Button) findViewById(R.id.back_to);
		back.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				Intent i = new Intent(Saturday.this,Fresh_Activity.class);
				startActivity(i);
			}
		});
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	db = new imageDB(this);
  		String selection = "_id=?";
  		String[] selectionArgs = {"6"};
  		Cursor cur = db.select(selection,selectionArgs);
  		// If no row has _id 6, the loop body never runs and the image view keeps whatever the
  		// layout gave it.
  		while(cur.moveToNext()){
  			if(!(cur.getString(cur.getColumnIndex(imageDB.IMAGE)).equals("-1"))){
  				File file = new File(cur.getString(cur.getColumnIndex(imageDB.IMAGE)));
  				if(file.exists())
  					iv.setImageURI(Uri.parse("file://"+cur.getString(cur.getColumnIndex(imageDB.IMAGE))));
  				else{
  					// The dialog does not block, so the reset below happens at once, not after the
  					// user confirms.
  					new AlertDialog.Builder(Saturday.this)
                    .setTitle("注意")
                    .setMessage("设置的图片不存在,恢复默认设置")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                  	public void onClick(DialogInterface dialog, int whichButton) {
                  		}
                  })
                    .show();							
  					iv.setImageResource(R.drawable.a7);
  					db.close();
  					db = new imageDB(Saturday.this);
  					db.update(6, "-1");
  					db.close();
  				}
  			} else
            iv.setImageResource(R.drawable.a7);
            
  		}
  		cur.close();
  		db.close();
  		
  }
    
    
    
    @Override  
	public boolean onKeyDown(int keyCode,KeyEvent event){  
	  
	   switch(keyCode){  
	   // Returning true consumes the hardware back key, so back_to is the only way out of this
	   // screen; other keys get the default handling.
	   case KeyEvent.KEYCODE_BACK:  
	    return true;  
	   }  
	    return super.onKeyDown(keyCode, event);  
	  
	  }  
    
}
