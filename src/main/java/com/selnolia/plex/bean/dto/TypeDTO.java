/*
 * Describes one type with its filter and sort options, read from the capitalised JSON keys Filter
 * and Sort. The getters return the lists exactly as parsed, or null when a key is absent.
 */
package com.selnolia.plex.bean.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TypeDTO {
    private String key;
    private String type;
    private String title;
    @SerializedName("Filter")
    private List<FilterDTO> filter;
    @SerializedName("Sort")
    private List<SortDTO> sort;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<FilterDTO> getFilter() {
        return filter;
    }

    public List<SortDTO> getSort() {
        return sort;
    }
}
