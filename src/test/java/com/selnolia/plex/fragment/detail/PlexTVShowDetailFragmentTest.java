/*
 * Opens the TV show Harbor Lights and checks its seasons, the paging of a season longer than one
 * page, what is sent to the player for an episode on the second page and for one in another
 * season, and how a play report moving the on-deck mark updates the episode rows. The playlist and
 * stream helpers come from PlexMovieDetailFragmentTest.
 */
package com.selnolia.plex.fragment.detail;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Box;

import static android.view.KeyEvent.*;
import static com.selnolia.plex.fragment.detail.PlexMovieDetailFragmentTest.playlist;
import static com.selnolia.plex.fragment.detail.PlexMovieDetailFragmentTest.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
public class PlexTVShowDetailFragmentTest {
    private Box box;

    @After
    public void tearDown() {
        box.stop();
    }

    // A show's seasons, the pages of a long season, an episode of the second page played, then one of
    // another season, which shows from its first page.
    @Test
    public void seasonsPagesAndEpisodePlayed() throws Exception {
        box = new Box();
        PlexMovieDetailFragmentTest.home(box, "TV Shows");
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Harbor Lights"));
        box.key(KEYCODE_DPAD_CENTER);
        // Season 3 has 21 episodes, which split into the pages 1—20 and 21.
        box.until(() -> box.shows("Season 3 (21 episodes)"));
        box.focusTo("Season", KEYCODE_DPAD_DOWN);
        box.focusTo("Season 3", KEYCODE_DPAD_RIGHT);
        box.key(KEYCODE_DPAD_CENTER);
        // The first page shows its label and episode 20.
        box.until(() -> box.shows("1—20") && box.shows("20"));
        box.focusTo("Season", KEYCODE_DPAD_DOWN);
        box.key(KEYCODE_DPAD_DOWN);
        box.focusTo("1—20", KEYCODE_DPAD_LEFT);
        box.key(KEYCODE_DPAD_RIGHT);
        // After moving to the second page, episode 20 is no longer shown.
        assertFalse(box.shows("20"));
        box.key(KEYCODE_DPAD_DOWN);
        // The second page holds only episode 21, whose button reads Watch 21.
        assertTrue(box.shows("Watch 21"));
        int before = box.sent.size();
        box.key(KEYCODE_DPAD_CENTER);
        Intent intent = box.sent.get(before);
        assertEquals(stream("/library/parts/34/1700900000/file.mkv"), intent.getDataString());
        assertTrue(intent.getBooleanExtra("from_start", false));
        JsonObject list = playlist(intent);
        assertEquals("season", list.get("type").getAsString());
        // playIndex 20 is the 21st episode, counted from zero, and the playlist holds the whole
        // season of 21, not just the page.
        assertEquals(20, list.get("playIndex").getAsInt());
        assertEquals(21, list.getAsJsonArray("videoList").size());
        box.focusTo("Season", KEYCODE_DPAD_UP);
        box.focusTo("Season 1", KEYCODE_DPAD_LEFT);
        box.key(KEYCODE_DPAD_CENTER);
        // Season 1 fits on one page, so the page label goes away.
        box.until(() -> !box.shows("1—20"));
        box.focusTo("10:00", KEYCODE_DPAD_DOWN);
        box.key(KEYCODE_DPAD_CENTER);
        JsonObject season1 = playlist(box.sent.get(before + 1));
        assertEquals(3, season1.getAsJsonArray("videoList").size());
        // Whatever playIndex says, the data string must be the URL at that index in videoList.
        assertEquals(box.sent.get(before + 1).getDataString(), season1.getAsJsonArray("videoList")
                .get(season1.get("playIndex").getAsInt()).getAsJsonObject().get("url").getAsString());
    }

    // When the player's report moves the on-deck mark to another episode, that row shows its resume time alone.
    @Test
    public void onDeckEpisodeShowsItsResumeTimeAlone() throws Exception {
        box = new Box();
        PlexMovieDetailFragmentTest.home(box, "TV Shows");
        // A report for episode 9 at 300000 ms, shown as 05:00, is sent before the show opens.
        box.playStatus("9", 300000, 2820000, false);
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Harbor Lights"));
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("05:00") && box.shows("10:00"));
        box.run(1000);
        // A report for episode 8 at 900000 ms moves its row to 15:00, and the 10:00 shown before
        // must disappear.
        box.playStatus("8", 900000, 2640000, false);
        box.until(() -> box.shows("15:00"));
        assertFalse(box.shows("10:00"));
    }
}
