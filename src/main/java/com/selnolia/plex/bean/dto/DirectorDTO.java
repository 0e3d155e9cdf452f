/*
 * Element of MetadataDTO's Director list, read by Gson; tag is its only value.
 */
package com.selnolia.plex.bean.dto;

import java.io.Serializable;

public class DirectorDTO implements Serializable {
    private String tag;

    public String getTag() {
        return tag;
    }
}
