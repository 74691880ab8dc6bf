package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class,
 * which android-all 35 lacks. Empty, so that WallpaperManager loads under sdk 35.
 */
public class WallpaperDescription {
}
