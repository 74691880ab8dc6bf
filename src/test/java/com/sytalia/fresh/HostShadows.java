/*
 * Each nested class is a Robolectric shadow: @Implements names the framework class it stands for,
 * and only methods marked @Implementation replace real ones. The three empty shadows therefore
 * leave all of TabActivity, TabHost and TabSpec to run as framework code.
 */
package com.sytalia.fresh;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.FileNotFoundException;

/**
 * Gaps of the host, Robolectric 4.18.1, not of the app; named in robolectric.properties.
 * Robolectric's own TabActivity and TabHost shadows never create a tab's activity: the empty ones
 * here take their place, so the real TabHost starts each tab's activity as Android does. Its
 * native ImageDecoder cannot read a file descriptor, which ImageView.setImageURI opens for a file:
 * Uri; refusing the descriptor makes ImageDecoder read the file as a stream, as it does on Android
 * for what has none.
 */
public class HostShadows {

	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	/**
	 * Named by string because the class is outside the public SDK; it answers false for every
	 * context and intent, so no started activity counts as a sandbox activity.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Implements(ContentResolver.class)
	public static class Resolver extends ShadowContentResolver {
		@Implementation
		protected AssetFileDescriptor openAssetFileDescriptor(Uri uri, String mode,
				CancellationSignal signal) throws FileNotFoundException {
			// Thrown for every Uri and mode, content: ones included, so no caller of this resolver
			// ever gets a descriptor.
			throw new FileNotFoundException(uri.toString());
		}
	}
}
