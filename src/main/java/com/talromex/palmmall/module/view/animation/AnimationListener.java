/*
 * Callback run when an Animation finishes, receiving that animation.
 */
package com.talromex.palmmall.module.view.animation;

/**
 * 动效结束回调
 *
 */
public interface AnimationListener {

    void onAnimationEnd(Animation animation);

}
