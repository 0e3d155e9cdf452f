package com.selnolia.plex.bean.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A library section as the server lists it. Only choose can change after parsing; the other fields
 * have getters only.
 */
public class DirectoryDTO {
    private String key;
    private String uuid;
    private String title;
    private String type;
    private String thumb;
    private boolean secondary;
    private boolean search;
    /**
     * The server sends the folder list under a capitalised key, so the field name alone would not
     * match. The list is null when the key is absent.
     */
    @SerializedName("Location")
    private List<LocationDTO> location;
    private boolean choose;

    public String getKey() {
        return key;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public boolean isSearch() {
        return search;
    }

    public List<LocationDTO> getLocation() {
        return location;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * A folder of a library. The app stores the list as JSON and reads it back as PlexDeviceDirectory,
     * so the path keeps the name "path".
     */
    public static class LocationDTO {
        private long id;
        private String path;
    }
}
