package com.selnolia.plex.fragment;

import android.content.Context;

import com.selnolia.plex.config.PlexConfig;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.net.HttpURLConnection;
import java.net.URL;

import standin.Box;
import standin.SignInStandIn;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlexLoginFragmentTest {
    private final Box box = new Box();
    private final Context app = Box.app();
    /**
     * A second sign-in service on the same two servers, which never issued the first PIN. It is
     * started in the constructor and stopped in tearDown alongside the box.
     */
    private final SignInStandIn other = new SignInStandIn(box.server, box.server2);

    public PlexLoginFragmentTest() throws Exception {
        other.start();
    }

    @After
    public void tearDown() {
        box.stop();
        other.stop();
    }

    private String shownCode() {
        // Waits for exactly one text on screen, the PIN code, so a screen still being drawn is
        // never read.
        box.until(() -> box.texts().size() == 1);
        return box.texts().get(0);
    }

    // Sign in by PIN: the code shown, entered on the link page, the token stored, home shown.
    @Test
    public void pinSignInShowsHome() throws Exception {
        box.start();
        String code = shownCode();
        assertTrue(code.matches("[A-Z0-9]{4}"));
        HttpURLConnection link = (HttpURLConnection) new URL(box.signIn.uri() + "/link?code=" + code).openConnection();
        assertEquals(200, link.getResponseCode());
        box.until(() -> box.shows("Admin"));
        assertEquals(box.signIn.tokenOf(box.signIn.admin()), PlexConfig.getUserToken(app));
        assertTrue(box.main().getSupportFragmentManager().getFragments().get(0) instanceof PlexHomeFragment);
    }

    // A poll that fails (the PIN unknown to the service) renews the PIN, and the new one signs in.
    @Test
    public void pollErrorRenewsPin() throws Exception {
        box.start();
        String first = shownCode();
        // Points the app at the second service, where polling the first PIN fails; the app must
        // then show a new PIN and sign in with it.
        ShadowSystemProperties.override("persist.selnolia.plex.tv", other.uri() + "/");
        box.until(() -> !box.texts().contains(first) && other.link(shownCode()));
        box.until(() -> other.tokenOf(other.admin()).equals(PlexConfig.getUserToken(app)));
    }

    // The login view made again (the screen taken off and put back) before the PIN is entered: it still signs in.
    @Test
    public void remadeViewStillSignsIn() throws Exception {
        box.start();
        String code = shownCode();
        FragmentManager fm = box.main().getSupportFragmentManager();
        Fragment login = fm.getFragments().get(0);
        // Detach then attach with commitNow rebuilds the view at once, before the PIN is linked,
        // so polling must survive the rebuild.
        fm.beginTransaction().detach(login).commitNow();
        fm.beginTransaction().attach(login).commitNow();
        assertTrue(box.signIn.link(code));
        box.until(() -> box.shows("Admin"));
    }
}
