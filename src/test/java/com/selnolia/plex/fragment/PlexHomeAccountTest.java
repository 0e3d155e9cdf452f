package com.selnolia.plex.fragment;

import android.content.Context;
import android.view.View;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexDeviceInfoDao;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.database.DatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Box;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlexHomeAccountTest {
    private final Box box = new Box();
    private final Context app = Box.app();

    public PlexHomeAccountTest() throws Exception {
    }

    @After
    public void tearDown() {
        box.stop();
    }

    /**
     * Kid is the protected user. Any other name means the admin.
     */
    private String uuid(String who) {
        return (who.equals("Kid") ? box.signIn.protectedUser() : box.signIn.admin()).get("uuid").getAsString();
    }

    private void home() {
        box.signIn();
        box.until(() -> box.shows("Movies"));
        box.settle();
    }

    private void openKidPin() {
        home();
        // Up twice reaches the top bar, and right then centre opens the user chooser.
        box.keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Kid"));
        // Down to Kid and centre opens its PIN entry.
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
    }

    // Home users: the admin picked at first sign-in, later a switch to the protected user with its PIN.
    @Test
    public void picksUserThenSwitchesToProtectedOne() {
        openKidPin();
        assertEquals(uuid("Admin"), PlexConfig.getPlexAccountUUID(app));
        // PIN 1234, then down and left to confirm.
        box.keys(KEYCODE_1, KEYCODE_2, KEYCODE_3, KEYCODE_4, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        box.until(() -> box.dialog() == null && box.shows("Kid"));
        assertEquals(uuid("Kid"), PlexConfig.getPlexAccountUUID(app));
        assertEquals(box.signIn.tokenOf(box.signIn.protectedUser()), PlexConfig.getUserToken(app));
    }

    // The user list can't be fetched: the chooser stops loading and tells so.
    @Test
    public void userListErrorShowsMessage() {
        home();
        // Stopped after home has loaded, so only the user list request fails.
        box.signIn.stop();
        box.keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        // On error the progress bar is hidden rather than left spinning.
        assertEquals(View.GONE, box.dialog().findViewById(R.id.progressBar).getVisibility());
    }

    // An empty PIN is refused with its message, a wrong one by the sign-in service.
    @Test
    public void emptyOrWrongPinRefused() {
        openKidPin();
        // Confirm with no digit typed.
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        assertEquals("Please enter the PIN", ShadowToast.getTextOfLatestToast());
        // Back up to the PIN field, type 0000 and confirm. The service refuses it.
        box.keys(KEYCODE_DPAD_UP, KEYCODE_0, KEYCODE_0, KEYCODE_0, KEYCODE_0, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        box.until(() -> "Failed to switch user".equals(ShadowToast.getTextOfLatestToast()));
        // A failed switch leaves the stored user and token as they were.
        assertEquals(uuid("Admin"), PlexConfig.getPlexAccountUUID(app));
        assertEquals(box.signIn.tokenOf(box.signIn.admin()), PlexConfig.getUserToken(app));
    }

    // Server list: the reachable connection stored; the other server chosen reloads home from it.
    @Test
    public void serverListSwitchReloadsHome() {
        home();
        // The reachable connection is stored as the server address, together with its client
        // identifier.
        assertEquals(box.server.uri(), PlexConfig.getServerAddress(app));
        assertEquals(box.server.clientIdentifier(), PlexConfig.getClientIdentifier(app));
        box.keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Study"));
        // Down to the second server and centre.
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Study") && !box.shows("Living Room"));
        assertEquals(box.server2.uri(), PlexConfig.getServerAddress(app));
        // Tiles for the new server are stored after home shows, so the test waits for them.
        box.until(() -> DatabaseManager.getSession().getPlexDeviceInfoDao().queryBuilder()
                .where(PlexDeviceInfoDao.Properties.ClientIdentifier.eq(box.server2.clientIdentifier())).count() > 0);
    }

    // Sign out: confirmed, the tokens and user cleared, the login screen with a new PIN shown.
    @Test
    public void signOutShowsLogin() {
        home();
        box.keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertTrue(box.shows("Sign out and switch account?"));
        box.key(KEYCODE_DPAD_CENTER);
        // Waits until the new login PIN shows and can be entered.
        box.until(box::enterShownPin);
        // The joined string is empty only when all four values are empty.
        assertEquals("", PlexConfig.getUserToken(app) + PlexConfig.getPlexAuthToken(app)
                + PlexConfig.getPlexAccountUUID(app) + PlexConfig.getUserName(app));
    }

    // A user token that the sign-in service refuses: home stays without user, server or rows.
    @Test
    public void refusedTokenLoadsNothing() {
        // A token the sign-in service does not accept.
        PlexConfig.setUserToken(app, "0badc0de");
        box.start();
        box.settle();
        assertNull(box.dialog());
        // No server is chosen, so neither a client identifier nor an address is stored.
        assertEquals("", PlexConfig.getClientIdentifier(app) + PlexConfig.getServerAddress(app));
        assertFalse(box.shows(box.server.name()));
    }
}
