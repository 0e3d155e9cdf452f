package com.selnolia.plex.base;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the focus to one row of a list once that row is laid out. It retries every 10 ms, up to
 * 21 tries in all, and then tries the first row once more in the same way.
 */
class FocusRunnable implements Runnable {

    private final Handler handler;
    private final RecyclerView list;
    private final int position;
    private int times = 0;

    FocusRunnable(Handler handler, RecyclerView list, int position) {
        this.handler = handler;
        this.list = list;
        this.position = position;
    }

    static void focus(Handler handler, RecyclerView list, int position) {
        // A negative position skips the scroll. It then finds no row, runs out of tries and falls
        // back to row 0.
        if (position >= 0) {
            list.scrollToPosition(position);
        }
        handler.post(new FocusRunnable(handler, list, position));
    }

    @Override
    public void run() {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A laid-out row that refuses focus counts as a miss too.
        if (holder == null || !holder.itemView.requestFocus()) {
            // This allows the first run plus 20 retries of 10 ms, about 200 ms in all.
            if (times++ < 20) {
                handler.postDelayed(this, 10);
            } else if (position != 0) {
                focus(handler, list, 0);
            }
        }
    }
}
