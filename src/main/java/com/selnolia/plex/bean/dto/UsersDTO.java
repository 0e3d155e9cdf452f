/*
 * Holds one user entry as Gson parses it; no field changes after parsing.
 */
package com.selnolia.plex.bean.dto;

import com.google.gson.annotations.SerializedName;

public class UsersDTO {
    private String uuid;
    private String title;
    private String username;
    private String restrictionProfile;
    private boolean admin;
    /**
     * protected is a Java keyword and can't name a field, so the field is protectedX and the
     * annotation maps it to the JSON key protected.
     */
    @SerializedName("protected")
    private boolean protectedX;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getRestrictionProfile() {
        return restrictionProfile;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isProtectedX() {
        return protectedX;
    }
}
