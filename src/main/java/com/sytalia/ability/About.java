/*
 * Home tab that shows usage help and whether wallpaper rotation is on, as read from settings row 7
 * of imageDB. The start button schedules a repeating broadcast to Receiver, beginning at the next
 * midnight and repeating every six hours. It also opens ChangeImage to set today's wallpaper at
 * once and stores "true" in row 7. The stop button cancels that same broadcast and stores "false",
 * and AutoStart reads row 7 at boot to decide whether to reschedule. Back asks for confirmation
 * before ending the whole process.
 */
package com.sytalia.ability;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gfan.sdk.statitistics.GFAgent;
import com.sytalia.fresh.R;

import java.util.Calendar;

public class About extends Activity {
	/**
	 * Opened in onCreate and shared by both button handlers to write row 7.
	 */
	private imageDB db;

	private Button use;
	private Button unuse;
	private TextView about;
	private TextView stateTx;
	private String state = "服务状态:";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		about = (TextView) findViewById(R.id.about);
		String content = "使用帮助:\n";
		content += "	1.为了保证图片质量,请使用960*800分辨率的图片\n";
		content += "	2.为了加载更加快速,请选择2M以下的图片,1M左右为宜\n";
		content += "	3.启动服务后,不可以将日期往前调动,否则服务会自动取消\n";

		about.setText(content);

		stateTx = (TextView) findViewById(R.id.state);

		db = new imageDB(this);
		String selection = "_id=?";
		String[] selectionArgs = { "7" };
		// Row 7 holds the service flag rather than a day's image; any value other than "true"
		// shows the off state, and if the row is absent the label keeps its layout text.
		Cursor cur = db.select(selection, selectionArgs);

		while (cur.moveToNext()) {
			if (cur.getString(cur.getColumnIndex(imageDB.IMAGE)).equals("true")) {
				stateTx.setText(state + "已启用");
			} else {
				stateTx.setText(state + "未启用");
			}
		}
		cur.close();

		use = (Button) findViewById(R.id.use);
		use.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setStartAm();
				Toast.makeText(About.this, "请稍等...", Toast.LENGTH_LONG).show();
				db.update(7, "true");
				db.close();
			}
		});

		unuse = (Button) findViewById(R.id.unuse);
		unuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCancelAm();
				db.update(7, "false");
				stateTx.setText(state + "未启用");
			}
		});
	}

	public void setStartAm() {
		// 从明天零点开始
		Calendar cl = Calendar.getInstance();
		// Adding a day before zeroing the time gives the coming midnight in local time, e.g.
		// Tuesday 15:20 becomes Wednesday 00:00:00.000, so the first alarm is always in the
		// future.
		cl.add(Calendar.DAY_OF_MONTH, 1);
		cl.set(Calendar.HOUR_OF_DAY, 0); // 小时
		cl.set(Calendar.MINUTE, 0); // 分钟
		cl.set(Calendar.SECOND, 0); // 秒
		cl.set(Calendar.MILLISECOND, 0); // 毫秒

		long startTime = cl.getTimeInMillis();

		// 每次间隔6小时
		long repeatTime = 6 * 60 * 60 * 1000;

		// The interval above is 6 × 60 × 60 × 1000 = 21,600,000 ms, which still fits in int
		// arithmetic before widening to long.
		Intent intent = new Intent(this, Receiver.class); // 广播
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC fires by wall-clock time without waking a sleeping device; setRepeating replaces any
		// alarm with an equal PendingIntent, so pressing start twice still leaves a single
		// schedule.
		am.setRepeating(AlarmManager.RTC, startTime, repeatTime, sender);
		Toast.makeText(this, "服务已启动", Toast.LENGTH_SHORT).show();
		// Applies today's wallpaper now instead of waiting for the first midnight alarm.
		Intent i = new Intent(this, ChangeImage.class);
		startActivity(i);
	}

	/**
	 * The Intent target and request code 0 must match those in setStartAm and AutoAm so cancel
	 * finds the same PendingIntent; if nothing is scheduled, cancel has no effect.
	 */
	private void setCancelAm() {
		Intent intent = new Intent(this, Receiver.class); // 广播
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		Toast.makeText(this, "服务已终止", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key stops the default finish; only the positive button ends the
		// activity and kills the process, while the negative one just dismisses the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("注意！")
					.setMessage("真的要退出么")
					.setPositiveButton("走了",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									About.this.finish();
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}
							})
					.setNegativeButton("再等会",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Lifecycle events are forwarded to GFAgent in matching resume and pause pairs.
		GFAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}

}
