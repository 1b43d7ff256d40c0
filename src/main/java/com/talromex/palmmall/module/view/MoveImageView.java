/*
 * Turns an image into a draggable floating button. Touch events are tracked in raw screen
 * coordinates, and a gesture becomes a drag once it leaves the touch slop around where it started.
 * Drags move the view with setX and setY, kept inside the parent's bounds. A gesture that never
 * became a drag ends in performClick, which also calls the registered
 * MoveImageViewOnClickListener.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可拖动的浮动按钮：按住拖动时在父布局范围内移动，未拖动的一次点按算作点击，
 * 点击时回调 MoveImageViewOnClickListener.Click()。
 */
public class MoveImageView extends ImageView {

    private MoveImageViewOnClickListener mListener;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;

    public MoveImageView(Context context) {
        super(context);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveImageViewOnClickListener(MoveImageViewOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because getX and getY are relative to this view, which
                // itself moves during the drag.
                mDownX = mLastX = event.getRawX();
                mDownY = mLastY = event.getRawY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once set, mMoved stays true for the rest of the gesture, so coming back near the
                // start point still counts as a drag, not a click.
                if (Math.abs(x - mDownX) > slop || Math.abs(y - mDownY) > slop) {
                    mMoved = true;
                }
                if (mMoved) {
                    moveBy(x - mLastX, y - mLastY);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    performClick();
                }
                break;
        }
        // Consuming every event keeps the whole gesture, including its move and up events, coming
        // to this view.
        return true;
    }

    /**
     * 平移按钮，不超出父布局
     */
    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        // Clamps the position to the parent's box: a 120-wide button in a 1080-wide parent stays
        // between x 0 and 960.
        float newX = Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth()));
        float newY = Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight()));
        setX(newX);
        setY(newY);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mListener != null) {
            mListener.Click();
        }
        return handled;
    }

    /**
     * 点击回调
     */
    public interface MoveImageViewOnClickListener {
        void Click();
    }
}
