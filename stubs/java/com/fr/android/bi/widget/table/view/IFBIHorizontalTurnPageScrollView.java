package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fr.android.ui.synchroscrollview.IFSyncHorizontalScrollview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 报表 SDK 缺失部分的替代: 表格右侧可横向滚动的部分; 滚到头再往前拉翻到上一组列, 滚到尾再往后拉翻到下一组列.
 */
public class IFBIHorizontalTurnPageScrollView extends PullToRefreshBase<IFSyncHorizontalScrollview> {

    private TurnPageListener turnPageListener;

    public IFBIHorizontalTurnPageScrollView(Context context) {
        super(context);
        init();
    }

    public IFBIHorizontalTurnPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnRefreshListener(new OnRefreshListener2<IFSyncHorizontalScrollview>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<IFSyncHorizontalScrollview> refreshView) {
                if (turnPageListener != null && turnPageListener.hasPrevious()) {
                    turnPageListener.doLoadPrevious();
                } else {
                    onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<IFSyncHorizontalScrollview> refreshView) {
                if (turnPageListener != null && turnPageListener.hasNext()) {
                    turnPageListener.doLoadNext();
                } else {
                    onRefreshComplete();
                }
            }
        });
    }

    public void setTurnPageListener(TurnPageListener turnPageListener) {
        this.turnPageListener = turnPageListener;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected IFSyncHorizontalScrollview createRefreshableView(Context context, AttributeSet attrs) {
        return new IFSyncHorizontalScrollview(context);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        IFSyncHorizontalScrollview scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        return child != null && scrollView.getScrollX() >= child.getWidth() - getWidth();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollX() == 0;
    }

    /**
     * 横向翻页: 是否有上一组 / 下一组列, 以及去取它们.
     */
    public interface TurnPageListener {

        boolean hasPrevious();

        void doLoadPrevious();

        boolean hasNext();

        void doLoadNext();
    }
}
