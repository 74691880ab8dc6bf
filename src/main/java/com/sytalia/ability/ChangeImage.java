/*
 * Sets the device wallpaper for today by mapping the weekday to a settings row, then using the
 * stored file path if it is set and present, or a bundled default otherwise. It finishes and kills
 * its own process once the wallpaper is set.
 */
package com.sytalia.ability;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.BaseColumns;

import com.sytalia.fresh.R;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class ChangeImage extends Activity {

	private Bitmap bmp;
	/**
	 * Default images are indexed by row id, so index 0 is Sunday and 6 is Saturday; this must stay
	 * in step with the weekday tabs, e.g. Monday uses a2 and Friday a6.
	 */
	private int dImage[] = { R.drawable.a1, R.drawable.a2, R.drawable.a3,
			R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7,};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change);

		Calendar cl = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting one gives row ids 0 to 6;
		// on a Wednesday (4) this reads row 3 and dImage[3].
		int day_week = cl.get(Calendar.DAY_OF_WEEK) - 1;

		String selection = BaseColumns._ID + "=?";
		String[] selectionArgs = { day_week + "" };

		imageDB db = new imageDB(this);
		Cursor cur = db.select(selection, selectionArgs);

		while (cur.moveToNext()) {
			// "-1" is the marker the database seeds and the day tabs write when no image is
			// chosen.
			final boolean notExists = cur.getString(
					cur.getColumnIndex(imageDB.IMAGE)).equals("-1");
			if (!notExists) {
				File file = new File(cur.getString(cur
						.getColumnIndex(imageDB.IMAGE)));
				if (file.exists())
					bmp = BitmapFactory
							.decodeFile(cur.getString(cur
									.getColumnIndex(imageDB.IMAGE)));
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
					bmp = BitmapFactory.decodeResource(getResources(),
							dImage[day_week]);
					// Resetting the row to "-1" makes later runs and the day tab go straight to
					// the default without checking the file again.
					db.update(day_week, "-1");
				}
			}

			else {
				bmp = BitmapFactory.decodeResource(getResources(),
						dImage[day_week]);
			}
			try {
				super.setWallpaper(bmp);
				cur.close();
				db.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			finish();
			// The process ends after the first matching row, so nothing runs after the wallpaper
			// call.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
