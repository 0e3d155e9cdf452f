package com.selnolia.plex.fragment.detail;

import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Box;

@RunWith(RobolectricTestRunner.class)
public class PlexArtistDetailFragmentTest {
    private Box box;

    @After
    public void tearDown() {
        box.stop();
    }

    @Test
    public void explore() throws Exception {
        box = new Box();
        box.signIn();
        box.until(() -> box.focused().getParent() instanceof androidx.recyclerview.widget.RecyclerView);
        box.keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        box.key(KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("MUSIC " + box.focused() + " " + box.texts());
        box.key(KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("ARTIST " + box.focused() + " " + box.texts());
        box.key(KeyEvent.KEYCODE_DPAD_UP);
        System.out.println("UP " + box.focused() + " " + box.texts());
        box.key(KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("SENT " + box.sent);
        box.key(KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("DOWN " + box.focused() + " " + box.texts());
        box.key(KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("ALBUM " + box.focused() + " " + box.texts());
        box.key(KeyEvent.KEYCODE_BACK);
        System.out.println("BACK " + box.focused() + " " + box.texts());
    }
}
