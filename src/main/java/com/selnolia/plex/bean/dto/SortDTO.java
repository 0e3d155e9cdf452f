/*
 * One entry of a TypeDTO's Sort list, unchanged after Gson fills it. Directions are kept as plain
 * strings, and active reads false when the key is absent.
 */
package com.selnolia.plex.bean.dto;

public class SortDTO {
    private String key;
    private String title;
    private boolean active;
    private String activeDirection;
    private String defaultDirection;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public String getActiveDirection() {
        return activeDirection;
    }

    public String getDefaultDirection() {
        return defaultDirection;
    }
}
