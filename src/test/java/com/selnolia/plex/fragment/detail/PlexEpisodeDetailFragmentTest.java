/*
 * Opens an episode from the TV library's On Deck row, plays it from its resume point and then from
 * the start, and checks the position and from_start extras and that the data string matches the
 * first entry of the playlist file. The playlist and url helpers come from
 * PlexMovieDetailFragmentTest.
 */
package com.selnolia.plex.fragment.detail;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Box;

import static android.view.KeyEvent.*;
import static com.selnolia.plex.fragment.detail.PlexMovieDetailFragmentTest.playlist;
import static com.selnolia.plex.fragment.detail.PlexMovieDetailFragmentTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlexEpisodeDetailFragmentTest {
    private Box box;

    @After
    public void tearDown() {
        box.stop();
    }

    // An episode from the TV library's On Deck, resumed, then played from the start.
    @Test
    public void resumeAndReplay() throws Exception {
        box = new Box();
        PlexMovieDetailFragmentTest.home(box, "TV Shows");
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Harbor Lights"));
        // LEFT moves to the categories, DOWN picks On Deck; its entry shows the show with season
        // and episode.
        box.keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Harbor Lights(Season 1·Episode 2)"));
        box.key(KEYCODE_DPAD_CENTER);
        // 10:00 is the resume time the detail screen shows.
        box.until(() -> box.shows("Episode 2 (Low Tide)") && box.shows("10:00"));
        assertTrue(box.shows("Harbor Lights"));
        // Intents are found by their index after this count, so ones sent earlier do not matter.
        int before = box.sent.size();
        box.key(KEYCODE_DPAD_CENTER);
        Intent resume = box.sent.get(before);
        // 600000 ms is the 10:00 shown above.
        assertEquals(600000, resume.getIntExtra("position", -1));
        assertFalse(resume.getBooleanExtra("from_start", true));
        assertEquals(resume.getDataString(), url(playlist(resume), 0));
        // The URL points to the episode's part 8.
        assertTrue(resume.getDataString().contains("/library/parts/8/"));
        box.keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        // LEFT then CENTER picks the play-from-start button, which sends position 0.
        assertEquals(0, box.sent.get(before + 1).getIntExtra("position", -1));
    }
}
