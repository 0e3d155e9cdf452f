/*
 * Maps a recently-added reply: a MediaContainer with a size and a Metadata list. It has the same
 * shape as the music variant but is kept as a separate type.
 */
package com.selnolia.plex.bean;

import com.google.gson.annotations.SerializedName;
import com.selnolia.plex.bean.dto.MetadataDTO;

import java.util.List;

public class PlexRecentlyAddMovie {
    @SerializedName("MediaContainer")
    private MediaContainerDTO mediaContainer;

    public MediaContainerDTO getMediaContainer() {
        return mediaContainer;
    }

    public static class MediaContainerDTO {
        private long size;
        @SerializedName("Metadata")
        private List<MetadataDTO> metadata;

        public long getSize() {
            return size;
        }

        public List<MetadataDTO> getMetadata() {
            return metadata;
        }
    }
}
