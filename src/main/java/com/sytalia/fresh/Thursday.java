/*
 * Gives day 4 its picture screen, backed by the imageDB row with _id 4. Each onResume opens the
 * database and shows the file whose path the row holds, or drawable a5 when the row holds "-1" or
 * the file has vanished, then closes everything. A vanished file also triggers an alert and resets
 * the row. The buttons send the user to Explorer with whichDay 4, reset the row to a5, or return
 * to Fresh_Activity; the back key is ignored.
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

public class Thursday extends Activity {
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
				Intent intent = new Intent(Thursday.this, Explorer.class);
				// 4 has to equal the _id used in onResume and in the reset below, so that all
				// three address the same row.
				intent.putExtra("whichDay", 4);
				startActivity(intent);
				db.close();
			}
		});
		rightB.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				iv.setImageResource(R.drawable.a5);
				db = new imageDB(Thursday.this);
				db.update(4, "-1");
				db.close();
			}
		});

		back = (Button) findViewById(R.id.back_to);
		back.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				finish();
				Intent i = new Intent(Thursday.this, Fresh_Activity.class);
				startActivity(i);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		db = new imageDB(this);
		String selection = "_id=?";
		String[] selectionArgs = { "4" };
		Cursor cur = db.select(selection, selectionArgs);
		while (cur.moveToNext()) {
			// The sentinel "-1" means no custom picture; any other value is treated as a file
			// path.
			if (!(cur.getString(cur.getColumnIndex(imageDB.IMAGE)).equals("-1"))) {
				File file = new File(cur
						.getString(cur.getColumnIndex(imageDB.IMAGE)));
				if (file.exists())
					iv.setImageURI(Uri.parse("file://"
							+ cur.getString(cur.getColumnIndex(imageDB.IMAGE))));
				else {
					new AlertDialog.Builder(Thursday.this)
							.setTitle("注意")
							.setMessage("设置的图片不存在,恢复默认设置")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).show();
					// Set straight after the dialog, since show() returns without waiting for the
					// confirm button.
					iv.setImageResource(R.drawable.a5);
					db.close();
					db = new imageDB(Thursday.this);
					db.update(4, "-1");
					db.close();
				}
			} else
				iv.setImageResource(R.drawable.a5);

		}
		cur.close();
		db.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed here; every other key code goes to Activity's handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
