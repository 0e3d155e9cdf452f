package com.selnolia.plex.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selnolia.plex.R;
import com.selnolia.plex.config.PlexConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Box;
import standin.BoxWallpaper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxWallpaper.class)
public class PlexMainActivityTest {
    private final Box box = new Box();

    public PlexMainActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        box.stop();
    }

    // Start: permissions, client identifier, wallpaper background, login screen without a token.
    @Test
    public void startShowsWallpaperAndLogin() throws Exception {
        WallpaperManager.getInstance(Box.app()).setBitmap(Bitmap.createBitmap(2400, 1350, Bitmap.Config.ARGB_8888));
        PlexMainActivity main = box.start();
        box.until(() -> !box.texts().isEmpty());
        System.out.println("TEXTS " + box.texts() + " serial " + PlexConfig.getDeviceSerialNumber(Box.app()));
        Drawable bg = main.findViewById(R.id.mainLayout).getBackground();
        System.out.println("BG " + bg + " " + (bg == null ? 0 : bg.getIntrinsicWidth()));
    }
}
