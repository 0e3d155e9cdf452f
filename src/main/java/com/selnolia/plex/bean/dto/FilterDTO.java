/*
 * Describes one filter option of a section. Instances come either from Gson, through TypeDTO's
 * Filter list, or from the five-argument constructor. choose and filterValue are the only fields
 * that can change after creation.
 */
package com.selnolia.plex.bean.dto;

public class FilterDTO {
    private String filter;
    private String filterType;
    private String key;
    private String title;
    private String type;
    private boolean choose;
    private String filterValue;

    public FilterDTO() {
    }

    /**
     * Argument order differs from field order: title comes second and filterType third. key and
     * filterValue stay null.
     */
    public FilterDTO(String filter, String title, String filterType, String type, boolean choose) {
        this.filter = filter;
        this.title = title;
        this.filterType = filterType;
        this.type = type;
        this.choose = choose;
    }

    public String getFilter() {
        return filter;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }
}
