/*
 * Grouped-table widget showing a complex table with expandable row-header nodes, vertical and
 * horizontal paging, drill dialogs and relate callbacks. A click on a row-header cell adjusts a
 * row expander stored per page, sets a pending-expand flag and reloads. Before each request,
 * updateOptions writes into the widget options the expander JSON, the clicked value, a page
 * operator and the last horizontal and vertical pages. onDataLoaded then pushes the response into
 * tableData and the view and updates the title bar. mPageModel and mYExpander come from initData,
 * so paging and expanding depend on it having run.
 */
package com.fr.android.bi.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.utils.IFBIRelateInterface;
import com.fr.android.bi.utils.IFBIRelateUtils;
import com.fr.android.bi.utils.drill.IFBIDrillSelectorTableHelper;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableExpander;
import com.fr.android.bi.widget.table.model.IFBITablePageModel;
import com.fr.android.bi.widget.table.view.IFBIComplexTableView;
import com.fr.android.bi.widget.table.view.IFBIHorizontalTurnPageScrollView;
import com.fr.android.bi.widget.table.view.IFBITableCellView;
import com.fr.android.message.IFUITopMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * bi-分组表控件
 */
public class BIGroupTable extends BIBaseTable {

    public static final String TAG = "BIGroupTable";

    /**
     * Row expander for the page last clicked; refreshExpander swaps in the current page's stored
     * one before the expander JSON is built.
     */
    private IFBITableExpander mYExpander;
    /**
     * Paging state taken from tableData; it supplies the page operator and the last pages sent in
     * updateOptions.
     */
    private IFBITablePageModel mPageModel;
    // pageArray 里面保存的 expander 用于保存 mExpander
    private SparseArray<IFBITableExpander> pageArray = new SparseArray<IFBITableExpander>();
    /**
     * Last clicked header value, sent as "clickvalue"; it is not cleared after a request, so later
     * requests resend it.
     */
    protected String mClickValue = "";

    /**
     * Set by a node click, then read and cleared by the next updateOptions.
     */
    private boolean isNeedExpand = false;

    private boolean hasHint; // 标志是否已经提示过下钻信息


    public BIGroupTable(Context context, IFBIBaseWidgetModel model) {
        super(context, model);
    }

    public BIGroupTable(Context context, JSONObject options, String sessionID, int entryInfoID, int width, int height, boolean appRelayout) {
        super(context, options, sessionID, entryInfoID, width, height, appRelayout);
    }

    @Override
    protected void initData() {
        super.initData();
        mYExpander = new IFBITableExpander(tableData.isOpenRowNode());
        mPageModel = tableData.getPageModel();
    }

    @Override
    protected void gotoPreviousPage() {
        // The null check also covers calls before initData; at the first page a toast is shown and
        // no request is made.
        if (null == mPageModel || !mPageModel.hasPreviousPage()) {
            Toast.makeText(getContext(), R.string.fr_page_first, Toast.LENGTH_SHORT).show();
        } else {
            mPageModel.toPreviousPage();
            refreshData();
        }
    }

    @Override
    protected void gotoNextPage() {
        if (null == mPageModel || !mPageModel.hasNextPage()) {
            Toast.makeText(getContext(), R.string.fr_page_last, Toast.LENGTH_SHORT).show();
        } else {
            mPageModel.toNextPage();
            refreshData();
        }
    }


