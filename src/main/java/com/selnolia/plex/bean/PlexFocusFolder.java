package com.selnolia.plex.bean;

/**
 * One step of the folder back stack: the folder's key and the position that had focus in it.
 */
public class PlexFocusFolder {
    private String key;
    /**
     * The position is restored on going back, and it is 0 unless set.
     */
    private int position;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
