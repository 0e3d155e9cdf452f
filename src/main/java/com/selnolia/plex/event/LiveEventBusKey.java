/*
 * Holds shared string keys for events, so senders and listeners use one constant instead of
 * repeating the literal names.
 */
package com.selnolia.plex.event;

public class LiveEventBusKey {
    public static final String KEY_REFRESH_DATA = "refreshData";
    public static final String KEY_CHANGE_ICON = "change_icon";
    public static final String KEY_DEVICE_UPDATE = "update_device";
    public static final String KEY_DEVICE_MAPPING = "deviceMapping";
    public static final String KEY_DEVICE_SORT = "sort_device";
}
