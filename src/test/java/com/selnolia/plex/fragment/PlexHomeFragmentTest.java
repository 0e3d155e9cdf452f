/*
 * Checks the Plex home screen at a fixed 960x540 landscape size, against the Box's sign-in service
 * and media server. It covers the rows and tiles after sign-in, how a reload treats stored tiles,
 * an unreachable server, the thread that probes connections, opening items, hiding and reordering
 * through the Edit tile, and a tile picture set through the file browser. Tiles live in the
 * PlexDeviceInfo table, keyed by the server's client identifier and the account uuid. The tiles
 * helper flattens them into one comparable string, and screen and text flatten what is shown, so
 * each test can assert database and screen side by side.
 */
package com.selnolia.plex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selnolia.plex.R;
import com.selnolia.plex.activity.PlexMainActivity;
import com.selnolia.plex.adapter.PlexContinueWatchingAdapter;
import com.selnolia.plex.bean.PlexDeviceInfo;
import com.selnolia.plex.bean.PlexDeviceInfoDao;
import com.selnolia.plex.bean.PlexDeviceInfoDao.Properties;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.database.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import selnolia.browse.BrowseBuilder;
import selnolia.browse.FileIdentifier;
import selnolia.device.DeviceType;
import standin.Box;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;

/**
 * The qualifiers fix the screen size, so the same tiles and items are laid out and the same key
 * paths reach them on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PlexHomeFragmentTest {
    private Box box;

    @Before
    public void setUp() throws Exception {
        // A new Box per test, because tearDown stops the one the last test used.
        box = new Box();
    }

    @After
    public void tearDown() {
        box.stop();
    }

    private PlexDeviceInfoDao dao() {
        return DatabaseManager.getSession().getPlexDeviceInfoDao();
    }

    /** The stored tiles of the first server and the admin, in Index order. */
    private String tiles() {
        List<String> rows = new ArrayList<>();
        // Index comes first; Id breaks ties, so the library tiles, which all have index 0 right
        // after sign-in, keep the order in which they were inserted.
        for (PlexDeviceInfo r : dao().queryBuilder().where(Properties.ClientIdentifier.eq(box.server.clientIdentifier()),
                Properties.AccountUUID.eq(box.signIn.admin().get("uuid").getAsString())).orderAsc(Properties.Index, Properties.Id).list()) {
            // Each tile reads type/title/isAdded/index, plus /key only when it has a uuid, so
            // library tiles end in their key and the device and edit tiles do not; for example,
            // movie/Movies/true/0/1 or device/null/true/9999.
            rows.add(r.getType() + "/" + r.getTitle() + "/" + r.getIsAdded() + "/" + r.getIndex() + (r.getUuid() == null ? "" : "/" + r.getKey()));
        }
        return rows.toString();
    }

    private PlexDeviceInfo tile(String title) {
        return dao().queryBuilder().where(Properties.Title.eq(title)).unique();
    }

    /**
     * Collects the text of every TextView under v, depth first, each followed by "|"; any other
     * view that is not a group adds nothing, so a tile titled Movies yields "Movies|".
     */
    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private String screen() {
        // Joins the texts on screen with "|" and appends a trailing "|", so a contains check
        // written with bars on both sides matches whole texts only.
        return String.join("|", box.texts()) + "|";
    }

    private View movieTileIcon() {
        // The first child of plexSections is the Movies tile, because Movies holds the first
        // position in tile order.
        return ((ViewGroup) box.top().findViewById(R.id.plexSections)).getChildAt(0).findViewById(R.id.custom_icon);
    }

    // Home rows after sign-in, and the library tiles stored for the server and the user.
    @Test
    public void homeShowsItsRowsAndStoresTheTiles() {
        box.signIn();
        assertTrue(screen(), screen().contains("Continue Watching|Harbor Lights(Season 1·Episode 2)|Deep Orbit|The Quiet River|"
                + "Movies|TV Shows|Music|Device|Edit|Recently Added Movies|Deep Orbit|Paper Moons|Night Circuit|The Quiet River|"
                + "Recently Added Music|Static Bloom|The Glass Arcade|First Light|The Glass Arcade|"));
        // The device tile at 9999 and the edit tile at 10000 sort after the libraries, whose
        // indexes are all 0.
        assertEquals("[movie/Movies/true/0/1, show/TV Shows/true/0/2, artist/Music/true/0/3, device/null/true/9999, edit/null/true/10000]", tiles());
        // The library's server folder is stored with the tile; the mapping dialog matches picked
        // folders against it.
        assertTrue(tile("Movies").getLocations().contains("/srv/media/movies"));
    }

    // Rules of a home reload: a library gone from the server is dropped, a hidden tile stays hidden,
    // no tile is doubled, and an empty continue-watching row shows its placeholder.
    @Test
    public void reloadKeepsTheUsersTilesAndDropsGoneLibraries() {
        box.signIn();
        // Adds a tile for a library with uuid "gone", which the server does not list, so the
        // reload must drop it.
        PlexDeviceInfo gone = new PlexDeviceInfo(box.server.clientIdentifier(), "movie", true, 0, box.signIn.admin().get("uuid").getAsString());
        gone.setUuid("gone");
        gone.setTitle("Old Films");
        dao().insert(gone);
        PlexDeviceInfo music = tile("Music");
        // Music is hidden, and it must still be hidden after the reload.
        music.setIsAdded(false);
        dao().update(music);
        // After these three status reports, the continue-watching row is expected to be empty,
        // which brings up its placeholder.
        box.playStatus("8", 2640000, 2640000, false);
        box.playStatus("4", 7200000, 7200000, false);
        box.playStatus("1", 6300000, 6300000, false);
        box.start();
        box.until(() -> box.shows("Nothing to continue watching"));
        assertTrue(screen(), screen().contains("Nothing to continue watching|Movies|TV Shows|Device|Edit|Recently Added Movies|"));
        // Old Films is gone, Music keeps isAdded false, and each library still has exactly one
        // row.
        assertEquals("[movie/Movies/true/0/1, show/TV Shows/true/0/2, artist/Music/false/0/3, device/null/true/9999, edit/null/true/10000]", tiles());
    }

    // An item that the server lists with a watched offset but no duration shows, with no progress bar.
    @Test
    public void continueWatchingItemWithoutDuration() {
        box.signIn();
        RecyclerView row = box.top().findViewById(R.id.continueWatching);
        ((PlexContinueWatchingAdapter) row.getAdapter()).setList(Collections.singletonList(
                new Gson().fromJson("{\"type\":\"movie\",\"title\":\"Short Film\",\"viewOffset\":60000}", MetadataDTO.class)));
        box.settle();
        assertTrue(screen(), box.shows("Short Film"));
        assertEquals(View.GONE, row.getChildAt(0).findViewById(R.id.watch_progress).getVisibility());
    }

    // Error: the media server does not answer; home tells so and stores no tile.
    @Test
    public void unreachableServerShowsNetworkError() {
        // The server is stopped before sign-in, so home loads without it.
        box.server.stop();
        box.signIn();
        box.until(() -> box.shows("Network error"));
        assertFalse(box.shows("Edit"));
        // "[]" means no tile row exists for this server and admin.
        assertEquals("[]", tiles());
    }

    // The connections are probed off the main thread (each probe logs its result under "lgh").
    @Test
    public void connectionsProbedOffTheMainThread() {
        // A copy-on-write list, because println runs on whatever thread logs while the test thread
        // reads the list at the end.
        List<Thread> probers = new CopyOnWriteArrayList<>();
        PrintStream logs = ShadowLog.stream;
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                // Robolectric writes log lines as level/tag: message, so "/lgh: " picks out the
                // lines logged under the tag lgh.
                if (line.contains("/lgh: ")) {
                    probers.add(Thread.currentThread());
                }
            }
        };
        try {
            box.signIn();
            box.until(() -> box.shows("Edit"));
        } finally {
            // Restored in finally, so later tests log normally even when the wait fails.
            ShadowLog.stream = logs;
        }
        assertFalse(probers.isEmpty());
        // Passes only if no probe logged from the main looper's thread.
        assertFalse(probers.contains(Looper.getMainLooper().getThread()));
    }

    // An item of each home row opens its screen, and back returns to it.
    @Test
    public void opensAnItemOfEachRow() {
        box.signIn();
        // The keys of each call move focus from wherever the previous call left it, since back
        // returns home with that item still focused.
        open("Movies|", "Categories");
        open("Deep Orbit|", "A repair crew is stranded past the moon.", KEYCODE_DPAD_DOWN);
        open("Static Bloom|", "3 Tracks", KEYCODE_DPAD_DOWN);
        open("Harbor Lights(Season 1·Episode 2)|", "Life in a small port town.", KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
    }

    private void open(String item, String shown, int... keys) {
        box.keys(keys);
        // The focused text is checked before the press, so a wrong key path fails with what
        // actually had focus as the message.
        assertTrue(text(box.focused()), text(box.focused()).contains(item));
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows(shown));
        box.key(KEYCODE_BACK);
        box.until(() -> box.shows("Edit"));
    }

    // The Edit tile hides a library and moves another one (left while it moves keeps it picked up);
    // home and the database follow.
    @Test
    public void editTileHidesAndReordersTiles() {
        box.signIn();
        // Four rights move focus from Movies across TV Shows, Music and Device to Edit.
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertEquals("[Devices, Device, Sort, Movies, TV Shows, Music]", box.texts().toString());
        // A right followed by a center on Movies hides it at once in the database.
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertFalse(tile("Movies").getIsAdded());
        box.keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN);
        assertTrue(screen().endsWith("|1. Movies|2. TV Shows|3. Music|4. Device|"));
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_UP, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        // TV Shows and Music have changed places, while the hidden Movies stays first in the list.
        assertTrue(screen().endsWith("|1. Movies|2. Music|3. TV Shows|4. Device|"));
        box.key(KEYCODE_BACK);
        assertNull(box.dialog());
        // Home no longer shows the Movies tile, and Music now comes before TV Shows.
        assertTrue(screen(), screen().contains("|The Quiet River|Music|TV Shows|Device|Edit|Recently Added Movies|"));
        // Indexes are rewritten from the list order, 0 to 3 including the hidden Movies and the
        // device tile, while edit keeps 10000.
        assertEquals("[movie/Movies/false/0/1, artist/Music/true/1/3, show/TV Shows/true/2/2, device/null/true/3, edit/null/true/10000]", tiles());
    }

    // A tile's menu changes its picture through the file browser's answer.
    @Test
    public void tilePictureComesFromTheFileBrowser() throws Exception {
        box.signIn();
        box.key(KEYCODE_MENU);
        assertTrue(box.shows("Movies"));
        // The first center opens the tile's picture screen and the second sends the browse request
        // read below.
        box.keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        Intent browse = box.sent.get(box.sent.size() - 1);
        assertEquals(BrowseBuilder.ACTION_BROWSE, browse.getAction());
        assertEquals(9, browse.getIntExtra("filter", 0));
        File picture = new File(Box.app().getFilesDir(), "cover.png");
        // A real 8x8 PNG is written, so the tile has an image it can decode and show.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        box.answer(browse, Activity.RESULT_OK, new Intent().putExtra("identifier",
                new FileIdentifier(DeviceType.FLASH, null, null, picture.getPath(), null, null)));
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals("OK|", text(box.focused()));
        box.key(KEYCODE_DPAD_CENTER);
        assertTrue(box.top() instanceof PlexMainActivity);
        // The picked path is stored only after OK; the menu has closed by then and the activity is
        // back on top.
        assertEquals(picture.getPath(), tile("Movies").getCover());
        assertEquals(View.VISIBLE, movieTileIcon().getVisibility());
        // The drawable is waited for instead of asserted at once.
        box.until(() -> ((ImageView) movieTileIcon()).getDrawable() != null);
    }

    // Rule: OK in the picture screen with no new picture keeps the stored one; Reset stores no picture,
    // and the tile shows its default again.
    @Test
    public void resetPictureRestoresTheDefault() throws Exception {
        box.signIn();
        File picture = new File(Box.app().getFilesDir(), "old.png");
        // An empty file is enough here: the icon is expected to be visible with it stored as the
        // cover, even though it holds no image.
        picture.createNewFile();
        PlexDeviceInfo movies = tile("Movies");
        movies.setCover(picture.getPath());
        dao().update(movies);
        // Restarted, so home draws the tile from the cover just stored.
        box.start();
        box.until(() -> box.shows("Edit"));
        assertEquals(View.VISIBLE, movieTileIcon().getVisibility());
        // OK without a new picture leaves the stored path as it was.
        box.keys(KEYCODE_MENU, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertEquals(picture.getPath(), tile("Movies").getCover());
        box.keys(KEYCODE_MENU, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        // Reset stores the empty string, not null, and the tile's custom icon is hidden again.
        assertEquals("", tile("Movies").getCover());
        assertEquals(View.GONE, movieTileIcon().getVisibility());
    }
}
