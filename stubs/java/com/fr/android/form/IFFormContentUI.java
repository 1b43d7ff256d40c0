package com.fr.android.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.base.IFBaseContentUI;
import com.fr.android.base.IFBaseWidget;
import com.fr.android.form.widget.IFFormWidget;
import com.fr.android.ifbase.IFContextHelper;
import com.fr.android.message.IFUIMessager;
import com.fr.android.parameter.ui.IFParameterUI;
import com.fr.android.parameter.ui.action.IFActionEvent;
import com.fr.android.parameter.ui.action.IFActionEventBus;
import com.fr.android.parameter.ui.action.IFActionEventResolver;
import com.fr.android.parameter.ui.action.IFCollectAction;
import com.fr.android.platform.data.api.FavoriteApi;
import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.platform.utils.IFAppManager;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.IFOnlineManager;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.CallbackWithCancel;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.report.R;
import com.fr.android.script.IFJSEventContants;
import com.fr.android.script.IFJSWebUtils;
import com.fr.android.script.object.IFJSContentPane;
import com.fr.android.script.object.IFJSCurLGP;
import com.fr.android.script.object.IFJSForm;
import com.fr.android.script.object.IFJSOptions;
import com.fr.android.script.object.IFJSParameterEl;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFWebHelper;
import com.fr.android.utils.IFFormLinkHelper;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 一张表单的内容界面. 按地址 (preLoad4Url: 向地址发参数, 其中 "formlet" 为模板名)
 * 或目录节点 (preLoad4FSID: 向当前服务器发 op=fs_main, cmd=entry_report 和节点 "id") 取表单, 回应
 * {sessionid, items: [{el: 布局}], listeners} 建成表单 (手机竖屏 IFForm4Phone, 横屏 IFForm4PhoneHorizontal,
 * 平板 IFForm4Pad), 放进 root 中的 viewFlipper 显示; 表单的脚本在一个新的 Rhino 作用域中执行, 作用域中有
 * SDK 的脚本对象 (contentPane, 控件的 options).
 * 工具栏的筛选和收藏点击经事件总线回到这里. 服务器回答出错 ({"exception": 消息}) 或请求失败时提示后关闭界面.
 */
public abstract class IFFormContentUI extends IFBaseContentUI implements CallbackWithCancel<JSONObject> {

    protected Context myContext;
    protected String uiTitle;
    protected String url;
    protected IFEntryNode node;
    protected Map<String, String> parameters;
    protected FrameLayout root;
    protected IFViewFlipper viewFlipper;
    protected IFForm formUI;
    protected IFParameterUI parameterUI;
    protected String sessionID = "";
    protected List<String> lastWidgets = new ArrayList<String>();
    protected IFBaseViewCacheValue baseViewCacheValue;
    private String errorMessage;
    private boolean nowParameterUI;
    private final FavoriteApi favoriteApi;

    /**
     * 工具栏点击 (type 7): 9 筛选显示参数界面, 8 收藏切换收藏状态.
     */
    private final IFActionEventResolver toolResolver = new IFActionEventResolver() {
        @Override
        public void resolve(IFActionEvent actionEvent) {
            if (actionEvent.type == 7 && actionEvent.target == 9) {
                showParaEditView();
            } else if (actionEvent.type == 7 && actionEvent.target == 8) {
                doShowCollection();
            }
        }
    };

    public IFFormContentUI(Context context, String uiTitle) {
        this(context, uiTitle, null);
    }

    public IFFormContentUI(Context context, String uiTitle, IFBaseViewCacheValue baseViewCacheValue) {
        super(context);
        this.myContext = context;
        this.uiTitle = uiTitle;
        this.baseViewCacheValue = baseViewCacheValue;
        this.favoriteApi = new FavoriteApi(context);
    }