    @Override
    @NonNull
    protected View createRenderer() {
        // LayoutTransition animates changes to this widget's child views.
        final LayoutTransition transitioner = new LayoutTransition();
        setLayoutTransition(transitioner);

        tableView = new IFBIComplexTableView(getContext());
        tableView.setDataSource(tableData);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tableView.setLayoutParams(layoutParams);

        ((IFBIComplexTableView) tableView).setRowClickedListener(new IFBITableCellView.OnCellClickListener() {
            @Override
            public void onClick(IFBITableCellView cellView, @NonNull IFBITableCell iFTableCell) {
                // Row cells expand only when not a summary and above the deepest level, and a max
                // level of 0 lets any non-summary cell expand. With a max level of 3, levels 0 and
                // 1 expand and level 2 does not.
                if (!iFTableCell.isSummary() && (iFTableCell.getLevel() < tableData.getMaxLevel() - 1 || tableData.getMaxLevel() == 0)) {
                    addClickedRows(iFTableCell);
                    refreshData();
                }
                // The drill hint shows at most once per widget instance, whether or not the click
                // expanded anything.
                if (iFTableCell.hasDrill() && !hasHint) {
                    // 首次点击有下钻的单元格弹出提示信息
                    IFUITopMessager.topInfo(getContext(), IFResourceUtil.getStringById(R.string.fr_bi_long_press_for_trigger_digging), IFUIConstants.TEXT_COLOR_BLUE);
                    hasHint = true;
                }
            }
        });

        ((IFBIComplexTableView) tableView).setRowLongClickedListener(new IFBITableCellView.OnCellLongClickListener() {
            @Override
            public boolean onLongClick(IFBITableCellView cellView, @NonNull IFBITableCell iFTableCell) {
                try {
                    if (!iFTableCell.isSummary()) {
                        IFBIDrillSelectorTableHelper.showDrillDialog(getContext(), BIGroupTable.this, iFTableCell);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press even for summary cells or when the dialog
                // throws.
                return true;
            }
        });

        ((IFBIComplexTableView) tableView).setTurnPageListener(new IFBIHorizontalTurnPageScrollView.TurnPageListener() {
                                                                   @Override
                                                                   public boolean hasPrevious() {
                                                                       // These horizontal paging callbacks use mPageModel
                                                                       // directly, so they rely on initData having set it.
                                                                       return mPageModel.hasPreviousColumn();
                                                                   }

                                                                   @Override
                                                                   public void doLoadPrevious() {
                                                                       IFLogger.debug("doLoadPrevious");
                                                                       mPageModel.toPreviousColumn();
                                                                       refreshData();
                                                                   }

                                                                   @Override
                                                                   public boolean hasNext() {
                                                                       return mPageModel.hasNextColumn();
                                                                   }

                                                                   @Override
                                                                   public void doLoadNext() {
                                                                       IFLogger.debug("doLoadNext");
                                                                       mPageModel.toNextColumn();
                                                                       refreshData();
                                                                   }

                                                               }
        );

        return tableView;
    }

    @Override
    protected void setWidgetBackgroundColor(@NonNull View view) {
        super.setWidgetBackgroundColor(view);
        if (view instanceof IFBIComplexTableView) {
            IFBIComplexTableView bi = (IFBIComplexTableView) view;
            bi.setWidgetBackgroundColor(getBackgroundColor());
        }
    }


    @Override
    protected void onDataLoaded(JSONObject data) {
        Object errorObject = data.opt("error");

        // An error response sets the widget page to 0 and shows the no-data state, leaving
        // tableData and the title bar untouched.
        if (errorObject != null) {
            setCurrentPage(0);
            tableView.doWhenNoData(true);
            return;
        } else {
            setRenderViewBackground();
            setDataLoaded(true);
        }

        tableView.doWhenNoData(false);
        // Options and data go into tableData before reloadData, because the view reads tableData,
        // its data source set in createRenderer.
        tableData.refreshOptions(getWidgetOptions());
        tableData.setData(data);
        tableView.reloadData();

        // The total passed is the current page plus one when another page exists, else 0: on page
        // 2 with more to come the bar gets (2, 3), on the last page (2, 0).
        getTitleBar().refreshPageNum(mPageModel.getCurrentPage(), mPageModel.hasNextPage() ? mPageModel.getCurrentPage() + 1 : 0);

    }

    @Override
    protected void setupImage(View view, Bitmap bitmap) {
        super.setupImage(view, bitmap);
        if (null != view && view instanceof IFBIComplexTableView && bitmap != null) {
            IFBIComplexTableView bi = (IFBIComplexTableView) view;
            // The old pinned-header background is reset before the widget image is applied to it.
            bi.resetPinnedHeaderBackground();
            bi.setPinnedHeaderBackgroundBitmap(bitmap);
        }
    }


    private void addClickedRows(IFBITableCell tableCell) {
        mClickValue = tableCell.getValue();
        mYExpander.adjust(tableCell);
        // Keyed by the widget's current page, not the page model's page, so refreshExpander can
        // restore it when this page is shown again.
        pageArray.put(getCurrentPage(), mYExpander);
        // No reload here; the row click listener calls refreshData right after this returns.
        setNeedExpand(true);
    }

    public JSONObject getExpander() {
        // Swaps in the current page's stored expander before its JSON is written.
        refreshExpander();
        JSONObject ex = new JSONObject();

        JSONObject xObject = new JSONObject();

        JSONObject yObject = new JSONObject();

        try {
            // "x" carries only the column open type with an empty value list; BICrossTable
            // replaces it with its column expander.
            xObject.put("type", tableData.isOpenColNode());
            JSONArray valueArray = new JSONArray();
            xObject.put("value", valueArray);

            yObject.put("type", tableData.isOpenRowNode());
            JSONArray yValue = new JSONArray();
            // The value is a one-element array wrapping the expander's own array.
            yValue.put(mYExpander.toJSONArray());
            yObject.put("value", yValue);

            ex.put("x", xObject);
            ex.put("y", yObject);
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }

        return ex;
    }


    private void refreshExpander() {
        // When the page has no stored entry, mYExpander is kept as it is.
        if (null != pageArray && null != pageArray.get(getCurrentPage())) {
            mYExpander = pageArray.get(getCurrentPage());
        }
    }

    @Override
    public void setRelateInterface(final IFBIRelateInterface iRelateInterface) {
        super.setRelateInterface(iRelateInterface);
        ((IFBIComplexTableView) tableView).setTableRelateInterface(new TableRelateInterface() {
            @Override
            public void doRelate(String dimensionId, IFBITableCell leftCell, IFBITableCell topCell) {
                IFBIRelateUtils.doTableRelate(BIGroupTable.this, dimensionId, leftCell, topCell, iRelateInterface, tableData);
            }
        });
    }

    @Override
    public void doFilterParameter(JSONObject data) {
        // Filtering clears expansions and returns to vertical page 1 before the parent issues the
        // request.
        clearExpander();
        mPageModel.setCurrentPage(1);
        super.doFilterParameter(data);
    }

    @Override
    public void doRelate(JSONObject para) {
        // Vertical paging restarts from page 1, as in doFilterParameter.
        mPageModel.setCurrentPage(1);
        super.doRelate(para);
    }

    /**
     * Subclasses extend this to clear their own expanders, as BICrossTable does for columns.
     */
    protected void clearExpander() {
        mYExpander.clear();
    }

    public boolean isNeedExpand() {
        return isNeedExpand;
    }

    public void setNeedExpand(boolean needExpand) {
        isNeedExpand = needExpand;
    }

    @Override
    protected void updateOptions() {
        super.updateOptions();
        try {
            JSONObject widgetOptions = getWidgetOptions();
            widgetOptions.put(keyCompat.realData, true);
            // getExpander also replaces mYExpander with the current page's stored expander, so
            // this call changes state as well as reading it.
            widgetOptions.put("expander", getExpander());

            // After a node expand or collapse, page operator 5 is sent once and the flag cleared,
            // so the next request goes back to the page model's operator.
            if (isNeedExpand()) {
                // 展开/收起节点时的翻页操作
                widgetOptions.put("page", 5);
                setNeedExpand(false);
            } else {
                widgetOptions.put("page", mPageModel.getPageOperator());
            }

            widgetOptions.put("clickvalue", mClickValue);

            JSONObject _pager_Object = new JSONObject();
            // "h" is the last horizontal (column) page and "v" the last vertical page.
            _pager_Object.put("h", mPageModel.getLastColumnPage());
            _pager_Object.put("v", mPageModel.getLastPage());

            widgetOptions.put("_page_", _pager_Object);

        } catch (JSONException e) {
            IFLogger.error("BIGroupTable updateOptions", e);
        }

    }


    @Override
    public void reset() {
        // reset only clears expanders; the page model, clicked value and pending flag are kept.
        clearExpander();
    }


    /**
     * 表控件单元格联动回调
     */
    public interface TableRelateInterface {
        /**
         * setRelateInterface installs an implementation of this that forwards the dimension ID and
         * the left and top cells to IFBIRelateUtils.doTableRelate along with tableData.
         */
        void doRelate(String dimensionId, IFBITableCell leftCell, IFBITableCell topCell);
    }

}
