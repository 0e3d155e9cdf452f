/*
 * One entry of a PartDTO's Stream list: an int type code and a display title.
 */
package com.selnolia.plex.bean.dto;

import java.io.Serializable;

public class StreamDTO implements Serializable {
    private int streamType;
    private String displayTitle;

    public int getStreamType() {
        return streamType;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }
}
