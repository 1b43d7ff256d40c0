/*
 * Base for table widgets that page through server data and show it in a table view. Construction
 * either replays a cached result, only when offline, or requests fresh data. Each loaded result is
 * pushed into the table data model and the view then reloads. Title-bar arrows move the page and
 * request data again, and relate or filter calls reset to page one first. Width changes resize the
 * table data, and measuring trims the widget height to the table once data has loaded without
 * error.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.utils.IFBIWidgetCacheManager;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.bi.widget.table.model.IFBITableWidgetModel;
import com.fr.android.bi.widget.table.view.IFBITableView;
import com.fr.android.chart.IFChartWebEvent;
import com.fr.android.message.IFUIMessager;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BIBaseTable extends BIBaseWidget {

    /**
     * Set only when a result without an error key arrives; it gates the reload on resize and the
     * height trimming in onMeasure.
     */
    private boolean isDataLoaded = false;
    protected IFBITableData tableData;
    protected IFBITableView tableView;
    private boolean showTitle;
    /**
     * True while an error view is shown, so onMeasure leaves the height alone.
     */
    private boolean isError;

    protected boolean showNum; //是否显示序号列
    protected JSONObject view;
    protected JSONObject sort; //排序
    private int currentPage; //当前页
    private int totalPage; //总页数

    private IFBITableWidgetModel widgetModel;

    public BIBaseTable(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
        getTitleBar().setHasPageView(true);
        // The first listener goes back a page and the second goes forward; both re-request data.
        getTitleBar().setPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPreviousPage();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNextPage();
            }
        });
        getTitleBar().showTitle(showTitle);
    }

    public BIBaseTable(Context context, final JSONObject options, String sessionID, int entryInfoID,
                       int width, int height, boolean appRelayout){
        super(context, options, sessionID, entryInfoID, width, height, appRelayout);
        JSONObject data;
        // Cached table JSON, looked up by the context string and widget title, is used only when
        // offline; in every other case data is requested again.
        if ((data = IFBIWidgetCacheManager.getInstance().getTableCache(getContext().toString(), widgetModel.getWidgetTitle())) != null &&
                IFAppConfig.isOffLine) {
            onDataLoaded(data);
        } else {
            refreshData();
        }
        getTitleBar().setHasPageView(true);
        getTitleBar().setPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPreviousPage();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNextPage();
            }
        });
        getTitleBar().showTitle(showTitle);
    }

    @Override
    protected IFBIBaseWidgetModel onCreateWidgetDataModel(JSONObject options) {
        widgetModel = new IFBITableWidgetModel(options);
        return widgetModel;
    }

    protected IFBITableData createTableData(JSONObject options) {
        return new IFBITableData(options);
    }

    @Override
    protected void initData() {
        JSONObject widgetOption = getWidgetOptions();
        // The model is built from the widget options, and subclasses can supply their own type by
        // overriding createTableData.
        tableData = createTableData(widgetOption);
        tableData.setWidgetModel(getWidgetModel());
        currentPage = 1;
        JSONObject settings = widgetOption.optJSONObject("settings");
        // The title shows and the number column stays hidden unless the settings say otherwise.
        showTitle = settings.optBoolean(keyCompat.showName, true);
        showNum = settings.optBoolean(keyCompat.showNumber, false);

        // When no filter was given, the options get one with type 80 and an empty value array, so
        // a filter object is always present afterwards.
        if (!widgetOption.has("filter")) {
            JSONObject filter = new JSONObject();
            try {
                filter.put(keyCompat.filterType, 80);
                filter.put(keyCompat.filterValue, new JSONArray());
                widgetOption.put("filter", filter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDataLoaded(JSONObject result) {
        super.onDataLoaded(result);
        // Error results still reach the superclass, but they leave the loaded flag and the table
        // untouched.
        if(!result.has("error")) {
            setDataLoaded(true);

            // Options are refreshed before the data is set, and the view reloads last so it reads
            // the updated model.
            tableData.refreshOptions(getWidgetOptions());
            tableData.setData(result);
            tableView.reloadData();
        }
    }

    protected void gotoPreviousPage() {
        // On page 1, or on page 0 when there are no pages, a short toast says this is the first
        // page and nothing loads.
        if(currentPage > 1) {
            setCurrentPage(getCurrentPage() - 1);
            refreshData();
        } else {
            IFUIMessager.toast(getContext(), IFResourceUtil.getStringById(R.string.fr_page_first), 300);
        }
    }

    protected void gotoNextPage() {
        // For example, page 3 of 3 shows the last-page toast; with totalPage 0 and page 0 the test
        // also fails.
        if(currentPage < totalPage) {
            setCurrentPage(currentPage + 1);
            refreshData();
        } else {
            IFUIMessager.toast(getContext(), IFResourceUtil.getStringById(R.string.fr_page_last), 300);
        }
    }

    @NonNull
    @Override
    protected View createRenderer() {
        tableView = new IFBITableView(getContext());
        tableView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if(tableData != null) {
            tableView.setDataSource(tableData);
        }
        return tableView;
    }

    public void setErrorView(@Nullable View errorView) {
        // Any non-null error view marks the error state, and passing null clears it.
        isError = errorView != null;
        super.setErrorView(errorView);
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    public void doRelate(JSONObject para) {
        // The page resets before the superclass runs; the relate filter is then applied and a
        // single refresh follows.
        setCurrentPage(1);
        super.doRelate(para);
        setRelateFilter(para);
        refreshData();
    }

    @Override
    public void doFilterParameter(JSONObject parameter) {
        setCurrentPage(1);
        super.doFilterParameter(parameter);
    }

    /**
     * This event is registered with the link manager on pads. It never intercepts touches and
     * reports a fixed scroll value of 1.
     */
    private IFChartWebEvent mEvent = new IFChartWebEvent() {
        @Override
        public boolean isInterceptTouchEvent(MotionEvent event) {
            return false;
        }

        @Override
        public int getScrollInY() {
            return 1;
        }

    };

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down press marks the title bar visited and, on pads, makes this table the
        // session's current chart view.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            IFBIFormTitleBar titleBar = getTitleBar();
            if(!titleBar.isVisited()) {
                titleBar.setVisited(true);
            }
            if(IFDeviceUtils.isPad()) {
                IFLinkManager.setCurrentChartView(getSessionID(), mEvent);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        getTitleBar().refreshPageNum(currentPage, totalPage);
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        // The title bar is refreshed here only when the total is 0, because the page then drops to
        // 0. Call this before setCurrentPage so the displayed total is current.
        if(totalPage == 0) {
            setCurrentPage(0);
        }
    }

    public boolean isDataLoaded() {
        return isDataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        isDataLoaded = dataLoaded;
    }

    @Override
    public void resize() {
        if (tableData != null) {
            // Usable width is the view width minus 5dp on each side; for example, a 400px view
            // with 5dp equal to 10px gives 380.
            int width = getWidth() - IFHelper.dip2px(getContext(), 5) * 2;
            // The table resizes only for a positive width that differs from its current one, so
            // repeated layouts at the same size do nothing.
            if (width > 0 && tableData.getTableWidth() != width) {
                tableData.resize(width);
                if (tableView != null && isDataLoaded) {
                    // The reload is posted to the view's message queue so it runs after this call
                    // returns, and only once data has loaded.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            tableView.reloadData();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(!isError && isDataLoaded) { // 出错或数据未加载时不调整表格高度
            int mainBodyHeight = getMainBody().getMeasuredHeight();
            int tableHeight = tableView.getMeasuredHeight();
            // The height shrinks by the amount the main body exceeds the table. Measured 600 with
            // body 500 and table 300 gives 600 - 200 = 400, while a table at least as tall as the
            // body leaves the height unchanged.
            int height = getMeasuredHeight() -
                    (mainBodyHeight > tableHeight ? mainBodyHeight - tableHeight : 0);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

}
