/*
 * Checks checkEpisodePlayFinished, given a position and a duration in milliseconds, at the edges
 * of each duration band in the test's comment.
 */
package com.selnolia.plex.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.selnolia.plex.utils.PlexMediaTool.checkEpisodePlayFinished;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlexMediaToolTest {
    // Finished threshold: over an hour past 93%, 30 to 60 minutes a scale from 92%, under 30 minutes the last 5 minutes.
    @Test
    public void episodeFinishedThreshold() {
        long min = 60000;
        assertFalse(checkEpisodePlayFinished(0, 0));
        // 90 minutes: 93% is 5,022,000 ms and not finished; 94% is.
        assertFalse(checkEpisodePlayFinished(93 * 90 * min / 100, 90 * min));
        assertTrue(checkEpisodePlayFinished(94 * 90 * min / 100, 90 * min));
        // 45 minutes is 2,700,000 ms; 2,494,800 is 92.4% and 2,497,500 is 92.5%, so the scaled cut
        // falls between them.
        assertFalse(checkEpisodePlayFinished(2494800, 45 * min));
        assertTrue(checkEpisodePlayFinished(2497500, 45 * min));
        // 25 minutes: at 19 minutes 6 are left, outside the last 5; at 21 minutes 4 are left,
        // inside them.
        assertFalse(checkEpisodePlayFinished(19 * min, 25 * min));
        assertTrue(checkEpisodePlayFinished(21 * min, 25 * min));
    }
}
