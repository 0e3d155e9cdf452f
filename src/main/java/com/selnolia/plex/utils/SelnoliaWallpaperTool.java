/*
 * Delivers the current system wallpaper as a Drawable to a listener, once at construction and
 * again on every wallpaper-change broadcast. Each load runs on a new background thread that
 * fetches the image and, if needed, shrinks it. The thread then hands the result to a Handler
 * bound to the main looper, so the listener is always called on the UI thread. The receiver
 * registered during construction stays registered until release() is called.
 */
package com.selnolia.plex.utils;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SelnoliaWallpaperTool {

    private Context mContext = null;
    private SelnoliaWallpaperListener mSelnoliaWallpaperListener = null;
    private static final int WALLPAPER = 0;
    private Handler mHandler = null;
    private BroadcastReceiver mWallpaperReceiver = null;

    public SelnoliaWallpaperTool(Context mContext, SelnoliaWallpaperListener selnoliaWallpaperListener) {
        this.mContext = mContext;
        this.mSelnoliaWallpaperListener = selnoliaWallpaperListener;
        init();
    }

    private void init() {
        // Bound to the main looper rather than the caller's looper, so listener callbacks reach
        // the UI thread whichever thread built this object.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WALLPAPER:
                        Drawable wallpaper = (Drawable)msg.obj;
                        if (mSelnoliaWallpaperListener != null) {
                            mSelnoliaWallpaperListener.wallpaper(wallpaper);
                        }
                        break;
                }
            }
        };
        mWallpaperReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SelnoliaWallpaperTool.this.loadWallpaper();
            }
        };
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the first load starts, so a change that arrives during that load
        // triggers another load.
        mContext.registerReceiver(mWallpaperReceiver,intentFilter);
        loadWallpaper();
    }

    public void release() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so call
        // this once per instance.
        mContext.unregisterReceiver(mWallpaperReceiver);
    }

    private void loadWallpaper() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int maxWidth = 1920;
                int maxHeight = 1080;
                try {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);

                    Drawable wallpaper = wallpaperManager.getDrawable().getCurrent();

                    if (wallpaper != null) {
                        // Example: a 3840x2160 bitmap is scaled and centre-cropped by
                        // ThumbnailUtils to exactly 1920x1080. A drawable that is not a
                        // BitmapDrawable passes through at full size.
                        if (wallpaper.getIntrinsicWidth() > maxWidth || wallpaper.getIntrinsicHeight() > maxHeight) {
                            if (wallpaper instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) wallpaper).getBitmap();
                                bitmap = ThumbnailUtils.extractThumbnail(bitmap,maxWidth,maxHeight, 0);
                                wallpaper = new BitmapDrawable(mContext.getResources(), bitmap);
                            }
                        }
                        // Nothing is posted when the drawable is null or any step throws, so the
                        // listener then gets no callback for that change.
                        mHandler.obtainMessage(WALLPAPER,wallpaper).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public interface SelnoliaWallpaperListener {
        void wallpaper(Drawable drawable);
    }
}
