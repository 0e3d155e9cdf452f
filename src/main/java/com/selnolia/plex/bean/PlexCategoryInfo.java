/*
 * Maps a media-server reply whose MediaContainer holds a size and a Directory list. The
 * capitalized JSON keys differ from the Java field names, so @SerializedName is needed. A missing
 * key leaves its getter returning null.
 */
package com.selnolia.plex.bean;

import com.google.gson.annotations.SerializedName;
import com.selnolia.plex.bean.dto.DirectoryDTO;

import java.util.List;

public class PlexCategoryInfo {
    @SerializedName("MediaContainer")
    private MediaContainerDTO mediaContainer;

    public MediaContainerDTO getMediaContainer() {
        return mediaContainer;
    }

    public static class MediaContainerDTO {
        private long size;
        @SerializedName("Directory")
        private List<DirectoryDTO> directory;

        public long getSize() {
            return size;
        }

        public List<DirectoryDTO> getDirectory() {
            return directory;
        }
    }
}
