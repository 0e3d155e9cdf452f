/*
 * Drives the device folder screen end to end under Robolectric at a 960x540 dp qualifier, through
 * a Box helper that signs in, sends D-pad keys, polls with until and reads the visible texts and
 * focus. Each test gets a new Box in setUp, and tearDown stops it, so no screen state carries from
 * one test to the next. openMovies and refused are shared steps: the first reaches the folder list
 * of the Movies library, and the second presses keys while the stored auth token is swapped, then
 * puts the token back.
 */
package com.selnolia.plex.fragment.device;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexDeviceInfoDao.Properties;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.database.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

import standin.Box;

import static android.view.KeyEvent.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
public class PlexDeviceFolderFragmentTest {
    /**
     * Recreated before each test and stopped after it; every helper and test reaches the app
     * through it.
     */
    private Box box;

    @Before
    public void setUp() throws Exception {
        box = new Box();
    }

    @After
    public void tearDown() {
        box.stop();
    }

    private void openMovies() {
        box.signIn();
        // Waits until focus sits on a child of the plexSections row, so the key presses that
        // follow start from a known tile.
        box.until(() -> box.focused() != null && box.focused().getParent() == box.top().findViewById(R.id.plexSections));
        // Three rights reach the Device tile; the first centre opens its library list and the
        // second opens Movies, the same steps browseFoldersAndPlayFile checks one by one.
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Action"));
    }

    /** Presses the keys while the server refuses every request. */
    private void refused(int... keys) {
        // The real token is saved first so it can be put back; leaving the replaced token in place
        // would make every later request in the test fail too.
        String token = PlexConfig.getPlexAuthToken(box.main());
        PlexConfig.setPlexAuthToken(box.main(), "refused");
        box.keys(keys);
        PlexConfig.setPlexAuthToken(box.main(), token);
    }

    // The Device tile lists the libraries; a library opens as folders, a file plays, back goes up a level.
    @Test
    public void browseFoldersAndPlayFile() throws Exception {
        box.signIn();
        box.until(() -> box.focused() != null && box.focused().getParent() == box.top().findViewById(R.id.plexSections));
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        // Before any folder is opened, the Device tile lists the three libraries.
        assertTrue(box.texts().containsAll(asList("Movies", "TV Shows", "Music")));
        box.key(KEYCODE_DPAD_CENTER);
        // The full list pins the order: title, Back, Folder, the counter 1/4 for focus on the
        // first of four folders, then the folders themselves.
        box.until(() -> asList("Movies", "Back", "Folder", "1/4", "Action", "Comedy", "Drama", "Sci-Fi").equals(box.texts()));
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        // Opening the second folder shows its single file with its length, size, bitrate,
        // resolution and frame rate.
        assertTrue(box.texts().containsAll(asList("Paper Moons", "1/1", "1:30:00", "5.03 G", "8000kbps", "1080p", "24p")));
        box.key(KEYCODE_DPAD_CENTER);
        Intent play = box.sent.get(0);
        String token = PlexConfig.getPlexAuthToken(box.main());
        // The play URI is the part path on the test server with the current token as the
        // X-Plex-Token query, so it must be read after sign-in.
        assertEquals(box.server.uri() + "/library/parts/3/1700200000/file.mkv?X-Plex-Token=" + token, play.getDataString());
        assertEquals("video/*", play.getType());
        assertTrue(play.getBooleanExtra("from_start", false));
        // The plexlist extra is a file path; its JSON must name the title and the same part path
        // that is played.
        String list = new String(Files.readAllBytes(Paths.get(play.getStringExtra("plexlist"))), "UTF-8");
        assertTrue(list, list.contains("\"title\":\"Paper Moons\"") && list.contains("/library/parts/3/1700200000/file.mkv"));
        box.key(KEYCODE_BACK);
        // Back from the file level returns to the folder list with focus restored to the second
        // folder, 2/4, the one opened with DOWN.
        assertEquals(asList("Movies", "Back", "Folder", "2/4"), box.texts().subList(0, 4));
        box.key(KEYCODE_BACK);
        // A second back leaves the folders for the screen that asks for library-to-shared-folder
        // mapping.
        assertTrue(box.shows("Map each library folder to a shared folder to play from it"));
    }

    // A folder that fails to open, or a parent that fails to load on back, leaves the levels as they were.
    @Test
    public void failedFolderRequestsKeepTheLevels() {
        openMovies();
        // The refused open must leave focus and level as they were, so the next DOWN and CENTRE
        // open the third folder normally.
        refused(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("The Quiet River (2012)"));
        box.key(KEYCODE_BACK);
        box.until(() -> box.shows("Action"));
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("The Quiet River (2012)"));
        // A refused back keeps the current level, so the centre after it opens an entry inside
        // that folder, and the next back lands on the folder again, showing no level was dropped.
        refused(KEYCODE_BACK);
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("The Quiet River"));
        box.key(KEYCODE_BACK);
        box.until(() -> box.shows("The Quiet River (2012)"));
    }

    // The screen made again by the system from its arguments alone, as after the app's process was stopped.
    @Test
    public void remadeFromArgumentsShowsFolders() {
        box.signIn();
        FragmentManager fm = box.main().getSupportFragmentManager();
        // Built the way the system rebuilds it: through the FragmentFactory with no constructor
        // arguments.
        PlexDeviceFolderFragment made = (PlexDeviceFolderFragment) fm.getFragmentFactory()
                .instantiate(Box.app().getClassLoader(), PlexDeviceFolderFragment.class.getName());
        // Only the arguments bundle that newInstance makes for the Movies row from the DAO is
        // carried over, not the instance itself.
        made.setArguments(PlexDeviceFolderFragment.newInstance(DatabaseManager.getSession().getPlexDeviceInfoDao()
                .queryBuilder().where(Properties.Title.eq("Movies")).unique()).getArguments());
        box.main().initChildFragment(made);
        // With nothing but those arguments, the fragment must load the Movies folders on its own.
        box.until(() -> box.texts().containsAll(asList("Movies", "Action", "Sci-Fi")));
    }
}
