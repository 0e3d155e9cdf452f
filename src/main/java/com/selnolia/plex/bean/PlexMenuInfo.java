/*
 * A menu entry holding a numeric type and a display name, both set only by the constructor.
 */
package com.selnolia.plex.bean;

public class PlexMenuInfo {
    private int type;
    private String name;

    public PlexMenuInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
