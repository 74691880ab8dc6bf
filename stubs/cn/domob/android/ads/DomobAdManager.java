// Stand-in for the Domob ad SDK's DomobAdManager, which cannot be had here: it holds only the
// member that the app calls and does nothing (no ads, no update check).
package cn.domob.android.ads;

import android.content.Context;

public class DomobAdManager {

	public static void checkUpdate(Context context) {
	}
}
