/*
 * Holds the PopularLeaves object of a MetadataDTO: an int size and a key string, neither of which
 * can change after parsing.
 */
package com.selnolia.plex.bean.dto;

import java.io.Serializable;

public class PopularLeavesDTO implements Serializable {
    private int size;
    private String key;

    public int getSize() {
        return size;
    }

    public String getKey() {
        return key;
    }
}
