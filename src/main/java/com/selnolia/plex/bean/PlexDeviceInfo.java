package com.selnolia.plex.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * A home tile: one library (uuid, key, title, type, thumb, locations as the JSON list of its folders)
 * of a server (clientIdentifier) and account, or one of the fixed "device" and "edit" tiles. isAdded
 * shows it on the home row, sorted by index; cover is a picture the user chose for it.
 */
@Entity
public class PlexDeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;
    private String uuid;
    private String key;
    private String title;
    private String type;
    private String thumb;
    private String locations;
    private String clientIdentifier;
    private String accountUUID;
    private boolean isAdded;
    private int index;
    private String cover;

    /**
     * A fixed home tile ("device" or "edit") of a server and account.
     */
    @Keep
    public PlexDeviceInfo(String clientIdentifier, String type, boolean isAdded, int index, String accountUUID) {
        this.clientIdentifier = clientIdentifier;
        this.type = type;
        this.isAdded = isAdded;
        this.index = index;
        this.accountUUID = accountUUID;
    }

    @Generated
    public PlexDeviceInfo(Long id, String uuid, String key, String title, String type, String thumb, String locations, String clientIdentifier, String accountUUID, boolean isAdded, int index, String cover) {
        this.id = id;
        this.uuid = uuid;
        this.key = key;
        this.title = title;
        this.type = type;
        this.thumb = thumb;
        this.locations = locations;
        this.clientIdentifier = clientIdentifier;
        this.accountUUID = accountUUID;
        this.isAdded = isAdded;
        this.index = index;
        this.cover = cover;
    }

    @Generated
    public PlexDeviceInfo() {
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

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLocations() {
        return this.locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getClientIdentifier() {
        return this.clientIdentifier;
    }

    public void setClientIdentifier(String clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }

    public String getAccountUUID() {
        return this.accountUUID;
    }

    public void setAccountUUID(String accountUUID) {
        this.accountUUID = accountUUID;
    }

    public boolean getIsAdded() {
        return this.isAdded;
    }

    public void setIsAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
