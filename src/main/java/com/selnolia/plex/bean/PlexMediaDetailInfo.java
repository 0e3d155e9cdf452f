/*
 * Maps a detail reply: MediaContainer gives a size, the library section's UUID and a Metadata
 * list. Here size is an int, unlike the long used by the sibling container classes, so very large
 * counts would not fit.
 */
package com.selnolia.plex.bean;

import com.google.gson.annotations.SerializedName;
import com.selnolia.plex.bean.dto.MetadataDTO;

import java.util.List;

public class PlexMediaDetailInfo {
    @SerializedName("MediaContainer")
    private MediaContainerDTO mediaContainer;

    public MediaContainerDTO getMediaContainer() {
        return mediaContainer;
    }

    public static class MediaContainerDTO {
        private int size;
        private String librarySectionUUID;
        @SerializedName("Metadata")
        private List<MetadataDTO> metadata;

        public int getSize() {
            return size;
        }

        public String getLibrarySectionUUID() {
            return librarySectionUUID;
        }

        public List<MetadataDTO> getMetadata() {
            return metadata;
        }
    }
}
