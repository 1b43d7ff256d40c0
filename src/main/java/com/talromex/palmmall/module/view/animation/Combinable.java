/*
 * Contract for an animation built as an AnimatorSet, with duration, listener and interpolator
 * setters returning Animation, and animate to run it.
 */
package com.talromex.palmmall.module.view.animation;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

/**
 * 可结合的动效
 *
 */
public interface Combinable {

    /**
     * 获取最终的动画
     */
    AnimatorSet getAnimatorSet();

    long getDuration();

    Animation setDuration(long duration);

    Animation setListener(AnimationListener listener);

    Animation setInterpolator(TimeInterpolator interpolator);

    void animate();

}
