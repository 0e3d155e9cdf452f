/*
 * Declares static native entry points backed by the selnolia_init library. Their parameters cover
 * contexts and intents, sockets, MediaPlayer instances, paths and sizes. The Java side only
 * declares signatures, so each result comes from native code.
 */
package com.selnolia.zd.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

/**
 * 由 libselnolia_init 实现的本地方法
 */
public class SelnoliaAppConfig {

    static {
        // Runs once, when the class is first initialized. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("selnolia_init");
    }

    /**
     * Each declaration links to a native function by its package, class and method name under JNI
     * naming, so renaming or moving any of these breaks the link at the first call.
     */
    public static final native boolean initSelnoliaPosterDB(Context context);

    /**
     * These mirror the Context methods of the same names but take the Context as an explicit first
     * argument.
     */
    public static final native ComponentName startService(Context context, Intent intent);
    public static final native boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags);

    public static final native Socket serverSocketAccept(ServerSocket socket);

    public static final native boolean browseBuilderBrowse(Object builder);

    public static final native boolean deliverNaviControlCmd(MediaPlayer player, int control, int value);

    public static final native int getControlCerterHttpPort();

    public static final native String getControlCerterHttpRootPath();

    public static final native int getControlCerterZCPPort();

    public static final native int getCurrentPosition(MediaPlayer player);

    public static final native int getDuration(MediaPlayer player);

    public static final native String getExternalStoragePath();

    public static final native HashMap<String, String> getHttpParms(String request);

    public static final native Bitmap getQRBitmap(Object content, int width, int height);

    public static final native boolean isPoster();

    public static final native boolean realtek_mountIso(String isoPath, String mountPath);

    public static final native boolean realtek_mountNfs(String host, String sharePath, String mountPath);

    public static final native boolean realtek_umountNfs(String mountPath);

    public static final native boolean realtek_unmountIso(String mountPath);

    public static final native boolean seekTo(MediaPlayer player, int position);

    public static final native boolean selectTrack(MediaPlayer player, int index);

    public static final native boolean setMVC(MediaPlayer player, boolean enable);

    public static final native boolean setSubtitleInfo(MediaPlayer player, int index, int type, int color, int size, int vertical, int horizontal, int position);
}
