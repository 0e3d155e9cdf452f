package selnolia.browse;

import java.io.Serializable;

import selnolia.device.DeviceType;

/**
 * A file or folder picked in the box's file browser, returned in the result extra "identifier".
 * For SMB and NFS, host and share (the share name or the NFS export) name the share and path is
 * the path inside it; for local storage, path is the absolute local path.
 */
public class FileIdentifier implements Serializable {

    /**
     * Sent between processes as a Serializable result extra, so this value must match on both
     * sides or the object will not deserialize.
     */
    private static final long serialVersionUID = 1L;

    private final DeviceType deviceType;
    private final String host;
    private final String share;
    private final String path;
    private final String user;
    private final String password;

    /**
     * No argument is checked, so any field may be null.
     */
    public FileIdentifier(DeviceType deviceType, String host, String share, String path, String user, String password) {
        this.deviceType = deviceType;
        this.host = host;
        this.share = share;
        this.path = path;
        this.user = user;
        this.password = password;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getHost() {
        return host;
    }

    public String getShare() {
        return share;
    }

    public String getPath() {
        return path;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
