/*
 * As soon as the set is built, sets the view's scale to 0 and makes it VISIBLE, then animates both
 * axes from 0 to 1. No end listener is attached, so the view stays visible at full scale.
 */
package com.talromex.palmmall.module.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 放大显示：视图从 0 放大到原尺寸
 */
public class ScaleInAnimation extends Animation {

    public ScaleInAnimation(View view) {
        super(view);
    }

    @Override
    public AnimatorSet getAnimatorSet() {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f));
        return set;
    }
}
