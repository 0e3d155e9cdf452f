package com.selnolia.plex.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A folder (path) of a library (uuid, key, type) mapped to a share picked in the box's file
 * browser (mappingPath). Gson also reads the library's Location JSON into it, which sets only the path
 * (and id).
 */
@Entity
public class PlexDeviceDirectory {
    @Id(autoincrement = true)
    private Long id;
    private String uuid;
    private String key;
    private String type;
    private String path;
    private String mappingPath;

    @Generated
    public PlexDeviceDirectory(Long id, String uuid, String key, String type, String path, String mappingPath) {
        this.id = id;
        this.uuid = uuid;
        this.key = key;
        this.type = type;
        this.path = path;
        this.mappingPath = mappingPath;
    }

    @Generated
    public PlexDeviceDirectory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMappingPath() {
        return this.mappingPath;
    }

    public void setMappingPath(String mappingPath) {
        this.mappingPath = mappingPath;
    }
}
