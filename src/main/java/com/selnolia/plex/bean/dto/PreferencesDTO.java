/*
 * Binds the JSON array under the key Setting to a list of SettingDTO for Gson; the list is null
 * when the key is missing.
 */
package com.selnolia.plex.bean.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PreferencesDTO implements Serializable {
    @SerializedName("Setting")
    private List<SettingDTO> setting;

    public List<SettingDTO> getSetting() {
        return setting;
    }

    public void setSetting(List<SettingDTO> setting) {
        this.setting = setting;
    }
}
