/*
 * Bridges a chart page shown in IFChartWebView4BI and the native side. The page calls loadOptions,
 * doHyper and preventParentTouch from JavaScript, while native code calls changeData and resize.
 * Rendering requests are Runnables posted to one Handler, so they read widget and options as they
 * are when they run, not when posted. A tapped point arrives in doHyper as JSON and
 * getCateAndSeries turns it into a four-slot category/series array, which goes to the relate and
 * drill callbacks set through the setters. Whether the web view needs compat mode picks both the
 * JavaScript argument list and how the point JSON is read.
 */
package com.fr.android.bi.script;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.fr.android.bi.ui.IFChartWebView4BI;
import com.fr.android.bi.utils.IFBIDrillInterface;
import com.fr.android.bi.utils.IFBIRelateInterface;
import com.fr.android.bi.utils.IFBIRelateUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFJSJavaScriptInterface4BI {

    /**
     * Target of every javascript: call, and also queried through isNeedCompat to choose argument
     * lists and point parsing.
     */
    private IFChartWebView4BI webView;

    /**
     * Created with the no-argument constructor when the object is built, so it is bound to the
     * Looper of the constructing thread; posted work runs there even when triggered from
     * JavaScript, which Android calls on a separate thread.
     */
    private Handler loadHandler = new Handler();

    /**
     * Widget definition: supplies "type" for the chart-type switches, "view" and "dimensions" for
     * has20000Used, and "widgetName" for linkage; replaced by changeData.
     */
    private JSONObject widget;
    private JSONObject options;

    /**
     * Optional callbacks; doHyper skips each one that is null.
     */
    private IFBIRelateInterface relateInterface;
    private IFBIDrillInterface drillInterface;
    public IFJSJavaScriptInterface4BI(JSONObject widget, JSONObject options, IFChartWebView4BI web) {
        this.widget = widget;
        this.options = options;
        this.webView = web;
    }

    /**
     * Returns the shared handler, creating one on the calling thread if the field is null.
     */
    private Handler getLoadHandler() {
        if (loadHandler == null) {
            loadHandler = new Handler();
        }
        return loadHandler;
    }

    /**
     * Calls show(options) on the page, or show(options, widget) in compat mode; String.valueOf
     * turns a null field into the literal null, e.g. javascript:show(null). Removing its own
     * callbacks at the end drops duplicate posts still queued, so two quick loadOptions calls
     * render once.
     */
    private Runnable loadRun = new Runnable() {
        @Override
        public void run() {
            if (webView != null) {
                if (webView.isNeedCompat()) {
                    webView.loadBack("javascript:show(" + String.valueOf(options) + "," + String.valueOf(widget) + ")");
                } else {
                    webView.loadBack("javascript:show(" + String.valueOf(options) + ")");
                }
            }
            getLoadHandler().removeCallbacks(loadRun);
        }
    };

    /**
     * Same pattern as loadRun but calls refreshData, after changeData has swapped in new options
     * and widget.
     */
    private Runnable refreshData = new Runnable() {
        @Override
        public void run() {
            if (webView != null) {
                if (webView.isNeedCompat()) {
                    webView.loadBack("javascript:refreshData(" + String.valueOf(options) + "," + String.valueOf(widget) + ")");
                } else {
                    webView.loadBack("javascript:refreshData(" + String.valueOf(options) + ")");
                }
            }
            getLoadHandler().removeCallbacks(refreshData);
        }
    };

    /**
     * Asks the page to re-lay itself out through resize(); pending duplicates are dropped the same
     * way.
     */
    private Runnable resize = new Runnable() {
        @Override
        public void run() {
            if (webView != null) {
                webView.loadBack("javascript:resize()");
            }
            getLoadHandler().removeCallbacks(resize);
        }
    };

    /**
     * Called by the page when it wants its options; hops to the handler thread before touching the
     * web view.
     */
    @JavascriptInterface
    public void loadOptions() {
        getLoadHandler().post(loadRun);
    }

    /**
     * Both fields are set before posting, so the queued refreshData and any later doHyper see the
     * new widget.
     */
    public void changeData(JSONObject reloadJSON, JSONObject widgetOption) {
        options = reloadJSON;
        widget = widgetOption;
        getLoadHandler().post(refreshData);
    }

    public void resize() {
        getLoadHandler().post(resize);
    }

    /**
     * Called by the page with a tapped point as a JSON string; parsing and callbacks run on the
     * handler thread, and malformed JSON is only logged, so no callback fires.
     */
    @JavascriptInterface
    public void doHyper(final String data) {
        getLoadHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject targetJSON = new JSONObject(data);
                    // Slots 0 and 1 go to the drill callback as cate and cateName, slots 2 and 3
                    // as series and seriesName; any slot may be null.
                    String[] values =  getCateAndSeries(targetJSON);
                    String cate = values[0];
                    String cateName = values[1];
                    String series = values[2];
                    String seriesName = values[3];
                    // A missing targetIds key yields a zero-length id array, so isLinkage receives
                    // no ids and doRelate, if reached, gets a null JSONArray.
                    JSONArray targetIdsJSONArray = targetJSON.optJSONArray("targetIds");
                    String[] targetIds = new String[targetIdsJSONArray != null ? targetIdsJSONArray.length() : 0];
                    for (int i = 0; i < targetIds.length; i++) {
                        targetIds[i] = targetIdsJSONArray.optString(i);
                    }
                    // Linkage needs a relate callback and approval from IFBIRelateUtils.isLinkage;
                    // drilling is checked independently, so one tap may trigger both.
                    if (relateInterface != null && IFBIRelateUtils.isLinkage((widget), targetIds)) {
                        relateInterface.doRelate(IFJSJavaScriptInterface4BI.this.widget.optString("widgetName"), seriesName, cateName, targetIdsJSONArray);
                    }
                    if (null != drillInterface) {
                        drillInterface.doDrill(cate, cateName, series, seriesName);
                    }
                } catch (JSONException e) {
                    IFLogger.error("error in doHyper data");
                }
            }
        });

    }

    /**
     * Unlike the other JavaScript entry points, this acts on the web view directly without posting
     * to the handler.
     */
    @JavascriptInterface
    public void preventParentTouch() {
        webView.setPreventParentTouch(true);
    }

    public void setRelateInterface(IFBIRelateInterface relateInterface) {
        this.relateInterface = relateInterface;
    }

    public void setDrillInterface(IFBIDrillInterface drillInterface) {
        this.drillInterface = drillInterface;
    }

    // 检测系列维度是否已被使用
    private boolean has20000Used() {
        JSONArray seriesJsonArray = this.widget.optJSONObject("view").optJSONArray("20000");
        return hasViewArrayUsed(seriesJsonArray);
    }

    /**
     * Returns true as soon as one id in the array names a dimension whose "used" flag is true; a
     * null or empty array gives false.
     */
    private boolean hasViewArrayUsed(@Nullable JSONArray jsonArray) {
        boolean anyUsed = false;
        JSONObject dimensionJSON = this.widget.optJSONObject("dimensions");
        for (int i = 0, len = (jsonArray == null ? 0 : jsonArray.length()); i < len; i++) {
            if (dimensionJSON.optJSONObject(jsonArray.optString(i)).optBoolean("used")) {
                anyUsed = true;
                break;
            }
        }

        return anyUsed;
    }

    /**
     * Builds [cate, cateName, series, seriesName] for doHyper. The first path runs when the view
     * is not in compat mode or the point already carries xValue or zValue; otherwise
     * getCateAndSeriesCompat reads the older fields.
     */
    private String[] getCateAndSeries(JSONObject targetJSON) {
        String[] values;
        if (!this.webView.isNeedCompat() || isNewStructure(targetJSON)) {
            values = new String[4];
            String longDate = targetJSON.optString("longDate");
            String rect_tree_longDate = targetJSON.optString("rect_tree_longDate");
            String rect_tree_name = targetJSON.optString("rect_tree_name");
            String name = targetJSON.optString("name");
            // Series slots come from z and zValue only when has20000Used is true; otherwise they
            // stay null, unless type 39 overwrites slot 2 below.
            boolean has20000Used = has20000Used();
            if (has20000Used) {
                values[2] = targetJSON.optString("z");
                values[3] = targetJSON.optString("zValue");
            } else {
                values[2] = null;
                values[3] = null;
            }
            int chartType = this.widget.optInt("type");
            switch (chartType) {
                case 10:
                case 11:
                case 12:
                case 25:
                    values[0] = targetJSON.optString("value");
                    values[1] = targetJSON.optString("xValue");
                    break;
                case 26:
                    values[0] = targetJSON.optString("seriesName");
                    values[1] = targetJSON.optString("seriesName");
                    break;
                case 28:
                    values[0] = targetJSON.optString("z");
                    values[1] = targetJSON.optString("zValue");
                    break;
                case 31:
                    values[0] = targetJSON.optString("name");
                    values[1] = targetJSON.optString("name");
                    break;
                case 39:
                    // Type 39 sets slots 0 and 2 but leaves slot 1 null here; outside compat mode
                    // getPointXValue fills slot 1 afterwards.
                    values[0] = IFStringUtils.isEmpty(rect_tree_name) ? rect_tree_longDate : rect_tree_name;
                    values[2] = IFStringUtils.isEmpty(name) ? longDate : name;
                    break;
                default:
                    values[0] = targetJSON.optString("x");
                    values[1] = targetJSON.optString("xValue");
                    break;
            }

            // Outside compat mode slots 1 and 3 always come from getPointXValue and
            // getPointZValue, overriding the switch above, and types 10 and 25 take slot 0 from
            // "x" instead of "value".
            if (!this.webView.isNeedCompat()) {
                values[1] = getPointXValue(targetJSON);
                values[3] = getPointZValue(targetJSON);
                switch (chartType) {
                    case 10:
                    case 25:
                        values[0] = targetJSON.optString("x");
                        break;
                    default:
                        break;
                }
            }
        } else {
            values = getCateAndSeriesCompat(targetJSON);
        }
        return values;
    }

    /**
     * Derives the series value from the chart type. optString returns an empty string for a
     * missing key, so the default branch compares with "". Example: no seriesLongDate,
     * isSeriesAccumulated true and category "Q1" give "Q1"; with the flag false it gives
     * seriesName.
     */
    private String getPointZValue(JSONObject pointData) {
        int chartType = this.widget.optInt("type");
        String seriesLongDate = pointData.optString("seriesLongDate");
        String longDate = pointData.optString("longDate");
        String name = pointData.optString("name");
        switch (chartType) {
            case 23:
                longDate = pointData.optString("category");
                break;
            case 24:
                // Type 24 has no series value, so null is returned.
                longDate = null;
                break;

            case 39:
                // For type 39 an empty longDate falls back to name.
                if (!IFStringUtils.isNotEmpty(longDate)) {
                    longDate = name;
                }
                break;
            default:
                if (!seriesLongDate.equals("")) {
                    longDate = seriesLongDate;
                } else {
                    longDate = pointData.optBoolean("isSeriesAccumulated") ? pointData.optString("category") : pointData.optString("seriesName");
                }
                break;
        }

        return longDate;
    }

    /**
     * Counterpart of getPointZValue for the category value, with the accumulated choice reversed:
     * with isSeriesAccumulated true, empty longDate, seriesName "Sales" and category "Q1", this
     * returns "Sales" while getPointZValue returns "Q1".
     */
    private String getPointXValue(JSONObject pointData) {
        int chartType = this.widget.optInt("type");
        String longDate = pointData.optString("longDate");
        switch (chartType) {
            case 23:
                longDate = pointData.optString("mapNames");
                break;
            case 24:
                longDate = pointData.optString("latLng");
                break;
            case 31:
                if (IFStringUtils.isEmpty(longDate)) {
                    longDate = pointData.optString("name");
                }
                break;
            case 40:
                JSONArray array = pointData.optJSONArray("names");
                // Only the first entry of names is used; a missing or empty array yields null.
                longDate = (null == array || 0 == array.length()) ? null : array.optString(0);
                break;
            case 39:
                String rect_tree_longDate = pointData.optString("rect_tree_longDate");
                String rect_tree_name = pointData.optString("rect_tree_name");
                // Prefers rect_tree_longDate and falls back to rect_tree_name, the reverse of the
                // preference used for slot 0 in getCateAndSeries.
                longDate = IFStringUtils.isEmpty(rect_tree_longDate) ? rect_tree_name : rect_tree_longDate;
                break;

            case 67:
                String longDateDescription = pointData.optString("longDateDescription");
                longDate = longDateDescription.equals("") ? pointData.optString("description") : longDateDescription;
                break;

            default:
                // Only the default branch keeps a non-empty longDate and falls back when it is
                // empty; types 23 and 24 replace it outright.
                if ("".equals(longDate)) {
                    longDate = pointData.optBoolean("isSeriesAccumulated") ? pointData.optString("seriesName") : pointData.optString("category");
                }
        }
        return longDate;
    }

    /**
     * The key alone decides: a point with an empty xValue still counts as the new structure.
     */
    private boolean isNewStructure(JSONObject data) {
        return data.has("xValue") || data.has("zValue");
    }

    /**
     * @param pointJSON 点信息
     * @return 返回类别和序列的字符串数组[类别名，类别value，序列名，序列name]
     */
    private String[] getCateAndSeriesCompat(JSONObject pointJSON) {
        // Types 26 and 28 use seriesName for both category slots; every other type takes x as slot
        // 0 and value as slot 1.
        String[] values = new String[4];
        int chartType = this.widget.optInt("type");
        switch (chartType) {
            case 26:
                values[0] = pointJSON.optString("seriesName");
                values[1] = pointJSON.optString("seriesName");
                break;
            case 28:
                values[0] = pointJSON.optString("seriesName");//series.name
                values[1] = pointJSON.optString("seriesName");
                break;
            default:
                values[0] = pointJSON.optString("x");
                values[1] = pointJSON.optString("value");
                break;
        }

        // Both series slots hold seriesName when has20000Used is true, else null.
        boolean has20000Used = has20000Used();
        if (has20000Used) {
            values[2] = pointJSON.optString("seriesName");
            values[3] = pointJSON.optString("seriesName");
        } else {
            values[2] = null;
            values[3] = null;
        }

        return values;
    }
}
