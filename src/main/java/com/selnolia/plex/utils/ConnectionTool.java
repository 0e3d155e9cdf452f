/*
 * Decides whether a host answers by trying InetAddress.isReachable and a shell ping run on a
 * worker thread; the second check runs only when the first returns false. The caller blocks
 * meanwhile, and the worker reports back through a shared lock and result flag.
 */
package com.selnolia.plex.utils;

import java.net.InetAddress;

public class ConnectionTool {

    /**
     * Shell ping first, then isReachable with a 1000 ms timeout.
     */
    public static boolean isConnect(String ip) {
        return new RuntimeThread(ip).connect() || ping(ip, 1000);
    }

    public static boolean isConnect(String ip, int timeOut) {
        // Here timeOut bounds only isReachable; the shell ping keeps its own one-second deadline.
        return ping(ip, timeOut) || new RuntimeThread(ip).connect();
    }

    private static boolean ping(String ip, int waitTime) {
        try {
            InetAddress ia = InetAddress.getByName(ip);
            return ia.isReachable(waitTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static class RuntimeThread extends Thread {

        private final Object LOCK = new Object();

        private Process process = null;

        private boolean connected = false;

        private String ip;

        RuntimeThread(String ip) {
            this.ip = ip;
        }

        boolean connect() {
            start();
            try {
                synchronized (LOCK) {
                    // Waits at most 1008 ms; run() notifies earlier when ping exits.
                    LOCK.wait(1008);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Runs whether or not ping finished, so no ping process outlives the call.
                    interrupt();
                    if (process != null) {
                        process.destroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return connected;
        }

        @Override
        public void run() {
            // One packet, one-second deadline; exit code 0 means a reply came.
            final String cmd = "ping -c 1 -w 1 " + ip;

            try {
                process = Runtime.getRuntime().exec(cmd);
                int result = process.waitFor();
                if (result == 0) {
                    connected = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                synchronized (LOCK) {
                    // Sits in finally so the waiting caller wakes even if exec fails.
                    LOCK.notify();
                }
            }
        }
    }
}
