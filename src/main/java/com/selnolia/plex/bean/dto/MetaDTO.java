/*
 * Binds two JSON arrays under the capitalized keys Type and FieldType to lower-case fields through
 * annotations for Gson; either list is null when its key is absent.
 */
package com.selnolia.plex.bean.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaDTO {
    @SerializedName("Type")
    private List<TypeDTO> type;
    @SerializedName("FieldType")
    private List<FieldTypeDTO> fieldType;

    public List<TypeDTO> getType() {
        return type;
    }

    public void setType(List<TypeDTO> type) {
        this.type = type;
    }

    public List<FieldTypeDTO> getFieldType() {
        return fieldType;
    }

    public void setFieldType(List<FieldTypeDTO> fieldType) {
        this.fieldType = fieldType;
    }
}
