/*
 * Shrinks both axes from the view's current scale, read when the set is built, down to 0. It then
 * hides the view and resets it to scale 1 through hideAndResetOnEnd.
 */
package com.talromex.palmmall.module.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 缩小隐藏：视图缩小到 0 后隐藏
 */
public class ScaleOutAnimation extends Animation {

    public ScaleOutAnimation(View view) {
        super(view);
    }

    @Override
    public AnimatorSet getAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), 0f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), 0f));
        hideAndResetOnEnd(set);
        return set;
    }
}
