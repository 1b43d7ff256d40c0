/*
 * Moves the view from translation 0 by its own width or height toward the chosen side. It then
 * hides the view and resets the translation through hideAndResetOnEnd.
 */
package com.talromex.palmmall.module.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 滑到自身边缘下方：视图向所给方向移出自身宽/高后隐藏
 */
public class SlideOutUnderneathAnimation extends Animation {

    private int direction = DIRECTION_LEFT;

    public SlideOutUnderneathAnimation(View view) {
        super(view);
    }

    /**
     * @param direction DIRECTION_UP / DOWN / LEFT / RIGHT：视图向哪一侧滑出
     */
    public SlideOutUnderneathAnimation setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    @Override
    public AnimatorSet getAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        // The sizes are read when the set is built, so the view should already be laid out. Before
        // layout, getWidth and getHeight return 0, so the view does not move but is still hidden
        // at the end.
        switch (direction) {
            case DIRECTION_UP:
                // The start is fixed at 0, so a view that is already translated jumps back first.
                set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -view.getHeight()));
                break;
            case DIRECTION_DOWN:
                set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, view.getHeight()));
                break;
            case DIRECTION_RIGHT:
                set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, view.getWidth()));
                break;
            default:
                set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -view.getWidth()));
                break;
        }
        hideAndResetOnEnd(set);
        return set;
    }
}
