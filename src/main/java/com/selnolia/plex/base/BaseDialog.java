package com.selnolia.plex.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's dialogs. Message 1001 on mHandler shows the progress bar and marks a load in
 * progress; message 1000 hides it and ends the load.
 */
public class BaseDialog extends Dialog {

    protected ProgressBar mProgressBar;
    protected boolean isLoad;

    /**
     * The handler runs on the main looper, so the 1000 and 1001 messages may be sent from worker
     * threads while the progress bar is touched only on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1001:
                    isLoad = true;
                    // Subclasses without a progress bar leave it null, but the isLoad flag is
                    // still updated.
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1000:
                    isLoad = false;
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Scrolls the list to the position and gives that row the focus once it is laid out.
     */
    protected void focusList(RecyclerView list, int position) {
        // Focus retries are posted to the same handler as the load messages.
        FocusRunnable.focus(mHandler, list, position);
    }
}
