/*
 * Contract for a task that runs, reports a timeout for an interval, and stops.
 */
package org.garrotec.tool.load;

/**
 * 异步执行
 *
 */
public interface TimerRunnable {
    public void run();

    public boolean timeOut(int interval);

    public void stop();
}
