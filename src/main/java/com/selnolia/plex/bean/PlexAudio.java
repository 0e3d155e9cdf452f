/*
 * Setters fill each track before it is serialized, and only ratingKey and url can be read back, so
 * code that matches tracks or fetches their streams must work from those two. Gson takes the JSON
 * keys from the field names, so renaming a field changes the keys in the written playlist.
 */
package com.selnolia.plex.bean;

/**
 * One track of the audio playlist that Gson writes into the file handed to the box's player.
 */
public class PlexAudio {
    private String ratingKey;
    private String title;
    private String artist;
    private String albumArt;
    private String url;
    private String extension;
    /**
     * duration and size are primitives, so a track whose setters were never called is written with
     * 0 for both.
     */
    private long duration;
    private long size;

    public String getRatingKey() {
        return ratingKey;
    }

    public void setRatingKey(String ratingKey) {
        this.ratingKey = ratingKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
