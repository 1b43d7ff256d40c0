/*
 * Grows the view to twice its size on both axes while fading it from full to zero alpha. Through
 * hideAndResetOnEnd it then leaves the view INVISIBLE at normal scale and full alpha.
 */
package com.talromex.palmmall.module.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 爆开消失：视图胀大并淡出，结束后隐藏
 */
public class ExplodeAnimation extends Animation {

    public ExplodeAnimation(View view) {
        super(view);
    }

    @Override
    public AnimatorSet getAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        // The start values are fixed at 1, so a view that is already scaled or faded jumps to full
        // size and opacity first.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 2f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 2f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        hideAndResetOnEnd(set);
        return set;
    }
}
