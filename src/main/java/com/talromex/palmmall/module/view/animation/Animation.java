/*
 * Base for animations of one view. A subclass builds the AnimatorSet, and animate applies the
 * shared duration (300 ms unless changed) and interpolator, hooks the end callback and starts the
 * set. Setters return this so calls can be chained. hideAndResetOnEnd lets exit animations leave
 * the view INVISIBLE with scale, alpha and translation back at their identity values, so a later
 * entry animation starts from a neutral view.
 */
package com.talromex.palmmall.module.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 动效基类：子类给出 getAnimatorSet()，这里统一设置时长、插值器，播放并在结束时回调
 */
public abstract class Animation implements Combinable {

    /**
     * 滑动方向（SlideIn/OutUnderneathAnimation.setDirection 使用）
     */
    public static final int DIRECTION_UP = 1;
    /**
     * The slide subclasses send any value other than UP, DOWN or RIGHT down the left branch.
     */
    public static final int DIRECTION_DOWN = 2;
    public static final int DIRECTION_LEFT = 3;
    public static final int DIRECTION_RIGHT = 4;

    public static final long DURATION_DEFAULT = 300;

    protected View view;
    protected long duration = DURATION_DEFAULT;
    protected TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    protected AnimationListener listener;

    public Animation(View view) {
        this.view = view;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public Animation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public Animation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Animation setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    @Override
    public void animate() {
        // A new set is built on each call, so subclasses that preset the view do so at the moment
        // the animation starts.
        AnimatorSet set = getAnimatorSet();
        // Setting the duration on the set overrides each child animator's own duration.
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        // This listener is added after any listener the subclass attached while building the set,
        // so the hide-and-reset step runs before the caller's callback.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(Animation.this);
                }
            }
        });
        set.start();
    }

    /**
     * 动画结束后隐藏视图并复原其缩放、透明度和位移
     */
    protected void hideAndResetOnEnd(AnimatorSet set) {
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
            }
        });
    }
}
