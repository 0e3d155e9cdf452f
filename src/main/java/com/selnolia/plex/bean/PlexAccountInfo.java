/*
 * Carries an account's users as a list, which stays null until something fills it.
 */
package com.selnolia.plex.bean;

import com.selnolia.plex.bean.dto.UsersDTO;

import java.util.List;

public class PlexAccountInfo {
    private List<UsersDTO> users;

    public List<UsersDTO> getUsers() {
        return users;
    }
}
