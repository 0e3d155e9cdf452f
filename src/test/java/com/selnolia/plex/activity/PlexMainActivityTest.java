/*
 * Drives PlexMainActivity under Robolectric through a Box and checks four things: what start-up
 * leaves on screen and in PlexConfig, with and without a stored token; recreation after a
 * configuration change; refused permissions; and the back key. The child helper reads whatever
 * fragment fills content_child, which is how the tests tell the login screen from home. Every test
 * gets a new Box, because JUnit makes one instance per test method, and tearDown stops it
 * afterwards.
 */
package com.selnolia.plex.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selnolia.plex.R;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.fragment.PlexHomeFragment;
import com.selnolia.plex.fragment.PlexLoginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import standin.Box;
import standin.BoxWallpaper;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Routes the wallpaper calls in these tests through BoxWallpaper instead of the framework's
 * default shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxWallpaper.class)
public class PlexMainActivityTest {
    private final Box box = new Box();
    private final Context app = Box.app();

    /**
     * Empty, but it must declare Exception: an instance field initializer can throw a checked
     * exception only when every constructor declares it, so creating Box or calling Box.app() can
     * throw one.
     */
    public PlexMainActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        box.stop();
    }

    /**
     * Null when no fragment sits in content_child, as after the permissions are refused.
     */
    private Object child() {
        return box.main().getSupportFragmentManager().findFragmentById(R.id.content_child);
    }

    // Start without a token: the box's wallpaper as background, the client identifier stored, login shown.
    @Test
    public void startShowsWallpaperAndLogin() throws Exception {
        // The serial is set before start, because start reads it when it stores the client
        // identifier checked below.
        ShadowBuild.setSerial("SN-0042");
        // The wallpaper is 2400 pixels wide, so the background asserted below is visibly not the
        // bitmap as it was stored.
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(2400, 1350, Bitmap.Config.ARGB_8888));
        PlexMainActivity main = box.start();
        // Waits for exactly one text on screen before reading the background.
        box.until(() -> box.texts().size() == 1);
        Drawable bg = main.findViewById(R.id.mainLayout).getBackground();
        assertTrue(bg instanceof BitmapDrawable);
        // A width of 1920 rather than 2400 shows that the activity scales the wallpaper down
        // before using it.
        assertEquals(1920, bg.getIntrinsicWidth());
        assertEquals("291aadb25fc308e553e75bbb4e5e010a", PlexConfig.getDeviceSerialNumber(app));
        assertTrue(child() instanceof PlexLoginFragment);
    }

    // Start with a stored token and user: home straight away.
    @Test
    public void startWithTokenShowsHome() {
        // Token and account uuid are stored before start; with both present, start skips login.
        PlexConfig.setUserToken(app, box.signIn.tokenOf(box.signIn.admin()));
        PlexConfig.setPlexAccountUUID(app, box.signIn.admin().get("uuid").getAsString());
        box.start();
        box.until(() -> box.shows(box.server.name()));
        assertTrue(child() instanceof PlexHomeFragment);
        assertNull(box.dialog());
    }

    // A configuration change: the restored screen stays alone, none is added on top of it.
    @Test
    public void recreationKeepsOneScreen() {
        // Built with Robolectric instead of box.start, because the test needs the
        // ActivityController to call recreate, and so it must also end the activity itself.
        ActivityController<PlexMainActivity> main = Robolectric.buildActivity(PlexMainActivity.class).setup();
        box.settle();
        // If the restored activity added its first fragment again on top of the restored one, the
        // count below would be 2.
        main.recreate();
        box.settle();
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().size());
        main.pause().stop().destroy();
    }

    // Permissions refused: the message, and no screen.
    @Test
    public void refusedPermissionsShowMessage() {
        // Only READ_PHONE_STATE is denied; that one refusal is enough to produce the
        // storage-and-phone message.
        shadowOf(Box.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        box.start();
        box.answerPermissions();
        assertEquals("The app needs storage and phone permissions", ShadowToast.getTextOfLatestToast());
        assertNull(child());
    }

    // Back leaves a child screen for home; on home, back twice exits.
    @Test
    public void backLeavesChildThenTwiceExits() {
        box.signIn();
        box.until(() -> box.shows("Movies"));
        box.settle();
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Categories"));
        box.key(KEYCODE_BACK);
        box.until(() -> child() instanceof PlexHomeFragment && box.shows("Living Room"));
        box.key(KEYCODE_BACK);
        // The first back on home only shows the toast and leaves the activity running.
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(box.main().isFinishing());
        box.key(KEYCODE_BACK);
        assertTrue(box.main().isFinishing());
    }
}
