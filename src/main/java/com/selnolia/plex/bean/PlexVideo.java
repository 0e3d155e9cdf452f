/*
 * Setters fill each video before the playlist is serialized, and url is the only field that can be
 * read back. Gson uses the field names as JSON keys. The numeric fields are primitive longs, so
 * any left unset are written as 0 rather than omitted.
 */
package com.selnolia.plex.bean;

/**
 * One video of a PlexMediaPlay playlist.
 */
public class PlexVideo {
    private String ratingKey;
    private String title;
    private String displayTitle;
    private String url;
    private String audioCodec;
    private String videoCodec;
    /**
     * audioChannels is stored as a long, like the other counts, so callers pass whatever number
     * the media reports.
     */
    private long audioChannels;
    private long duration;
    private long bitrate;
    private long size;

    public void setRatingKey(String ratingKey) {
        this.ratingKey = ratingKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setAudioChannels(long audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
