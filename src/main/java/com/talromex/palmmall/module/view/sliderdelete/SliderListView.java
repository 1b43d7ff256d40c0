/*
 * Forwards each touch event to the SlideView row under the finger and also to the list, until the
 * gesture turns sideways. On ACTION_DOWN it looks up the row under the point, shrinks the
 * previously focused row if it is a different one, and records where the finger went down. When a
 * MOVE goes sideways past the touch slop, the list gets one synthetic cancel, and later events in
 * that gesture are reported as handled without reaching ListView. The focused row still receives
 * every event, including the move that starts sliding.
 */
package com.talromex.palmmall.module.view.sliderdelete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 行为 SlideView 的列表：把触摸事件转给按下的那一行，横向滑动时列表不滚动也不点击，
 * 按下另一行时收回已展开的行。
 */
public class SliderListView extends ListView {

    /**
     * Row that got the last ACTION_DOWN; null when the down landed outside any SlideView row, and
     * then no events are forwarded.
     */
    private SlideView mFocusedItemView;
    /**
     * True from the move that starts a sideways slide until the next UP or CANCEL; each DOWN also
     * clears it.
     */
    private boolean mSliding;
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;

    public SliderListView(Context context) {
        super(context);
        init();
    }

    public SliderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SliderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SlideView view = null;
                int position = pointToPosition((int) x, (int) y);
                if (position != INVALID_POSITION) {
                    // pointToPosition gives an adapter position, but getChildAt takes an index
                    // among visible children; e.g. position 12 with first visible 10 is child 2.
                    View child = getChildAt(position - getFirstVisiblePosition());
                    if (child instanceof SlideView) {
                        view = (SlideView) child;
                    }
                }
                if (mFocusedItemView != null && mFocusedItemView != view) {
                    mFocusedItemView.shrink();
                }
                mFocusedItemView = view;
                mSliding = false;
                mDownX = x;
                mDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - mDownX);
                // Sliding starts only when horizontal travel beats both the slop and the vertical
                // travel, e.g. dx 20 against dy 8 with a slop of 16.
                if (!mSliding && mFocusedItemView != null && dx > mTouchSlop && dx > Math.abs(y - mDownY)) {
                    // 开始横向滑动：取消列表自身的滚动与点击
                    mSliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The cancel goes through super so the list drops its pressed row and any
                    // scroll it had begun, while the row still gets the real move below.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
        }
        if (mFocusedItemView != null) {
            mFocusedItemView.onRequireTouchEvent(event);
        }
        // While sliding, ListView never sees the event and the event counts as handled.
        if (mSliding) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mSliding = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
