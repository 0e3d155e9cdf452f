package com.selnolia.zd.init;

public class SelnoliaRtdVideoConfig {

    static {
        // Loads the same library as SelnoliaAppConfig; loading it again from here is harmless, as the
        // runtime loads each library only once.
        System.loadLibrary("selnolia_init");
    }

    /**
     * 设置MVC
     * @param player    VideoPlayer
     * @param enable    true|false
     */
    public static final native boolean rtd_setMVC(Object player, boolean enable);

    /**
     * 获取当前播放时间
     * @param player    VideoPlayer
     */
    public static final native int rtd_getCurrentPosition(Object player);

    /**
     * VideoPlayer字幕处理
     * @param player        VideoPlayer
     * @param trackIndex    Track Index
     * @param type          type
     * @param color         color
     * @param size          size
     * @param vertical      vertical
     * @param horizontal    horizontal
     * @param position      position
     */
    public static final native boolean rtd_setSubtitleInfo(Object player, int trackIndex, int type, int color, int size, int vertical, int horizontal, int position);

    /**
     * VideoPlayer获取视频总时间
     * @param player    VideoPlayer
     */
    public static final native int rtd_getDuration(Object player);

    /**
     * VideoPlayer跳跃播放
     * @param player    VideoPlayer
     * @param time      time
     */
    public static final native boolean rtd_seekTo(Object player, int time);

    /**
     * The player is passed as Object, so any mismatch in its type is caught only by the native
     * code.
     */
    public static final native boolean rtd_selectTrack(Object player, int index);

    /**
     * VideoPlayer导航按钮
     * @param player    VideoPlayer
     * @param control   control
     * @param value     value
     */
    public static final native boolean rtd_deliverNaviControlCmd(Object player, int control, int value);

}
