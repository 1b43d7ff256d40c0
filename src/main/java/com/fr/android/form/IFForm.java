/*
 * Abstract base view for a form screen. The constructor subscribes an action-event resolver on the
 * session's event bus, registers a link helper for the session, and reads the form's listeners
 * array from the JSON; release unsubscribes the resolver and drops the layout views. The resolver
 * turns bus events into toolbar action visibility. Widgets are looked up by name through
 * IFLinkManager under this form's session ID for linked refreshes and value reads. Subclasses
 * build the layout in initLayout, while oldFromCompat builds it through IFLayoutFactory into main.
 * fireEventAfterInit passes an event to the layout and runs each matching listener's script in the
 * form's Rhino context.
 */
package com.fr.android.form;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.base.IFComponentUI;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFMozillaJSUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.message.IFUITopMessager;
import com.fr.android.parameter.data.IFWidgetLinkHandler;
import com.fr.android.parameter.ui.action.IFActionEvent;
import com.fr.android.parameter.ui.action.IFActionEventBus;
import com.fr.android.parameter.ui.action.IFActionEventResolver;
import com.fr.android.parameter.ui.action.IFCollectAction;
import com.fr.android.parameter.ui.action.IFFilterAction;
import com.fr.android.parameter.ui.action.IFSaveAction;
import com.fr.android.parameter.ui.action.IFSubmitAction;
import com.fr.android.report.R;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.tools.IFMonitor;
import com.fr.android.ui.layout.IFLayout;
import com.fr.android.ui.layout.IFLayoutFactory;
import com.fr.android.utils.IFFormLinkHelper;
import com.fr.android.utils.IFLinkManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * 功能  : 表单模块容器
 */
public abstract class IFForm extends IFComponentUI implements IFWidgetLinkHandler {

    /**
     * Used by initFormBackground when the server sends no background.
     */
    protected static final String DefaultBackgroundColor = "rgba(243,247,252,1.0)";
    /**
     * Error codes understood by showErrorMessage.
     */
    protected static final int ERROR_DATA_EMPTY = 1;
    protected static final int ERROR_OLD_VERSION = 2;
    protected LinearLayout drawArea;
    protected LinearLayout main;
    protected String sessionID;
    /**
     * Rhino context and scope in which listener actions are run.
     */
    protected org.mozilla.javascript.Context jsCx;
    protected Scriptable parentScope;
    protected int entryinfoid;

    protected TextView bubble;

    //气泡控件的联动body列表
    protected List<String> bubbleLinkWidgets;

    protected String uiTitle;
    protected boolean isFavourite;
    protected int showHeight;
    protected int showWidth;

    //json形式的表单布局
    protected IFLayout newLayout;

    /**
     * Stays null when the constructor gets null JSON; fireEventAfterInit treats that as no
     * listeners.
     */
    protected JSONArray formListeners;


    /**
     * One resolver per form, subscribed in the constructor and unsubscribed in release.
     */
    protected IFActionEventResolver actionEventResolver = new IFFormActionEventResolver();

    public IFForm(android.content.Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject json,
                  String title, String sessionID, boolean isFavourite, int entryinfoid, int showWidth, int showHeight) {
        super(context);
        this.jsCx = jsCx;
        this.parentScope = parentScope;
        this.sessionID = sessionID;
        this.entryinfoid = entryinfoid;
        this.uiTitle = title;
        this.isFavourite = isFavourite;
        this.showWidth = showWidth;
        this.showHeight = showHeight;
        setBackgroundColor(Color.WHITE);
        getTopBar().setTitle(title);

        // Subscribed under this form's session ID.
        IFActionEventBus.getInstance().subscribe(sessionID, actionEventResolver);
        IFLinkManager.addHelper(sessionID, new IFFormLinkHelper(this));

        if (json != null) {
            this.formListeners = json.optJSONArray("listeners");
        }

        IFMonitor.getInstance().addMonitor("Form", "Form");

    }

    public void getResult(int requestCode, String key, String result) {
        // Assumes a layout has already been built into newLayout.
        newLayout.getResult(requestCode, key, result);
    }

