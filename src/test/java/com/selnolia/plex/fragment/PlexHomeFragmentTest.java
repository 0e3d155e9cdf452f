package com.selnolia.plex.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.selnolia.plex.config.PlexConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Box;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlexHomeFragmentTest {
    private final Box box = new Box();

    public PlexHomeFragmentTest() throws Exception {
    }

    @After
    public void tearDown() {
        box.stop();
    }

    private String f() {
        View v = box.focused();
        if (v == null) return "null";
        String s = v.getClass().getSimpleName() + ":" + (v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId()));
        View p = (View) v.getParent();
        s += " in " + (p.getId() == View.NO_ID ? "-" : p.getResources().getResourceEntryName(p.getId()));
        java.util.List<String> t = new java.util.ArrayList<>();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { View c = ((android.view.ViewGroup) v).getChildAt(i); if (c instanceof android.widget.TextView) t.add(((android.widget.TextView) c).getText().toString()); }
        return s + t;
    }

    @Test
    public void explore() {
        box.signIn();
        box.settle();
        System.out.println("T0 " + box.texts() + " F " + f() + " local " + PlexConfig.getLocalServerAddress(Box.app()));
        box.key(KeyEvent.KEYCODE_DPAD_UP);
        System.out.println("T1 F " + f());
        box.key(KeyEvent.KEYCODE_DPAD_UP);
        System.out.println("T2 F " + f());
        box.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        System.out.println("T3 F " + f());
        box.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        System.out.println("T4 F " + f());
        box.key(KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("T5 " + box.texts() + " D " + box.dialog() + " F " + f());
    }
}
