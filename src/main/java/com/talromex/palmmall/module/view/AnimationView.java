/*
 * Holds a static helper that spins a view once around its vertical axis, animating rotationY from
 * 0 to 360 degrees over 500 ms.
 */
package com.talromex.palmmall.module.view;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 视图动画
 */
public class AnimationView {

    /**
     * 绕 Y 轴旋转一周
     */
    public static void rotateyAnimRun(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 360.0f);
        animator.setDuration(500);
        animator.start();
    }
}
