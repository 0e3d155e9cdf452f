package com.selnolia.plex.bean;

/**
 * One track of the playlist that Gson writes into the extra handed to the box's player in webdav mode.
 */
public class WebdavResource {
    /**
     * Gson writes fields directly, so these names are the keys the player reads from the extra.
     */
    private String name;
    private String url;
    private String ratingKey;
    /**
     * Size is written as 0 when never set.
     */
    private long size;

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRatingKey() {
        return ratingKey;
    }

    public void setRatingKey(String ratingKey) {
        this.ratingKey = ratingKey;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
