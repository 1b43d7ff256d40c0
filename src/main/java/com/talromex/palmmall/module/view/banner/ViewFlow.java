/*
 * A horizontal pager built on AdapterView. It keeps child views for the current adapter position
 * plus up to mSideBuffer positions on each side, and lays them out side by side, each as wide as
 * the pager. One page is shown by setting scrollX to its buffer index times the width. A drag
 * scrolls the content, and on release a fling or the nearest page decides the target, which a
 * Scroller animates to. computeScroll then calls postViewSwitched, which shifts the window by
 * recycling a view from one end into the other, while setSelection rebuilds the whole window.
 * mCurrentAdapterIndex and mCurrentBufferIndex must move together, because the indicator offset
 * comes from their difference.
 */
package com.talromex.palmmall.module.view.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向翻页控件：由 Adapter 提供页面，只保留当前页左右各 mSideBuffer 页，
 * 手指左右滑动翻页，翻页后通知 ViewSwitchListener 与 FlowIndicator。
 * 指示器的圆点数取 mSideBuffer（无限循环的 Adapter 时即真实页数）。
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * This is in pixels per second, matching the 1000 ms units passed to computeCurrentVelocity.
     */
    private static final int SNAP_VELOCITY = 1000;
    private static final int INVALID_SCREEN = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * The loaded pages are kept in adapter order. Children are added at index 0 or at the end in
     * step with addFirst and addLast, so the child order matches this list.
     */
    private LinkedList<View> mLoadedViews = new LinkedList<View>();
    /**
     * This is the index of the shown page within mLoadedViews, not its adapter position.
     */
    private int mCurrentBufferIndex;
    private int mCurrentAdapterIndex;
    /**
     * This value is also returned by getViewsCount as the indicator's dot count.
     */
    private int mSideBuffer = 2;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchState = TOUCH_STATE_REST;
    private float mLastMotionX;
    private int mTouchSlop;
    private int mMaximumVelocity;
    /**
     * This is the buffer index that a running snap is heading to, or INVALID_SCREEN. computeScroll
     * consumes it once the Scroller finishes.
     */
    private int mNextScreen = INVALID_SCREEN;
    /**
     * The width from the last layout; when it changes, the scroll is realigned to the current
     * page.
     */
    private int mLastWidth;
    private Adapter mAdapter;
    private DataSetObserver mDataSetObserver;
    private FlowIndicator mIndicator;
    private ViewSwitchListener mViewSwitchListener;

    /**
     * 翻页回调
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context) {
        super(context);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setmSideBuffer(int sideBuffer) {
        // The new size only takes effect when the window is next rebuilt or shifted; loaded pages
        // are not reloaded here.
        mSideBuffer = sideBuffer;
    }

    /**
     * 指示器显示的页数
     */
    public int getViewsCount() {
        return mSideBuffer;
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        // The indicator reads this view's width right away, so the width is 0 if this is called
        // before layout.
        mIndicator.setViewFlow(this);
    }

    public void setOnViewSwitchListener(ViewSwitchListener l) {
        mViewSwitchListener = l;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null && mDataSetObserver != null) {
            // The old adapter's observer is removed so that its changes no longer rebuild this
            // view.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Any data change rebuilds the window around the current position, clamped to
                    // the new item count.
                    setSelection(mCurrentAdapterIndex);
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        // Guards the case where nothing is loaded, such as an empty adapter.
        return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentAdapterIndex;
    }

    /**
     * 重新装载 position 及其左右 mSideBuffer 页，并显示 position 页
     */
    @Override
    public void setSelection(int position) {
        // Cancelling the pending snap stops computeScroll from later shifting the window that is
        // about to be rebuilt.
        mNextScreen = INVALID_SCREEN;
        mScroller.forceFinished(true);
        if (mAdapter == null) {
            return;
        }
        position = Math.max(position, 0);
        // For example, position 7 with 5 items becomes 4. With 0 items it becomes -1, which the
        // empty check below handles before any view is made.
        position = Math.min(position, mAdapter.getCount() - 1);

        LinkedList<View> recycle = new LinkedList<View>();
        // Every loaded view is detached but kept, so it can be reused as a convertView. Any left
        // unused are removed at the end.
        while (!mLoadedViews.isEmpty()) {
            View recycleView = mLoadedViews.remove();
            recycle.add(recycleView);
            detachViewFromParent(recycleView);
        }
        if (mAdapter.getCount() == 0) {
            for (View view : recycle) {
                removeDetachedView(view, false);
            }
            requestLayout();
            return;
        }
        // poll returns null once the recycled views run out, and then the adapter inflates a new
        // view.
        View currentView = makeAndAddView(position, true, recycle.poll());
        mLoadedViews.addLast(currentView);
        // The loop works outward from the current page. For position 3, mSideBuffer 2 and 10
        // items, the buffer holds pages 1 to 5 and the current index is 2. At position 0 it holds
        // pages 0 to 2 and the index is 0.
        for (int offset = 1; offset <= mSideBuffer; offset++) {
            int leftIndex = position - offset;
            int rightIndex = position + offset;
            if (leftIndex >= 0) {
                mLoadedViews.addFirst(makeAndAddView(leftIndex, false, recycle.poll()));
            }
            if (rightIndex < mAdapter.getCount()) {
                mLoadedViews.addLast(makeAndAddView(rightIndex, true, recycle.poll()));
            }
        }
        // The index is looked up after building, because the number of left pages depends on how
        // close position is to 0.
        mCurrentBufferIndex = mLoadedViews.indexOf(currentView);
        mCurrentAdapterIndex = position;
        for (View view : recycle) {
            removeDetachedView(view, false);
        }
        requestLayout();
        // setVisibleView scrolls using the current width. onLayout scrolls again only if the width
        // has changed.
        setVisibleView(mCurrentBufferIndex);
        notifySwitched();
    }

    private View makeAndAddView(int position, boolean addToEnd, View convertView) {
        View view = mAdapter.getView(position, convertView, this);
        // The adapter returned a different view, so the recycled one will not be reattached and is
        // removed now.
        if (convertView != null && view != convertView) {
            removeDetachedView(convertView, false);
        }
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A reused view was only detached and is reattached. A new view goes through
        // addViewInLayout without requesting layout, because every caller calls requestLayout
        // afterwards.
        if (view == convertView) {
            attachViewToParent(view, addToEnd ? -1 : 0, p);
        } else {
            addViewInLayout(view, addToEnd ? -1 : 0, p, true);
        }
        return view;
    }

    private void setVisibleView(int indexInBuffer) {
        // The index is clamped into the buffer; an empty buffer gives 0.
        mCurrentBufferIndex = Math.max(0, Math.min(indexInBuffer, mLoadedViews.size() - 1));
        // For example, buffer index 2 with width 720 scrolls to x 1440.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
        invalidate();
    }

    /**
     * The indicator is notified before the listener, and both get the adapter position.
     */
    private void notifySwitched() {
        View current = getSelectedView();
        if (mIndicator != null) {
            mIndicator.onSwitched(current, mCurrentAdapterIndex);
        }
        if (mViewSwitchListener != null) {
            mViewSwitchListener.onSwitched(current, mCurrentAdapterIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager always takes the offered width, and each child is measured to exactly that
        // width, so every page is one pager wide.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec;
        // An unspecified height lets the children pick their own height. Otherwise they are capped
        // at the offered height, and EXACTLY is passed down unchanged.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize,
                    heightMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // An exact height is used as given; otherwise the pager is as tall as its tallest child.
        setMeasuredDimension(width, heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right in child order. A GONE child takes no slot, so index
        // times width matches a page's position only while no page is GONE.
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
        // When the width changes, the scroll is realigned so the same page stays shown; otherwise
        // the scroll is left alone.
        if (getWidth() != mLastWidth) {
            mLastWidth = getWidth();
            scrollTo(mCurrentBufferIndex * getWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no pages, touches are not consumed.
        if (getChildCount() == 0) {
            return false;
        }
        // Intercepted events also feed the velocity tracker, so movement before the gesture is
        // taken over still counts toward a fling.
        obtainVelocityTracker(ev);
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    // A touch during a snap stops the Scroller; abortAnimation moves it to its end
                    // point.
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the touch slop, returning true takes the gesture away
                // from the child pages.
                if (Math.abs(x - mLastMotionX) > mTouchSlop) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                    mLastMotionX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        return mTouchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        obtainVelocityTracker(ev);
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // This handles a drag that started on the pager itself, where intercepting never
                // ran.
                if (mTouchState == TOUCH_STATE_REST && Math.abs(x - mLastMotionX) > mTouchSlop) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // A positive deltaX means the finger moved left, so the content scrolls toward
                    // later pages.
                    int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    int scrollX = getScrollX();
                    // Scrolling left stops at x 0, so a large delta is trimmed to the remaining
                    // scrollX.
                    if (deltaX < 0 && scrollX > 0) {
                        scrollBy(Math.max(-scrollX, deltaX), 0);
                    } else if (deltaX > 0) {
                        // Scrolling right stops where the last child's right edge meets the
                        // pager's right edge. With three 720 px pages and scrollX 1440, this is
                        // 2160 - 1440 - 720 = 0, so the content does not move.
                        int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
                        if (availableToScroll > 0) {
                            scrollBy(Math.min(availableToScroll, deltaX), 0);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // Velocity is in pixels per second, capped at the system's maximum fling
                    // velocity.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    // A positive velocity means the finger moved right, which goes to the previous
                    // page. A fling moves at most one page from the current one.
                    if (velocityX > SNAP_VELOCITY && mCurrentBufferIndex > 0) {
                        snapToScreen(mCurrentBufferIndex - 1);
                    } else if (velocityX < -SNAP_VELOCITY && mCurrentBufferIndex < getChildCount() - 1) {
                        snapToScreen(mCurrentBufferIndex + 1);
                    } else {
                        // A slow release goes to whichever page is nearest.
                        snapToDestination();
                    }
                }
                releaseVelocityTracker();
                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest page without checking the fling speed.
                snapToDestination();
                releaseVelocityTracker();
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        return true;
    }

    private void obtainVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void snapToDestination() {
        int screenWidth = getWidth();
        if (screenWidth == 0) {
            return;
        }
        // Adding half a width rounds to the nearest page. With width 720, scrollX 1100 gives 1460
        // / 720 = 2, and scrollX 1000 gives 1360 / 720 = 1.
        snapToScreen((getScrollX() + screenWidth / 2) / screenWidth);
    }

    private void snapToScreen(int whichScreen) {
        // While a snap is running, a new request is ignored.
        if (!mScroller.isFinished()) {
            return;
        }
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mNextScreen = whichScreen;
        int delta = whichScreen * getWidth() - getScrollX();
        // The duration is 2 ms per pixel, so a full 720 px page takes 1440 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame scrolls to the Scroller's position and schedules another frame until the
            // Scroller finishes.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextScreen != INVALID_SCREEN) {
            // This is the number of pages moved within the buffer, which is 0 when the snap
            // returns to the same page.
            int direction = mNextScreen - mCurrentBufferIndex;
            mNextScreen = INVALID_SCREEN;
            postViewSwitched(direction);
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            // 换算成相对第 0 页的滚动距离
            int offset = (mCurrentAdapterIndex - mCurrentBufferIndex) * getWidth();
            // For example, adapter index 5, buffer index 2 and width 720 turn scrollX 1440 into
            // 1440 + 3 × 720 = 3600, which is 5 pages from page 0.
            mIndicator.onScrolled(h + offset, v, oldh, oldv);
        }
    }

    /**
     * 翻页结束：移动缓冲区（回收一端的页面，装载另一端的新页面）并通知
     */
    private void postViewSwitched(int direction) {
        // A snap back to the same page reloads nothing and notifies no one.
        if (direction == 0) {
            return;
        }
        // Each step moves the window by one page, so a drag that crosses several pages is handled
        // one page at a time.
        for (int step = 0; step < Math.abs(direction); step++) {
            View recycleView = null;
            if (direction > 0) {
                mCurrentAdapterIndex++;
                mCurrentBufferIndex++;
                // Once more than mSideBuffer pages lie to the left, the oldest one is dropped and
                // the buffer index drops back. With 10 items and mSideBuffer 2, moving from 3 to 4
                // drops page 1.
                if (mCurrentAdapterIndex > mSideBuffer) {
                    recycleView = mLoadedViews.removeFirst();
                    detachViewFromParent(recycleView);
                    mCurrentBufferIndex--;
                }
                // The dropped view is reused as the convertView for the new right-edge page, for
                // example page 6 in the move from 3 to 4. At the end of the adapter, it is removed
                // instead.
                int newIndex = mCurrentAdapterIndex + mSideBuffer;
                if (newIndex < mAdapter.getCount()) {
                    mLoadedViews.addLast(makeAndAddView(newIndex, true, recycleView));
                } else if (recycleView != null) {
                    removeDetachedView(recycleView, false);
                }
            } else {
                mCurrentAdapterIndex--;
                mCurrentBufferIndex--;
                // When more than mSideBuffer pages follow the new current page, the window holds
                // one page too many on the right, so the last one is dropped.
                if (mAdapter.getCount() - 1 - mCurrentAdapterIndex > mSideBuffer) {
                    recycleView = mLoadedViews.removeLast();
                    detachViewFromParent(recycleView);
                }
                int newIndex = mCurrentAdapterIndex - mSideBuffer;
                if (newIndex > -1) {
                    // Adding a page at the front shifts the current page one place right in the
                    // buffer, so its index goes up.
                    mLoadedViews.addFirst(makeAndAddView(newIndex, false, recycleView));
                    mCurrentBufferIndex++;
                } else if (recycleView != null) {
                    removeDetachedView(recycleView, false);
                }
            }
        }
        requestLayout();
        // The scroll is reset from the updated buffer index, so the same page stays on screen
        // after views were added or removed at the front.
        setVisibleView(mCurrentBufferIndex);
        notifySwitched();
    }
}
