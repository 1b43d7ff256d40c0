/*
 * Hosts one chart web view for a BI chart widget, creating it lazily on the first refreshData call
 * and sending later data into the same view. The widget passed to init supplies the widget model,
 * used to choose software rendering and data-table mode, and the widget options replayed on
 * attach. Relate and drill callbacks are stored here and handed to the web view's JavaScript
 * interface only when the view is created, so they must be set before the first refresh. If this
 * layout is not shown at creation time, the data is kept and refreshed again once it is attached
 * to a window.
 */
package com.fr.android.bi.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.utils.IFBIDrillInterface;
import com.fr.android.bi.utils.IFBIRelateInterface;
import com.fr.android.bi.widget.IFChart4BI;
import com.fr.android.stable.IFLogger;

import org.json.JSONObject;

public class IFChartPainter4BI extends LinearLayout {
    private IFChartWebView4BI webView = null;
    /**
     * Set when the web view was created while this layout was not shown; together with mData it
     * makes onAttachedToWindow replay the data.
     */
    private boolean mNotShown;
    private IFChart4BI mChart4BI;
    private JSONObject mData = null;


    private IFBIRelateInterface relateInterface;
    private IFBIDrillInterface drillInterface;

    private final KeyCompat keyCompat = KeyCompat.get();

    public IFChartPainter4BI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IFChartPainter4BI(Context context) {
        this(context, null);
    }

    public IFChartPainter4BI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init(IFChart4BI chartWidget) {
        mChart4BI = chartWidget;
    }

    private void create4NewChartWebView(JSONObject data, JSONObject config) {
        webView = new IFChartWebView4BI(getContext());
        // The options object becomes the web view's widget config and data its result; the same
        // config object is edited in place below.
        webView.init(config, data);
        IFBIBaseWidgetModel widgetModel = mChart4BI.getWidgetModel();
        int type = widgetModel.getType();
        // Widget types 23 and 24 are drawn with a software layer instead of hardware acceleration.
        if (type == 24 || type == 23) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        try {
            webView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Data-table charts get scrollbars, fading edges, blocked descendant focus, and a
            // fixed 100 percent initial scale with the wide viewport turned off.
            if (needShowDataTable()) {
                webView.setVerticalScrollBarEnabled(true);
                webView.setHorizontalScrollBarEnabled(true);
                webView.setHorizontalFadingEdgeEnabled(true);
                webView.setVerticalFadingEdgeEnabled(true);
                webView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
                webView.setInitialScale(100);
                webView.getSettings().setUseWideViewPort(false);
                addView(webView);
            } else {
                JSONObject settings = config.optJSONObject("settings");
                if (settings != null) {
                    // Otherwise the show-data-table flag in the config settings is forced to
                    // false, so a setting left on for an unlisted type is switched off before the
                    // chart loads.
                    settings.put(keyCompat.showDataTable, false);
                }
                addView(webView);
            }
        } catch (Exception e) {
            // A failure here is only logged; the interfaces are still attached and the HTML is
            // still loaded.
            IFLogger.error("error create4NewChartWebView", e);
        }
        webView.getJSJavaScriptInterface().setRelateInterface(this.relateInterface);
        webView.getJSJavaScriptInterface().setDrillInterface(drillInterface);
        webView.loadHtml();
    }

    private boolean needShowDataTable() {
        boolean result = false;
        IFBIBaseWidgetModel widgetModel = mChart4BI.getWidgetModel();
        // True only when the widget settings enable the data table and the widget type is one of
        // the listed cases; every other type returns false.
        boolean showDataTable = widgetModel.getSettings().isShowDataTable();
        if (showDataTable) {
            switch (widgetModel.getType()) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 19:
                case 20:
                    result = true;
                    break;
            }
        }
        return result;
    }

    public void setRelateInterface(IFBIRelateInterface relateInterface) {
        this.relateInterface = relateInterface;
    }

    public void setDrillInterface(IFBIDrillInterface drillInterface) {
        this.drillInterface = drillInterface;
    }

    public void refreshData(JSONObject data, JSONObject options) {
        if (webView != null) {
            webView.refresh(data, options);
        } else {
            removeAllViews();
            create4NewChartWebView(data, options);
            // isShown is checked after the view is added; when false, the data is kept for
            // onAttachedToWindow.
            if (!isShown()) {
                this.mData = data;
                mNotShown = true;
            }
        }
    }

    public void resize() {
        if (webView != null) {
            webView.resize();
        }
    }


    public void destroyWebView() {
        if (webView != null) {
            removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void setWebViewBackgroundColor(int color) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted task because destroyWebView may clear the
                    // field before the task runs.
                    if (webView != null) {
                        webView.setBackgroundColor(color);
                    }
                }
            });
        }
    }

    @Nullable
    public WebView getWebView(){
        return webView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mNotShown && this.mData != null) {
            // The web view now exists, so this call goes through refresh with the current widget
            // options instead of creating another view.
            refreshData(this.mData, mChart4BI.getWidgetOptions());
            mNotShown = false;
            this.mData = null;

        }
    }
}
