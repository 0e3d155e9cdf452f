/*
 * Opens an artist from the music library and checks its header, albums and popular tracks, that an
 * album opens from it and that a popular track is sent to the player with the whole popular list;
 * a second test refuses the album request and checks the screen still shows the artist with no
 * loading bar. Both reach the library through PlexMovieDetailFragmentTest.home.
 */
package com.selnolia.plex.fragment.detail;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.selnolia.plex.config.PlexConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.Box;

@RunWith(RobolectricTestRunner.class)
public class PlexArtistDetailFragmentTest {
    private Box box;

    @After
    public void tearDown() {
        box.stop();
    }

    // Artist from the music library: header, albums and popular tracks; an album opened, a popular track played.
    @Test
    public void artistAlbumsAndPopularTracks() throws Exception {
        box = new Box();
        PlexMovieDetailFragmentTest.home(box, "Music");
        // The first CENTER opens the music library and the second opens the focused artist.
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("The Glass Arcade"));
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("2 Albums"));
        assertTrue(box.texts().containsAll(asList("Canada", "Rock", "Indie Rock", "An indie rock band.",
                "Neon Harbour", "First Light", "2016", "Static Bloom", "2020")));
        // RIGHT reaches the second album, Static Bloom, which opens with its three tracks.
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("3 Tracks"));
        assertTrue(box.texts().containsAll(asList("Static Bloom", "The Glass Arcade", "Rock,Pop")));

        box.key(KEYCODE_BACK);
        box.until(() -> box.shows("2 Albums"));
        // UP moves to the popular tracks, and CENTER plays the second, so playIndex is 1 and the
        // data string is that entry's url.
        box.keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        Intent intent = box.sent.get(0);
        List<Map<String, Object>> tracks = new Gson().fromJson(intent.getStringExtra("playList"), List.class);
        // The playlist holds every popular track, across albums and formats, not just the chosen
        // one.
        assertEquals(asList("Neon Harbour.flac", "Opening.flac", "Static Bloom.mp3", "Afterglow.mp3"),
                tracks.stream().map(t -> t.get("name")).collect(Collectors.toList()));
        assertEquals(1, intent.getIntExtra("playIndex", -1));
        assertEquals(tracks.get(1).get("url"), intent.getDataString());
    }

    // The album request refused after the artist arrived: the artist stays shown, with no loading bar.
    @Test
    public void failedAlbumsKeepTheArtistShown() throws Exception {
        box = new Box();
        PlexMovieDetailFragmentTest.home(box, "Music");
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("The Glass Arcade"));
        // Slowed replies leave the artist screen still loading when the token is swapped, so the
        // request made after it carries the refused token.
        box.server.delay = 1500;
        box.key(KEYCODE_DPAD_CENTER);
        PlexConfig.setPlexAuthToken(box.main(), "refused");
        // Running long enough for every delayed reply to arrive, so the check sees the final
        // state.
        box.run(4000);
        assertTrue(box.texts().containsAll(asList("The Glass Arcade", "Canada", "An indie rock band.")));
        // No album count shows, yet the artist's header stays, and the loading bar must be gone
        // too.
        assertFalse(box.shows("2 Albums"));
        assertFalse(box.top().findViewById(com.selnolia.plex.R.id.progressBar).isShown());
    }
}
