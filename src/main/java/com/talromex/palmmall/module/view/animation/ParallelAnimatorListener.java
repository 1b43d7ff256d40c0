/*
 * Callback run when a ParallelAnimator finishes, receiving that animator.
 */
package com.talromex.palmmall.module.view.animation;

/**
 * 并行动效结束回调
 *
 */
public interface ParallelAnimatorListener {

    void onAnimationEnd(ParallelAnimator animator);

}
