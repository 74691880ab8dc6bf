/*
 * Runs the app's launcher activity once and prints what a user would see. It resolves the launch
 * intent through the package manager, loads that class by name and builds it with the same intent.
 * It then prints the tab labels on one line and every TextView text in the current tab's view,
 * depth first.
 */
package com.sytalia.fresh;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the app's launcher activity in Robolectric, the host here, and
 * prints the tab labels, the open one in brackets, and the texts of the open tab's screen. Not a
 * test: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFresh {

	@Test
	public void start() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The cast to Fresh_Activity below assumes the launcher is that class; any other launcher
		// throws a ClassCastException there.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		TabHost host = ((Fresh_Activity) Robolectric.buildActivity(launcher, launch).setup().get())
				.getTabHost();
		StringBuilder tabs = new StringBuilder();
		for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
			CharSequence label = ((TextView) host.getTabWidget().getChildTabViewAt(i)
					.findViewById(android.R.id.title)).getText();
			// Example: with tab 0 open the line starts "[首页] 周一", and trim drops the trailing
			// space.
			tabs.append(i == host.getCurrentTab() ? "[" + label + "] " : label + " ");
		}
		System.out.println(tabs.toString().trim());
		print(host.getCurrentView());
	}

	/**
	 * Walks children in order, recursing into each ViewGroup; buttons are TextViews, so their
	 * labels print too.
	 */
	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
