/*
 * Monday tab, following the same pattern as the other weekday tabs but with row 1 and default
 * image a2. It displays the stored picture or the default, hands row 1 to Explorer to choose a new
 * file, resets the row to "-1" on request, and leaves through its own back button. Because
 * onResume reloads the row every time the tab returns to the front, a path saved elsewhere shows
 * up without a restart.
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

public class Monday extends Activity {
	private ImageView iv;
	private Button leftB;
	private Button rightB;
	private Button back;

	/**
	 * Shared between onResume and the click handlers; each use opens a new instance and closes it
	 * afterwards.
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
				Intent intent = new Intent(Monday.this, Explorer.class);
				// Row id 1 is Monday because ChangeImage uses Calendar.DAY_OF_WEEK minus one, and
				// Monday is 2.
				intent.putExtra("whichDay", 1);
				startActivity(intent);
				db.close();
			}
		});
		rightB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv.setImageResource(R.drawable.a2);
				db = new imageDB(Monday.this);
				// Storing "-1" returns the day to its default for both this tab and the wallpaper
				// change, e.g. a2 on Mondays.
				db.update(1, "-1");
				db.close();
			}
		});

		back = (Button) findViewById(R.id.back_to);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(Monday.this, Fresh_Activity.class);
				startActivity(i);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到前台更新图片

		db = new imageDB(this);
		String selection = BaseColumns._ID + "=?";
		String[] selectionArgs = { "1" };
		Cursor cur = db.select(selection, selectionArgs);
		// At most one row matches id 1; if none does, the image view keeps its layout content.
		while (cur.moveToNext()) {
			if (!cur.getString(cur.getColumnIndex(imageDB.IMAGE)).equals("-1")) {
				File file = new File(cur.getString(cur
						.getColumnIndex(imageDB.IMAGE)));
				if (file.exists())
					iv.setImageURI(Uri.parse("file://"
							+ cur.getString(cur.getColumnIndex(imageDB.IMAGE))));
				else {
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
					// The default is shown and row 1 is reset to "-1", so the warning appears only
					// once for a vanished file.
					iv.setImageResource(R.drawable.a2);
					db.close();
					db = new imageDB(this);
					db.update(1, "-1");
					db.close();
				}
			} else {
				iv.setImageResource(R.drawable.a2);
			}
		}
		cur.close();
		db.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true discards the hardware back press, so this tab is left only through
		// back_to or another tab.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
