/*
 * Wraps a grouped adapter so GridView lays each group out as a header row and then its cells.
 * setAdapter swaps in HeadersAdapterWrapper, which turns a flat GridView position into a header,
 * filler or delegate item through translate. onMeasure keeps the wrapper's column count in step
 * with the grid and records the width that HeaderContainer uses to stretch a header across the
 * whole row. FillerView cells borrow the height of the most recent header or item view the wrapper
 * handed out, so every cell in a row ends at the same bottom edge.
 */
package com.talromex.palmmall.module.view.gridheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 带分组标题的 GridView：adapter 实现 StickyGridHeadersBaseAdapter 时，每组前插入一行
 * 占满整行宽度的标题(getHeaderView)，其后是该组的 getCountForHeader 个格子，组末不足一行的
 * 位置用空白格补齐，使下一组的标题从新的一行开始。标题随内容一起滚动。
 * 其他 adapter 按普通 GridView 显示。
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * Set only for grouped adapters; null means the grid is behaving as a plain GridView.
     */
    private HeadersAdapterWrapper mWrapper;
    /**
     * Width from the latest measure spec, read by HeaderContainer.
     */
    private int mWidthSize;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyGridHeadersBaseAdapter) {
            mWrapper = new HeadersAdapterWrapper((StickyGridHeadersBaseAdapter) adapter);
            super.setAdapter(mWrapper);
        } else {
            mWrapper = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored before super.onMeasure, which may measure child rows, so HeaderContainer sees the
        // current width.
        mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 列数在测量时才确定，列数变化后重新排列标题和补位格
        if (mWrapper != null && getNumColumns() > 0 && getNumColumns() != mWrapper.mNumColumns) {
            // Only positive column counts are copied, so padding() never takes a remainder by
            // zero.
            mWrapper.mNumColumns = getNumColumns();
            mWrapper.notifyDataSetChanged();
        }
    }

    /**
     * 标题的容器：宽度为整个 GridView 的内容宽度，而不是一列的宽度
     */
    private class HeaderContainer extends FrameLayout {

        HeaderContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Subtracts the grid's horizontal padding and clamps at 0 so the spec is never
            // negative.
            int width = Math.max(0, mWidthSize - StickyGridHeadersGridView.this.getPaddingLeft()
                    - StickyGridHeadersGridView.this.getPaddingRight());
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * 补位的空白格：高度与同一行左边的格子(或标题)相同，使下一行从这一行的底部开始
     */
    private static class FillerView extends View {

        /**
         * The view whose measured height this filler copies; it may be null.
         */
        private View mReference;

        FillerView(Context context) {
            super(context);
        }

        void setReference(View reference) {
            mReference = reference;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Without a reference the filler takes no height.
            int height = mReference == null ? 0 : mReference.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * 把分组 adapter 展开成 GridView 的位置：标题格、标题行补位格、数据格、组末补位格
     */
    private class HeadersAdapterWrapper extends BaseAdapter {

        /**
         * Four kinds of cell; translate writes one of these into mType.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_HEADER_FILLER = 1;
        private static final int TYPE_ITEM = 2;
        private static final int TYPE_ITEM_FILLER = 3;

        private final StickyGridHeadersBaseAdapter mDelegate;
        /**
         * Forwards the delegate's change and invalidate events to this wrapper's own observers.
         */
        private final DataSetObserver mDelegateObserver;
        /**
         * Counts the grid's observers, so the wrapper registers with the delegate only on the
         * first one and unregisters on the last.
         */
        private int mObserverCount;
        /**
         * Stays 1 until onMeasure reports the real column count.
         */
        int mNumColumns = 1;
        /** 同一行中最近取得的非补位格，补位格按它的高度测量 */
        private View mLastRowView;

        // translate 的结果
        private int mType;
        /**
         * Overwritten by every translate call, so each caller reads mType, mHeader and
         * mAdapterPosition straight after its own call.
         */
        private int mHeader;
        private int mAdapterPosition;

        HeadersAdapterWrapper(StickyGridHeadersBaseAdapter delegate) {
            mDelegate = delegate;
            mDelegateObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (mObserverCount++ == 0) {
                mDelegate.registerDataSetObserver(mDelegateObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--mObserverCount == 0) {
                mDelegate.unregisterDataSetObserver(mDelegateObserver);
            }
        }

        private int padding(int count) {
            // Blank cells needed to finish a group's last row: with 3 columns, 4 items need
            // (3-1)%3 = 2, and 6 items need (3-0)%3 = 0.
            return (mNumColumns - count % mNumColumns) % mNumColumns;
        }

        /**
         * 求 position 是哪一组的哪种格子，结果放在 mType、mHeader、mAdapterPosition
         */
        private void translate(int position) {
            // Each group takes mNumColumns header slots, then count items, then padding(count)
            // fillers; adapterPosition accumulates the items of the groups already passed.
            int adapterPosition = 0;
            for (int header = 0; header < mDelegate.getNumHeaders(); header++) {
                int count = mDelegate.getCountForHeader(header);
                mHeader = header;
                // With 3 columns and groups of 4 and 2 items, position 12 goes 12 to 9 to 5 to 3
                // through group 0, then to 0 in group 1, giving an item at delegate position 4 + 0
                // = 4.
                if (position < mNumColumns) {
                    mType = position == 0 ? TYPE_HEADER : TYPE_HEADER_FILLER;
                    return;
                }
                position -= mNumColumns;
                if (position < count) {
                    mType = TYPE_ITEM;
                    mAdapterPosition = adapterPosition + position;
                    return;
                }
                position -= count;
                if (position < padding(count)) {
                    mType = TYPE_ITEM_FILLER;
                    return;
                }
                position -= padding(count);
                adapterPosition += count;
            }
            // Reached for a position at or past getCount, or when the delegate has no groups.
            throw new IndexOutOfBoundsException("position " + position + " beyond the last header");
        }

        @Override
        public int getCount() {
            int total = 0;
            for (int header = 0; header < mDelegate.getNumHeaders(); header++) {
                int count = mDelegate.getCountForHeader(header);
                // For the 3-column example with groups of 4 and 2 items, this gives (3+4+2) +
                // (3+2+1) = 15.
                total += mNumColumns + count + padding(count);
            }
            return total;
        }

        @Override
        public Object getItem(int position) {
            translate(position);
            // Headers and fillers have no delegate item, so they return null here and -1 from
            // getItemId.
            return mType == TYPE_ITEM ? mDelegate.getItem(mAdapterPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            translate(position);
            return mType == TYPE_ITEM ? mDelegate.getItemId(mAdapterPosition) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Headers and fillers are never enabled, so not every position is clickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            translate(position);
            return mType == TYPE_ITEM && mDelegate.isEnabled(mAdapterPosition);
        }

        @Override
        public int getViewTypeCount() {
            // Two extra types sit past the delegate's own: header = delegate count, filler =
            // delegate count + 1; with one delegate type, items are 0, headers 1 and fillers 2.
            return mDelegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            translate(position);
            if (mType == TYPE_ITEM) {
                return mDelegate.getItemViewType(mAdapterPosition);
            }
            // Both filler kinds share one type, so a recycled FillerView can serve either.
            return mType == TYPE_HEADER ? mDelegate.getViewTypeCount() : mDelegate.getViewTypeCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            translate(position);
            if (mType == TYPE_HEADER) {
                // Reuses a recycled container; anything else gets a new one, so the delegate never
                // receives a filler as its convertView.
                HeaderContainer container = convertView instanceof HeaderContainer
                        ? (HeaderContainer) convertView : new HeaderContainer(getContext());
                View old = container.getChildCount() > 0 ? container.getChildAt(0) : null;
                // The delegate receives the container's current child as its view to reuse.
                View header = mDelegate.getHeaderView(mHeader, old, container);
                // The child is replaced only when the delegate returned a different view, which
                // avoids needless re-adding.
                if (header != old) {
                    container.removeAllViews();
                    container.addView(header);
                }
                // The fillers after a header measure against the whole container.
                mLastRowView = container;
                return container;
            }
            if (mType == TYPE_ITEM) {
                View item = mDelegate.getView(mAdapterPosition, convertView, parent);
                mLastRowView = item;
                return item;
            }
            FillerView filler = convertView instanceof FillerView
                    ? (FillerView) convertView : new FillerView(getContext());
            // A filler copies the height of the last header or item handed out, which is the
            // earlier cell in its own row when cells are requested left to right.
            filler.setReference(mLastRowView);
            return filler;
        }
    }
}
