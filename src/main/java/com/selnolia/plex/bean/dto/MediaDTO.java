/*
 * Holds one media version of an item as Gson parses it, with its file parts under the JSON key
 * Part. Nothing changes after parsing; absent numbers read 0 and absent strings or lists null.
 * Serializable so a MetadataDTO carrying it can be serialized whole.
 */
package com.selnolia.plex.bean.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MediaDTO implements Serializable {
    private long duration;
    private long bitrate;
    private long audioChannels;
    private String audioCodec;
    private String videoCodec;
    private String videoResolution;
    private String videoFrameRate;
    /**
     * The JSON key is capitalised, hence the annotation; without it Gson would look for part and
     * leave the list null.
     */
    @SerializedName("Part")
    private List<PartDTO> part;

    public long getDuration() {
        return duration;
    }

    public long getBitrate() {
        return bitrate;
    }

    public long getAudioChannels() {
        return audioChannels;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public String getVideoFrameRate() {
        return videoFrameRate;
    }

    public List<PartDTO> getPart() {
        return part;
    }
}
