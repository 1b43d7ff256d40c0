/*
 * Phone variant that loads a BI template as JSON from a URL taken from the entry node and builds a
 * portrait or landscape form view from it. On the first preLoadData call it loads over the network
 * with a wait dialog; the response reaches loadFormViewSuccess, which stores the session id,
 * collects supported parameter widgets into paraJSON, parses the TemplateModel and refills
 * WidgetCacheManager before doWhenDataLoaded builds the form. Later preLoadData calls reuse the
 * parsed model and rebuild the form at the previous tab and widget. doRefreshPage fetches the same
 * URL again through loadFromRefresh.
 */
package com.fr.android.bi.form;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.bi.R;
import com.fr.android.bi.form.cache.FormPageListener;
import com.fr.android.bi.form.cache.WidgetCacheManager;
import com.fr.android.bi.model.TemplateModel;
import com.fr.android.bi.parameter.ui.IFParameterUI4Phone4BI;
import com.fr.android.bi.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.bi.utils.TemplateParser;
import com.fr.android.form.IFViewFlipper;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.platform.form.IFToolBar;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.utils.IFFormLinkHelper;
import com.fr.android.utils.IFLinkManager;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFFormContentUI4Phone4BI extends IFFormContentUI4BI {

    /**
     * A non-null model lets preLoadData rebuild the form without a network request.
     */
    private TemplateModel templateModel;// bi报表相关model
    protected IFViewFlipper viewFlipper;
    /**
     * Taken from the response's "description" flag and passed to the parameter view.
     */
    private boolean isRealTime;//判断是否含有实时数据
    /**
     * When true, the collect button is hidden; it must be set before the form is built to take
     * effect.
     */
    private boolean isFromICreate = false;

    public IFFormContentUI4Phone4BI(Context context, IFEntryNode node, String uiTitle) {
        super(context, uiTitle);
        this.node = node;

        // root must exist before initFlipper, which adds the flipper into it.
        initRootPaneAndTitleActionBar(context);
        initFlipper();
    }

    @Override
    public void preLoadData() {
        if (templateModel == null) {
            IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(getBIUrl(), null, null, null, this, getContext());
        } else {
            doWhenDataLoaded(false);
        }
    }

    @Override
    protected void loadFormViewSuccess(JSONObject data) {
        if (root != null && data != null) {
            // A response with a "message" key is only shown as info, and no form is built.
            if (data.has("message")) {
                IFUIMessager.info(this.getContext(), data.optString("message"));
            } else {
                paraJSON = data;
                sessionID = data.optString("sessionID");

                JSONObject popConfig = data.optJSONObject("popConfig");
                IFContextManager.setCurrentSessionid(sessionID);
                IFContextManager.bisessionID = sessionID;
                //判断是否为实时数据
                boolean realTime = data.optBoolean("description");
                setIsRealTime(realTime);
                // Must follow setIsRealTime, because the filter tags unsupported widgets with the
                // real-time flag.
                initParaWidgetData(popConfig.optJSONObject("widgets"));
                hasParameterPage = false;
                IFLinkManager.addHelper(sessionID, new IFFormLinkHelper());
                // widgetList is present either from the server or because initParaWidgetData found
                // at least one supported widget.
                if (paraJSON.has("widgetList")) {//有参数界面
                    hasParameterPage = true;
                    justInitParameterUI(data);
                }

                // Release comes before init, so the cache holds only this template's widgets;
                // IFZoomActivity4BI reads its widget models from this cache.
                WidgetCacheManager.getInstance().release();
                WidgetCacheManager.getInstance().init(getContext());
                templateModel = TemplateParser.parse(data);
                WidgetCacheManager.getInstance().cacheWidgetModels(templateModel.getWidgetModels());

                doWhenDataLoaded(true);
            }
        }
    }

    /**
     * 屏蔽掉bi那边不支持的参数控件信息
     * @param widgetsJSONObject 控件信息json
     */
    private void initParaWidgetData(JSONObject widgetsJSONObject) {
        // Every widget object gets its key as "widgetName" after the support check. Supported
        // widgets are gathered in key order into a new widgetList that replaces the one in
        // paraJSON; unsupported ones stay only in the widgets object and are tagged isRealTime
        // when real-time. For example, widgets {a: supported, b: unsupported} yield widgetList
        // [a]. With no supported widget, paraJSON is left unchanged.
        Iterator<String> keys = widgetsJSONObject.keys();
        JSONArray widgetLists = new JSONArray();

        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject widget = widgetsJSONObject.optJSONObject(key);
            try {
                //只收集bi端支持的控件
                if (IFParaWidgetEditorFactory.checkSupport(widget.optString("type"))) {
                    widgetLists.put(widget);
                } else {
                    if (isRealTime) {
                        widget.put("isRealTime", isRealTime);
                    }
                }
                widget.put("widgetName", key);
            } catch (JSONException e) {
                IFLogger.error(e.getLocalizedMessage());
            }
        }
        if (widgetLists.length() > 0) {
            try {
                paraJSON.put("widgetList", widgetLists);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
    }

    /**
     * OK while offline shows the offline notice, otherwise it applies the parameters; cancel goes
     * back through doWhenParameterUICancel. The method leaves root empty, and the caller decides
     * which view to add next.
     */
    protected void justInitParameterUI(JSONObject data) {//初始化参数界面
        parameterUI = new IFParameterUI4Phone4BI(getContext(), data, getBaseUrl(), IFReportShowType.VIEW, getEntryID());
        parameterUI.setRealTime(isRealTime);
        parameterUI.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        parameterUI.setOnOKListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (IFAppConfig.isOffLine) {//离线
                    doWhenOffline();
                } else {
                    doLoadWithPara();
                }
            }
        });

        parameterUI.setOnCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhenParameterUICancel();
            }
        });

        root.removeAllViews();
    }

    /**
     * 带参加载数据
     */
    protected void doLoadWithPara() {
        // Applies the parameter view's results as a filter to the existing form, then shows the
        // form.
        if (formUI != null) {
            formUI.filterBIParameter(parameterUI.getResultObject());
        }
        showContentPaneView();
    }

    /**
     * Always builds a new form, choosing the landscape or portrait class by orientation. When
     * rebuilding from the cached model (ifNewForm false), the old form's tab and widget are
     * restored if either is non-negative, since -1 means none: an old form on tab 2, widget 0
     * leads to gotoWidget(2, 0). After a fresh network load, the position is not carried over.
     */
    private void doWhenDataLoaded(boolean ifNewForm) {
        boolean isFavorite = node != null && node.isFavorite();

        int previousTab = -1;
        int previousWidget = -1;
        if (formUI != null && formUI instanceof FormPageListener) {
            FormPageListener listener = (FormPageListener) formUI;
            previousTab = listener.getCurrentTab();
            previousWidget = listener.getCurrentIndex();
        }
        if (IFDeviceUtils.isLandScape(getContext())) {
            formUI = new IFForm4PhoneHorizontal4BI(getContext(), uiTitle, templateModel, sessionID, isFavorite);
        } else {
            formUI = new IFForm4Phone4BI(getContext(), uiTitle, templateModel, sessionID, isFavorite);
        }
        if (!ifNewForm && (previousTab >= 0 || previousWidget >= 0)) {
            FormPageListener listener = (FormPageListener) formUI;
            listener.gotoWidget(previousTab, previousWidget);
        }

        setToolBar(isFavorite);

        // The form is not shown while the user is in the parameter view; it appears when that view
        // is closed.
        if (!isNowParameterOrPageUI()) {
            showContentPaneView();
        }

        initOperator();
    }

    /**
     * The filter button is hidden when there is no parameter page; the collect button is either
     * hidden or shows the favorite state.
     */
    private void setToolBar(boolean isFavorite) {
        IFToolBar toolBar = formUI.getBottomBar();
        if (toolBar != null) {
            toolBar.hideFilter(!hasParameterPage);
            if (isFromICreate()) {
                toolBar.hideCollect();
            } else {
                toolBar.setCollectIcon(isFavorite ? R.drawable.fr_icon_like_press : R.drawable.fr_icon_collect_normal);
            }
        }
    }

    public boolean isFromICreate() {
        return isFromICreate;
    }

    public void setIsFromICreate(boolean isFromICreate) {
        this.isFromICreate = isFromICreate;
    }


    /**
     * 如果BI上有维度选择控件，从维度选择控件拿到的值需要进行过滤
     *
     * @param jsonObjectDimensions 维度控件信息
     */
    public void onReceiveDimensionSetting(String jsonObjectDimensions) {
        try {
            // Malformed JSON is logged and ignored; formUI must already be built.
            JSONObject jsonDimensions = new JSONObject(jsonObjectDimensions);
            formUI.filterBIDimensions(jsonDimensions);
        }catch (JSONException e){
            IFLogger.error(e.getLocalizedMessage());
        }

    }

    /**
     * Empty override: results passed by widget name are dropped here, unlike in the base class.
     */
    @Override
    protected void onFragParaReturn(String widgetName, String value) {

    }

    @Override
    public void doRefreshPage() {
        // The base helper runs first, then the same URL is fetched without a wait dialog. Success
        // goes through loadFromRefresh; failure closes the refresh with false.
        refreshChangeStateAndReleaseSessionID();
        IFNetworkHelper.loadJSONDataAsync(getBIUrl(), null, null, null, new Callback<JSONObject>() {

            @Override
            public void load(JSONObject data) {
                loadFromRefresh(data);
            }

            @Override
            public void loadFail() {
                changeLayoutState(false);
            }
        });
    }

    /**
     * Prefers "url" from the node's JSON, then "bilink"; with no node JSON, node.getUrl() is used.
     * Unparseable JSON is logged. Every result passes through caseURL.
     */
    private String getBIUrl() {
        String url = "";
        if (node != null) {
            String nodeJSONString = node.getNodeJSON();
            if (IFStringUtils.isNotEmpty(nodeJSONString)) {
                JSONObject nodeJSON = null;
                try {
                    nodeJSON = new JSONObject(nodeJSONString);
                    url = nodeJSON.optString("url", "");
                    if (IFStringUtils.isEmpty(url)) {
                        url = nodeJSON.optString("bilink", "");
                    }
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            } else {
                String temp = node.getUrl();
                url = IFStringUtils.isEmpty(temp) ? "" : temp;
            }
        }
        return caseURL(url);
    }

    /**
     * Links not starting with "http" are rebased on the current server URL, keeping only their
     * query: with base B, "x/y?id=3" becomes B + "?id=3", and "id=3" becomes B + "?id=3". Every
     * "#" is then removed, including from absolute links.
     */
    private String caseURL(String url) {
        if (!url.startsWith("http")) {
            String baseUrl = IFBaseFSConfig.getCurrentUrl();
            if (url.contains("?")) {
                url = baseUrl + url.subSequence(url.indexOf("?"), url.length());
            } else {
                url = baseUrl + "?" + url;
            }
        }
        return url.replace("#", "");
    }

    private void setIsRealTime(boolean isrealTime) {
        this.isRealTime = isrealTime;
    }

    /**
     * 返回是实时的还是非实时的
     */
    public boolean getIsRealTime() {
        return isRealTime;
    }

    private void initRootPaneAndTitleActionBar(Context context) {
        // Full-size container added to this view; showContentPaneView and the parameter view
        // replace its children.
        root = new LinearLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(root);
    }

    private void initFlipper() {
        viewFlipper = new IFViewFlipper(getContext());
        root.addView(viewFlipper, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
