/*
 * Maps a reply whose MediaContainer carries only a Directory list. getDirectory returns null when
 * that key is absent, so callers check for null before looping.
 */
package com.selnolia.plex.bean;

import com.google.gson.annotations.SerializedName;
import com.selnolia.plex.bean.dto.DirectoryDTO;

import java.util.List;

public class PlexSectionInfo {
    @SerializedName("MediaContainer")
    private MediaContainerDTO mediaContainer;

    public MediaContainerDTO getMediaContainer() {
        return mediaContainer;
    }

    public static class MediaContainerDTO {
        @SerializedName("Directory")
        private List<DirectoryDTO> directory;

        public List<DirectoryDTO> getDirectory() {
            return directory;
        }
    }
}
