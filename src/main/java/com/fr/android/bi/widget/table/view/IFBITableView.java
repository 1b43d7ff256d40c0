/*
 * Manages the four parts of a table: corner, top header, left numbering column and content grid.
 * It places them in an IFBIFrozenGrid, which links their scrolling. setDataSource gives all four
 * parts the same data. reloadData rebuilds each part, groups them differently when the first
 * column is frozen, and puts the frozen grid either directly in this view or inside a vertical
 * ScrollView. The parts are created once in initialize and reused on every reload, so each reload
 * first detaches them from where the last one put them.
 */
package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.stable.IFHelper;

/**
 * 把表格分成角落、顶部表头、左侧编号列和内容四部分，用来实现锁行锁列
 */
public class IFBITableView extends LinearLayout {
    protected IFBITableData dataSource;

    private IFBIHeadView topView;
    private IFBIHeadView leftColView;
    private IFBITableCorner cornerView;

    private IFBITableGrid contentView;

    private ScrollView mainScrollview;
    protected IFBIFrozenGrid frozenGrid;

    public IFBITableView(Context context) {
        super(context);
        initialize(context);
    }

    public IFBITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Must be called before reloadData, which reads dataSource without a null check.
     */
    public void setDataSource(IFBITableData data) {
        dataSource = data;
        leftColView.setTableData(data);
        topView.setTableData(data);
        cornerView.setTableData(data);
        contentView.setTableData(data);
    }

    public void doWhenNoData(boolean noData) {
        if (noData) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * super is not called, so this view's own visibility never changes; only its parts are shown
     * or hidden. The null checks cover calls made before initialize creates the parts.
     */
    @Override
    public void setVisibility(int visibility) {
        if (leftColView != null) {
            leftColView.setVisibility(visibility);
        }
        if (topView != null) {
            topView.setVisibility(visibility);
        }
        if (contentView != null) {
            contentView.setVisibility(visibility);
        }
        if (cornerView != null) {
            cornerView.setVisibility(visibility);
        }
        if (mainScrollview != null) {
            mainScrollview.setVisibility(visibility);
        }
        if (frozenGrid != null) {
            frozenGrid.setVisibility(visibility);
        }
    }

    /**
     * Parts are only created here; reloadData adds them to the layout.
     */
    protected void initialize(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        frozenGrid = new IFBIFrozenGrid(getContext());
        frozenGrid.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mainScrollview = new ScrollView(context);
        mainScrollview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        cornerView = new IFBITableCorner(context);
        cornerView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, IFHelper.dip2px(context, 28)));

        topView = new IFBIHeadView(context);
        topView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, IFHelper.dip2px(getContext(), 28)));
        topView.setVertical(false);

        leftColView = new IFBIHeadView(context);
        leftColView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        leftColView.setVertical(true);

        contentView = new IFBITableGrid(context);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    }

    public void reloadData() {
        topView.reloadData();

        // 数据没有左编号列 就把相关view不显示
        if (!dataSource.showNumber()) {
            cornerView.setVisibility(GONE);
            leftColView.setVisibility(GONE);
        } else {
            // 宽度为0，则不显示
            if (dataSource.getLeftColWidth() == 0) {
                leftColView.setVisibility(GONE);
                cornerView.setVisibility(GONE);
            } else {
                leftColView.setVisibility(VISIBLE);
                cornerView.setVisibility(VISIBLE);
                cornerView.reloadData();
                leftColView.reloadData();
            }
        }

        // Must run before doFreezeFirstColumn: it detaches the content grid's first column from
        // any earlier container, so the column can be added to the new left container.
        contentView.reloadData();

        frozenGrid.removeViews();

        // A previous frozen layout may have put these two views inside containers made by
        // doFreezeFirstColumn, so they must be detached before being added again.
        removeViewFromParent(leftColView, cornerView);
        if (dataSource.isFreezeFirstColumn()) {
            doFreezeFirstColumn();
        } else {
            // 实现lefttopview， leftview，contentview的联动
            frozenGrid.addViews(cornerView, topView, leftColView, contentView);
        }

        // Both branches clear this view and the scroll view first, so frozenGrid has no old parent
        // when it is added again.
        if (dataSource.isFreeze()) {// 锁行锁列，不需要滚动条
            removeAllViews();
            mainScrollview.removeAllViews();
            addView(frozenGrid);
        } else {
            removeAllViews();
            mainScrollview.removeAllViews();
            mainScrollview.addView(frozenGrid);
            addView(mainScrollview);
        }
    }

    /**
     * Builds a left container holding the number column and the content's first column side by
     * side. It also builds a corner container holding the corner and the first header cell, taken
     * out of topView, so the header above the frozen column stays with the corner. The corner
     * container uses the table's title background color.
     */
    private void doFreezeFirstColumn() {
        LinearLayout leftContainer = new LinearLayout(getContext());
        leftContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        leftContainer.setOrientation(HORIZONTAL);

        leftContainer.addView(leftColView);
        leftContainer.addView(contentView.getFirstColumn());


        LinearLayout cornerContainer = new LinearLayout(getContext());
        cornerContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, IFHelper.dip2px(getContext(), 28)));
        cornerContainer.setBackgroundColor(dataSource.getTableColor().getTitleBg());
        cornerContainer.setOrientation(HORIZONTAL);

        cornerContainer.addView(cornerView);
        if (topView.getChildCount() > 0) {
            View view = topView.getChildAt(0);
            topView.removeView(view);
            cornerContainer.addView(view);
        }

        frozenGrid.addViews(cornerContainer, topView, leftContainer, contentView);
    }

    /**
     * A null array is skipped, but a null element in it would throw.
     */
    protected void removeViewFromParent(View... child) {
        if (child != null) {
            for (View c : child) {
                if (c.getParent() != null) {
                    ((ViewGroup)c.getParent()).removeView(c);
                }
            }
        }
    }
}
