/*
 * Lets the pull-to-refresh base host a MyScrollView and tells it when a pull may begin at either
 * edge. The base builds the child once through createRefreshableView, then checks the two
 * readiness methods as the user drags. Both checks read the child's current vertical scroll
 * offset.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talromex.palmmall.module.view.MyScrollView;

/**
 * 本应用对下拉刷新库的扩展：内部可滚动控件为 MyScrollView(能回报滚动位置)，
 * 用 getRefreshableView() 取得。顶部滚到 0 时可下拉，底部滚到头时可上拉。
 */
public class PullToRefreshMyScrollView extends PullToRefreshBase<MyScrollView> {

    public PullToRefreshMyScrollView(Context context) {
        super(context);
    }

    public PullToRefreshMyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fixed to vertical, which is why both readiness checks compare only Y offsets.
     */
    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected MyScrollView createRefreshableView(Context context, AttributeSet attrs) {
        MyScrollView scrollView = new MyScrollView(context, attrs);
        // 与外层不同的 id，避免 findViewById 找到两个同 id 的控件
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // The bottom limit is the first child's height minus this wrapper's height. A 2000px child
        // in an 800px wrapper is ready from scrollY 1200. A child shorter than the wrapper gives a
        // negative limit, so it is always ready. With no child it is never ready.
        View child = getRefreshableView().getChildAt(0);
        if (child != null) {
            return getRefreshableView().getScrollY() >= (child.getHeight() - getHeight());
        }
        return false;
    }
}
