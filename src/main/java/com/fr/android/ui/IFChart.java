/*
 * Form widget that wraps a chart painter view and passes sizing, touch, value, hyperlink and
 * refresh calls on to it. The constructors read plotType and the session ID from the chart JSON,
 * and preToLoadRender reads report_from_zoom from the widget options. createRenderer then builds a
 * pad or phone painter from a data map that carries that flag. Each forwarding method checks
 * chartView first, so calls made before the painter exists do nothing, and the title text is
 * fetched from the server asynchronously.
 */
package com.fr.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.chart.IFChartPainter;
import com.fr.android.chart.IFChartPainter4Pad;
import com.fr.android.form.IFZoomActivity;
import com.fr.android.form.widget.IFFormWidget;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFPluginUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

@SuppressLint("ViewConstructor")
public class IFChart extends IFFormWidget {
    protected IFChartPainter chartView;
    private boolean reportFromZoom;
    /**
     * Stays empty when dataMap is null or has no plotType; only the value GisMapPlot changes
     * behaviour here.
     */
    private String plotType = "";// 渲染图形

    public IFChart(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope,
                   JSONObject dataMap, String sessionID, int entryinfoid, boolean appRelayout) {
        super(context, jsCx, parentScope, dataMap, sessionID, entryinfoid, appRelayout);
        if (dataMap != null) {
           plotType = dataMap.optString("plotType");
        }
    }

    public IFChart(Context context, JSONObject chartEntry, String sessionID, int entryInfoID, boolean appRelayout) {
        this(context, null, null, chartEntry, sessionID, entryInfoID, appRelayout);
    }

    public IFChart(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject chartEntry, int entryInfoID) {
        // Takes the session ID from the entry's sessionid field and turns app relayout off;
        // chartEntry must be non-null because optString is called on it.
        this(context, jsCx, parentScope, chartEntry, chartEntry.optString("sessionid"), entryInfoID, false);
    }

    @Override
    protected void preToLoadRender(final Context context, JSONObject chartEntry) {
        super.preToLoadRender(context, chartEntry);
        if (chartEntry != null) {
            // Kept so that createRenderer can put it into the data map handed to the painter.
            reportFromZoom = widgetOptions.optBoolean("report_from_zoom");
        }
        IFPluginUtils.registerZoomClass(IFZoomActivity.class);
    }

    @Override
    public boolean needsWhiteBackground() {
        return IFComparatorUtils.equals(plotType, "GisMapPlot");
    }

    @Override
    public boolean isBaiduGisMap(JSONObject chartEntry) {
        // Returns true as soon as any entry in items has a simpleIconType containing Gis; without
        // items, or when none match, the result is false.
        if (chartEntry.has("items")) {
            JSONArray chartCollection = chartEntry.optJSONArray("items");
            int len = chartCollection.length();
            int i = 0;
            while (i < len) {
                JSONObject item = chartCollection.optJSONObject(i);
                if (item.has("simpleIconType") && IFStringUtils.contains(item.optString("simpleIconType"), "Gis")) {
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject dataMap) {
        // The painter is first detached from this layout. An existing painter is then reused
        // rather than rebuilt, and only a new one receives the flag and its first refreshData.
        removeView(chartView);
        if (chartView == null) {
            try {
                dataMap.put("report_from_zoom", reportFromZoom);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // usePadLayoutView selects IFChartPainter4Pad; otherwise the phone IFChartPainter is
            // used.
            if (usePadLayoutView()) {
                chartView = new IFChartPainter4Pad(context, jsCx, parentScope, dataMap, getSessionID(), this, entryInfoID);
            } else {
                chartView = new IFChartPainter(context, jsCx, parentScope, dataMap, getSessionID(), this, entryInfoID);
            }
            chartView.refreshData();
        }
        return chartView;
    }

    //在图表上进行触摸事件的时候，需要将事件传递给图表本身
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result is whatever the painter reports, or false when there is no painter; the
        // parent view's own touch handling is never called.
        boolean result = false;
        if (chartView != null) {
            result = chartView.onTouchEvent(event);
        }
        if (result) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Charts carry no text: setText ignores its input and getText always returns an empty string.
     */
    @Override
    public void setText(String text) {

    }

    /**
     * Applies the same factor to both axes, not only X.
     */
    public void scaleChartX(final float times) {
        if (chartView != null) {
            chartView.setPageScale(times, times);
        }
    }

    @Override
    public String getWidgetName() {
        // The name is empty until the painter has been created.
        return chartView == null ? "" : chartView.getWidgetName();
    }

    @Override
    public void setValue(String value) {
        // Compares with the current submit value as a string, so refreshPara and fireValueChange
        // run only when the value actually changes.
        String oldValue = IFStringUtils.toString(getValueForSubmit());
        if (!IFComparatorUtils.equals(value, oldValue)) {
            if (chartView != null) {
                chartView.refreshPara(value);
            }
            fireValueChange();
        }
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public void setDimension(int width, int height, boolean onChosenState, boolean isSingle) {
        super.setDimension(width, height, onChosenState, isSingle);
        if (chartView != null) {
            // The painter gets the widget height minus the title bar (35dp when shown) and the
            // vertical gap on both sides. For example, a height of 400, a title of 70px after
            // conversion and a vGap of 10 give 400 - 70 - 20 = 310.
            int titleHeight = shouldShowTitleLayout() ? IFHelper.dip2px(getContext(), 35) : 0;
            chartView.setDimension(width, height - titleHeight - getvGap() * 2, onChosenState);
        }
    }

    public void setSupportZoom(boolean supportZoom) {
        if (chartView != null) {
            chartView.setSupportZoom(supportZoom);
        }
    }

    @Override
    public void doHyperLinkDynamic(String linkName) {
        //图表返回参数，超链参数
        doHyperlinkDynamicWithTitle(linkName);
        if (chartView != null) {
            chartView.doHyperLinkDynamic(linkName, getSessionID());
        }
    }

    @Override
    protected void loadTitleValue(final Map<String, String> initParameters, final String titleWidgetName ) {
        // Asks the server for recalculated titles without blocking. The reply field named by
        // titleWidgetName becomes the title text, and a null reply or a failure leaves the title
        // unchanged.
        IFNetworkHelper.loadJSONDataAsync(IFBaseFSConfig.getCurrentUrl(), "fr_form", "recalculate_element_title", initParameters, new Callback<JSONObject>() {
            @Override
            public void load(JSONObject json) {
                if (json != null) {
                    String titleValueString = json.optString(titleWidgetName);
                    if (titleValue != null) {
                        titleValue.setText(titleValueString);
                    }
                }
            }

            @Override
            public void loadFail() {

            }
        });
    }


    @Override
    protected boolean canHasTitle() {
        return true;
    }

    @Override
    public void dataRefresh() {
        // Auto refresh is handed to the painter and does nothing before the painter exists.
        if (chartView != null) {
            chartView.autoRefresh();
        }
    }

    @Override
    public boolean isChart() {
        return true;
    }

    @Override
    public void resize(int width, int height) {
        // Resizing goes straight to the painter with the given size; unlike setDimension, nothing
        // is subtracted for the title or gaps.
        if (chartView != null) {
            chartView.resize(width, height);
        }
    }
}
