/*
 * Pairs a page title, fixed at construction, with a choose flag that can be toggled afterwards;
 * there is no no-argument constructor.
 */
package com.selnolia.plex.bean.dto;

public class PageDTO {
    private String title;
    private boolean choose;

    public PageDTO(String title, boolean choose) {
        this.title = title;
        this.choose = choose;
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
}
