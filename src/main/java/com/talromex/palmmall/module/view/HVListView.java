/*
 * Scrolls a table vertically as a normal ListView and horizontally as one block: a sideways drag
 * moves the header, footer and every row by the same offset. Each gesture counts as horizontal
 * once it moves past the touch slop and further sideways than up or down. From then on its moves
 * go to scrollColumns instead of the ListView, and dispatchDraw applies the stored offset to the
 * rows on every draw.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 可横向滚动的表格列表：纵向按普通 ListView 滚动；横向拖动时把表头 mListHead、表尾 mListBottom
 * 和每一行一起横向滚动同样的距离，最大距离为表头内容超出其宽度的部分。
 * 表头、表尾由调用方在 setAdapter 前赋值。
 */
public class HVListView extends ListView {

    /** 表头 */
    public LinearLayout mListHead;
    /** 表尾 */
    public LinearLayout mListBottom;

    /**
     * The horizontal offset shared by the header, footer and rows; scrollColumns keeps it within
     * 0..max.
     */
    private int mOffsetX = 0;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mHorizontal;
    private int mTouchSlop;

    public HVListView(Context context) {
        super(context);
        init(context);
    }

    public HVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts as vertical until it shows otherwise.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontal = true;
                    // Intercepting takes the gesture from the child row. Later move events reach
                    // onTouchEvent with mHorizontal already true, and because mLastX still holds
                    // the down position, the first step scrolls by everything dragged so far.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mHorizontal) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    if (dx > mTouchSlop && dx > dy) {
                        mHorizontal = true;
                        mLastX = ev.getX();
                        // If the ListView was already tracking this gesture, a copied event turned
                        // into a cancel makes it drop its own scroll or press state before the
                        // columns take over.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mHorizontal) {
                    // A leftward finger move gives a positive dx: moving from x 300 to 280 scrolls
                    // the columns by +20.
                    scrollColumns((int) (mLastX - ev.getX()));
                    mLastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mHorizontal) {
                    mHorizontal = false;
                    // Consumed so that the ListView does not handle the end of a horizontal drag.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 横向滚动 dx，限制在 0 到最大距离之间
     */
    private void scrollColumns(int dx) {
        int max = 0;
        if (mListHead != null) {
            int contentRight = 0;
            for (int i = 0; i < mListHead.getChildCount(); i++) {
                View child = mListHead.getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    contentRight = Math.max(contentRight, child.getRight());
                }
            }
            // max is how far the header's content reaches past the header's width: children ending
            // at 900, with 10 right padding, in a 600-wide header give 310. With no header, max is
            // 0 and nothing scrolls.
            max = Math.max(0, contentRight + mListHead.getPaddingRight() - mListHead.getWidth());
        }
        mOffsetX = Math.max(0, Math.min(mOffsetX + dx, max));
        if (mListHead != null) {
            mListHead.scrollTo(mOffsetX, 0);
        }
        if (mListBottom != null) {
            mListBottom.scrollTo(mOffsetX, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 纵向滚动新出现或复用的行也要对齐到当前的横向位置
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getScrollX() != mOffsetX) {
                child.scrollTo(mOffsetX, 0);
            }
        }
        super.dispatchDraw(canvas);
    }
}
