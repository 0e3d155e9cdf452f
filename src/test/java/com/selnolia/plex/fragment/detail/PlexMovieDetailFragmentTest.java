/*
 * Opens the movie Deep Orbit from home and checks the intent sent to the player on resume and
 * replay, playback from a mapped SMB share, and how a reported play status changes the stored
 * offset and the screen. Its static helpers are shared with the other detail tests: home reaches a
 * home tile, playlist reads the JSON file named by the plexlist extra, url picks a video's URL
 * from it, and stream builds the server URL for a media part.
 */
package com.selnolia.plex.fragment.detail;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnolia.plex.bean.PlexDeviceDirectory;
import com.selnolia.plex.bean.PlexDeviceInfoDao;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.database.DatabaseManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.Box;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlexMovieDetailFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Box box;

    @After
    public void tearDown() {
        box.stop();
    }

    /**
     * Changes here move the start of every test that calls it in the episode, artist and TV show
     * tests as well.
     */
    public static void home(Box box, String tile) {
        box.signIn();
        box.until(() -> box.focused() != null && box.focused().getParent() instanceof RecyclerView);
        box.focusTo(tile, KEYCODE_DPAD_RIGHT);
    }

    private void openDeepOrbit() throws Exception {
        box = new Box();
        home(box, "Movies");
        box.focusTo("Deep Orbit", KEYCODE_DPAD_DOWN);
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Deep Orbit") && box.shows("1:00:00"));
    }

    /**
     * Fails unless the keys sent exactly one intent, and returns that intent.
     */
    private Intent play(int... keys) {
        int before = box.sent.size();
        box.keys(keys);
        assertEquals(before + 1, box.sent.size());
        return box.sent.get(before);
    }

    static JsonObject playlist(Intent intent) throws Exception {
        // The plexlist extra names a file; its bytes are read and decoded as UTF-8 before parsing.
        return JsonParser.parseString(new String(Files.readAllBytes(new File(intent.getStringExtra("plexlist")).toPath()), "UTF-8")).getAsJsonObject();
    }

    static String url(JsonObject playlist, int i) {
        // Index i is zero-based into videoList.
        return playlist.getAsJsonArray("videoList").get(i).getAsJsonObject().get("url").getAsString();
    }

    static String stream(String part) {
        // For the part "/library/parts/4/1700300000/file.mkv" this gives the server address, that
        // part, then "?X-Plex-Token=" and the current token.
        return PlexConfig.getServerAddress(Box.app()) + part + "?X-Plex-Token=" + PlexConfig.getPlexAuthToken(Box.app());
    }

    // Movie detail, resume from the stored offset and replay from the start, streamed.
    @Test
    public void resumeAndReplayStreamed() throws Exception {
        openDeepOrbit();
        Intent resume = play(KEYCODE_DPAD_CENTER);
        assertEquals("com.selnolia.player", resume.getPackage());
        assertEquals(stream("/library/parts/4/1700300000/file.mkv"), resume.getDataString());
        assertEquals("video/*", resume.getType());
        // 3600000 ms is the 1:00:00 the detail screen showed.
        assertEquals(3600000, resume.getIntExtra("position", -1));
        assertFalse(resume.getBooleanExtra("from_start", true));
        JsonObject list = playlist(resume);
        assertEquals("movie", list.get("type").getAsString());
        assertEquals(resume.getDataString(), url(list, 0));
        // LEFT then CENTER picks replay, which sends position 0 and from_start true.
        Intent replay = play(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        assertEquals(0, replay.getIntExtra("position", -1));
        assertTrue(replay.getBooleanExtra("from_start", false));
    }

    // The movie from a mapped share: streamed while the share is not mounted or lacks the file, the file path once it is there.
    @Test
    public void mappedShare() throws Exception {
        File root = tmp.getRoot();
        // The SMB mount root points at a temporary folder, set before the screen opens.
        ShadowSystemProperties.override("persist.selnolia.mount.smb", root.getPath());
        openDeepOrbit();
        PlexDeviceDirectory dir = new PlexDeviceDirectory();
        dir.setUuid(DatabaseManager.getSession().getPlexDeviceInfoDao().queryBuilder()
                .where(PlexDeviceInfoDao.Properties.Type.eq("movie")).list().get(0).getUuid());
        dir.setPath("/srv/media/movies");
        dir.setMappingPath("smb://nas/media?user=kim&password=pw");
        // The mapping row maps the movie library's path /srv/media/movies to an SMB location.
        DatabaseManager.getSession().getPlexDeviceDirectoryDao().insert(dir);
        String streamed = stream("/library/parts/4/1700300000/file.mkv");
        // With the directory still absent, the movie streams.
        assertEquals(streamed, play(KEYCODE_DPAD_CENTER).getDataString());
        // The expected local path is the SMB host and share under the mount root, followed by the
        // movie's path below the library folder.
        File file = new File(root, "nas/media/Sci-Fi/Deep Orbit (2021).mkv");
        assertTrue(file.getParentFile().mkdirs());
        // The folder now exists but the file does not, so it still streams, with the toast.
        assertEquals(streamed, play(KEYCODE_DPAD_CENTER).getDataString());
        assertEquals("Mapped file not found, playing the network stream", ShadowToast.getTextOfLatestToast());
        assertTrue(file.createNewFile());
        Intent intent = play(KEYCODE_DPAD_CENTER);
        // Once the file exists, both the intent's data and the playlist's first entry carry the
        // local path.
        assertEquals(file.getPath(), intent.getData().getPath());
        assertEquals(file.getPath(), url(playlist(intent), 0));
    }

    // The player's status goes to the server's timeline, which keeps the offset, and the screen shows it.
    @Test
    public void playStatusStoredAndRefreshed() throws Exception {
        openDeepOrbit();
        // Reporting 4500000 of 7200000 ms makes the screen show 1:15:00 and the next resume start
        // there.
        box.playStatus("4", 4500000, 7200000, true);
        box.until(() -> box.shows("1:15:00"));
        assertEquals(4500000, play(KEYCODE_DPAD_CENTER).getIntExtra("position", -1));
        box.playStatus("4", 7000000, 7200000, false);
        // A report of 7000000 of 7200000 with false clears the resume time, and the button reads
        // Play.
        box.until(() -> !box.shows("1:15:00") && box.shows("Play"));
    }
}
