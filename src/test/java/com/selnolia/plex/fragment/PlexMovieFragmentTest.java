/*
 * Drives the movie library screen by D-pad key presses after signing in, then checks the on-screen
 * texts, the grid's span count and the view mode stored in PlexConfig. setUp builds a fresh Box,
 * signs in and waits for focus to reach the sections list, and tearDown stops the Box, so each
 * test starts from the home sections. The see helper waits for the whole visible text list to
 * equal the given one, in order, so an extra, missing or reordered label keeps it waiting.
 */
package com.selnolia.plex.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.config.PlexConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Box;

import static android.view.KeyEvent.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp")
public class PlexMovieFragmentTest {
    private Box box;

    @Before
    public void setUp() throws Exception {
        box = new Box();
        box.signIn();
        // The first key of every test must land on the sections list; pressing before focus
        // arrives there would act on whatever view holds focus while home loads.
        box.until(() -> box.focused() != null && box.focused().getParent() == box.top().findViewById(R.id.plexSections));
    }

    @After
    public void tearDown() {
        box.stop();
    }

    private void see(String... texts) {
        // Equality of the full list is required, not containment, so this also proves items are
        // absent, such as a title removed by a filter.
        box.until(() -> asList(texts).equals(box.texts()));
    }

    private int columns() {
        RecyclerView grid = box.top().findViewById(R.id.plexMovies);
        // The cast assumes the movie grid always uses a GridLayoutManager; any other layout
        // manager makes this throw ClassCastException rather than return a count.
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    // The library's loading bar shows while a slow listing loads, and hides when it has arrived or has failed.
    @Test
    public void loadingBarWhileListingLoads() {
        // Slowing the server's replies keeps the listing in flight long enough for the bar to be
        // seen as visible before it hides.
        box.server.delay = 1200;
        box.key(KEYCODE_DPAD_CENTER);
        android.view.View bar = box.top().findViewById(R.id.progressBar);
        box.until(() -> bar.getVisibility() == android.view.View.VISIBLE);
        box.until(() -> bar.getVisibility() != android.view.View.VISIBLE && box.shows("Deep Orbit"));
        // From here on requests carry the token "refused", so the On Deck listing below fails and
        // the bar must still end hidden.
        PlexConfig.setPlexAuthToken(box.main(), "refused");
        box.until(() -> box.focused() != null && box.focused().getParent() == box.top().findViewById(R.id.plexMovies));
        box.key(KEYCODE_DPAD_LEFT);
        see("All", "On Deck", "Recently Added");
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        see("Categories", "Movies", "On Deck");
        // Running on after the failed listing lets any late reply land before the bar is checked.
        box.run(2000);
        assertNotEquals(android.view.View.VISIBLE, bar.getVisibility());
    }

    // A movie library by title, another category from the menu, the grid size stored; a TV library.
    @Test
    public void browseCategoriesAndGridSize() {
        box.key(KEYCODE_DPAD_CENTER);
        see("Categories", "Movies", "All", "Deep Orbit", "Night Circuit", "Paper Moons", "The Quiet River");
        // Default view mode gives 8 columns at this screen width.
        assertEquals(8, columns());
        box.keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        // Choosing another grid size stores view mode 1, which gives 11 columns; the stored mode
        // and the span count change together.
        assertEquals(1, PlexConfig.getViewMode(box.main()));
        assertEquals(11, columns());
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        // After the three CENTER presses the stored mode is 3 and the grid has 5 columns.
        assertEquals(3, PlexConfig.getViewMode(box.main()));
        assertEquals(5, columns());
        box.keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT);
        see("All", "On Deck", "Recently Added");
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        see("Categories", "Movies", "On Deck", "Deep Orbit", "The Quiet River");
        // The On Deck category shows no filter control, unlike All.
        assertFalse(box.top().findViewById(R.id.filter).isShown());
        box.keys(KEYCODE_BACK, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        // BACK returns to the sections and RIGHT moves to the TV library, whose items show an
        // episode count before the title.
        see("Categories", "TV Shows", "All", "26 episodes", "Harbor Lights");
    }

    // Sorting: a sort starts in its default direction; picking the active sort again turns it round.
    @Test
    public void sortAndReverse() {
        box.keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        see("Title", "Year", "Date Added", "Date Viewed", "Plays");
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_BACK);
        // The chosen sort puts Paper Moons before Night Circuit, unlike the title order seen in
        // the other test.
        see("Categories", "Movies", "All", "Deep Orbit", "Paper Moons", "Night Circuit", "The Quiet River");
        box.keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_BACK);
        // Choosing the same entry again gives exactly the reverse of the list above: Deep Orbit
        // moves from first to last.
        see("Categories", "Movies", "All", "The Quiet River", "Night Circuit", "Paper Moons", "Deep Orbit");
    }

    // Filters: a boolean filter, a value filter that keeps it, a sort that keeps both, and a filter with no result.
    @Test
    public void filterSortAndEmptyResult() {
        box.keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        see("All", "Unwatched", "All", "Genre", "Year");
        box.keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_BACK);
        // Unwatched drops Night Circuit, leaving three of the four movies.
        see("Categories", "Movies", "All", "Deep Orbit", "Paper Moons", "The Quiet River");
        box.keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        see("Action", "Comedy", "Drama", "Science Fiction", "Thriller");
        box.focusTo("Drama", KEYCODE_DPAD_DOWN);
        box.keys(KEYCODE_DPAD_CENTER, KEYCODE_BACK, KEYCODE_BACK);
        // Drama is applied on top of Unwatched: only Paper Moons and The Quiet River remain, so
        // the boolean filter was kept.
        see("Categories", "Movies", "All", "Paper Moons", "The Quiet River");
        box.keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_BACK);
        // A sort reverses the two titles but keeps both filters, as the count stays at two.
        see("Categories", "Movies", "All", "The Quiet River", "Paper Moons");
        box.keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        see("2012", "2015", "2019", "2021");
        box.focusTo("2019", KEYCODE_DPAD_DOWN);
        box.keys(KEYCODE_DPAD_CENTER, KEYCODE_BACK, KEYCODE_BACK);
        // Year 2019 together with the other filters matches nothing, so the list is empty and the
        // no-data layout must show in place of the grid.
        see("Categories", "Movies", "All");
        assertTrue(box.top().findViewById(R.id.noDataLayout).isShown());
    }
}
