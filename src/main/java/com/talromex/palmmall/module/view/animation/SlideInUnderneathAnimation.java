/*
 * Makes the view VISIBLE and moves it from one view-length off its resting place back to
 * translation 0, along the side chosen by direction. The offset is the view's own width or height,
 * so the view starts just outside its own bounds. The start values are fixed, so any existing
 * translation is replaced. No end listener is attached, so the view stays where it lands.
 */
package com.talromex.palmmall.module.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 从自身边缘下方滑入：视图从所给方向的一侧（偏移自身宽/高）移回原位
 */
public class SlideInUnderneathAnimation extends Animation {

    /**
     * The left side is the default, and any direction value that is not listed also takes the left
     * branch.
     */
    private int direction = DIRECTION_LEFT;

    public SlideInUnderneathAnimation(View view) {
        super(view);
    }

    /**
     * @param direction DIRECTION_UP / DOWN / LEFT / RIGHT：视图从哪一侧滑入
     */
    public SlideInUnderneathAnimation setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    @Override
    public AnimatorSet getAnimatorSet() {
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        switch (direction) {
            case DIRECTION_UP:
                // For example, a height of 120 animates translationY from -120 to 0, starting just
                // above the view's own top edge.
                set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -height(), 0f));
                break;
            case DIRECTION_DOWN:
                set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height(), 0f));
                break;
            case DIRECTION_RIGHT:
                set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, width(), 0f));
                break;
            default:
                set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -width(), 0f));
                break;
        }
        return set;
    }

    // 视图尚未布局时宽高为 0，先测量一次
    private float width() {
        if (view.getWidth() == 0) {
            // UNSPECIFIED lets the view report its natural size without the parent's limits, which
            // can differ from the size it is later laid out at.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return view.getMeasuredWidth();
        }
        return view.getWidth();
    }

    private float height() {
        if (view.getHeight() == 0) {
            // This mirrors width(): an unlaid-out view is measured once to get its natural height.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return view.getMeasuredHeight();
        }
        return view.getHeight();
    }
}
