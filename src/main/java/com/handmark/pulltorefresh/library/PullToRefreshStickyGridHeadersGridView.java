/*
 * Lets the pull-to-refresh base host a StickyGridHeadersGridView as its refreshable child, built
 * once through createRefreshableView. Unlike the scroll-view variant, it does not override the
 * pull-readiness checks, so those stay with PullToRefreshAdapterViewBase.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.talromex.palmmall.module.view.gridheader.StickyGridHeadersGridView;

/**
 * 本应用对下拉刷新库的扩展：内部为带分组标题的 StickyGridHeadersGridView，
 * 用 getRefreshableView() 取得后设置 adapter。
 */
public class PullToRefreshStickyGridHeadersGridView extends PullToRefreshAdapterViewBase<StickyGridHeadersGridView> {

    public PullToRefreshStickyGridHeadersGridView(Context context) {
        super(context);
    }

    public PullToRefreshStickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Declared final, so subclasses cannot switch the pull direction to horizontal.
     */
    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected StickyGridHeadersGridView createRefreshableView(Context context, AttributeSet attrs) {
        StickyGridHeadersGridView gridView = new StickyGridHeadersGridView(context, attrs);
        // 与外层不同的 id，避免 findViewById 找到两个同 id 的控件
        gridView.setId(R.id.gridview);
        return gridView;
    }
}