    protected void initRootPaneAndTitleActionBar(Context context) {
        root = new FrameLayout(context);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void preLoad4Url() {
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(url, null, null, parameters, this, getContext());
    }

    protected void preLoad4FSID() {
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(getBaseUrl(), "fs_main", "entry_report", parameters, this, getContext());
    }

    protected String getBaseUrl() {
        return IFBaseFSConfig.getCurrentUrl();
    }

    protected String getBaseUrlFromURL() {
        return IFContextManager.getServerFromString(url);
    }

    @Override
    public void load(JSONObject jo) {
        if (jo.has("exception")) {
            errorMessage = jo.optString("exception");
            changeLayoutState(false);
            loadFormViewFailToFinish();
            return;
        }
        changeLayoutState(true);
        loadFormContentSuccess(jo);
    }

    @Override
    public void loadFail() {
        changeLayoutState(false);
        loadFormViewFailToFinish();
    }

    /**
     * 取消加载时关闭界面.
     */
    @Override
    public void loadCancel() {
        ((Activity) getContext()).finish();
    }

    protected void loadFromRefresh(JSONObject jo) {
        if (jo != null && !jo.has("exception")) {
            load(jo);
        } else {
            changeLayoutState(false);
        }
    }

    /**
     * 建出表单 (刷新时换掉旧表单), 订阅工具栏事件, 执行表单的初始化事件.
     */
    protected void loadFormContentSuccess(JSONObject jo) {
        if (formUI != null) {
            formUI.release();
        }
        IFActionEventBus.getInstance().unsubscribe(toolResolver);
        sessionID = jo.optString("sessionid");
        IFContextManager.setCurrentSessionid(sessionID);
        IFOnlineManager.getInstance().addSession(sessionID);
        IFActionEventBus.getInstance().subscribe(sessionID, toolResolver);

        org.mozilla.javascript.Context jsCx = IFContextManager.getJsCx();
        Scriptable scope = jsCx.initStandardObjects();
        boolean isFavourite = node != null && node.isFavorite();
        int entryID = node == null ? 0 : node.getId();
        if (IFDeviceUtils.isPad()) {
            formUI = new IFForm4Pad(myContext, jsCx, scope, uiTitle, jo, sessionID, isFavourite, entryID, getShowWidth(), getShowHeight());
        } else if (IFDeviceUtils.isLandScape(myContext)) {
            formUI = new IFForm4PhoneHorizontal(myContext, jsCx, scope, uiTitle, jo, sessionID, isFavourite, parameterUI != null, false,
                    entryID, getShowWidth(), getShowHeight());
        } else {
            formUI = new IFForm4Phone(myContext, jsCx, scope, uiTitle, jo, sessionID, isFavourite, entryID, getShowWidth(), getShowHeight());
        }
        initScriptObjects(jsCx, scope);
        IFActionEventBus.getInstance().publish(sessionID, 9, 2, parameterUI != null);
        showContentPaneView();
        checkPull2Refresh();
        formUI.fireEventAfterInit(IFJSEventContants.FORM_AFTER_INIT);
    }

    /**
     * 表单脚本可用的对象: contentPane (其 curLGP.form 为本表单), 表单控件的
     * options (this.options.form 为本表单); 超链按名字找控件用当前表单.
     */
    private void initScriptObjects(org.mozilla.javascript.Context jsCx, Scriptable scope) {
        IFJSForm form = new IFJSForm();
        form.setForm(formUI);
        form.setParameterUI(parameterUI);
        form.init4DBCommit(this);
        IFJSCurLGP curLGP = new IFJSCurLGP();
        curLGP.setForm(form);
        curLGP.setJsContext(jsCx);
        curLGP.setParentScope(scope);
        IFJSContentPane contentPane = new IFJSContentPane();
        contentPane.setCurLGP(curLGP);
        contentPane.setParameterEl(new IFJSParameterEl());
        IFJSOptions options = new IFJSOptions();
        options.form = form;
        ScriptableObject.putProperty(scope, "contentPane", org.mozilla.javascript.Context.javaToJS(contentPane, scope));
        IFFormLinkHelper helper = IFLinkManager.getHelper(sessionID);
        for (IFBaseWidget widget : helper == null ? new ArrayList<IFBaseWidget>() : helper.getWidgetList()) {
            if (widget instanceof IFFormWidget) {
                ((IFFormWidget) widget).options = options;
            }
        }
        IFJSWebUtils.setCurrentJSForm(formUI);
    }

    protected int getShowWidth() {
        return IFDeviceUtils.getScreenWidth(getContext());
    }

    protected int getShowHeight() {
        return IFDeviceUtils.getFormShowHeight(getContext());
    }

    public void checkPull2Refresh() {
        if (formUI != null) {
            formUI.setPullRefreshEnable(true);
        }
    }

    /**
     * 只在刷新进行中起作用: 告诉表单刷新的结果, 清除刷新标记.
     */
    protected void changeLayoutState(boolean ifLoadSuccess) {
        if (IFContextManager.isDoingRefresh()) {
            if (formUI != null) {
                formUI.notifyRefreshEnd(ifLoadSuccess);
            }
            IFContextManager.setDoingRefresh(false);
        }
    }

    protected void refreshChangeStateAndReleaseSessionID() {
        IFContextManager.setDoingRefresh(true);
        IFAppManager.releaseSessionID(sessionID);
    }

    protected void clearLinkWidgets() {
        lastWidgets.clear();
    }

    /**
     * 重新向服务器取表单, 回应经 loadFromRefresh 换掉当前表单.
     */
    public void doRefreshPage() {
        clearLinkWidgets();
        refreshChangeStateAndReleaseSessionID();
        Callback<JSONObject> callback = new Callback<JSONObject>() {
            @Override
            public void load(JSONObject jo) {
                loadFromRefresh(jo);
            }

            @Override
            public void loadFail() {
                changeLayoutState(false);
            }
        };
        if (node != null) {
            IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(getBaseUrl(), "fs_main", "entry_report", parameters, callback, getContext());
        } else {
            IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(url, null, null, parameters, callback, getContext());
        }
    }

    /**
     * 超链参数 ("a=1&b=2") 并入参数后重新取表单.
     */
    public void doHyperLinkDynamic(String para) {
        IFWebHelper.putParaStringIntMaps(para, parameters);
        doRefreshPage();
    }

    /**
     * 提示服务器的错误 (没有时提示连接失败), 确认后关闭界面; 界面已不在运行时不提示.
     */
    protected void loadFormViewFailToFinish() {
        if (IFContextHelper.isActivityRunning(getContext())) {
            IFUIMessager.operation(getContext(), getFailMessage(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IFUIMessager.dismiss();
                    ((Activity) getContext()).finish();
                }
            });
        }
    }

