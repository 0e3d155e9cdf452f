/*
 * Holds one entry with a name, a provides string, a client identifier, an access token, presence
 * and HTTPS flags, and a list of connections. There are no setters, so values arrive only through
 * deserialization, where field names must match the JSON keys. The boolean flags read false when
 * absent.
 */
package com.selnolia.plex.bean;

import com.selnolia.plex.bean.dto.ConnectionsDTO;

import java.util.List;

public class PlexResource {
    private String name;
    private String provides;
    private String clientIdentifier;
    private String accessToken;
    private boolean presence;
    private boolean httpsRequired;
    private List<ConnectionsDTO> connections;

    public String getName() {
        return name;
    }

    public String getProvides() {
        return provides;
    }

    public String getClientIdentifier() {
        return clientIdentifier;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isPresence() {
        return presence;
    }

    public boolean isHttpsRequired() {
        return httpsRequired;
    }

    public List<ConnectionsDTO> getConnections() {
        return connections;
    }
}
