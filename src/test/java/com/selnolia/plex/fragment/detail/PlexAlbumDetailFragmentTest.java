/*
 * Opens an album from home's recently added music and checks what reaches the player when a track
 * is chosen, in music mode 0 and mode 1 and with a library path mapped to a local share.
 * openRecentAlbum builds a new Box each time, so a test can create files before the screen opens.
 * list and all read the playlist JSON into untyped maps. A played track is read from box.sent, in
 * the order the intents were sent.
 */
package com.selnolia.plex.fragment.detail;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selnolia.plex.R;
import com.selnolia.plex.bean.PlexDeviceDirectory;
import com.selnolia.plex.bean.PlexDeviceInfoDao;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.database.DatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.Box;

@RunWith(RobolectricTestRunner.class)
public class PlexAlbumDetailFragmentTest {
    private Box box;

    @After
    public void tearDown() {
        box.stop();
    }

    /**
     * Focus must be in a RecyclerView before focusTo moves DOWN to the album tile; the wait for "3
     * Tracks" makes sure the detail has loaded before any key is pressed.
     */
    private void openRecentAlbum() throws Exception {
        box = new Box();
        box.signIn();
        box.until(() -> box.focused() != null && box.focused().getParent() instanceof RecyclerView);
        box.focusTo("Static Bloom", KEYCODE_DPAD_DOWN);
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("3 Tracks"));
    }

    private static List<Map<String, Object>> list(String json) {
        // Gson fills an untyped List with maps, so numbers come back as Double and strings as
        // String.
        return new Gson().fromJson(json, List.class);
    }

    private static List<Object> all(List<Map<String, Object>> list, String key) {
        // A map lacking the key gives null in the result, which keeps the list the same length as
        // the input.
        return list.stream().map(m -> m.get(key)).collect(Collectors.toList());
    }

    // Album from home's recently added music; its second track played in music mode 0, then mode 1.
    @Test
    public void albumTrackPlayedInBothMusicModes() throws Exception {
        openRecentAlbum();
        assertTrue(box.texts().containsAll(asList("Static Bloom", "The Glass Arcade", "2020", "Rock,Pop")));
        // DOWN from the first track then CENTER plays the second, so playIndex must be 1.
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        Intent webdav = box.sent.get(0);
        // In mode 0 the playList extra carries the JSON itself, and each name is the track title
        // plus the file's extension.
        List<Map<String, Object>> tracks = list(webdav.getStringExtra("playList"));
        assertEquals(asList("Static Bloom.mp3", "Paper Kites.mp3", "Afterglow.mp3"), all(tracks, "name"));
        String url = (String) tracks.get(1).get("url");
        // The URL's server part and trailing token are checked, not the middle part; passing url
        // as the message prints it when the check fails.
        assertTrue(url, url.startsWith(box.server.uri() + "/library/parts/")
                && url.endsWith("?X-Plex-Token=" + PlexConfig.getPlexAuthToken(Box.app())));
        assertEquals(asList("com.selnolia.player", url, "audio/*", "webdav", 1), asList(webdav.getPackage(),
                webdav.getDataString(), webdav.getType(), webdav.getStringExtra("netType"), webdav.getIntExtra("playIndex", -1)));

        // Overriding the property switches to music mode 1 without reopening the screen; focus
        // still sits on the second track.
        ShadowSystemProperties.override("persist.selnolia.plex.music", "1");
        box.key(KEYCODE_DPAD_CENTER);
        Intent plex = box.sent.get(1);
        assertEquals(asList("com.selnolia.player", url, "audio/*", "plex", 1), asList(plex.getPackage(),
                plex.getDataString(), plex.getType(), plex.getStringExtra("netType"), plex.getIntExtra("playIndex", -1)));
        // In mode 1 the playList extra is a file path, whose content holds title, artist,
        // extension and the same url as the data string.
        tracks = list(new String(Files.readAllBytes(Paths.get(plex.getStringExtra("playList")))));
        assertEquals(asList("Static Bloom", "Paper Kites", "Afterglow"), all(tracks, "title"));
        assertEquals(asList(url, "The Glass Arcade", "mp3"), asList(tracks.get(1).get("url"), tracks.get(1).get("artist"),
                tracks.get(1).get("extension")));
    }

    // Rule: a track found on the library's mapped share plays from it (both modes); one missing there streams, with a warning.
    @Test
    public void mappedShareTrackPlaysFromShare() throws Exception {
        File share = Files.createTempDirectory("share").toFile();
        // The file sits under artist, then album folder, with a numbered name, under the share
        // root; the test expects the app to find it there from the library's path.
        File file = new File(share, "The Glass Arcade/Static Bloom/01 - Static Bloom.mp3");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        // The share file is made before the screen opens, so the first play already sees it.
        openRecentAlbum();
        String uuid = DatabaseManager.getSession().getPlexDeviceInfoDao().queryBuilder()
                .where(PlexDeviceInfoDao.Properties.Type.eq("artist")).unique().getUuid();
        DatabaseManager.getSession().getPlexDeviceDirectoryDao().insert(
                new PlexDeviceDirectory(null, uuid, "3", "artist", "/srv/media/music", share.getPath()));
        String warning = Box.app().getString(R.string.msg_play_mapping);
        box.key(KEYCODE_DPAD_CENTER);
        // The first track plays from its local path and must raise no mapping warning.
        assertEquals(file.getPath(), box.sent.get(0).getDataString());
        assertNotEquals(warning, ShadowToast.getTextOfLatestToast());
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertTrue(box.sent.get(1).getDataString().startsWith(box.server.uri() + "/library/parts/"));
        // The second track has no local file, so it streams from the server and the warning toast
        // appears.
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        ShadowSystemProperties.override("persist.selnolia.plex.music", "1");
        box.keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        // Mode 1 also plays the mapped track from the share, as a file Uri.
        assertEquals(Uri.fromFile(file), box.sent.get(2).getData());
    }
}
