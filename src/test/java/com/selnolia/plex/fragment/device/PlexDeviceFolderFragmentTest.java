package com.selnolia.plex.fragment.device;

import android.content.Intent;

import com.selnolia.plex.R;
import com.selnolia.plex.config.PlexConfig;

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
    private Box box;

    @Before
    public void setUp() throws Exception {
        box = new Box();
    }

    @After
    public void tearDown() {
        box.stop();
    }

    // Job 19: the Device tile lists the libraries; a library opens as folders, a file plays, back goes up a level.
    @Test
    public void browseFoldersAndPlayFile() throws Exception {
        box.signIn();
        box.until(() -> box.focused() != null && box.focused().getParent() == box.top().findViewById(R.id.plexSections));
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertTrue(box.texts().containsAll(asList("Movies", "TV Shows", "Music")));
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> asList("Movies", "Back", "Folder", "1/4", "Action", "Comedy", "Drama", "Sci-Fi").equals(box.texts()));
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertTrue(box.texts().containsAll(asList("Paper Moons", "1/1", "1:30:00", "5.03 G", "8000kbps", "1080p", "24p")));
        box.key(KEYCODE_DPAD_CENTER);
        Intent play = box.sent.get(0);
        String token = PlexConfig.getPlexAuthToken(box.main());
        assertEquals(box.server.uri() + "/library/parts/3/1700200000/file.mkv?X-Plex-Token=" + token, play.getDataString());
        assertEquals("video/*", play.getType());
        assertTrue(play.getBooleanExtra("from_start", false));
        String list = new String(Files.readAllBytes(Paths.get(play.getStringExtra("plexlist"))), "UTF-8");
        assertTrue(list, list.contains("\"title\":\"Paper Moons\"") && list.contains("/library/parts/3/1700200000/file.mkv"));
        box.key(KEYCODE_BACK);
        assertEquals(asList("Movies", "Back", "Folder", "2/4"), box.texts().subList(0, 4));
        box.key(KEYCODE_BACK);
        assertTrue(box.shows("Map each library folder to a shared folder to play from it"));
    }
}
