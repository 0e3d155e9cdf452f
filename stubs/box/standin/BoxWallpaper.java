/*
 * Stand-in for the box's wallpaper service (Robolectric host): Robolectric's WallpaperManager keeps
 * the bitmap set through setBitmap but its getDrawable gives null; on the box getDrawable gives the
 * wallpaper that was set. Tests that need the wallpaper name it in @Config(shadows = BoxWallpaper.class).
 */
package standin;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

@Implements(WallpaperManager.class)
public class BoxWallpaper extends ShadowWallpaperManager {
    @Implementation
    protected Drawable getDrawable() {
        Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return bitmap == null ? null : new BitmapDrawable(Box.app().getResources(), bitmap);
    }
}
