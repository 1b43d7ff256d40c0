/*
 * A horizontal row that uses its own scrollX to slide the content left and reveal the holder
 * beside it. The holder's layout width caps the slide. onRequireTouchEvent drags scrollX while the
 * finger moves and, on release, starts the Scroller toward open or closed. computeScroll then
 * applies each Scroller step as frames are drawn. shrink uses the same animation to close the row.
 */
package com.talromex.palmmall.module.view.sliderdelete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.talromex.palmmall.R;

/**
 * 可左滑露出删除区（R.id.holder）的列表行：内容放在左侧，删除区在右侧屏外，
 * 左滑超过删除区宽度的 3/4 松手即展开，否则收回。触摸事件由 SliderListView 转来。
 */
public class SlideView extends LinearLayout {

    /**
     * A move counts as horizontal only when it is more than twice the vertical move: dx 10 with dy
     * 6 is ignored, because 10 < 12.
     */
    private static final int TAN = 2;

    private LinearLayout mViewContent;
    private View mHolder;
    private Scroller mScroller;
    private int mHolderWidth;
    private int mLastX = 0;
    private int mLastY = 0;

    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        mScroller = new Scroller(getContext());
        View.inflate(getContext(), R.layout.slide_view_merge, this);
        mViewContent = (LinearLayout) findViewById(R.id.view_content);
        mHolder = findViewById(R.id.holder);
        // The width is read from layout params, so the holder needs a fixed pixel width in the
        // layout for the slide limit to be right.
        mHolderWidth = mHolder.getLayoutParams().width;
    }

    /**
     * 设置行内容
     */
    public void setContentView(View view) {
        // Any earlier content is removed, so the row shows only the view passed last.
        mViewContent.removeAllViews();
        mViewContent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 收回删除区
     */
    public void shrink() {
        // Animates only when the row is open.
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * 处理 SliderListView 转来的触摸事件
     */
    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A running animation is stopped so the drag starts from the current offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // Mostly vertical moves are left alone, leaving the list to scroll.
                if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
                    break;
                }
                // A left swipe has negative deltaX and so opens the row; the result is clamped to
                // 0 to holder width: width 200, scrollX 50 and deltaX -30 give 80.
                int newScrollX = Math.max(0, Math.min(scrollX - deltaX, mHolderWidth));
                scrollTo(newScrollX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200 px holder, release at scrollX 160 exceeds 150 and opens fully; at 140
                // it closes.
                smoothScrollTo(scrollX - mHolderWidth * 0.75 > 0 ? mHolderWidth : 0);
                break;
        }
        // Updated on every event, including DOWN, so the first MOVE measures from the touch-down
        // point.
        mLastX = x;
        mLastY = y;
    }

    private void smoothScrollTo(int destX) {
        int delta = destX - getScrollX();
        // Duration is 3 ms per pixel, so a 200 px close takes 600 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Requests another frame until the Scroller reports it is done.
            postInvalidate();
        }
    }
}
