/*
 * Two reachability checks: an asynchronous one reporting through a callback and a blocking one
 * that runs the system ping command.
 */
package com.selnolia.plex.utils;

import java.io.IOException;
import java.net.InetAddress;

public class NetUtils {

    /**
     * 网络状态
     */
    public interface NetWorkCallBack {
        void onNetworkState(boolean isReachable);
    }

    /**
     * ping地址是否能通
     */
    public static void pingNetWorkIp(final String address, final NetWorkCallBack callBack) {
        // The callback runs on this new thread, not the caller's, and gets false when the lookup
        // or probe throws.
        new Thread(() -> {
            try {
                boolean isReachable = InetAddress.getByName(address).isReachable(300);
                callBack.onNetworkState(isReachable);
            } catch (IOException e) {
                e.printStackTrace();
                callBack.onNetworkState(false);
            }
        }).start();
    }

    /**
     * ping 地址 返回 true 表示可达;
     */
    public static boolean isPingIpReachable(String hostname) {
        Process p = null;
        try {
            // Single packet with no deadline, so the caller waits as long as ping takes; exit
            // status 0 means reachable.
            p = Runtime.getRuntime().exec("ping -c 1 " + hostname);
            int status = p.waitFor();
            if (status == 0) {
                return true;
            }
            return false;
        } catch (InterruptedException | IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (p != null) {
                // Destroyed on every path, including interruption.
                p.destroy();
            }
        }
    }
}
