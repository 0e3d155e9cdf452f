package com.selnolia.plex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceUtils {

    /**
     * Returns the device's serial number. Build.getSerial needs READ_PHONE_STATE from Android 8 on;
     * when the serial can't be read (empty or "unknown") the ANDROID_ID, if any, is returned instead.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber(Context context) {
        // Build.SERIAL is used before Android 8, and when getSerial is refused.
        String serial = Build.SERIAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                // On refusal serial keeps Build.SERIAL, and the check below may replace it with
                // ANDROID_ID.
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                serial = androidId;
            }
        }
        // May still be empty or "unknown" when ANDROID_ID is empty too.
        return serial;
    }
}
