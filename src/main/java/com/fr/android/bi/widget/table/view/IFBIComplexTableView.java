/*
 * Shows a grouped table as an optional row-number column, a left dimension column under a corner,
 * and a right content area under a column header, with the right side inside a horizontal scroll
 * view that pages columns when pulled. initialize inflates the layout and wires the adapters,
 * pinned-header decorations and pull handling. setDataSource hands one table data object to the
 * corner, header and three adapters, and reloadData then sizes, shows or hides each region from
 * it. When the data is frozen, the pinned-header containers rebind their header through
 * setLeftColPinnedHeader and setRightContentHeader as the top position changes. Listener setters
 * store a listener and forward it to any adapter or view that already exists.
 */
package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.bi.R;
import com.fr.android.bi.ui.pinned.PinnedHeaderContainer;
import com.fr.android.bi.ui.pinned.PinnedHeaderItemDecoration;
import com.fr.android.bi.utils.MultiColSyncScrollManager;
import com.fr.android.bi.widget.BIGroupTable;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableColor;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.bi.widget.table.model.IFBITablePageModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.fr.android.ui.synchroscrollview.IFSyncHorizontalScrollview;

/**
 * 分组表
 */
public class IFBIComplexTableView extends IFBITableView {
    // 交叉维度结构
    private IFBITableCorner tableCorner;
    private IFBIDimensionView headView;
    private IFBITableCellView.OnCellClickListener mColHeadClickListener;
    // 左侧维度表
    private RecyclerView colListView;
    private IFBIColListAdapter colAdapter;
    private LinearLayout leftContainer;
    private PinnedHeaderContainer leftColPinnedHeaderContainer;
    private IFBITableCellView leftColPinnedHeader;
    private PinnedHeaderItemDecoration leftPinnedHeaderDecoration;
    // 内容
    private ViewGroup contentContainer;
    private RecyclerView contentListView;
    private IFBIContentListAdapter contentAdapter;
    private PinnedHeaderContainer rightContentHeaderContainer;
    private LinearLayout rightContentPinnedHeader;
    private PinnedHeaderItemDecoration rightPinnedHeaderDecoration;
    // 翻页scrollview
    private IFBIHorizontalTurnPageScrollView mTurnPageScrollView;
    private IFBITableNumberColumnAdapter mNumberColumnAdapter;
    private RecyclerView numberColumn;
    /**
     * Background painted behind the pinned headers when reloadData turns freezing on; it is read
     * at that time, so change it before reloading.
     */
    private int widgetBackgroundColor = Color.TRANSPARENT;
    private LinearLayout mNumberColumnContainer;
    private IFBITableCellView mNumberColumnHead;
    /**
     * Pixel height of one header row, read from a dimension resource; reloadData multiplies it by
     * the number of dimension levels.
     */
    private int mCellHeight;

    private IFBITableCellView.OnCellLongClickListener drillListener;
    private IFBITableCellView.OnCellClickListener listener;
    private BIGroupTable.TableRelateInterface relateInterface;

    public IFBIComplexTableView(Context context) {
        super(context);
    }

    public IFBIComplexTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initialize(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fr_bi_complex_table_view, this);
        // The float dimension is truncated to whole pixels, e.g. 40.7 becomes 40.
        mCellHeight = (int)(context.getResources().getDimension(R.dimen.fr_bi_table_cell_height));
        // 序号
        mNumberColumnContainer = (LinearLayout) findViewById(R.id.fr_bi_table_number_column_container);
        mNumberColumnHead = (IFBITableCellView) findViewById(R.id.fr_bi_table_number_head);
        numberColumn = (RecyclerView) findViewById(R.id.fr_bi_table_number_list);
        mNumberColumnAdapter = new IFBITableNumberColumnAdapter(getContext());
        numberColumn.setAdapter(mNumberColumnAdapter);
        // 交叉维度
        leftContainer = (LinearLayout) findViewById(R.id.fr_bi_table_number_left_col_container);
        tableCorner = (IFBITableCorner) leftContainer.findViewById(R.id.fr_bi_table_corner);
        headView = (IFBIDimensionView) findViewById(R.id.fr_bi_table_col_head);
        colListView = (RecyclerView) leftContainer.findViewById(R.id.fr_bi_table_left_col_list);
        leftColPinnedHeader = (IFBITableCellView) leftContainer.findViewById(R.id.fr_bi_table_pinned_header);
        leftColPinnedHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        leftColPinnedHeaderContainer = (PinnedHeaderContainer) leftContainer.findViewById(R.id.fr_bi_table_pinned_header_container);
        // The container reports the adapter position whose header should show, and the left pinned
        // header is rebound to that row.
        leftColPinnedHeaderContainer.setOnPinnedHeaderDataChange(new PinnedHeaderContainer.OnPinnedHeaderDataChange() {
            @Override
            public void onChange(int position) {
                setLeftColPinnedHeader(position);
            }
        });
        colAdapter = new IFBIColListAdapter(getContext());
        // These fields hold whatever was set before this point; later values reach the adapter
        // through setRowClickedListener and setRowLongClickedListener.
        colAdapter.setOnCellClickListener(listener);
        colAdapter.setOnCellLongClickListener(drillListener);
        colListView.setAdapter(colAdapter);
        leftPinnedHeaderDecoration = new PinnedHeaderItemDecoration(leftColPinnedHeaderContainer);
        colListView.addItemDecoration(leftPinnedHeaderDecoration);
        // 右侧内容
        mTurnPageScrollView = (IFBIHorizontalTurnPageScrollView) findViewById(R.id.fr_bi_table_turn_page_scroll_view);

