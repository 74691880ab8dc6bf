// Stand-in for the GFan statistics SDK's GFAgent, which cannot be had here: it holds only the
// members that the app calls and records nothing.
package com.gfan.sdk.statitistics;

import android.content.Context;

public class GFAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
