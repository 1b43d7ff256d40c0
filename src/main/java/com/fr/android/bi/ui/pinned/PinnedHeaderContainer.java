/*
 * A single-child ViewGroup that holds the pinned header view shown above a list. It measures and
 * lays out that child with its margins and the container's padding. scrollChild shifts the child's
 * content by the difference from the last applied offset, so callers pass an absolute offset on
 * every frame. It remembers the last header position it reported and calls the registered listener
 * only when that position changes; reset and resetPinnedHeaderPosition clear this so the next
 * report fires again.
 */
package com.fr.android.bi.ui.pinned;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PinnedHeaderContainer extends ViewGroup {

    private static final String TAG = PinnedHeaderContainer.class.getSimpleName();

    /**
     * -1 means nothing reported yet, so any first position, including 0, counts as a change.
     */
    private int mLastPinnedHeaderPosition = -1;
    /**
     * The offset requested by the current scrollChild call; mLastOffset holds the offset already
     * applied, and only their difference is moved.
     */
    private int mOffset;
    private OnPinnedHeaderDataChange mOnPinnedHeaderDataChange;
    private int mLastOffset = 0;

    public PinnedHeaderContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PinnedHeaderContainer(Context context) {
        this(context, null);
    }

    public PinnedHeaderContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void reset() {
        mLastOffset = 0;
        mOffset = 0;
        mLastPinnedHeaderPosition = -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 由于只有一个child，所以直接取得child进行layout
        View child = getChildAt(0);
        // The cast holds because the layout-params overrides below give every child
        // MarginLayoutParams. Only the left and top margins are used here, so the child sits at
        // the top-left.
        ViewGroup.MarginLayoutParams layoutParams = 
                (MarginLayoutParams) child.getLayoutParams();
        int left = layoutParams.leftMargin + getPaddingLeft();
        int right =  left + child.getMeasuredWidth();
        int top = layoutParams.topMargin + getPaddingTop();
        int bottom = top + child.getMeasuredHeight();
        child.layout(left, top, right, bottom);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Enforced here because onLayout and every other method read getChildAt(0) without
        // checking.
        if (getChildCount() != 1) {
            throw new RuntimeException("PinnedHeaderContainer must have only one child.");
        }
        View child = getChildAt(0);
        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        
        MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
        // Example: a child 100 wide with margins 4 and 4 and padding 8 and 8 asks for 124, before
        // the minimum and resolveSize are applied.
        int width = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
        int height = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());

        // 根据测量规格获取最终的宽高
        int measuredWidth = resolveSize(width, widthMeasureSpec);
        int measuredHeight = resolveSize(height, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
    
    // 由于ViewGroup没有默认的LayoutParams，
    // 继承ViewGroup时需要重写下面三个方法指定LayoutParams
    
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }
    
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false makes ViewGroup convert a child's params through
        // generateLayoutParams(LayoutParams) when it is added, so every child ends up with margin
        // params.
        return p != null && p instanceof ViewGroup.MarginLayoutParams;
    }

    public int getChildHeight() {
        // The height from the last layout pass, 0 before the first one.
        return getChildAt(0).getHeight();
    }

    public void setOnPinnedHeaderDataChange(
            OnPinnedHeaderDataChange onPinnedHeaderDataChange) {
        this.mOnPinnedHeaderDataChange = onPinnedHeaderDataChange;
    }

    public void resetPinnedHeaderPosition() {
        this.mLastPinnedHeaderPosition = -1;
    }

    /**
     * notice the decoration
     *
     * @param position current sticked header's position in adapter
     */
    protected void onPinnedHeaderDataChange(int position) {
        // Example: reports of 3, 3, 5 reach the listener only for 3 and 5. The position is stored
        // even when no listener is set.
        if (mOnPinnedHeaderDataChange != null && position != mLastPinnedHeaderPosition)
            mOnPinnedHeaderDataChange.onChange(position);
        mLastPinnedHeaderPosition = position;
    }

    public void scrollChild(int offset) {
        // Example: last offset 0, new offset -20 moves the content by -20; a later -30 moves it
        // only -10 more. An unchanged offset moves nothing.
        if (mLastOffset != offset) {
            mOffset = offset;
            View child = getChild();

            // For a ViewGroup child, each of its children is moved rather than the child itself.
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;

                for (int index = 0; index < group.getChildCount(); index++) {
                    ViewCompat.offsetTopAndBottom(group.getChildAt(index), mOffset - mLastOffset);
                }

            } else {
                ViewCompat.offsetTopAndBottom(child, mOffset - mLastOffset);
            }

        }
        mLastOffset = mOffset;
    }

    public void scrollChildToTop() {
        View child = getChild();
        if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int index = 0; index < group.getChildCount(); index++) {
                View childAt = group.getChildAt(index);

                // Posted so the shift runs after pending layout. getY is top plus translation, so
                // offsetting by its negative brings the view's y to 0. mLastOffset is not updated
                // here.
                childAt.post(new Runnable() {
                    @Override
                    public void run() {
                        int translation = (int) childAt.getY();
                        ViewCompat.offsetTopAndBottom(childAt, 0 - translation);
                    }
                });
            }
        }
    }

    public View getChild() {
        return getChildAt(0);
    }

    public interface OnPinnedHeaderDataChange {

        void onChange(int position);
    }
}
