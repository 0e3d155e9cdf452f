/*
 * Keeps app settings as static accessors over one private SharedPreferences file. Each setter
 * writes a single key, and each getter reads it back with a default: empty text for strings, false
 * for the HTTPS flag, and fixed mode constants for the two view modes. Writes use apply, so they
 * reach memory at once and disk later. getServerAddress prefers the remote address and falls back
 * to the local one. getPlexMusicMode reads a system property through getProp, and isZh checks the
 * locale's language.
 */
package com.selnolia.plex.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

public class PlexConfig {
    /**
     * Every accessor shares this one file, so changing the name leaves already saved values
     * unreachable.
     */
    private static final String CONFIG_NAME = "plex_config";
    public static final String PLEX_AUTH_TOKEN = "plex_auth_token";
    public static final String PLEX_USER_TOKEN = "plex_user_token";
    public static final String SERVER_HTTPS_REQUIRED = "https_required";
    public static final String LOCAL_SERVER_ADDRESS = "local_server_address";
    public static final String REMOTE_SERVER_ADDRESS = "remote_server_address";
    public static final String CLIENT_IDENTIFIER = "plex_client_identifier";
    public static final String ACCOUNT_UUID = "plex_account_uuid";
    public static final String USER_NAME = "plex_user_name";
    public static final String DEVICE_SERIAL_NUMBER = "device_serial_number";
    public static final String LIST_VIEW_MODE = "list_view_mode";
    public static final String TRACK_VIEW_MODE ="track_view_mode";

    public static final int VIEW_LIST_MODE = 0;
    public static final int VIEW_GRID_MODE = 1;

    /**
     * getViewMode defaults to LIST_MODE_MIDDLE (2) and getTrackViewMode to LIST_MODE_OVERSPREAD
     * (0) when nothing is saved; the setters accept any int without checking it against these.
     */
    public static final int LIST_MODE_OVERSPREAD = 0;
    public static final int LIST_MODE_SMALL = 1;
    public static final int LIST_MODE_MIDDLE = 2;
    public static final int LIST_MODE_LARGE = 3;
    

    /**
     * Looked up on every call; Android returns the same instance for a given name within a
     * process, so a value written by apply is visible to the next read.
     */
    private static SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Passing null to putString removes the key, so the matching getter then returns empty text;
     * the other string setters behave the same.
     */
    public static void setUserToken(Context context, String token){
        getSharedPreferences(context).edit().putString(PLEX_USER_TOKEN, token).apply();
    }

    public static String getUserToken(Context context){
        return getSharedPreferences(context).getString(PLEX_USER_TOKEN, "");
    }

    public static void setPlexAuthToken(Context context, String token){
        getSharedPreferences(context).edit().putString(PLEX_AUTH_TOKEN, token).apply();
    }

    public static String getPlexAuthToken(Context context){
        return getSharedPreferences(context).getString(PLEX_AUTH_TOKEN, "");
    }

    public static void setHttpsRequired(Context context, boolean isHttps){
        getSharedPreferences(context).edit().putBoolean(SERVER_HTTPS_REQUIRED, isHttps).apply();
    }

    public static boolean isHttpsRequired(Context context){
        return getSharedPreferences(context).getBoolean(SERVER_HTTPS_REQUIRED, false);
    }

    public static void setDeviceSerialNumber(Context context, String number){
        getSharedPreferences(context).edit().putString(DEVICE_SERIAL_NUMBER, number).apply();
    }

    public static String getDeviceSerialNumber(Context context){
        return getSharedPreferences(context).getString(DEVICE_SERIAL_NUMBER, "");
    }

    public static void setLocalServerAddress(Context context, String address){
        getSharedPreferences(context).edit().putString(LOCAL_SERVER_ADDRESS, address).apply();
    }

    public static String getLocalServerAddress(Context context){
        return getSharedPreferences(context).getString(LOCAL_SERVER_ADDRESS, "");
    }

    public static void setRemoteServerAddress(Context context, String address){
        getSharedPreferences(context).edit().putString(REMOTE_SERVER_ADDRESS, address).apply();
    }

    public static String getRemoteServerAddress(Context context){
        return getSharedPreferences(context).getString(REMOTE_SERVER_ADDRESS, "");
    }

    public static void setClientIdentifier(Context context, String identifier){
        getSharedPreferences(context).edit().putString(CLIENT_IDENTIFIER, identifier).apply();
    }public static String getClientIdentifier(Context context){
        return getSharedPreferences(context).getString(CLIENT_IDENTIFIER, "");
    }

    public static void setPlexAccountUUID(Context context, String uuid){
        getSharedPreferences(context).edit().putString(ACCOUNT_UUID, uuid).apply();
    }public static String getPlexAccountUUID(Context context){
        return getSharedPreferences(context).getString(ACCOUNT_UUID, "");
    }

    /**
     * If the remote key is unset or holds empty text, this returns the local address, which is
     * itself "" when unset; an empty result therefore means neither address is stored.
     */
    public static String getServerAddress(Context context){
        String remoteServer = getRemoteServerAddress(context);
        if (TextUtils.isEmpty(remoteServer)) {
            return getLocalServerAddress(context);
        }
        return remoteServer;
    }

    public static void setUserName(Context context, String name){
        getSharedPreferences(context).edit().putString(USER_NAME, name).apply();
    }

    public static String getUserName(Context context){
        return getSharedPreferences(context).getString(USER_NAME, "");
    }

    public static void setViewMode(Context context, int mode){
        getSharedPreferences(context).edit().putInt(LIST_VIEW_MODE, mode).apply();
    }

    public static int getViewMode(Context context){
        return getSharedPreferences(context).getInt(LIST_VIEW_MODE, LIST_MODE_MIDDLE);
    }

    public static void setTrackViewMode(Context context, int mode){
        getSharedPreferences(context).edit().putInt(TRACK_VIEW_MODE, mode).apply();
    }

    public static int getTrackViewMode(Context context){
        return getSharedPreferences(context).getInt(TRACK_VIEW_MODE, LIST_MODE_OVERSPREAD);
    }

    public static String getPlexMusicMode(){
        return getProp("persist.selnolia.plex.music", "0");
    }

    /**
     * Only the language code is read, not region or script. A code ending in zh returns true, so
     * "zh" gives true and "en" gives false.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    // Reads a system property through the hidden android.os.SystemProperties class
    public static String getProp(String name, String defaultValue) {
        String value = defaultValue;
        try {
            // Class.forName throws if the class cannot be found, and the catch below then leaves
            // value at defaultValue.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so invoke ignores its first argument, and passing the Class object
            // there has no effect.
            value = (String) (get.invoke(c, name, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return value;
    }

}
