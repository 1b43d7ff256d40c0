/*
 * Positions its first child as a bottom layer and its last child as a surface that ViewDragHelper
 * drags sideways, within the bottom child's width. In PullOut mode the bottom view moves by each
 * drag step, and in LayDown mode it stays fixed at the drag edge. On release, velocity and
 * position pick open() or close(); both store mOpen and animate through smoothSlideViewTo and
 * computeScroll, and onLayout places children from mOpen. A tap without movement closes an open
 * item or becomes an item click on the enclosing AdapterView, and with fewer than two children no
 * dragging takes place.
 */
package com.talromex.palmmall.module.view.zlistview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 可侧滑的列表行：第一个子视图为底层（操作按钮），最后一个子视图为表层（内容）。
 * 横向拖动表层露出底层，松手后按位置和速度展开或收起；未拖动的点击在展开时收起，
 * 收起时当作所在列表的行点击。
 */
public class ZSwipeItem extends FrameLayout {

    private ViewDragHelper mDragHelper;
    private ShowMode mShowMode = ShowMode.PullOut;
    private DragEdge mDragEdge = DragEdge.Right;
    private boolean mOpen = false;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;
    private int mTouchSlop;
    /**
     * Fling threshold, four times the platform's minimum fling velocity.
     */
    private int mMinFlingVelocity;

    public ZSwipeItem(Context context) {
        super(context);
        init();
    }

    public ZSwipeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZSwipeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mMinFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 4;
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be grabbed; the bottom view either follows it or stays put.
                return child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int distance = getDragDistance();
                if (mDragEdge == DragEdge.Right) {
                    // With the right edge the surface can only move left: distance 200 and padding
                    // 0 turn left 50 into 0 and left -250 into -200.
                    return Math.max(-distance, Math.min(left, getPaddingLeft()));
                }
                return Math.max(getPaddingLeft(), Math.min(left, getPaddingLeft() + distance));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Returning the current top keeps the surface from moving vertically.
                return child.getTop();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (mShowMode == ShowMode.PullOut) {
                    // dx is the step just applied to the surface, so shifting the bottom view by
                    // the same amount keeps it attached to the surface edge.
                    getBottomView().offsetLeftAndRight(dx);
                }
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int offset = releasedChild.getLeft() - getPaddingLeft();
                int distance = getDragDistance();
                boolean open;
                if (mDragEdge == DragEdge.Right) {
                    // A fast leftward fling opens and a fast rightward one closes; otherwise the
                    // item opens past half the distance, so with distance 200 an offset of -120
                    // opens and -80 closes.
                    open = xvel < -mMinFlingVelocity || (xvel <= mMinFlingVelocity && offset < -distance / 2);
                } else {
                    open = xvel > mMinFlingVelocity || (xvel >= -mMinFlingVelocity && offset > distance / 2);
                }
                if (open) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        // requestLayout reruns onLayout, which repositions both children for the new mode.
        requestLayout();
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
        requestLayout();
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private int getDragDistance() {
        // The bottom view's width is the drag range; with fewer than two children it is 0, which
        // pins the surface in place.
        return getChildCount() < 2 ? 0 : getBottomView().getMeasuredWidth();
    }

    // 表层在展开/收起时的左边位置
    private int surfaceLeft(boolean open) {
        if (!open) {
            return getPaddingLeft();
        }
        // With padding 0 and a 200 px bottom view, the right edge opens at -200 and the left edge
        // at 200.
        return mDragEdge == DragEdge.Right ? getPaddingLeft() - getDragDistance() : getPaddingLeft() + getDragDistance();
    }

    /**
     * 展开，露出底层
     */
    public void open() {
        // The state is set before the slide, so a layout pass during the animation puts the
        // surface at its target.
        mOpen = true;
        slideSurfaceTo(surfaceLeft(true));
    }

    /**
     * 收起
     */
    public void close() {
        mOpen = false;
        slideSurfaceTo(surfaceLeft(false));
    }

    private void slideSurfaceTo(int left) {
        if (getChildCount() < 2) {
            return;
        }
        View surface = getSurfaceView();
        // When no motion is needed, a layout pass still places both children from mOpen.
        if (mDragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settling slide one frame and schedules the next until it ends; in PullOut
        // the bottom view follows through onViewPositionChanged.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        int width = right - left;
        // After FrameLayout's normal layout, only horizontal positions change; each child's top
        // and bottom are kept.
        int sLeft = surfaceLeft(mOpen);
        surface.layout(sLeft, surface.getTop(), sLeft + surface.getMeasuredWidth(), surface.getBottom());
        int bLeft;
        if (mShowMode == ShowMode.PullOut) {
            // PullOut puts the bottom view against the surface's outer edge, so with the surface
            // at 0 and 400 wide it starts at 400, out of sight.
            bLeft = mDragEdge == DragEdge.Right ? sLeft + surface.getMeasuredWidth() : sLeft - getDragDistance();
        } else {
            // LayDown fixes the bottom view against the drag edge under the surface.
            bLeft = mDragEdge == DragEdge.Right ? width - getPaddingRight() - getDragDistance() : getPaddingLeft();
        }
        bottomView.layout(bLeft, bottomView.getTop(), bLeft + bottomView.getMeasuredWidth(), bottomView.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.onInterceptTouchEvent(ev);
        }
        // ViewDragHelper decides when to take the gesture from child views.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        // The helper sees every event first; the switch below only tracks movement for tap
        // detection.
        mDragHelper.processTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - mDownX);
                float dy = Math.abs(ev.getRawY() - mDownY);
                // Movement past the slop in either direction ends the tap; mostly sideways
                // movement also stops ancestors from intercepting.
                if (!mMoved && (dx > mTouchSlop || dy > mTouchSlop)) {
                    mMoved = true;
                    if (dx > dy && getParent() != null) {
                        // 横向拖动时不让列表拦截
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    if (mOpen) {
                        close();
                    } else {
                        performItemClick();
                    }
                }
                break;
        }
        // Returning true for every event keeps the whole gesture coming here, so the helper
        // receives all of it.
        return true;
    }

    // 未拖动的点击交给所在列表作为行点击
    private void performItemClick() {
        View row = this;
        ViewParent parent = getParent();
        // Climbs to the ancestor directly inside the nearest AdapterView; if there is none, the
        // tap does nothing.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) parent;
            int position = adapterView.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                // The position includes any header rows, such as ZListView's refresh header.
                adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
            }
        }
    }
}
