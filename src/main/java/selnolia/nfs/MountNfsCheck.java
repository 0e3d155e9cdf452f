/*
 * Checks whether the host at a given address exports a given share by running the nfsprobe binary
 * on a worker thread and matching its output lines against the share path. checkNfs starts the
 * thread, schedules a 6-second cutoff on the main looper, then polls the volatile mountStatus
 * every 20 ms. The worker and the cutoff both report through end, and the first non-negative value
 * the poller reads decides the result.
 */
package selnolia.nfs;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MountNfsCheck {
    /**
     * -1 means no result yet, 1 means the share was listed, and 0 means it was not listed, the
     * probe failed or the cutoff fired.
     */
    private volatile int mountStatus = -1;

    public boolean checkNfs(String ip, String sharePath) {
        mountStatus = -1;
        ConnectThread thread = new ConnectThread(ip, sharePath);
        // give up on the probe if it hasn't finished after 6 seconds
        Handler handler = new Handler(Looper.getMainLooper());
        StopRunnable stopRunnable = new StopRunnable(thread);
        handler.postDelayed(stopRunnable, 6000);
        thread.start();
        while (true) {
            int status = mountStatus;
            if (status != -1) {
                // A pending cutoff would otherwise end a later call early.
                handler.removeCallbacks(stopRunnable);
                return status == 1;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private class StopRunnable implements Runnable {
        ConnectThread thread;

        StopRunnable(ConnectThread thread) {
            this.thread = thread;
        }

        @Override
        public void run() {
            thread.stopRun();
        }
    }

    private void end(final boolean isOk) {
        mountStatus = isOk ? 1 : 0;
    }

    private class ConnectThread extends Thread {
        String ip;
        String sharePath;
        Process process = null;

        ConnectThread(String ip, String sharePath) {
            this.ip = ip;
            this.sharePath = sharePath;
        }

        public void run() {
            BufferedReader reader = null;
            int ret = -1;

            try {
                String[] command = new String[]{"/system/bin/nfsprobe", "-e", ip};
                Runtime runtime = Runtime.getRuntime();
                process = runtime.exec(command);
                InputStream inputStream = process.getInputStream();

                reader = new BufferedReader(new InputStreamReader(inputStream));
                // The output is read only after the probe has exited.
                process.waitFor();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Each line is taken as the share path, a space, then one more field; for
                    // "/data *" the text after the last space is dropped, leaving "/data". A line
                    // with no space makes substring throw, which ends the scan as not found.
                    int start = line.lastIndexOf(' ');
                    line = line.substring(0, start).trim();
                    if (line.equals(sharePath)) {
                        ret = 0;
                        break;
                    }
                }

                process.exitValue();
                // Clearing the field leaves stopRun nothing to destroy once the probe is done.
                process = null;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                // Runs after success, failure or an exception, so every path of the worker reports
                // a result.
                MountNfsCheck.this.end(ret == 0);
            }
        }

        /**
         * Called by the cutoff: kills a probe still running, interrupts the thread and reports not
         * found.
         */
        void stopRun() {
            try {
                Process current = process;
                if (current != null) {
                    current.destroy();
                }
                this.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MountNfsCheck.this.end(false);
        }

    }
}
