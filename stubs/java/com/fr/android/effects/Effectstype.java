package com.fr.android.effects;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 报表 SDK 缺失部分的替代: 界面切换的动画效果. 这里只有自下而上滑入一种.
 */
public enum Effectstype {

    SlideBottom;

    public BaseEffects getAnimator() {
        return new BaseEffects() {
            @Override
            protected void setupAnimation(View view) {
                getAnimatorSet().playTogether(
                        ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0).setDuration(mDuration),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration));
            }
        };
    }
}
