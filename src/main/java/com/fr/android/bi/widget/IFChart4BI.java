/*
 * Draws a chart widget through an IFChartPainter4BI and routes chart taps to drilling, linked
 * filtering and a full-screen zoom page. Options are adjusted before drawing: initData rewrites
 * the legend settings, createRenderer builds the painter once and fixes the bounds and page
 * values, and updateOptions adds an expander block. When data arrives, onDataLoaded hands it to
 * the painter together with the options, then applies the background. For map widgets (type 23) it
 * also stores that data, so later link clicks can look up region names. chartView is null until
 * createRenderer runs.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fr.android.bi.form.IFZoomActivity4BI;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.ui.IFChartPainter4BI;
import com.fr.android.bi.utils.IFBIDrillInterface;
import com.fr.android.bi.utils.IFBIRelateInterface;
import com.fr.android.bi.utils.IFBIRelateUtils;
import com.fr.android.bi.utils.IFBIVersionHelper;
import com.fr.android.bi.utils.IFMapRelateHelper;
import com.fr.android.bi.utils.drill.IFBIDrillSelectorHelper;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IFChart 渲染Widget
 */
public class IFChart4BI extends BIBaseWidget {
    private IFChartPainter4BI chartView;
    private GestureDetector gestureDetector;
    /**
     * Holds the last map data so that getRelateOptions can turn a clicked map category into region
     * names; onDataLoaded fills it only for type 23.
     */
    private IFMapRelateHelper mMapRelateHelper = new IFMapRelateHelper();

