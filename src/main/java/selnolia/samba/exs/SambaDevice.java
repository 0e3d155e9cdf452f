package selnolia.samba.exs;

import selnolia.device.DeviceType;
import selnolia.device.ZDevice;

/**
 * A Samba server: its host name, its ip address and the password used to log in.
 */
public class SambaDevice extends ZDevice {

    private final String host;
    private final String ip;
    private final String passWord;

    public SambaDevice(String host, String ip, String passWord) {
        // The kind is always SMB, so code that checks getType can treat this device as a Samba
        // server.
        super(DeviceType.SMB);
        this.host = host;
        this.ip = ip;
        this.passWord = passWord;
    }

    public String getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }

    public String getPassWord() {
        return passWord;
    }
}
