package com.selnolia.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class SelnoliaBoxPermissions {

    /**
     * Whether the app may show the system wallpaper: reading it needs the storage permission.
     */
    public static boolean isWallpaper(Context context) {
        // This only checks the permission and never asks for it, so it stays false until the
        // permission is granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
