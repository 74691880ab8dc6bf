/*
 * Boot receiver that, when settings row 7 holds "true", restarts the wallpaper schedule through
 * AutoAm and applies today's wallpaper through ChangeImage; for any other action or flag value it
 * only opens and closes the database.
 */
package com.sytalia.ability;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

public class AutoStart extends BroadcastReceiver {
	private imageDB db;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断是否需要自动启动服务
		String action = intent.getAction();
		db = new imageDB(context);
		String selection = "_id=?";
		String[] selectionArgs = { "7" };
		Cursor cur = db.select(selection, selectionArgs);
		while (cur.moveToNext()) {
			if (action.equals(Intent.ACTION_BOOT_COMPLETED)
					&& cur.getString(cur.getColumnIndex(imageDB.IMAGE)).equals(
							"true")) {
				// 开机自启动服务
				Intent in = new Intent(context, AutoAm.class);
				// A receiver's Context is not an Activity, so each start needs
				// FLAG_ACTIVITY_NEW_TASK.
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);
				Intent i = new Intent(context,ChangeImage.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
		cur.close();
		db.close();
	}
}
