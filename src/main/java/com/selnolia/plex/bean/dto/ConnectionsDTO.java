/*
 * One connection with its uri, its address and a local flag, readable only through getters.
 */
package com.selnolia.plex.bean.dto;

public class ConnectionsDTO {
    private String uri;
    private String address;
    private boolean local;

    public String getUri() {
        return uri;
    }

    public String getAddress() {
        return address;
    }

    public boolean isLocal() {
        return local;
    }
}
