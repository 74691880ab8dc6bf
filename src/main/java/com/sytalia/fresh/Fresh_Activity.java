/*
 * Main screen: a tab host whose first tab embeds About and whose next seven tabs embed one
 * activity per weekday, Monday first, opening on the About tab. Each day activity edits its own
 * imageDB row, so for Monday to Saturday the tab index equals the row id.
 */
package com.sytalia.fresh;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import cn.domob.android.ads.DomobAdManager;

import com.sytalia.ability.About;

public class Fresh_Activity extends TabActivity {
	private TabHost mHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mHost = getTabHost();
		// Called before the tabs are built, once each time this activity is created.
		DomobAdManager.checkUpdate(this);
		mHost.addTab(mHost
				.newTabSpec("tab0")
				.setIndicator("首页")
				.setContent(
						new Intent(this, About.class)));

		mHost.addTab(mHost.newTabSpec("tab1").setIndicator("周一")
				.setContent(new Intent(this, Monday.class)));

		mHost.addTab(mHost.newTabSpec("tab2").setIndicator("周二")
				.setContent(new Intent(this, Tuesday.class)));

		mHost.addTab(mHost.newTabSpec("tab3").setIndicator("周三")
				.setContent(new Intent(this, Wednesday.class)));

		mHost.addTab(mHost.newTabSpec("tab4").setIndicator("周四")
				.setContent(new Intent(this, Thursday.class)));

		mHost.addTab(mHost.newTabSpec("tab5").setIndicator("周五")
				.setContent(new Intent(this, Friday.class)));

		mHost.addTab(mHost.newTabSpec("tab6").setIndicator("周六")
				.setContent(new Intent(this, Saturday.class)));

		mHost.addTab(mHost.newTabSpec("tab7").setIndicator("周日")
				.setContent(new Intent(this, Sunday.class)));

		mHost.setCurrentTab(0);
	}

}