    protected void loadFormViewFailNofinish() {
        IFUIMessager.info(getContext(), getFailMessage());
    }

    private String getFailMessage() {
        return errorMessage != null ? errorMessage : IFResourceUtil.getStringById(R.string.fr_internet_connection_failed);
    }

    /**
     * 界面 (viewFlipper) 一次只放一个: 表单或参数界面.
     */
    protected void showContentPaneView() {
        if (formUI != null) {
            viewFlipper.removeAllViews();
            viewFlipper.addView(formUI, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        nowParameterUI = false;
    }

    protected void showParaEditView() {
        if (parameterUI == null) {
            IFUIMessager.toast(getContext(), IFResourceUtil.getStringById(R.string.fr_no_parameter_interface), 1000);
            return;
        }
        viewFlipper.removeAllViews();
        viewFlipper.addView(parameterUI, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nowParameterUI = true;
    }

    /**
     * 参数界面上取消: 没有表单可回时关闭界面.
     */
    protected void doWhenParameterUICancel() {
        if (formUI == null) {
            ((Activity) getContext()).finish();
        } else {
            showContentPaneView();
        }
    }

    public IFParameterUI getParameterUI() {
        return parameterUI;
    }

    public void removeParameterUI() {
        if (parameterUI != null && viewFlipper != null) {
            viewFlipper.removeView(parameterUI);
        }
    }

    public boolean isNowPrameterOrPageUI() {
        return nowParameterUI;
    }

    /**
     * 表单的替身总以原生控件显示, 不用 HTML5 页面.
     */
    public boolean isUseHtml5() {
        return false;
    }

    /**
     * 旋转屏幕重建界面时交给新界面的缓存.
     */
    public IFBaseViewCacheValue getBaseViewCacheValue() {
        return new IFBaseViewCacheValue();
    }

    /**
     * 用旧界面缓存的参数界面.
     */
    public void resetWithBaseCacheValue() {
        if (baseViewCacheValue != null && baseViewCacheValue.getParameterUI() != null) {
            parameterUI = baseViewCacheValue.getParameterUI();
        }
    }

    public List<String> getLastWidgets() {
        return lastWidgets;
    }

    public void setLastWidgets(List<String> lastWidgets) {
        this.lastWidgets = lastWidgets;
    }

    public String getSessionID() {
        return sessionID;
    }

    /**
     * 编辑界面返回的结果: "widgetName" 控件的值成为 "result".
     */
    public void doBackContentFromEdit(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && formUI != null) {
            formUI.getResult(requestCode, data.getStringExtra("widgetName"), data.getStringExtra("result"));
        }
    }

    /**
     * 切换目录节点的收藏状态, 成功后更新收藏按钮.
     */
    protected void doShowCollection() {
        if (node == null || formUI == null) {
            return;
        }
        FavoriteApi.Callback callback = new FavoriteApi.Callback() {
            @Override
            public void onSuccess(int favoriteid) {
                node.setFavoriteid(favoriteid);
                if (formUI != null) {
                    formUI.getToolBar().addAction(IFCollectAction.class).show(node.isFavorite());
                }
            }

            @Override
            public void onFailed() {
            }
        };
        if (node.isFavorite()) {
            favoriteApi.doUnfavorite(node, callback);
        } else {
            favoriteApi.doFavorite(node, callback);
        }
    }

    @Override
    public IFBaseWidget getWidgetByName(String widgetName) {
        return formUI == null ? null : formUI.getWidgetByName(widgetName);
    }

    /**
     * 表单没有填报行, 增删行不做什么.
     */
    @Override
    public void appendReportRow(String location, int reportIndex, int count) {
    }

    @Override
    public void deleteReportRow(String location, int reportIndex) {
    }

    /**
     * 表单的替身不向数据库提交.
     */
    @Override
    public void dbCommit(Object nativeObject) {
    }

    public void release() {
        if (formUI != null) {
            formUI.release();
        }
        removeAllViews();
        formUI = null;
        IFActionEventBus.getInstance().unsubscribe(toolResolver);
        IFAppManager.releaseSessionID(sessionID);
        IFOnlineManager.getInstance().removeSession(sessionID);
    }

    public void doWhenDestroy() {
        IFOnlineManager.getInstance().removeSession(sessionID);
    }
}
