package com.selnolia.plex.fragment.detail;

import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Box;

@RunWith(RobolectricTestRunner.class)
public class PlexAlbumDetailFragmentTest {
    private Box box;

    @After
    public void tearDown() {
        box.stop();
    }

    @Test
    public void explore() throws Exception {
        box = new Box();
        box.signIn();
        box.settle();
        System.out.println("TEXTS " + box.texts());
        for (int i = 0; i < 8; i++) {
            View f = box.focused();
            System.out.println("FOCUS " + i + " " + f + " " + (f == null ? "" : f.getParent()));
            if (i == 3) { box.key(KeyEvent.KEYCODE_DPAD_CENTER); box.settle(); System.out.println("AFTER " + box.texts()); box.key(KeyEvent.KEYCODE_DPAD_CENTER); System.out.println("SENT " + box.sent); if (!box.sent.isEmpty()) System.out.println(box.sent.get(0).getExtras()); }
            box.key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }
}
