/*
 * Maps a library listing whose MediaContainer carries a size, the section UUID, a viewGroup
 * string, a single Meta object and a Metadata list. Meta binds to one object while Metadata binds
 * to an array, so a reply that swaps those shapes fails to parse. Absent keys leave their getters
 * null.
 */
package com.selnolia.plex.bean;

import com.google.gson.annotations.SerializedName;
import com.selnolia.plex.bean.dto.MetaDTO;
import com.selnolia.plex.bean.dto.MetadataDTO;

import java.util.List;

public class PlexMediaInfo {
    @SerializedName("MediaContainer")
    private MediaContainerDTO mediaContainer;

    public MediaContainerDTO getMediaContainer() {
        return mediaContainer;
    }

    public static class MediaContainerDTO {
        private long size;
        private String librarySectionUUID;
        private String viewGroup;
        @SerializedName("Meta")
        private MetaDTO meta;
        @SerializedName("Metadata")
        private List<MetadataDTO> metadata;

        public long getSize() {
            return size;
        }

        public String getLibrarySectionUUID() {
            return librarySectionUUID;
        }

        public String getViewGroup() {
            return viewGroup;
        }

        public MetaDTO getMeta() {
            return meta;
        }

        public List<MetadataDTO> getMetadata() {
            return metadata;
        }
    }
}
