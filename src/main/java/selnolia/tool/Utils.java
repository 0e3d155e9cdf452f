/*
 * Provides a system-property flag and host reachability checks. isConnect first runs the system
 * ping in a helper thread, waiting about a second, and falls back to InetAddress.isReachable with
 * a 1000 ms timeout.
 */
package selnolia.tool;

import com.selnolia.custom.cpu.RunTimeTool;

import java.net.InetAddress;

public class Utils {

    /**
     * True unless the property is exactly "0", so an unset or empty property also shows the
     * dialog.
     */
    public static boolean isShowDialog() {
        String showHint = RunTimeTool.getSystemProperties("persist.selnolia.usb.show.hint");
        if (!"0".equals(showHint)) {
            return true;
        }
        return false;
    }

    public static boolean isConnect(String ip) {
        RuntimeThread thread = new RuntimeThread(ip);
        boolean isConnect = thread.connect();
        if (!isConnect) {
            isConnect = ping(ip,1000);
        }
        return isConnect;
    }


    /**
     * Returns false when the name cannot be resolved or any error occurs.
     */
    private static boolean ping(String ip, int timeout) {
        try {
            InetAddress ia = InetAddress.getByName(ip);
            return ia.isReachable(timeout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * One-shot helper: connect starts the thread, which signals LOCK when ping finishes, while the
     * caller waits on the same LOCK.
     */
    private static class RuntimeThread extends Thread{
        private final Object LOCK = new Object();
        private String ip;
        private Process process = null;
        private boolean connected = false;
        RuntimeThread(String ip) {
            this.ip = ip;
        }

        /**
         * Waits at most 1008 ms, then interrupts the thread and kills any still-running ping so
         * the caller is not held longer; the result is whatever connected holds at that moment.
         */
        boolean connect(){
            this.start();
            try {
                synchronized (LOCK) {
                    LOCK.wait(1008);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                try {
                    interrupt();
                    if(process != null){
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
            try {
                // -c 1 sends one packet and -w 1 sets a one-second deadline; exit status 0 means a
                // reply came back.
                process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "1", ip});//判断是否成功
                int status = process.waitFor();
                if (status == 0) {
                    connected = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Notifies in finally so the waiting caller wakes early even when exec or waitFor
                // fails.
                synchronized (LOCK) {
                    LOCK.notify();
                }
            }
        }
    }

}
