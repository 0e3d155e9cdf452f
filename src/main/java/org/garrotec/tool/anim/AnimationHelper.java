/*
 * Builds and starts property animations on a View through a fluent builder, and keeps a static
 * per-view registry of running animators. Each builder collects PropertyValuesHolder entries and
 * settings. start() first cancels the view's earlier animators when cancelPrevious is set, then
 * combines every holder into one ObjectAnimator, registers it and starts it. The builder listens
 * to its own animator, passes callbacks to the optional listeners, and drops the view's registry
 * entry when its last animator ends. show and hide fade a view in or out and change its
 * visibility.
 */
package org.garrotec.tool.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AnimationHelper implements Animator.AnimatorListener {

    // Running animators per view; onAnimationEnd removes a view's entry once its list is empty.
    private static HashMap<View, Animators> sAnimators = new HashMap<>();
    // Read when a builder is created, so setDefaultAnimDuration only affects builders made
    // afterwards.
    private static int sDefaultAnimDuration = 300;//默认动画时间为300毫秒

    // Makes the view visible as the animation starts, so a gone view that fades in can be seen.
    private static final OnAnimationListener AUTO_VISIBLE_LISTENER = new OnAnimationListener() {
        @Override
        public void onAnimation(View view, Animator animation) {
            view.setVisibility(View.VISIBLE);
        }
    };
    // Hides the view when the animation ends; the end callback also follows a cancel, so a
    // cancelled fade-out still leaves the view gone unless its listeners were removed.
    private static final OnAnimationListener AUTO_GONE_LISTENER = new OnAnimationListener() {
        @Override
        public void onAnimation(View view, Animator animation) {
            view.setVisibility(View.GONE);
        }
    };

    // Each property method adds holders here, and start() animates all of them together with one
    // ObjectAnimator.
    private List<PropertyValuesHolder> propertyValues = new ArrayList<>();

    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private long duration = sDefaultAnimDuration;
    private int repeatCount = 0;
    private View target;
    // cancelPrevious makes start() stop the view's earlier animators; removeListeners also
    // detaches their listeners first, so their callbacks do not run.
    private boolean autoCancel = true, cancelPrevious = true, removeListeners = false;
    private OnAnimationListener startListener = null, endListener = null, cancelListener = null, repeatListener = null;

    private AnimationHelper(View target) {
        this.target = target;
    }

    /**
     * 创建一个效果
     *
     * @param target 要设置效果的 view
     * @return 控制效果的对象
     */
    public static AnimationHelper create(View target) {
        return new AnimationHelper(target);
    }

    public static void show(View target) {
        // Only the target alpha is given, so ObjectAnimator starts from the view's current alpha.
        show(target, 500);
    }

    public static void show(View target, int duration) {
        create(target)
                .ofFloat("alpha", 1)
                .autoVisible()
                .setDuration(duration)
                .start();
    }

    public static void hide(View target) {
        hide(target, 500);
    }

    public static void hide(View target, int duration) {
        create(target)
                .ofFloat("alpha", 0)
                .autoGone()
                .setDuration(duration)
                .start();
    }

    public static void setDefaultAnimDuration(int defaultAnimDuration) {
        sDefaultAnimDuration = defaultAnimDuration;
    }

    // ObjectAnimator finds the setter from the property name, so "alpha" drives setAlpha; several
    // values become keyframes spread evenly over the duration.
    public AnimationHelper ofFloat(String property, float... values) {
        propertyValues.add(PropertyValuesHolder.ofFloat(property, values));
        return this;
    }

    public AnimationHelper alpha(float... values) {
        propertyValues.add(PropertyValuesHolder.ofFloat("alpha", values));
        return this;
    }

    // Adds two holders with the same values so the view scales evenly on both axes.
    public AnimationHelper scale(float... values) {
        propertyValues.add(PropertyValuesHolder.ofFloat("scaleX", values));
        propertyValues.add(PropertyValuesHolder.ofFloat("scaleY", values));
        return this;
    }

    public AnimationHelper scaleX(float... values) {
        propertyValues.add(PropertyValuesHolder.ofFloat("scaleX", values));
        return this;
    }

    public AnimationHelper scaleY(float... values) {
        propertyValues.add(PropertyValuesHolder.ofFloat("scaleY", values));
        return this;
    }

    public AnimationHelper translationX(float... values) {
        propertyValues.add(PropertyValuesHolder.ofFloat("translationX", values));
        return this;
    }

    public AnimationHelper translationY(float... values) {
        propertyValues.add(PropertyValuesHolder.ofFloat("translationY", values));
        return this;
    }

    public AnimationHelper translationZ(float... values) {
        propertyValues.add(PropertyValuesHolder.ofFloat("translationZ", values));
        return this;
    }

    public AnimationHelper setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    // ObjectAnimator auto-cancel stops other running ObjectAnimators on the same target with the
    // same properties when this one starts.
    public AnimationHelper setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public AnimationHelper autoCancel() {
        this.autoCancel = true;
        return this;
    }

    public AnimationHelper setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }


    public AnimationHelper setCancelPrevious(boolean cancelPrevious) {
        this.cancelPrevious = cancelPrevious;
        return this;
    }

    // Always turns cancelPrevious on; the argument only chooses whether listeners are removed from
    // the cancelled animators.
    public AnimationHelper cancelPrevious(boolean autoRemoveListener) {
        this.cancelPrevious = true;
        this.removeListeners = autoRemoveListener;
        return this;
    }

    public AnimationHelper setInterpolator(TimeInterpolator value) {
        // A null interpolator gives linear timing instead of the accelerate-decelerate default.
        this.interpolator = value == null ? new LinearInterpolator() : value;
        return this;
    }

    public AnimationHelper whenStart(OnAnimationListener listener) {
        this.startListener = listener;
        return this;
    }

    public AnimationHelper whenEnd(OnAnimationListener listener) {
        this.endListener = listener;
        return this;
    }

    public AnimationHelper whenCancel(OnAnimationListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public AnimationHelper whenRepeat(OnAnimationListener listener) {
        this.repeatListener = listener;
        return this;
    }

    // Replaces any listener set by whenStart; autoGone likewise replaces the listener from
    // whenEnd.
    public AnimationHelper autoVisible() {
        this.startListener = AUTO_VISIBLE_LISTENER;
        return this;
    }

    public AnimationHelper autoGone() {
        this.endListener = AUTO_GONE_LISTENER;
        return this;
    }

    // Returns the started animator, or null when no property was added; earlier animators are
    // still cancelled in that case.
    public ObjectAnimator start() {
        Animators animators = sAnimators.get(target);
        if (animators == null) {
            animators = new Animators();
            sAnimators.put(target, animators);
        }
        // Cancelling fires each old animator's end callback, which can remove this view's entry
        // from the registry.
        if (cancelPrevious) {
            if (removeListeners) {
                animators.cancelAndRemoveListener();
            } else {
                animators.cancel();
            }
        }
        int count = propertyValues.size();
        if (count > 0) {
            PropertyValuesHolder[] values = propertyValues.toArray(new PropertyValuesHolder[0]);
            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(target, values);
            oa.setRepeatCount(repeatCount);
            oa.setDuration(duration);
            oa.setAutoCancel(autoCancel);
            oa.setInterpolator(interpolator);
            // This builder receives the animator's callbacks, which is how the user listeners and
            // the registry cleanup run.
            oa.addListener(this);
            // The cancel above may have dropped the view's entry when its last animator ended.
            sAnimators.put(target, animators);
            animators.addAnimator(oa);
            oa.start();
            return oa;
        }
        return null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (startListener != null) startListener.onAnimation(target, animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // removeAnimator returns true when the list becomes empty, and the view's entry is then
        // dropped so the map keeps no view without animators.
        Animators animators = sAnimators.get(target);
        if (animators != null)
            if (animators.removeAnimator(animation)) sAnimators.remove(target);
        if (endListener != null) endListener.onAnimation(target, animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (cancelListener != null) cancelListener.onAnimation(target, animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (repeatListener != null) repeatListener.onAnimation(target, animation);
    }

    // Animators for one view, guarded by LOCK; Java monitors are reentrant, so end callbacks fired
    // during cancel on the same thread can call removeAnimator without blocking.
    private static class Animators {
        private final Object LOCK = new Object();
        private ArrayList<Animator> animators = new ArrayList<>();

        void addAnimator(Animator animator) {
            synchronized (LOCK) {
                animators.add(animator);
            }
        }

        /**
         * Returns whether the list is empty afterwards; removing an animator that is not in the
         * list changes nothing.
         */
        boolean removeAnimator(Animator animator) {
            synchronized (LOCK) {
                animators.remove(animator);
                return animators.isEmpty();
            }
        }

        void cancel() {
            synchronized (LOCK) {
                // Cancel triggers end callbacks that call removeAnimator on this same list, so the
                // loop runs over a copy.
                for (Animator animator : new ArrayList<>(animators)) {
                    animator.cancel();
                }
                // Empties any entries that the end callbacks did not remove.
                animators.clear();
            }
        }

        void cancelAndRemoveListener() {
            synchronized (LOCK) {
                for (Animator animator : new ArrayList<>(animators)) {
                    // Listeners are removed first so that cancel fires no callbacks, which skips
                    // both the user listeners and the registry cleanup in onAnimationEnd.
                    animator.removeAllListeners();
                    animator.cancel();
                }
                animators.clear();
            }
        }
    }

    // Callback that receives the animated view and the animator for the lifecycle event chosen
    // with the when methods.
    public interface OnAnimationListener {
        void onAnimation(View view, Animator animation);
    }
}
