package org.garrotec.tool.anim;

import static org.junit.Assert.assertEquals;

import android.animation.ObjectAnimator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationHelperTest {
    // A view animated again while its first animation runs: the running one is cancelled, the new one runs;
    // a third start, on another property, cancels the second in turn.
    @Test
    public void cancelsTheRunningAnimationOfTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        ObjectAnimator first = AnimationHelper.create(view).scale(1.06f).setDuration(250).start();
        // Cancelling the previous animation is asked for explicitly here.
        ObjectAnimator second = AnimationHelper.create(view).scale(1f).setDuration(250).setCancelPrevious(true).start();
        // A cancelled animator reports not started.
        assertEquals(false, first.isStarted());
        assertEquals(true, second.isStarted());
        // No cancel flag and a different property, yet the second animation still gets cancelled.
        ObjectAnimator third = AnimationHelper.create(view).alpha(0.5f).setDuration(250).start();
        assertEquals(false, second.isStarted());
        assertEquals(true, third.isStarted());
    }
}
