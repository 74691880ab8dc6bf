/*
 * Robolectric tests of the wallpaper service. They cover ChangeImage setting today's picture, the
 * home screen turning the repeating alarm on and off, and the alarm reaching Receiver. They also
 * check that boot starts the service only when row 7 holds "true", and the back-key dialog. Row 7
 * of imageDB holds the service flag and rows 0..6 hold the day pictures, reached through
 * FreshActivityTest's static helpers. serviceAlarm is the shared check for the single alarm.
 */
package com.sytalia.fresh;

import static com.sytalia.fresh.FreshActivityTest.defaultColor;
import static com.sytalia.fresh.FreshActivityTest.picture;
import static com.sytalia.fresh.FreshActivityTest.row;
import static com.sytalia.fresh.FreshActivityTest.setRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sytalia.ability.About;
import com.sytalia.ability.AutoAm;
import com.sytalia.ability.AutoStart;
import com.sytalia.ability.ChangeImage;
import com.sytalia.ability.Receiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Bitmap wallpaper() {
		// Reads the bitmap that the shadow WallpaperManager last received for the system
		// wallpaper.
		return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	/** Robolectric keeps the alarms of each AlarmManager apart, and a tab's screen has its own. */
	private static ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	/** Checks the one alarm: next midnight, every 6 hours, broadcast to Receiver. */
	private static ShadowAlarmManager.ScheduledAlarm serviceAlarm(Context context) {
		assertEquals(1, alarms(context).getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms(context).peekNextScheduledAlarm();
		// Builds tomorrow at 00:00:00.000 in the default time zone; example: a run at 15:20 on a
		// Tuesday expects Wednesday 00:00.
		Calendar midnight = Calendar.getInstance();
		midnight.add(Calendar.DAY_OF_MONTH, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		assertEquals(midnight.getTimeInMillis(), alarm.triggerAtTime);
		// 6 * 60 * 60 * 1000 = 21,600,000 ms.
		assertEquals(6 * 60 * 60 * 1000L, alarm.interval);
		assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
		assertEquals(Receiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		return alarm;
	}

	private String nextStarted() {
		Intent started = shadowOf(app).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private static About home() {
		return (About) FreshActivityTest.openTab(
				Robolectric.buildActivity(Fresh_Activity.class).setup().get(), 0);
	}

	private static String state(About about) {
		return ((TextView) about.findViewById(R.id.state)).getText().toString();
	}

	@Test
	public void changeImageSetsTodaysPicture() throws IOException {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the imageDB
		// row; example: Wednesday, 4, gives row 3.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		Robolectric.buildActivity(ChangeImage.class).setup();
		assertEquals(defaultColor(today), wallpaper().getPixel(0, 0));

		File mine = picture(new File(Environment.getExternalStorageDirectory(), "mine.png"), 7, 5);
		setRow(today, mine.getAbsolutePath());
		Robolectric.buildActivity(ChangeImage.class).setup();
		// A width of 7 tells the file apart from any default, and the pixel check shows that its
		// pixels were read, not only its size.
		assertEquals(7, wallpaper().getWidth());
		assertEquals(0xFF123456, wallpaper().getPixel(0, 0));

		// A picture that is gone: the default, and the row goes back to "-1".
		mine.delete();
		Robolectric.buildActivity(ChangeImage.class).setup();
		assertEquals(defaultColor(today), wallpaper().getPixel(0, 0));
		assertEquals("-1", row(today));
	}

	@Test
	public void useThenUnuseOnHomeScreen() {
		About about = home();
		about.findViewById(R.id.use).performClick();
		serviceAlarm(about);
		// Row 7 holds the enabled flag as text: "true" here and "false" after unuse.
		assertEquals("true", row(7));
		assertEquals(ChangeImage.class.getName(), nextStarted());

		// ChangeImage ends the process: the home screen comes back anew, and its own
		// AlarmManager gets the same alarm that the system would hold.
		about = home();
		assertEquals("服务状态:已启用", state(about));
		about.setStartAm();
		about.findViewById(R.id.unuse).performClick();
		assertTrue(alarms(about).getScheduledAlarms().isEmpty());
		assertEquals("false", row(7));
		assertEquals("服务状态:未启用", state(about));
	}

	@Test
	public void alarmReachesReceiverWhichChangesImage() {
		Robolectric.buildActivity(AutoAm.class).setup();
		// The alarm sits on the application's AlarmManager. Firing it sends the broadcast, and
		// idling the main looper delivers it to Receiver.
		alarms(app).fireAlarm(serviceAlarm(app));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ChangeImage.class.getName(), started.getComponent().getClassName());
		// The NEW_TASK flag is the one Receiver adds.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void bootStartsServiceOnlyWhenEnabled() {
		// The flag is stored before the broadcast so AutoStart reads "true".
		setRow(7, "true");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		// Robolectric hands the started activities back last first.
		assertEquals(ChangeImage.class.getName(), nextStarted());
		Intent autoAm = shadowOf(app).getNextStartedActivity();
		assertEquals(AutoAm.class.getName(), autoAm.getComponent().getClassName());
		// Building AutoAm from the started intent runs it; it finishes at once, leaving the alarm
		// on the application's AlarmManager for serviceAlarm to check.
		assertTrue(Robolectric.buildActivity(AutoAm.class, autoAm).setup().get().isFinishing());
		serviceAlarm(app);

		// Called directly with a non-boot action: nothing starts, even though the flag is still
		// "true".
		new AutoStart().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
		assertNull(nextStarted());

		// The same boot broadcast with the flag at "false" starts no activity at all.
		setRow(7, "false");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertNull(nextStarted());
	}

	@Test
	public void backKeyOnHomeScreenAsksFirst() {
		About about = home();
		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("真的要退出么", shadowOf(dialog).getMessage().toString());
		assertEquals("走了", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("再等会", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The negative button dismisses only the dialog; idling lets the dismissal run before the
		// checks.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(about.isFinishing());
	}
}
