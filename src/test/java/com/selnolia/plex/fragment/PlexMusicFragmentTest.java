package com.selnolia.plex.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Box;

@RunWith(RobolectricTestRunner.class)
public class PlexMusicFragmentTest {
    private Box box;

    @Before
    public void setUp() throws Exception {
        box = new Box();
    }

    @After
    public void tearDown() {
        box.stop();
    }

    static void t(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) t(((ViewGroup) v).getChildAt(i), out);
    }

    void p(String what) {
        List<String> l = new ArrayList<>();
        View f = box.focused();
        if (f != null) t(f, l);
        System.out.println("STEP " + what + " focus=" + (f == null ? null : f.getClass().getSimpleName() + "#" + (f.getId() > 0 ? f.getResources().getResourceEntryName(f.getId()) : "") + l) + " popup=" + box.popup() + " texts=" + box.texts());
    }

    void k(String name, int code) {
        box.key(code);
        p(name);
    }

    @Test
    public void explore() throws Exception {
        box.signIn();
        box.settle();
        k("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        k("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        k("left", KeyEvent.KEYCODE_DPAD_LEFT);
        k("down", KeyEvent.KEYCODE_DPAD_DOWN);
        k("down", KeyEvent.KEYCODE_DPAD_DOWN);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("STEP mode " + com.selnolia.plex.config.PlexConfig.getTrackViewMode(box.main()));
        k("up", KeyEvent.KEYCODE_DPAD_UP);
        k("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        k("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("STEP mode " + com.selnolia.plex.config.PlexConfig.getTrackViewMode(box.main()));
        k("left", KeyEvent.KEYCODE_DPAD_LEFT);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        k("down", KeyEvent.KEYCODE_DPAD_DOWN);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        k("back", KeyEvent.KEYCODE_BACK);
        k("left", KeyEvent.KEYCODE_DPAD_LEFT);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        k("back", KeyEvent.KEYCODE_BACK);
        k("down", KeyEvent.KEYCODE_DPAD_DOWN);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("STEP sent " + box.sent);
        k("back", KeyEvent.KEYCODE_BACK);
        k("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        k("down", KeyEvent.KEYCODE_DPAD_DOWN);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        k("down", KeyEvent.KEYCODE_DPAD_DOWN);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        k("down", KeyEvent.KEYCODE_DPAD_DOWN);
        k("center", KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("STEP sent " + box.sent);
        k("back", KeyEvent.KEYCODE_BACK);
    }
}
