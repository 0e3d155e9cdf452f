/*
 * Host shim, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in a
 * method that SDK 35 never calls, and can't load WallpaperManager on SDK 35 without it.
 */
package android.app.wallpaper;

/**
 * Empty, unlike Android's class, which has members; only this name must resolve.
 */
public final class WallpaperDescription {
}
