/*
 * Friday tab that shows the image chosen for settings row 5, or the default a6. It lets the user
 * pick another file through Explorer or reset to the default, and returns to the tab screen
 * through its back button. The row is re-read in every onResume, so a path stored while Explorer
 * was in front appears on return. A stored path whose file has vanished is reported, replaced by
 * the default and reset to "-1".
 */
package com.sytalia.fresh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sytalia.ability.Explorer;
import com.sytalia.ability.imageDB;

import java.io.File;

public class Friday extends Activity {
	private ImageView iv;
	private Button leftB;
	private Button rightB;
	private Button back;

	/**
	 * Replaced with a new instance in onResume and in the reset handler, and closed after each
	 * use.
	 */
	private imageDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);

		iv = (ImageView) findViewById(R.id.Image);

		leftB = (Button) findViewById(R.id.left_button);
		rightB = (Button) findViewById(R.id.right_button);

		leftB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Friday.this, Explorer.class);
				// 5 is the Friday row id, the same number ChangeImage computes from Calendar on a
				// Friday.
				intent.putExtra("whichDay", 5);
				startActivity(intent);
				db.close();
			}
		});
		rightB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv.setImageResource(R.drawable.a6);
				db = new imageDB(Friday.this);
				// Writing "-1" makes both this tab and ChangeImage fall back to a6.
				db.update(5, "-1");
				db.close();
			}
		});

		back = (Button) findViewById(R.id.back_to);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Starting Fresh_Activity anew rebuilds the tab host, which opens on the About
				// tab.
				Intent i = new Intent(Friday.this, Fresh_Activity.class);
				startActivity(i);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		db = new imageDB(this);
		String selection = BaseColumns._ID + "=?";
		String[] selectionArgs = { "5" };
		Cursor cur = db.select(selection, selectionArgs);
		while (cur.moveToNext()) {
			if (!cur.getString(cur.getColumnIndex(imageDB.IMAGE)).equals("-1")) {
				File file = new File(cur.getString(cur
						.getColumnIndex(imageDB.IMAGE)));
				if (file.exists())
					iv.setImageURI(Uri.parse("file://"
							+ cur.getString(cur.getColumnIndex(imageDB.IMAGE))));
				else {
					// A missing file is treated as no choice: the user is told, the default is
					// shown and row 5 is written back to "-1".
					new AlertDialog.Builder(this)
							.setTitle("注意")
							.setMessage("设置的图片不存在,恢复默认设置")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).show();
					iv.setImageResource(R.drawable.a6);
					db.close();
					db = new imageDB(this);
					db.update(5, "-1");
					db.close();
				}
			} else {
				iv.setImageResource(R.drawable.a6);
			}
		}
		cur.close();
		db.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing the back key keeps the tab open; leaving is done through the back_to button
		// or another tab.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