        contentContainer = (ViewGroup)findViewById(R.id.fr_bi_table_right_col_container);
        contentListView = (RecyclerView) findViewById(R.id.fr_bi_table_right_col_list);
        contentAdapter = new IFBIContentListAdapter(getContext());
        contentListView.setAdapter(contentAdapter);
        // A relate interface set later is pushed in by setTableRelateInterface.
        contentAdapter.setRelateInterface(relateInterface);
        rightContentHeaderContainer = (PinnedHeaderContainer) findViewById(R.id.fr_bi_table_right_pinned_header_container);
        rightContentPinnedHeader = (LinearLayout) findViewById(R.id.fr_bi_table_right_pinned_header);
        rightContentHeaderContainer.setOnPinnedHeaderDataChange(new PinnedHeaderContainer.OnPinnedHeaderDataChange() {
            @Override
            public void onChange(int position) {
                setRightContentHeader(position);
            }
        });
        rightPinnedHeaderDecoration = new PinnedHeaderItemDecoration(rightContentHeaderContainer);
        // Unlike the left side, the right pinned header is a LinearLayout row of cells rather than
        // one cell view, and the decoration is told so here.
        rightPinnedHeaderDecoration.setViewGroupFlag(true);
        contentListView.addItemDecoration(rightPinnedHeaderDecoration);

