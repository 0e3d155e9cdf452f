/*
 * Holds one file part of a MediaDTO as Gson parses it, with its streams under the JSON key Stream.
 * Fields never change after parsing; absent numbers read 0, absent strings and the list null.
 * Serializable so it can travel inside a MetadataDTO.
 */
package com.selnolia.plex.bean.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PartDTO implements Serializable {
    private String key;
    private String file;
    private long size;
    private long duration;
    private String container;
    private boolean exists;
    @SerializedName("Stream")
    private List<StreamDTO> stream;

    public String getKey() {
        return key;
    }

    public String getFile() {
        return file;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getContainer() {
        return container;
    }

    public boolean isExists() {
        return exists;
    }

    public List<StreamDTO> getStream() {
        return stream;
    }
}
