/*
 * A RecyclerView decoration that, after items are drawn on each frame, finds the header item
 * governing the first visible row and shows it in a separate PinnedHeaderContainer. It walks back
 * from the first visible position to the nearest item whose view type the adapter marks as pinned,
 * and caches that answer per view type. When the next header scrolls into the container's height,
 * the container turns transparent, hides its child and shifts its content up by the overlap.
 * Otherwise it shows its background and child. An observer on the adapter clears the cached header
 * position on any data change. The observer moves to the new adapter when the RecyclerView's
 * adapter is swapped.
 */
package com.fr.android.bi.ui.pinned;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.fr.android.stable.IFLogger;

import java.util.HashMap;
import java.util.Map;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = PinnedHeaderItemDecoration.class.getSimpleName();
    public static final int TYPE_PINNED_HEADER = 1;
    public static final int TYPE_NORMAL_ITEM = 2;

    private final PinnedHeaderContainer mPinnedHeaderContainer;
    private RecyclerView.Adapter mAdapter;
    // 第一个可见Item的adapter position
    private int mFirstVisibleItemPosition;
    // 当前碰到顶部的Header的位置，-1表示还没有Header碰到顶部
    private int mHeaderPosition = -1;
    /**
     * Created once and reused when the adapter is swapped.
     */
    private RecyclerView.AdapterDataObserver mObserver;
    /**
     * View type to pinned flag, filled lazily from the adapter and cleared on an adapter swap.
     */
    private Map<Integer, Boolean> mPinnedViewTypesArray = new HashMap<>();
    // enable or disable pinned header,default is enable
    private boolean mEnablePinnedHeader = true;
    private int backgroundColor = Color.WHITE;
    private Drawable backgroundDrawable;
    /**
     * When set, a zero offset snaps the container's grandchildren back to the top instead of
     * applying the offset difference.
     */
    private boolean viewGroupFlag;

    public PinnedHeaderItemDecoration(@NonNull PinnedHeaderContainer header) {
        mPinnedHeaderContainer = header;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    public void setBackgroundColor(int backgroundColor) {
        // Zero is treated as unset and replaced by white.
        if (backgroundColor == 0) {
            this.backgroundColor = Color.WHITE;
        } else {
            this.backgroundColor = backgroundColor;
        }
    }

    public void resetBackgroundColor() {
        // Writing the field directly skips the white substitution, so a pinned container is later
        // painted with color 0, which is fully transparent.
        backgroundColor = 0;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // When disabled, the container keeps whatever visibility it last had.
        if(!mEnablePinnedHeader){
            return;
        }
        // 检查RecyclerView
        checkRecyclerView(parent);
        // 检查Cache
        checkCache(parent);
        // 获取当前碰到顶部的Header的位置
        getPinnedHeaderPosition(parent);
        // The container is shown only when a header has been found at or before the first visible
        // item; -1 (none found since the last reset) hides it.
        if (mFirstVisibleItemPosition >= mHeaderPosition && mHeaderPosition != -1) {
            // 当列表向上滑动时，我们不断地把顶部Header拖拽直到其底部碰到列表顶部，找到这时候的Header
            // 如果识别到的第一个是顶部Header则进行偏移，这里表现为偏移为负是不断变小。
            int offset = 0;
            // Probes the list at the container's horizontal center, just below the pinned child's
            // bottom edge. The extra 0.01 moves past an item whose bottom lies exactly on that
            // edge and hits the item below it.
            View viewUnder = parent.findChildViewUnder(
                    mPinnedHeaderContainer.getWidth() / 2,
                    mPinnedHeaderContainer.getChildHeight() + 0.01f);
            if (isPinnedHeader(parent, viewUnder)) {
                // Example: pinned child 48 tall, next header's top at 30, giving offset -18, so
                // the pinned content is pushed 18 px up. A top at or above 0 keeps offset 0.
                if (viewUnder.getTop() > 0) {
                    offset = viewUnder.getTop() - mPinnedHeaderContainer.getChildHeight();
                }
            }

            // 得到最终偏移的值以后进行更新操作
            if (offset == 0) {
                // 底部碰到列表顶部 恢复原本Header UI样式
                if (backgroundDrawable != null) {
                    mPinnedHeaderContainer.setBackgroundDrawable(backgroundDrawable);
                } else {
                    mPinnedHeaderContainer.setBackgroundColor(backgroundColor);
                }
                mPinnedHeaderContainer.getChild().setVisibility(View.VISIBLE);
            } else {
                // 顶部推动的Header UI 样式不同取消显示
                mPinnedHeaderContainer.setBackgroundColor(Color.TRANSPARENT);
                mPinnedHeaderContainer.getChild().setVisibility(View.INVISIBLE);
            }
            // 顶部Header更新回调
            mPinnedHeaderContainer.onPinnedHeaderDataChange(mHeaderPosition);
            // scrollChildToTop does not update the container's last offset, unlike scrollChild,
            // which applies only the change since the previous call.
            if (viewGroupFlag && offset == 0) {
                mPinnedHeaderContainer.scrollChildToTop();
            } else {
                mPinnedHeaderContainer.scrollChild(offset);
            }
            mPinnedHeaderContainer.setVisibility(View.VISIBLE);
        } else {
            // 如果当前位置不需要显示Header，则隐藏mPinnedHeader
            // 确保仅在需要时才显示mPinnedHeader 
            mPinnedHeaderContainer.resetPinnedHeaderPosition();
            // The position reset just above means the listener fires again the next time a header
            // appears, even if it is the same one.
            mPinnedHeaderContainer.setVisibility(View.INVISIBLE);
        }

    }

    private boolean isPinnedHeader(RecyclerView parent, View viewUnder) {
        if (parent == null || viewUnder == null) {
            return false;
        }
        // A view without an adapter position, such as one being removed, is not treated as a
        // header.
        int adapterPosition = parent.getChildAdapterPosition(viewUnder);
        if (adapterPosition != RecyclerView.NO_POSITION) {
            int viewType = mAdapter.getItemViewType(adapterPosition);
            return isPinnedViewType(viewType);
        }
        return false;
    }

    private void getPinnedHeaderPosition(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        mFirstVisibleItemPosition = getFirstVisibleItemPosition(layoutManager);
        int headerPosition = findPinnedHeaderPosition(mFirstVisibleItemPosition);
        // A negative result leaves the earlier header position in place; only reset or an adapter
        // swap sets it back to -1.
        if (headerPosition >= 0 && headerPosition != mHeaderPosition)
            mHeaderPosition = headerPosition;
    }

    /**
     * 从列表当前的第一个可见Item的位置开始向上找Header
     *
     * @param firstVisibleItemPosition 第一个可见item的position
     * @return 第一个可见Item的Header的position，找不到时返回-1
     */
    private int findPinnedHeaderPosition(int firstVisibleItemPosition) {
        // Example: view types H, N, N, H, N, N at positions 0 to 5 with the first visible item at
        // 5 checks 5, 4 and 3, then returns 3. A first position of -1 skips the loop and returns
        // -1.
        for (int adapterPosition = firstVisibleItemPosition; adapterPosition >= 0; adapterPosition--) {
            int viewType = mAdapter.getItemViewType(adapterPosition);
            if (isPinnedViewType(viewType)) {
                return adapterPosition;
            }
        }
        return -1;
    }

    public void setViewGroupFlag(boolean viewGroupFlag) {
        this.viewGroupFlag = viewGroupFlag;
    }

    private boolean isPinnedViewType(int viewType) {
        // The cast relies on checkRecyclerView having run first. Each view type is asked of the
        // adapter once until the cache is cleared.
        if (!mPinnedViewTypesArray.containsKey(viewType)) {
            mPinnedViewTypesArray.put(viewType,
                    ((PinnedHeaderAdapter) mAdapter).isPinnedHeaderType(viewType));
        }
        return mPinnedViewTypesArray.get(viewType);
    }

    /**
     * @param layoutManager RecyclerView的LayoutManager
     * @return 列表中第一个可见Item的position
     */
    private int getFirstVisibleItemPosition(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Stays -1 for any other layout manager.
        int firstVisibleItem = -1;
        // GridLayoutManager is a LinearLayoutManager, so both branches call the same method.
        if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            int[] into = new int[spanCount];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(into);
            // The smallest first position across spans: spans reporting 4, 2 and 3 give 2, and a
            // span reporting -1 gives -1.
            int minPos = Integer.MAX_VALUE;
            for (int pos : into) {
                minPos = Math.min(minPos, pos);
            }
            firstVisibleItem = minPos;
        }
        return firstVisibleItem;
    }

    private void checkRecyclerView(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Checked on every frame, so a missing or wrong adapter fails on the next draw.
        if (adapter == null) {
            throw new NullPointerException("The Adapter of RecyclerView can't be null.");
        }
        if (!(adapter instanceof PinnedHeaderAdapter)) {
            throw new RuntimeException(
                    "The Adapter of RecyclerView must implement PinnedHeaderAdapter interface.");
        }
    }

    private void checkCache(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Runs only on the first draw and whenever the RecyclerView's adapter has changed.
        if (mAdapter != adapter) {
            if (mAdapter != null && mObserver != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mAdapter = adapter;
            // The header position and the cached view-type answers belong to the previous adapter.
            mHeaderPosition = -1;
            mPinnedViewTypesArray.clear();
            if (mObserver == null) {
                // Any data change clears the container's last reported position and the cached
                // header position. The next frame then looks up and reports the header again.
                mObserver = new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        reset();
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        reset();
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount,
                                                   Object payload) {
                        reset();
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        reset();
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        reset();
                    }

                    @Override
                    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                        reset();
                    }
                };
            }
            // Registering an observer that is already registered throws IllegalStateException; it
            // is logged and drawing goes on.
            try {
                mAdapter.registerAdapterDataObserver(mObserver);
            } catch (IllegalStateException e) {
                IFLogger.e(TAG, "The adapter of RecyclerView has already register the observer. " +
                        e.getLocalizedMessage());
            }
        }
    }

    /**
     * Both values are cleared so the next onDrawOver looks up the header again and reports it to
     * the container's listener.
     */
    private void reset() {
        mHeaderPosition = -1;
        mPinnedHeaderContainer.resetPinnedHeaderPosition();
    }

    /**
     * implements it to determine whether your RecyclerView is pinned header needed
     */
    public interface PinnedHeaderAdapter {
        /**
         * 判断某个ViewType是不是 pinned header 样式，粘住的header，跟原生header有区别可以不同样式实现
         *
         * @param  viewType ViewType值
         * @return true if the viewType is pinned type ,false otherwise.
         */
        boolean isPinnedHeaderType(int viewType);
    }

    /**
     * enable or disable pinned header
     *
     * @param enable true is enable
     */
    public void enablePinnedHeader(boolean enable) {
        // Turning it off leaves the container in its current visibility state.
        mEnablePinnedHeader = enable;
    }

}