        // Built over the same three lists that the pinned-header click later scrolls together; the
        // instance is not kept in a field.
        new MultiColSyncScrollManager(numberColumn, colListView, contentListView);
        mTurnPageScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<IFSyncHorizontalScrollview>() {
            @Override
            public void onPullEvent(PullToRefreshBase<IFSyncHorizontalScrollview> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // While a page pull is in progress the parent is asked not to intercept touches,
                // so an enclosing scroller does not take the gesture; any other state hands touch
                // handling back.
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH ||
                        state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        });
    }

    /**
     * Rebinds the right pinned header row from the cell at the given position; out-of-range
     * positions, such as those reported for an empty list, are ignored.
     */
    private void setRightContentHeader(int position) {
        if (contentAdapter != null && position >= 0 && position < contentAdapter.getItemCount()) {
            IFBITableCell cell = contentAdapter.getVisibleCell(position);
            contentAdapter.bindCellView(cell, rightContentPinnedHeader);
        }
    }

    /**
     * Rebinds the left pinned header from the row at the given position and gives it its own click
     * handler, because the header view is a copy that sits outside the list.
     */
    private void setLeftColPinnedHeader(final int position) {
        if (colAdapter != null && position >= 0 && position < colAdapter.getItemCount()) {
            IFBITableCell item = colAdapter.getItem(position);
            colAdapter.bindCellView(leftColPinnedHeader, item);
            IFBITableCellView.OnCellClickListener cellClickListener = new IFBITableCellView.OnCellClickListener() {
                @Override
                public void onClick(IFBITableCellView cellView, @NonNull IFBITableCell cell) {
                    // The click first reaches the row listener, then after 500 ms all three lists
                    // jump to the same position and the right header container moves its child to
                    // the top, so the rows stay aligned after whatever the listener changed.
                    listener.onClick(cellView, cell);
                    colListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            colListView.scrollToPosition(position);
                            contentListView.scrollToPosition(position);
                            numberColumn.scrollToPosition(position);
                            rightContentHeaderContainer.scrollChildToTop();
                        }
                    }, 500);
                }
            };
            leftColPinnedHeader.setOnCellClickListener(cellClickListener);
        }
    }

    /**
     * Only stores and distributes the data; nothing is resized or redrawn until reloadData is
     * called.
     */
    @Override
    public void setDataSource(IFBITableData tableData) {
        dataSource = tableData;
        tableCorner.setTableData(dataSource);
        headView.setTableData(dataSource);
        mNumberColumnAdapter.setDataSource(dataSource);
        colAdapter.setDataSource(dataSource);
        contentAdapter.setDataSource(dataSource);
    }

    /**
     * Needs setDataSource first, because every step reads dataSource.
     */
    @Override
    public void reloadData() {
        boolean freeze = dataSource.isFreeze();
        // Header height covers every dimension level, e.g. a 40 px cell with 3 levels gives 120 px
        // for both the number-column head and the column header.
        int height = mCellHeight * dataSource.getDimensionLevels();
        resetTurnPageScrollView();
        if (dataSource.isShowNumber()) {
            mNumberColumnContainer.setVisibility(VISIBLE);
            IFBITableColor tableColor = dataSource.getTableColor();
            mNumberColumnHead.setBackgroundColor(tableColor.getTitleBg());
            mNumberColumnHead.setTextColor(tableColor.getTitleColor());
            mNumberColumnHead.setLineColor(tableColor.getHeadLineColor());
            mNumberColumnHead.getLayoutParams().height = height;
            mNumberColumnAdapter.notifyDataSetChanged();
        } else {
            mNumberColumnContainer.setVisibility(GONE);
        }
        // A left width of 0 hides the whole dimension column, corner included.
        if (dataSource.getLeftColWidth() == 0) {
            leftContainer.setVisibility(GONE);
        } else {
            leftContainer.setVisibility(VISIBLE);
            leftContainer.setLayoutParams(new LinearLayout.LayoutParams(dataSource.getLeftColWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            tableCorner.reloadData();
            colAdapter.notifyDataSetChanged();
            // Freezing pins the current group header at the top and starts it at position 0;
            // without it the decoration is disabled and the container hidden.
            if (freeze) {
                leftPinnedHeaderDecoration.enablePinnedHeader(true);
                leftPinnedHeaderDecoration.setBackgroundColor(widgetBackgroundColor);
                leftColPinnedHeaderContainer.setVisibility(VISIBLE);
                leftColPinnedHeaderContainer.reset();
                setLeftColPinnedHeader(0);
            } else {
                leftPinnedHeaderDecoration.enablePinnedHeader(false);
                leftColPinnedHeaderContainer.setVisibility(GONE);
            }
        }
        // With no right width the left container is stretched to fill the row and the paging
        // scroll view is hidden, so none of the right-side setup below runs.
        if (dataSource.getRightWidth() == 0) {
            leftContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mTurnPageScrollView.setVisibility(GONE);
        } else {
            if (mTurnPageScrollView.getVisibility() != VISIBLE) {
                mTurnPageScrollView.setVisibility(VISIBLE);
            }
            resetRightPanelSize();
            // The drill listener is applied on every reload, so a listener set after the first
            // reload reaches the header on the next one.
            headView.setDrillListener(drillListener);
            headView.reloadData();
            headView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            headView.setOnCellClickListener(mColHeadClickListener);
            contentAdapter.notifyDataSetChanged();
            if (freeze) {
                rightPinnedHeaderDecoration.enablePinnedHeader(true);
                rightPinnedHeaderDecoration.setBackgroundColor(widgetBackgroundColor);
                rightContentHeaderContainer.setVisibility(VISIBLE);
                rightContentHeaderContainer.reset();
                setRightContentHeader(0);
            } else {
                rightPinnedHeaderDecoration.enablePinnedHeader(false);
                rightContentHeaderContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Gives the column header and the content container the same width from the data, so header
     * cells and content cells line up.
     */
    private void resetRightPanelSize() {
        int rightWidth = dataSource.getRightWidth();
        ViewGroup.LayoutParams lp = headView.getLayoutParams();
        lp.width = rightWidth;
        contentContainer.getLayoutParams().width = rightWidth;
    }

    /**
     * Ends any pull still shown and enables pulling only toward pages the page model reports. For
     * example, with a next page but no previous one the mode is PULL_FROM_END; with neither it
     * stays DISABLED.
     */
    private void resetTurnPageScrollView() {
        mTurnPageScrollView.onRefreshComplete();
        IFBITablePageModel pageModel = dataSource.getPageModel();
        boolean hasNextColumn = pageModel.hasNextColumn();
        boolean hasPreviousColumn = pageModel.hasPreviousColumn();
        PullToRefreshBase.Mode pullToRefreshMode = PullToRefreshBase.Mode.DISABLED;
        if (hasNextColumn && hasPreviousColumn) {
            pullToRefreshMode = PullToRefreshBase.Mode.BOTH;
        } else if (hasNextColumn) {
            pullToRefreshMode = PullToRefreshBase.Mode.PULL_FROM_END;
        } else if (hasPreviousColumn) {
            pullToRefreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
        }
        mTurnPageScrollView.setMode(pullToRefreshMode);
    }

    /**
     * Takes effect at the next reloadData with freezing on.
     */
    public void setWidgetBackgroundColor(int backgroundColor) {
        widgetBackgroundColor = backgroundColor;
    }

    /**
     * Stored for reloadData, which re-applies it to the header, and applied at once if the header
     * already exists.
     */
    public void setColHeadClickListener(IFBITableCellView.OnCellClickListener listener) {
        mColHeadClickListener = listener;
        if (headView != null) {
            headView.setOnCellClickListener(mColHeadClickListener);
        }
    }

    /**
     * Also used by the left pinned header's click handler, which calls it directly.
     */
    public void setRowClickedListener(IFBITableCellView.OnCellClickListener listener) {
        this.listener = listener;
        if (colAdapter != null) {
            colAdapter.setOnCellClickListener(listener);
        }
    }

    /**
     * The same listener goes to the column header as its drill listener during reloadData.
     */
    public void setRowLongClickedListener(IFBITableCellView.OnCellLongClickListener listener) {
        drillListener = listener;
        if (colAdapter != null) {
            colAdapter.setOnCellLongClickListener(drillListener);
        }
    }

    public void setTableRelateInterface(BIGroupTable.TableRelateInterface relateInterface) {
        this.relateInterface = relateInterface;
        if (contentAdapter != null) {
            contentAdapter.setRelateInterface(relateInterface);
        }
    }

    /**
     * Goes straight to the scroll view, so it must be called after initialize has run.
     */
    public void setTurnPageListener(IFBIHorizontalTurnPageScrollView.TurnPageListener turnPageListener) {
        mTurnPageScrollView.setTurnPageListener(turnPageListener);
    }

    /**
     * Clears any bitmap or colour background set on either pinned-header decoration.
     */
    public void resetPinnedHeaderBackground() {
        leftPinnedHeaderDecoration.resetBackgroundColor();
        rightPinnedHeaderDecoration.resetBackgroundColor();
    }

    /**
     * A null bitmap leaves the current backgrounds unchanged; otherwise each pinned header gets
     * the piece of the bitmap lying under it, so the pinned row appears to sit on the widget's
     * background.
     */
    public void setPinnedHeaderBackgroundBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap leftHeadBackground = clipBitmap(bitmap, leftColPinnedHeader);
            Bitmap rightHeaderBackground = clipBitmap(bitmap, rightContentPinnedHeader);
            leftPinnedHeaderDecoration.setBackgroundDrawable(new BitmapDrawable(getResources(), leftHeadBackground));
            rightPinnedHeaderDecoration.setBackgroundDrawable(new BitmapDrawable(getResources(), rightHeaderBackground));
        }
    }

    // Cuts the part of the background bitmap that lies under the given view
    @Nullable
    private Bitmap clipBitmap(Bitmap bitmap, View view) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int width = view.getWidth();
        int height = view.getHeight();
        int left = (int) view.getX();
        int top = (int) view.getY();
        // Width and height are clamped so the region ends at the bitmap edge; e.g. a 300 px wide
        // bitmap and a view at x 250 that is 100 px wide give a 50 px wide piece. getX and getY
        // are relative to the view's parent, so the piece lines up only when the bitmap shares
        // that parent's origin.
        width = left + width > bw ? bw - left : width;
        height = top + height > bh ? bh - top : height;
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
