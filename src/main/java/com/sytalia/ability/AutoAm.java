/*
 * Activity with no layout that schedules the same repeating broadcast as About.setStartAm,
 * starting at the next local midnight and repeating every six hours, then finishes at once.
 * AutoStart launches it after boot, and its Intent and request code 0 match the ones About uses to
 * cancel.
 */
package com.sytalia.ability;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Calendar;

public class AutoAm extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 从明天零点开始
		Calendar cl = Calendar.getInstance();
		cl.add(Calendar.DAY_OF_MONTH, 1);
		cl.set(Calendar.HOUR_OF_DAY, 0); // 小时
		cl.set(Calendar.MINUTE, 0); // 分钟
		cl.set(Calendar.SECOND, 0); // 秒
		cl.set(Calendar.MILLISECOND, 0); // 毫秒

		long startTime = cl.getTimeInMillis();

		// 每次间隔6小时
		long repeatTime = 6 * 60 * 60 * 1000;

		final Intent intent = new Intent(this, Receiver.class); // 广播
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC, startTime, repeatTime, sender);
		Toast.makeText(this, "服务已启动", Toast.LENGTH_LONG).show();
		// Finishing inside onCreate means no screen is ever shown.
		finish();
	}

}
