/*
 * Runs onTask repeatedly on a background java.util.Timer. schedule first cancels any existing
 * timer, so only one timer is ever active per instance, and cancel stops that timer and drops it.
 */
package org.garrotec.tool.others;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TaskTimer {
    private Timer timer = null;

    public void schedule(long delay, long period) {
        cancel();
        timer = new Timer();
        timer.schedule(new MyTask(), delay, period);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    protected abstract void onTask();

    private class MyTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, not on the thread that called schedule.
            onTask();
        }
    }

}
