/*
 * Drives the music library screen by key presses and checks its visible texts, whether the items
 * use a grid or a list, and the track view mode stored in PlexConfig. setUp signs in, waits for
 * focus on the sections list and opens the music section, so each test starts on the Artists
 * listing. The see helper waits for the full text list to match in order, and grid tells list mode
 * from grid mode by the layout manager's type.
 */
package com.selnolia.plex.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexCategoryMusicAdapter;
import com.selnolia.plex.bean.dto.MetadataDTO;
import com.selnolia.plex.config.PlexConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.Box;

import static android.view.KeyEvent.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
public class PlexMusicFragmentTest {
    private Box box;

    @Before
    public void setUp() throws Exception {
        box = new Box();
        box.signIn();
        box.until(() -> box.focused() != null && box.focused().getParent() == box.top().findViewById(R.id.plexSections));
        // Two RIGHT presses from the first section reach the music library, which CENTER opens.
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
    }

    @After
    public void tearDown() {
        box.stop();
    }

    private void see(String... texts) {
        box.until(() -> asList(texts).equals(box.texts()));
    }

    private boolean grid() {
        // List mode and grid mode are told apart only by whether the RecyclerView's layout manager
        // is a GridLayoutManager.
        return ((RecyclerView) box.top().findViewById(R.id.plexMusics)).getLayoutManager() instanceof GridLayoutManager;
    }

    // A music library by artist, the type menu, tracks as a list, then as a grid (stored).
    @Test
    public void browseTypesListOrGrid() {
        see("Categories", "Music", "Artists", "The Glass Arcade");
        box.key(KEYCODE_DPAD_LEFT);
        see("Artists", "Albums", "Tracks");
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        // Only the first six texts are checked because a list row shows duration, a bitrate and
        // channel line and the title, and the first row alone fixes that layout.
        assertEquals(asList("Categories", "Music", "Tracks", "04:36", "320 kbps,2 channels", "Afterglow"), box.texts().subList(0, 6));
        assertFalse(grid());
        box.keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        // In grid mode the cells show titles only, and the choice is stored as track view mode 1.
        see("Categories", "Music", "Tracks", "Afterglow", "Neon Harbour", "Opening", "Paper Kites", "Slow Engines", "Static Bloom");
        assertTrue(grid());
        assertEquals(1, PlexConfig.getTrackViewMode(box.main()));
    }

    // A cell that showed an artist shows both lines of the album that it is bound to next.
    @Test
    public void cellOfAnArtistShowsAnAlbumNext() {
        see("Categories", "Music", "Artists", "The Glass Arcade");
        RecyclerView grid = box.top().findViewById(R.id.plexMusics);
        ((PlexCategoryMusicAdapter) grid.getAdapter()).setList(Collections.singletonList(new Gson().fromJson(
                "{\"type\":\"album\",\"title\":\"First Light\",\"parentTitle\":\"The Glass Arcade\"}", MetadataDTO.class)));
        see("Categories", "Music", "Artists", "First Light", "The Glass Arcade");
    }

    // Filter and sort go to the chosen type's listing; sorting keeps the filter.
    @Test
    public void filterAndSortTracks() {
        // The type menu is used to pick Tracks before the filter menu opens, so the filter applies
        // to the track listing.
        box.keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        see("All", "Unwatched", "All", "Genre", "Year");
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_BACK);
        // With Unwatched, two rows remain, each with duration, bitrate line, title and a second
        // title.
        see("Categories", "Music", "Tracks", "03:52", "320 kbps,2 channels", "Paper Kites", "Static Bloom",
                "05:01", "1000 kbps,2 channels", "Slow Engines", "First Light");
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_BACK);
        // The sort reverses the two rows but keeps the Unwatched filter, as the same two rows
        // remain.
        see("Categories", "Music", "Tracks", "05:01", "1000 kbps,2 channels", "Slow Engines", "First Light",
                "03:52", "320 kbps,2 channels", "Paper Kites", "Static Bloom");
    }

    // A listing that the server refuses leaves no loading bar behind.
    @Test
    public void failedListingEndsLoading() {
        see("Categories", "Music", "Artists", "The Glass Arcade");
        // The token is replaced before the type is chosen, so the Tracks listing request is
        // refused.
        PlexConfig.setPlexAuthToken(box.main(), "refused");
        box.key(KEYCODE_DPAD_LEFT);
        see("Artists", "Albums", "Tracks");
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        // After the refusal the header keeps showing Artists, the type last loaded.
        see("Categories", "Music", "Artists");
        // Running on lets a late reply land, so the bar check sees the settled state.
        box.run(1500);
        assertFalse(box.top().findViewById(R.id.progressBar).isShown());
    }
}
