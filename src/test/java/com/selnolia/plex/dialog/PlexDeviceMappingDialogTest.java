/*
 * Exercises the dialog that maps a library folder on the media server to a folder picked in the
 * box's file browser. The test walks home to the Device tile, opens the Movies library's mapping,
 * and answers each browse request with a FileIdentifier, the way the browser would. It then checks
 * which picks are refused, the smb or nfs url stored in PlexDeviceDirectory with user and password
 * as its query, that an update replaces the single row, and that removal deletes it.
 */
package com.selnolia.plex.dialog;

import android.app.Activity;
import android.content.Intent;

import com.selnolia.plex.bean.PlexDeviceDirectory;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.fragment.detail.PlexMovieDetailFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import selnolia.browse.FileIdentifier;
import selnolia.device.DeviceType;
import standin.Box;

import static android.view.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlexDeviceMappingDialogTest {
    private Box box;

    @After
    public void tearDown() {
        box.stop();
    }

    /**
     * Sends the keys, then returns the first intent sent after them, so intents sent earlier in
     * the test are skipped; the keys must send at least one intent, or get(before) throws. A
     * mapping browse must carry 1 for both filter and targets.
     */
    private Intent browse(int... keys) {
        int before = box.sent.size();
        box.keys(keys);
        Intent intent = box.sent.get(before);
        assertEquals("selnolia.intent.action.BROWSE", intent.getAction());
        assertEquals(1, intent.getIntExtra("filter", 0));
        assertEquals(1, intent.getIntExtra("targets", 0));
        return intent;
    }

    private void answer(Intent request, DeviceType type, String host, String share, String path) {
        // Every answer carries the credentials kim and pw, which is why each url stored below ends
        // in ?user=kim&password=pw.
        box.answer(request, Activity.RESULT_OK, new Intent().putExtra("identifier", new FileIdentifier(type, host, share, path, "kim", "pw")));
    }

    /**
     * Reads the rows straight from the database, not from the screen.
     */
    private List<PlexDeviceDirectory> stored() {
        return DatabaseManager.getSession().getPlexDeviceDirectoryDao().loadAll();
    }

    // Map the Movies folder to a share (a folder of another name refused), update the mapping, remove it.
    @Test
    public void mapUpdateAndRemove() throws Exception {
        box = new Box();
        PlexMovieDetailFragmentTest.home(box, "Device");
        box.key(KEYCODE_DPAD_CENTER);
        box.until(() -> box.shows("Movies"));
        box.key(KEYCODE_MENU);
        // /srv/media/movies is the library's folder on the server; the picked folder's name is
        // compared with its last part, movies.
        box.until(() -> box.shows("/srv/media/movies"));
        Intent request = browse(KEYCODE_DPAD_CENTER);
        // A folder named films does not match movies and is refused with the toast below.
        answer(request, DeviceType.SMB, "nas", "media", "films");
        assertEquals("Invalid mapping path: choose the shared folder of this library folder", ShadowToast.getTextOfLatestToast());
        // A local USB folder is refused even though it ends in movies: a second toast appears and
        // no row is stored.
        answer(request, DeviceType.FLASH, null, null, "/mnt/usb/movies");
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(stored().isEmpty());
        answer(request, DeviceType.SMB, "nas", "media", "movies");
        assertEquals(1, stored().size());
        PlexDeviceDirectory dir = stored().get(0);
        assertEquals("/srv/media/movies", dir.getPath());
        assertEquals("smb://nas/media/movies?user=kim&password=pw", dir.getMappingPath());
        assertTrue(box.shows("smb://nas/media/movies"));
        box.key(KEYCODE_DPAD_CENTER);
        assertTrue(box.shows("Update mapping") && box.shows("Remove mapping"));
        // A nested path such as video/movies is accepted because its last folder is movies, and
        // the update replaces the existing row instead of adding a second one.
        answer(browse(KEYCODE_DPAD_CENTER), DeviceType.NFS, "nas2", "export", "video/movies");
        assertEquals(1, stored().size());
        assertEquals("nfs://nas2/export/video/movies?user=kim&password=pw", stored().get(0).getMappingPath());
        assertTrue(box.shows("nfs://nas2/export/video/movies"));
        // Opens the row's menu, moves down to Remove mapping and confirms it.
        box.keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertTrue(stored().isEmpty());
        assertFalse(box.shows("nfs://nas2/export/video/movies"));
    }
}