    protected abstract void initLayout(android.content.Context context, JSONObject json);


    /**
     * 返回BODY控件的widgetBackground, 没有则返回null
     */
    protected JSONObject getWidgetBackground(JSONArray jsonArray) {
        JSONObject backgroundObject = null;
        // Scans in order and stops at the first element without an "el" object. For example, with
        // [{el:{widgetName:"A"}}, {}, {el:{widgetName:"BODY"}}], the scan stops at index 1 and
        // returns null. A BODY without widgetBackground also yields null.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            JSONObject el = jsonObject.optJSONObject("el");

            if (el == null) {
                break;
            }

            String widgetName = el.optString("widgetName");
            if (IFComparatorUtils.equals(widgetName, "BODY")) {
                backgroundObject = el.optJSONObject("widgetBackground");
                break;
            }
        }
        return backgroundObject;

    }


    public abstract void initActionBar(boolean isUseHtml5);

    public void notifyRefreshEnd(boolean success) {
        // On success, shows the success text in blue at the top; otherwise shows the failure text
        // in red.
        if (success) {
            String fr_refresh_succeeded = IFResourceUtil.getStringById(R.string.fr_refresh_succeeded);
            IFUITopMessager.topInfo(getContext(), fr_refresh_succeeded, IFUIConstants.TEXT_COLOR_BLUE);
        } else {
            String fr_refresh_failed = IFResourceUtil.getStringById(R.string.fr_refresh_failed);
            IFUITopMessager.topInfo(getContext(), fr_refresh_failed, IFUIConstants.TEXT_COLOR_RED);
        }
    }

    public void onFragReturn(String label) {
        if (newLayout != null) {
            newLayout.onFragReturn(label);
        }
    }

    @Override
    public void doRefreshLinkedWidget(Map<String, String> dpMap, List<String> widgets) {
        // A null list does nothing, and names with no registered widget in this session are
        // skipped. Each found widget is reset before it receives the new dependency map and the
        // refresh flag.
        if (widgets != null) {
            for (String widgetName : widgets) {
                IFBaseWidget widget = IFLinkManager.getWidget(widgetName, sessionID);
                if (widget != null) {
                    widget.reset();
                    widget.setDepParaMap(dpMap);
                    widget.setNeedRefresh(true);
                }
            }
        }
    }

    protected abstract boolean isOrientationPortrait();


    //兼容老版本的form
    protected void oldFromCompat(JSONObject json) {
        // createLayout may return null, in which case nothing is added; main must already be set
        // by the subclass.
        this.newLayout = IFLayoutFactory.createLayout(getContext(), jsCx, parentScope, json, sessionID, entryinfoid, showWidth, showHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (newLayout != null) {
            newLayout.setLayoutParams(params);
            main.addView(newLayout);
        }
    }

    protected void showErrorMessage(int errorCode) {
        // Unknown codes show nothing; an old version gets an info message, while empty data gets a
        // toast with a 1000 duration.
        switch (errorCode) {
            case ERROR_OLD_VERSION:
                String earlierFormNotSupported = IFResourceUtil.getStringById(R.string.fr_earlier_form_not_supported);
                IFUIMessager.info(getContext(), earlierFormNotSupported);
                break;
            case ERROR_DATA_EMPTY:
                String notice = IFResourceUtil.getStringById(R.string.fr_no_data);
                IFUIMessager.toast(getContext(), notice, 1000);
                break;
        }
    }

    public JSONObject initFormBackground(JSONObject backgroundFromServer) {
        //没有背景项则使用默认背景
        if (backgroundFromServer == null) {
            backgroundFromServer = new JSONObject();
            try {
                backgroundFromServer.put("color", DefaultBackgroundColor);
            } catch (JSONException e) {
                IFLogger.error(e.getLocalizedMessage());
            }
        }
        return backgroundFromServer;
    }


    protected class IFFormActionEventResolver implements IFActionEventResolver {

        // target: 8 收藏, 9 筛选, 11 保存, 12 提交; type: 2 设置可见性, 6 收藏状态
        @Override
        public void resolve(IFActionEvent actionEvent) {
            // Each handled case reads the boolean "DATA" from the event data, and missing data
            // counts as false. For example, target 11 with type 2 and DATA true makes the save
            // action visible; with no data it is hidden.
            switch (actionEvent.target) {
                case 9:
                    if (actionEvent.type == 2) {
                        boolean shouldShowFilter = (actionEvent.data != null
                                && actionEvent.data.getBoolean("DATA", false));
                        getToolBar().addAction(IFFilterAction.class).setVisible(shouldShowFilter);
                    }
                    break;
                case 8:
                    if (actionEvent.type == 6) {
                        // Type 6 calls show on the collect action, while type 2 below sets its
                        // visibility.
                        boolean collectable = (actionEvent.data != null && actionEvent.data.getBoolean("DATA", false));
                        getToolBar().addAction(IFCollectAction.class).show(collectable);
                    } else if (actionEvent.type == 2) {
                        boolean shouldShowCollect = (actionEvent.data != null
                                && actionEvent.data.getBoolean("DATA", false));
                        getToolBar().addAction(IFCollectAction.class).setVisible(shouldShowCollect);

                    }
                    break;

                case 11:
                    if (actionEvent.type == 2) {
                        boolean shouldShowSave = (actionEvent.data != null
                                && actionEvent.data.getBoolean("DATA", false));
                        getToolBar().addAction(IFSaveAction.class).setVisible(shouldShowSave);
                    }
                    break;
                case 12:
                    if (actionEvent.type == 2) {
                        boolean shouldShowSubmit = (actionEvent.data != null && actionEvent.data.getBoolean("DATA", false));
                        getToolBar().addAction(IFSubmitAction.class).setVisible(shouldShowSubmit);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public IFBaseWidget getWidgetByName(String widgetName) {
        // Null when no widget with that name is registered for this session.
        return IFLinkManager.getWidget(widgetName, this.sessionID);
    }

    public Object getValueByName(String widgetName) {
        IFBaseWidget widget = getWidgetByName(widgetName);
        // A missing widget reads as an empty string, the same as a widget whose value is "".
        return widget == null ? "" : widget.getValue();
    }

    /**
     * No-op here; subclasses may override.
     */
    public void setPullRefreshEnable(boolean enable) {

    }


    /**
     * No-op here; subclasses may override.
     */
    public void filterBIParameter(JSONObject parameters) {
    }

    public void filterBIDimensions(String submitJSON, JSONObject sortValue, JSONObject shrinkAndLocateValue) {
    }

    // 发布筛选点击事件
    public void doFilter() {
        // Publishes target 9 with type 7 on this session; this form's own resolver acts only on
        // type 2 for target 9.
        IFActionEventBus.getInstance().publish(sessionID, 9, 7);
    }

    /**
     * 数据采集
     */
    public void doCollection() {
        // Publishes target 8 with type 7; this form's resolver handles only types 6 and 2 for
        // target 8.
        IFActionEventBus.getInstance().publish(sessionID, 8, 7);
    }

    public void release() {
        // After release, newLayout is null, so onFragReturn and fireEventAfterInit no longer reach
        // a layout.
        getContentContainer().removeAllViews();
        IFActionEventBus.getInstance().unsubscribe(this.actionEventResolver);
        this.main = null;
        this.drawArea = null;
        this.newLayout = null;
    }


    public void fireEventAfterInit(String fireEvent) {
        if (newLayout != null) {
            // The layout receives the event before the form-level listeners run.
            newLayout.fireEventAfterInit(fireEvent);
        }

        // Listeners run in array order; every listener whose eventName equals the fired event has
        // its action code run, not just the first.
        int listenerLen = formListeners == null ? 0 : formListeners.length();
        for (int i = 0; i < listenerLen; i++) {
            JSONObject listener = formListeners.optJSONObject(i);
            String eventName = listener.optString("eventName");
            if (IFComparatorUtils.equals(fireEvent, eventName)) {
                String jsCode = listener.optString("action");
                IFMozillaJSUtils.fireEvent(this.jsCx, this.parentScope, jsCode);
            }
        }
    }


}
