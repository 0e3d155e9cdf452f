package com.selnolia.plex.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's pop-up menus.
 */
public class BasePopWindow extends PopupWindow {

    /**
     * PopupWindow has no handler of its own, so focus retries use this main-looper one.
     */
    private final Handler focusHandler = new Handler(Looper.getMainLooper());

    public BasePopWindow(Context context) {
        super(context);
    }

    /**
     * Scrolls the list to the position and gives that row the focus once it is laid out.
     */
    protected void focusList(RecyclerView list, int position) {
        FocusRunnable.focus(focusHandler, list, position);
    }
}
