package com.selnolia.plex.fragment.detail;

import android.view.KeyEvent;
import android.view.View;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Box;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    Box box;
    @After public void tearDown() { box.stop(); }

    void dump(String label) {
        View f = box.focused();
        System.out.println("### " + label + " texts=" + box.texts());
        System.out.println("### focus=" + (f == null ? null : f.getClass().getSimpleName() + " id=" + (f.getId() > 0 ? f.getResources().getResourceEntryName(f.getId()) : "-") + " parent=" + (f.getParent() instanceof View && ((View) f.getParent()).getId() > 0 ? f.getResources().getResourceEntryName(((View) f.getParent()).getId()) : "-")));
    }

    @Test public void explore() throws Exception {
        box = new Box();
        box.signIn();
        box.settle();
        dump("home");
        box.key(KeyEvent.KEYCODE_DPAD_CENTER);
        dump("after center");
        box.key(KeyEvent.KEYCODE_BACK);
        dump("back");
        for (int i = 0; i < 4; i++) { View n = box.focused().focusSearch(View.FOCUS_DOWN); System.out.println("### next " + n); if (n != null) n.requestFocus(View.FOCUS_DOWN); box.settle(); dump("down" + i); }
        System.out.println("### size " + box.window().getWidth() + "x" + box.window().getHeight());
    }
}
