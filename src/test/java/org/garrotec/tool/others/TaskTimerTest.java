/*
 * Checks that a TaskTimer subclass runs onTask over and over once scheduled and stops after
 * cancel, counting runs with an AtomicInteger and a latch.
 */
package org.garrotec.tool.others;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TaskTimerTest {

    // The task repeats at its period until cancelled.
    @Test
    public void repeatsUntilCancelled() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch three = new CountDownLatch(3);
        TaskTimer timer = new TaskTimer() {
            @Override
            protected void onTask() {
                runs.incrementAndGet();
                three.countDown();
            }
        };
        timer.schedule(0, 10);
        // Three runs must arrive within two seconds, or the timer is not repeating.
        assertTrue(three.await(2, TimeUnit.SECONDS));
        timer.cancel();
        // The 30 ms pause lets a run already under way at cancel finish before the count is taken;
        // the count must then stay the same for another 100 ms.
        Thread.sleep(30);
        int n = runs.get();
        Thread.sleep(100);
        assertEquals(n, runs.get());
    }
}