    public IFChart4BI(Context context, IFBIBaseWidgetModel widgetModel){
        super(context, widgetModel);
        getTitleBar().setHasPageView(false);
        // A double tap opens the zoom page. The detector is fed from dispatchTouchEvent before
        // normal dispatch, so it sees taps even when the chart's child views consume them.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom();
                return super.onDoubleTap(e);
            }
        });
    }

    public IFChart4BI(Context context, JSONObject childJO, String sessionID, int mFirstColumn, int mScreenWidth, int mScreenHeight, boolean isScale) {
        super(context, childJO, sessionID, mFirstColumn, mScreenWidth, mScreenHeight, false);
        getTitleBar().setHasPageView(false);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom();
                return super.onDoubleTap(e);
            }
        });
    }

    @Override
    protected void initData() {
        modifyChartLegend();
    }

    /*
      * 如果图例设置的不是标准布局方式，则强制设为外部上方显示
      */
    private void modifyChartLegend() {
        // Expects the widget options to contain a settings object. For example, a legend value of
        // 2 becomes 4 with a 20% height limit, while a value of 1 or a missing key leaves settings
        // unchanged.
        JSONObject settings = getWidgetOptions().optJSONObject("settings");
        if (settings.has(keyCompat.legend)) {
            int legendLayout = settings.optInt(keyCompat.legend);

            if (legendLayout != 1) {
                try {
                    settings.put(keyCompat.legend, 4);
                    settings.put(keyCompat.chartLegendLimitHeight, "20%");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    @NonNull
    protected View createRenderer() {
        // The painter is built only once, so initSetting's height shrink is applied a single time
        // per widget.
        if (chartView == null) {
            initSetting();
            chartView = new IFChartPainter4BI(this.getContext());
            chartView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            chartView.init(this);
            // Drill taps open the drill selector dialog for this widget with the tapped category
            // and series text and values.
            chartView.setDrillInterface(new IFBIDrillInterface() {
                @Override
                public void doDrill(String cateText, String cateValue, String seriesText, String serieValue) {
                    IFBIDrillSelectorHelper.showDrillDialog(IFChart4BI.this.getContext(), IFChart4BI.this, cateText, cateValue, seriesText, serieValue);
                }
            });
        }
        return chartView;
    }

    /**
     * Background color and image are not applied when the renderer is created; setChartBackground
     * applies them after data has loaded.
     */
    @Override
    protected boolean needSetBackgroundColorWhenCreateRenderView() {
        return false;
    }

    @Override
    protected boolean needSetBackgroundImageWhenCreateRenderView() {
        return false;
    }

    @Override
    protected void setWidgetBackgroundColor(@NonNull View _view) {
        if (_view instanceof IFChartPainter4BI) {
            IFChartPainter4BI view = (IFChartPainter4BI) _view;
            int backgroundColor = getBackgroundColor();


            // Compares against the cached color field, so the web view is repainted only when the
            // color changes.
            if (backgroundColor != this.backgroundColor) {
                this.backgroundColor = backgroundColor;
                view.setWebViewBackgroundColor(backgroundColor);
            }
        }
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    public JSONObject getRelateOptions(String seriesName, String cateName, String originalTargetName, String targetId) {
        int widgetType = getWidgetModel().getType();

        JSONObject relateJO;
        // Map widgets (type 23) take this branch only when the version helper reports a version
        // below 402. From 402 on, they share the JSON-array handling with types 67 and 40.
        if (widgetType == 23 && IFBIVersionHelper.isLowerThan(402)) {
            // 地图部件特殊数据结构, 地图点选这里获得的regionName
            String[] filterDimNames = {};
            // A map click delivers a region as its category, and the stored map data is used to
            // look up region names for it; no dimension names are passed.
            String[] filterCurValues = mMapRelateHelper.getRegionNames(cateName);
            relateJO = IFBIRelateUtils.getRelateOptionsWithParam(this, filterDimNames, filterCurValues, originalTargetName, targetId);
        } else if (widgetType == 67
                || widgetType == 40
                || widgetType == 23) {
            // 分类值为 JSON 数组，逆序作为过滤值
            try {
                JSONArray array = new JSONArray(cateName);
                int length = array.length();
                String[] filterCurValues = new String[length];
                for(int i = 0; i < length; i++) {
                    // Example: cateName ["a","b","c"] gives filter values {"c","b","a"}.
                    filterCurValues[length - i -1] = array.getString(i);
                }
                relateJO = IFBIRelateUtils.getRelateOptionsWithParam(this, new String[]{seriesName}, filterCurValues, originalTargetName, targetId);
            } catch (Exception e) {
                IFLogger.error(e.getMessage());
                // If cateName is not a JSON array, it is used as a single raw filter value.
                relateJO = IFBIRelateUtils.getRelateOptionsWithParam(this, new String[]{seriesName}, new String[]{cateName}, originalTargetName, targetId);
            }
        } else {
            // Every other chart type filters on the clicked series name, with the raw category as
            // its value.
            relateJO = IFBIRelateUtils.getRelateOptionsWithParam(this, new String[]{seriesName}, new String[]{cateName}, originalTargetName, targetId);
        }

        return relateJO;
    }

    @Override
    public void doRelate(JSONObject filterOptions) {
        // The filter is stored before refreshData so that the reload already uses it.
        super.doRelate(filterOptions);
        setRelateFilter(filterOptions);
        refreshData();
    }

    @Override
    public void setRelateInterface(IFBIRelateInterface relateInterface) {
        // Calling this before createRenderer has no effect, because the interface is only
        // forwarded to an existing painter.
        if (chartView != null) {
            chartView.setRelateInterface(relateInterface);
        }
    }

    private void initSetting() {
        try {
            JSONObject widgetOptions = getWidgetOptions();
            JSONObject bounds = widgetOptions.optJSONObject("bounds");
            // Shrinks the stored height by 10dp, converted to pixels, and expects a bounds object
            // to be present. It also fixes the page to -1 with an empty _page_ object and requests
            // real data.
            bounds.put("height", bounds.optInt("height") - IFHelper.dip2px(getContext(), 10));
            widgetOptions.put("bounds", bounds);

            widgetOptions.put("_page_", new JSONObject());
            widgetOptions.put("page", -1);
            widgetOptions.put(keyCompat.realData, true);
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    protected void updateOptions() {
        super.updateOptions();
        try {
            getWidgetOptions().put("expander", getExpander());
        } catch (Exception e) {
            IFLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Builds {"x":{"type":true,"value":[[]]},"y":{"type":true,"value":[[]]}}, which gives both
     * axes the same empty expansion.
     */
    private JSONObject getExpander() {
        JSONObject result = new JSONObject();
        JSONObject xJO = new JSONObject();
        JSONObject yJO = new JSONObject();
        try {
            xJO.put("type", true);
            xJO.put("value", new JSONArray().put(new JSONArray()));

            yJO.put("type", true);
            yJO.put("value", new JSONArray().put(new JSONArray()));

            result.put("x", xJO);
            result.put("y", yJO);
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The first touch marks the title bar as visited. Every event then reaches the gesture
        // detector, whose result does not change the return value.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            IFBIFormTitleBar titleBar = getTitleBar();
            if(titleBar != null && !titleBar.isVisited()) {
                titleBar.setVisited(true);
            }
        }
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getBIWidgetId() {
        return getWidgetModel().getWidgetID();
    }

    // 图表放大页面 跳转
    public void zoom() {

        // Opens the zoom page only on a phone held in portrait, once the chart exists and the
        // widget has a non-empty id. It never opens from inside the zoom activity itself, so a
        // zoomed chart cannot start another zoom page.
        if (!(getContext() instanceof IFZoomActivity4BI) && chartView != null && IFDeviceUtils.isPhone() && IFStringUtils.isNotEmpty(getBIWidgetId()) && IFDeviceUtils.isPortrait(getContext())) {
            Intent intent = new Intent(getContext(), IFZoomActivity4BI.class);
            intent.putExtra("widgetName", getBIWidgetId());
            intent.putExtra("group", getWidgetModel().getGroupIndex());

            //启动新的页面
            getContext().startActivity(intent);
        }
    }

    public void hideTitleBar() {
        getTitleBar().setVisibility(View.GONE);
    }

    @Override
    protected void onDataLoaded(JSONObject dataJo) {

        if (getWidgetModel().getType() == 23) {
            // 前台保存地图点选数据 用于联动时获得对应维度
            mMapRelateHelper.setMapData(dataJo);
        }
        // chartView must already exist here, so data is expected only after createRenderer. The
        // background is applied after the painter has the new data.
        chartView.refreshData(dataJo, getWidgetOptions());

        setChartBackground();
    }

    private void setChartBackground(){

        // A background color takes priority over an image. For an image, a posted runnable makes
        // the web view transparent and then sets the image on it; nothing is applied if there is
        // no web view.
        if (hasBackgroundColor()) {
            setWidgetBackgroundColor(chartView);
        } else if (hasBackgroundImage()){
            final WebView webView = chartView.getWebView();
            if (webView == null){
                return;
            }
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    setWidgetBackgroundImage(webView);
                }
            });
        }
    }

    @Override
    public void release() {
        if (chartView != null) {
            chartView.destroyWebView();
        }
    }

    @Override
    public void resize() {
        if(chartView == null){
            return;
        }
        // Only map widgets (type 23) resize their painter, and only after a 500 ms delay; other
        // chart types ignore resize.
        if ((getWidgetModel().getType())== 23){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    chartView.resize();
                }
            }, 500);
        }
    }

}
