package com.selnolia.plex.bean;

import java.util.List;

/**
 * Video playlist that Gson writes into the file handed to the box's player.
 */
public class PlexMediaPlay {
    /**
     * There are no getters because only Gson reads these fields. Their names are the JSON keys.
     */
    private String type;
    private int playIndex;
    private List<PlexVideo> videoList;

    public void setType(String type) {
        this.type = type;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setVideoList(List<PlexVideo> videoList) {
        this.videoList = videoList;
    }
}
