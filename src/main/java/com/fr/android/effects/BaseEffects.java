/*
 * Base for view animations: start recenters the view's pivot, lets the subclass fill the shared
 * AnimatorSet in setupAnimation, then starts the set. Subclasses read mDuration, which defaults to
 * 700 and can be changed with setDuration before start.
 */
package com.fr.android.effects;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseEffects {

    private static final int DURATION = 700;
    protected static final float ARG1 = 0.1f;
    protected static final float ARG2 = 0.26f;
    protected static final float ARG3 = 0.42f;
    protected static final int ARG4 = 25;
    protected static final int ROTX = 300;
    protected static final int ROTY = 90;

    protected long mDuration = DURATION;
    /**
     * One set per effect instance, reused on every start call.
     */
    private AnimatorSet mAnimatorSet = new AnimatorSet();

    public void start(View view) {
        reset(view);
        setupAnimation(view);
        this.mAnimatorSet.start();
    }

    /**
     * reset the view's pivot to its center
     *
     * @param view the view to reset
     */
    public void reset(View view) {
        // Uses the measured size, so a view that has not been measured yet gets its pivot at 0,0.
        view.setPivotX(view.getMeasuredWidth() / 2.0f);
        view.setPivotY(view.getMeasuredHeight() / 2.0f);
    }

    protected abstract void setupAnimation(View view);

    public AnimatorSet getAnimatorSet() {
        return this.mAnimatorSet;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }
}
