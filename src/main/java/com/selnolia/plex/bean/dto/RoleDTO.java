/*
 * Element of MetadataDTO's Role list; unlike the other tag types, it carries role and thumb
 * besides tag.
 */
package com.selnolia.plex.bean.dto;

import java.io.Serializable;

public class RoleDTO implements Serializable {
    private String tag;
    private String role;
    private String thumb;

    public String getTag() {
        return tag;
    }

    public String getRole() {
        return role;
    }

    public String getThumb() {
        return thumb;
    }
}
