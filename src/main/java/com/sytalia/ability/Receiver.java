/*
 * Answers any broadcast by starting ChangeImage. NEW_TASK is added because an activity started
 * from a receiver's non-activity Context needs it.
 */
package com.sytalia.ability;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 定时更换壁纸
		Intent i = new Intent(context, ChangeImage.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
