/*
 * Collects Combinable animations, takes each one's AnimatorSet, and plays them together in one
 * parent AnimatorSet. The parent's duration (300 ms by default) and, if one is set, its
 * interpolator apply to every child. Durations, interpolators and listeners set on the individual
 * Animation objects are not used here, because only getAnimatorSet is called. End listeners that
 * subclasses attach while building their sets still fire. The ParallelAnimatorListener is called
 * when the parent set ends.
 */
package com.talromex.palmmall.module.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 并行动效：把多个可结合的动效同时播放，全部结束后回调
 */
public class ParallelAnimator {

    private List<Combinable> animations = new ArrayList<Combinable>();
    private long duration = Animation.DURATION_DEFAULT;
    private TimeInterpolator interpolator;
    private ParallelAnimatorListener listener;

    public ParallelAnimator add(Combinable animation) {
        animations.add(animation);
        return this;
    }

    public ParallelAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ParallelAnimator setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ParallelAnimator setListener(ParallelAnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void animate() {
        List<Animator> sets = new ArrayList<Animator>();
        for (Combinable animation : animations) {
            // The sets are built at this point, so entry animations make their views VISIBLE when
            // animate is called.
            sets.add(animation.getAnimatorSet());
        }
        AnimatorSet parallel = new AnimatorSet();
        parallel.playTogether(sets);
        parallel.setDuration(duration);
        // With no interpolator set, the child animators keep whatever interpolator they already
        // have.
        if (interpolator != null) {
            parallel.setInterpolator(interpolator);
        }
        parallel.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(ParallelAnimator.this);
                }
            }
        });
        parallel.start();
    }
}
