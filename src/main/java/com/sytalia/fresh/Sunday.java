/*
 * Day 0's screen reads imageDB row 0 to decide which picture to show, and each button either
 * changes that row or leaves the screen. A stored path is displayed from disk; "-1", or a path
 * whose file no longer exists, yields drawable a1. In the missing-file case the row is reset, so
 * the alert is not repeated on the next resume. The left button starts Explorer with whichDay 0,
 * the right button resets to a1, and back_to opens Fresh_Activity.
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

public class Sunday extends Activity {
	private ImageView iv;
	private Button leftB;
	private Button rightB;
	private Button back;
	/**
	 * Opened fresh in onResume and in the right button's handler, and closed again before either
	 * returns.
	 */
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
				Intent intent = new Intent(Sunday.this, Explorer.class);
				intent.putExtra("whichDay", 0);
				startActivity(intent);
				// onResume already closed its connection and opens a fresh one when this screen
				// returns.
				db.close();
			}
		});
		rightB.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				iv.setImageResource(R.drawable.a1);
				db = new imageDB(Sunday.this);
				db.update(0, "-1");
				db.close();
			}
		});
		back = (Button) findViewById(R.id.back_to);
		back.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				// finish does not stop this method, so Fresh_Activity still starts after this
				// activity is marked to close.
				finish();
				Intent i = new Intent(Sunday.this, Fresh_Activity.class);
				startActivity(i);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		db = new imageDB(this);
		String selection = "_id=?";
		String[] selectionArgs = { "0" };
		Cursor cur = db.select(selection, selectionArgs);
		while (cur.moveToNext()) {
			if (!(cur.getString(cur.getColumnIndex(imageDB.IMAGE)).equals("-1"))) {
				File file = new File(cur
						.getString(cur.getColumnIndex(imageDB.IMAGE)));
				if (file.exists())
					iv.setImageURI(Uri.parse("file://"
							+ cur.getString(cur.getColumnIndex(imageDB.IMAGE))));
				else {
					new AlertDialog.Builder(Sunday.this)
							.setTitle("注意")
							.setMessage("设置的图片不存在,恢复默认设置")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).show();
					iv.setImageResource(R.drawable.a1);
					db.close();
					db = new imageDB(Sunday.this);
					db.update(0, "-1");
					db.close();
				}
			} else
				iv.setImageResource(R.drawable.a1);

		}
		cur.close();
		db.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Swallowing the back key keeps the user from leaving except through back_to.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
