/*
 * Robolectric tests of the day tab screens and Explorer, driving the real activities and checking
 * both what the screens show and what imageDB holds. The helpers write a picture file, read and
 * set imageDB rows by _id, and read the bitmap an ImageView shows. Each test sets rows before
 * building Fresh_Activity, so the screens load them, then opens tabs, presses buttons and
 * compares. A reset row holds "-1". A default picture is recognised by the colour of its top-left
 * pixel.
 */
package com.sytalia.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.sytalia.ability.About;
import com.sytalia.ability.Explorer;
import com.sytalia.ability.imageDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FreshActivityTest {
	/**
	 * Default picture per day row, indexed 0..6 like imageDB; defaultColor decodes one and reads
	 * pixel (0,0) to compare with the screen.
	 */
	static final int[] DEFAULTS = { R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4,
			R.drawable.a5, R.drawable.a6, R.drawable.a7 };

	/** Writes a solid PNG of the given size, which no default picture has. */
	static File picture(File file, int width, int height) throws IOException {
		// mkdirs lets callers pass paths in subfolders such as Pictures/sea.png; its result is not
		// checked.
		file.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// One opaque colour everywhere, so 0xFF123456 can be read back from any pixel, as
		// changeImageSetsTodaysPicture does.
		bmp.eraseColor(0xFF123456);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static int defaultColor(int day) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				DEFAULTS[day]).getPixel(0, 0);
	}

	/**
	 * Assumes the row exists: moveToNext's result is not checked before getString reads column 0.
	 */
	static String row(int id) {
		imageDB db = new imageDB(RuntimeEnvironment.getApplication());
		Cursor cur = db.select("_id=?", new String[] { Integer.toString(id) });
		cur.moveToNext();
		String value = cur.getString(0);
		cur.close();
		db.close();
		return value;
	}

	/**
	 * Writes through imageDB.update, the same call Explorer makes, so screens read the value as if
	 * the user had picked it.
	 */
	static void setRow(int id, String value) {
		imageDB db = new imageDB(RuntimeEnvironment.getApplication());
		db.update(id, value);
		db.close();
	}

	/**
	 * The casts assume R.id.Image is an ImageView holding a BitmapDrawable.
	 */
	static Bitmap shownBitmap(Activity day) {
		ImageView iv = (ImageView) day.findViewById(R.id.Image);
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	/** The colour of a default picture on the screen. */
	static int shown(Activity day) {
		return shownBitmap(day).getPixel(0, 0);
	}

	/**
	 * The size of a picture from a file on the screen: Robolectric decodes a file: Uri's size, not
	 * its pixels.
	 */
	static String shownSize(Activity day) {
		Bitmap bmp = shownBitmap(day);
		return bmp.getWidth() + "x" + bmp.getHeight();
	}

	/** Tab 1..7 is Monday..Sunday, whose imageDB row is tab % 7. */
	static Activity openTab(Fresh_Activity main, int tab) {
		// Switching tabs makes the TabHost start that tab's activity, which the
		// LocalActivityManager then returns under the id "tab" plus the index.
		main.getTabHost().setCurrentTab(tab);
		return main.getLocalActivityManager().getActivity("tab" + tab);
	}

	@Test
	public void startShowsTabsHomeScreenAndDayScreen() {
		Fresh_Activity main = Robolectric.buildActivity(Fresh_Activity.class).setup().get();
		TabWidget tabs = main.getTabHost().getTabWidget();
		String[] labels = { "首页", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		assertEquals(labels.length, tabs.getTabCount());
		for (int i = 0; i < labels.length; i++) {
			TextView title = (TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(labels[i], title.getText().toString());
		}
		// tab0 is created by setup itself; with a fresh database its state text reads as not
		// enabled.
		About about = (About) main.getLocalActivityManager().getActivity("tab0");
		assertEquals("服务状态:未启用",
				((TextView) about.findViewById(R.id.state)).getText().toString());

		Activity wednesday = openTab(main, 3);
		assertTrue(wednesday instanceof Wednesday);
		// Wednesday is tab 3 and 3 % 7 = 3, so it shows default picture 3.
		assertEquals(defaultColor(3), shown(wednesday));

		// back_to leaves for a new start on the home tab.
		wednesday.findViewById(R.id.back_to).performClick();
		assertTrue(wednesday.isFinishing());
		assertEquals(Fresh_Activity.class.getName(),
				shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dayScreensShowStoredPictureAndResetToDefault() throws IOException {
		// Every day row points at the same file, so all seven tabs must show 5x3.
		String path = picture(new File(Environment.getExternalStorageDirectory(), "mine.png"), 5, 3)
				.getAbsolutePath();
		for (int day = 0; day < 7; day++) {
			setRow(day, path);
		}
		Fresh_Activity main = Robolectric.buildActivity(Fresh_Activity.class).setup().get();
		for (int tab = 1; tab <= 7; tab++) {
			// Example: tab 7 (Sunday) gives row 0, and tab 1 (Monday) gives row 1.
			int day = tab % 7;
			Activity screen = openTab(main, tab);
			assertEquals("5x3", shownSize(screen));

			// right_button resets at once: the row becomes "-1" and the same screen switches to
			// that day's default without reopening the tab.
			screen.findViewById(R.id.right_button).performClick();
			assertEquals("-1", row(day));
			assertEquals(defaultColor(day), shown(screen));
		}
	}

	@Test
	public void dayScreensNoticeMissingPictureAndResetRow() {
		for (int day = 0; day < 7; day++) {
			// Paths under /gone never exist, so each screen must notice this when it opens.
			setRow(day, "/gone/" + day + ".png");
		}
		Fresh_Activity main = Robolectric.buildActivity(Fresh_Activity.class).setup().get();
		for (int tab = 1; tab <= 7; tab++) {
			int day = tab % 7;
			Activity screen = openTab(main, tab);
			// Only the latest dialog is read, so each pass holds only if opening that tab raised a
			// new dialog.
			assertEquals("设置的图片不存在,恢复默认设置",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertEquals("-1", row(day));
			assertEquals(defaultColor(day), shown(screen));
		}
	}

	/** Presses a day screen's left button and returns the Explorer that it starts. */
	static ActivityController<Explorer> explorerFrom(Activity screen, int day) {
		// left_button must start Explorer with whichDay equal to the screen's row. That intent is
		// then used to build a new Explorer, so it reads the same extra.
		screen.findViewById(R.id.left_button).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Explorer.class.getName(), started.getComponent().getClassName());
		assertEquals(day, started.getIntExtra("whichDay", -1));
		return Robolectric.buildActivity(Explorer.class, started).setup();
	}

	/**
	 * Builds each row's view from the adapter to find the one showing text, then clicks it so
	 * onListItemClick receives that position; throws if none matches.
	 */
	static void click(Explorer explorer, String text) {
		ListView list = explorer.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.text)).getText().toString().equals(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void explorerPicksPictureForDay() throws IOException {
		File root = Environment.getExternalStorageDirectory();
		File sea = picture(new File(root, "Pictures/sea.png"), 6, 2);
		ActivityController<Fresh_Activity> app = Robolectric.buildActivity(Fresh_Activity.class).setup();
		Activity tuesday = openTab(app.get(), 2);

		Explorer explorer = explorerFrom(tuesday, 2).get();
		TextView path = (TextView) explorer.findViewById(R.id.mPath);
		// Explorer opens at the external storage root, where no navigation rows are added.
		assertEquals(root.getAbsolutePath(), path.getText().toString());
		click(explorer, "Pictures");
		assertEquals(sea.getParent(), path.getText().toString());
		// 返回根目录, 返回上一级, sea.png
		assertEquals(3, explorer.getListView().getAdapter().getCount());
		click(explorer, "sea.png");
		assertTrue(explorer.isFinishing());
		assertEquals(sea.getAbsolutePath(), row(2));

		// The picture is checked only after the main activity pauses and resumes, which is when
		// the Tuesday screen reloads its row.
		app.pause().resume();
		assertEquals("6x2", shownSize(tuesday));
	}

	@Test
	public void explorerRefusesFileThatIsNoPicture() throws IOException {
		// Created at the root so it is listed on Explorer's first screen; an empty file is enough
		// because only the name is checked.
		new File(Environment.getExternalStorageDirectory(), "notes.txt").createNewFile();
		Fresh_Activity main = Robolectric.buildActivity(Fresh_Activity.class).setup().get();
		Explorer explorer = explorerFrom(openTab(main, 6), 6).get();
		click(explorer, "notes.txt");
		assertEquals("请选择图片文件", ShadowToast.getTextOfLatestToast());
		assertFalse(explorer.isFinishing());
		// Saturday's row keeps "-1", so a refused pick writes nothing.
		assertEquals("-1", row(6));
	}
}
