/*
 * Renders a chart inside a web view by loading an HTML template from the app assets and giving its
 * scripts the chart data through a JavaScript interface registered as MyContent. A caller creates
 * the view, calls init with the widget config and result so the interface exists, then calls
 * loadHtml; refresh passes new data to that same interface. A version check chooses between a
 * compat template that receives only the result's data child and the standard template that
 * receives the whole result. Touch handling can keep the parent from intercepting moves while in
 * the zoom activity or when asked.
 */
package com.fr.android.bi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.base.IFBaseWebLoadDataView;
import com.fr.android.bi.form.IFZoomActivity4BI;
import com.fr.android.bi.script.IFJSJavaScriptInterface4BI;
import com.fr.android.bi.utils.IFBIVersionHelper;
import com.fr.android.chart.IFChartWebEvent;
import com.fr.android.chart.IFWebViewInterface;
import com.fr.android.ifbase.IFStableUtils;
import com.fr.android.ifbase.IFStringUtils;

import org.json.JSONObject;

public class IFChartWebView4BI extends IFBaseWebLoadDataView implements IFWebViewInterface, IFChartWebEvent {

    private String htmlTemplate;
    private boolean isInZoomActivity;
    private IFJSJavaScriptInterface4BI myJavaScriptInterface;
    private boolean isNeedCompat;
    /**
     * Cleared on every up or cancel, so a request to keep touches from the parent lasts only for
     * the current gesture.
     */
    private boolean preventParentTouch = false;

    public IFChartWebView4BI(Context context) {
        super(context);
    }

    @Override
    protected void initSelfSpecialAttr() {
        setBackgroundColor(Color.WHITE);
        WebSettings settings = getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents follows the app's debuggable flag and needs API 19
            // or higher.
            WebView.setWebContentsDebuggingEnabled(
                    (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (getContext() instanceof IFZoomActivity4BI){
            isInZoomActivity = true;
        }
        // Decides both the template file and whether only the data child of the result is passed
        // to the scripts.
        this.isNeedCompat = IFBIVersionHelper.isLowerThan(402);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init(JSONObject widget, JSONObject result) {
        // With a null result no interface is created, so getJSJavaScriptInterface returns null
        // until a later init.
        if (result != null) {
            if(this.isNeedCompat){
                myJavaScriptInterface = new IFJSJavaScriptInterface4BI(widget, result.optJSONObject("data"), this);

            }else {
                myJavaScriptInterface = new IFJSJavaScriptInterface4BI(widget, result, this);
            }
            addJavascriptInterface(myJavaScriptInterface, "MyContent");
        }
    }

    public void loadHtml() {
        // The template is read once and cached; each load puts the server URL in place of the
        // android_servletURL placeholder and uses that URL as the base.
        if(TextUtils.isEmpty(htmlTemplate)) {
            if(this.isNeedCompat){
                htmlTemplate = IFStableUtils.readFromAsserts(getContext(), "ChartTemplate4BICompat.html");
            }else {
                htmlTemplate = IFStableUtils.readFromAsserts(getContext(), "ChartTemplate4BI.html");
            }
        }
        String htmlString = htmlTemplate.replaceAll("android_servletURL",
                IFBaseFSConfig.getBaseServerURL());
        this.loadDataWithBaseURL(IFBaseFSConfig.getBaseServerURL(), htmlString, "text/html", "UTF-8",
                null);
    }

    public void refresh(JSONObject result, JSONObject widgetOption) {
        if(this.isNeedCompat){
            // Matches init: the compat path again passes only the data child of the result.
            this.myJavaScriptInterface.changeData(result.optJSONObject("data"), widgetOption);

        }else {
            myJavaScriptInterface.changeData(result, widgetOption);
        }
    }

    public void resize() {
        getJSJavaScriptInterface().resize();
    }

    public IFJSJavaScriptInterface4BI getJSJavaScriptInterface() {
        return myJavaScriptInterface;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                preventParentTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // On moves, a zoom-activity host or a preventParentTouch request asks the parent
                // not to intercept, so the gesture stays in the chart.
                if (isInterceptTouchEvent(ev)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setPreventParentTouch(boolean preventParentTouch) {
        this.preventParentTouch = preventParentTouch;
    }

    @Override
    public void loadBack(String url) {
        if (!IFStringUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public void release() {
        // Removes the MyContent bridge and drops the interface reference; a later init registers a
        // new one.
        removeJavascriptInterface("MyContent");
        setFocusable(true);
        removeAllViews();
        clearHistory();
        myJavaScriptInterface = null;
    }

    @Override
    public int getScrollInY() {
        // Always reports zero vertical scroll.
        return 0;
    }

    @Override
    public boolean isInterceptTouchEvent(MotionEvent event) {
        return this.isInZoomActivity || this.preventParentTouch;
    }

    public boolean isNeedCompat() {
        return isNeedCompat;
    }
}
