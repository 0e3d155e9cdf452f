/*
 * Element of MetadataDTO's Style list, read by Gson; tag is its only value.
 */
package com.selnolia.plex.bean.dto;

import java.io.Serializable;

public class StyleDTO implements Serializable {
    private String tag;

    public String getTag() {
        return tag;
    }
}
