/*
 * Base view for a BI form screen that receives a JSON response as a CallbackWithCancel and passes
 * it to subclass hooks. A successful load first closes any pending refresh through
 * changeLayoutState, then hands the data to loadFormViewSuccess and registers the response's
 * session id; a failed load shows a connection message whose button finishes the hosting Activity.
 * The root layout swaps between the form view and the parameter view, and isNowParameterOrPageUI
 * records which one is shown. The form toolbar's operator triggers filtering or favoriting, and
 * release and doWhenDestroy remove the session id from the online manager.
 */
package com.fr.android.bi.form;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.bi.R;
import com.fr.android.bi.parameter.ui.IFParameterUI;
import com.fr.android.effects.BaseEffects;
import com.fr.android.effects.Effectstype;
import com.fr.android.form.IFViewFlipper;
import com.fr.android.ifbase.IFContextHelper;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.data.IFLocalHistory;
import com.fr.android.platform.data.api.FavoriteApi;
import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.platform.index.collection.IFFragment4Collections;
import com.fr.android.platform.launcher.IFWelcome;
import com.fr.android.platform.utils.IFAppManager;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.IFOnlineManager;
import com.fr.android.platform.utils.http.CallbackWithCancel;
import com.fr.android.stable.IFResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class IFFormContentUI4BI extends IFBaseContentUI4BI implements CallbackWithCancel<JSONObject> {

    /**
     * Animation length handed to setDuration in start.
     */
    private static final int DURATION = 500;

    /**
     * Form view shown in root; it is null until a subclass builds it, and release sets it back to
     * null, so uses here check it first.
     */
    protected IFForm4BI formUI;
    protected LinearLayout root;
    protected IFViewFlipper viewFlipper;
    /**
     * Last loaded response, kept so doShowParameter can build the parameter view from it on
     * demand.
     */
    protected JSONObject paraJSON;
    private FavoriteApi favoriteAPI;

    public IFFormContentUI4BI(Context context, String uiTitle) {
        super(context, uiTitle);
        setId(R.id.fr_content_ui);
        favoriteAPI = new FavoriteApi(context);
    }

    public abstract void preLoadData(); // 加载数据

    /**
     * A null response, or one carrying an "exception" key, counts as a failed refresh: the pending
     * refresh is closed with false and load is skipped. Otherwise the "fromrefresh" flag is added
     * before load; a failed put is ignored and loading goes on.
     */
    protected void loadFromRefresh(JSONObject data) {// 加载刷新返回的数据
        if (data != null && !data.has("exception")) {
            try {
                data.put("fromrefresh", "true");
            } catch (Exception e) {    //啥都不做
            }
            load(data);
        } else {
            changeLayoutState(false);
        }
    }

    /**
     * Cancelling the load closes the host, so the context must be an Activity.
     */
    @Override
    public void loadCancel() {
        ((Activity) getContext()).finish();
    }

    protected String getBaseUrl() {
        return IFBaseFSConfig.getCurrentUrl();
    }

    /**
     * The refresh state is closed before subclass rendering. Only then is the "sessionid" value
     * from the response registered with the online manager.
     */
    public void load(JSONObject data) {
        changeLayoutState(true);
        loadFormViewSuccess(data);
        IFOnlineManager.getInstance().addSession(data.optString("sessionid"));
    }

    @Override
    public void loadFail() {
        changeLayoutState(false);
        loadFormViewFailToFinish();
    }

    /**
     * The dialog appears only while the host activity is running. Use from outside the app gets
     * the check-connection text, otherwise the offline-mode hint; tapping the dialog button
     * dismisses it and closes the Activity.
     */
    private void loadFormViewFailToFinish() {
        String useOfflineMode = getContext().getString(R.string.fr_unable_connect_internet_offline_mode);
        String checkConnectionSettings = getContext().getString(R.string.fr_check_connection_settings);
        if (IFContextHelper.isActivityRunning(getContext())) {//判断是否是活动状态
            String message;
            if (IFWelcome.isOutAppUsing) {
                message = checkConnectionSettings;
            } else {
                message = useOfflineMode;
            }
            IFUIMessager.operation(getContext(), message, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IFUIMessager.dismiss();
                    ((Activity) getContext()).finish();
                }
            });
        }
    }

    /**
     * Acts only while IFContextManager flags a refresh: it tells the form whether the refresh
     * succeeded and then clears the flag, so a second call does nothing.
     */
    protected void changeLayoutState(boolean ifLoadSuccess) {
        if (IFContextManager.isDoingRefresh()) {
            if (formUI != null) {
                formUI.notifyRefreshEnd(ifLoadSuccess);
            }
            IFContextManager.setDoingRefresh(false);
        }
    }

    /**
     * Subclass hook for a successful response; the base does nothing.
     */
    protected void loadFormViewSuccess(JSONObject result) {//子类覆盖

    }

    protected void justInitParameterUI(JSONObject data) {//子类覆盖

    }

    /**
     * Animates the inherited parameterUI with the effect's animator; parameterUI is expected to
     * exist.
     */
    protected void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        animator.setDuration(DURATION);
        animator.start(parameterUI);
    }

    /**
     * Flattens listeners nested as items[i].el.items[j].listeners[k] into contentListeners,
     * appending them in order and skipping missing el objects or arrays. The array is created only
     * when null, so repeated calls append again.
     */
    protected void initContentListeners(JSONObject data) {//初始化填报监听
        if (contentListeners == null) {
            contentListeners = new JSONArray();
        }

        JSONArray reports = data.optJSONArray("items");
        int reLen = reports == null ? 0 : reports.length();

        for (int i = 0; i < reLen; i++) {
            JSONObject item = reports.optJSONObject(i);
            JSONObject el = item.optJSONObject("el");
            if (el != null) {
                JSONArray els = el.optJSONArray("items");
                if (els != null) {
                    for (int j = 0; j < els.length(); j++) {
                        if (els.optJSONObject(j) != null) {
                            JSONArray listeners = els.optJSONObject(j).optJSONArray("listeners");
                            if (listeners != null) {
                                for (int nl = 0; nl < listeners.length(); nl++) {
                                    contentListeners.put(listeners.optJSONObject(nl));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes the toolbar's filter action to doShowParameter and its collect action to
     * doShowCollection; does nothing before formUI exists, so it must run after the form is built.
     */
    protected void initOperator() {
        if (formUI != null) {
            formUI.setOperator(new IFFormOperator() {

                @Override
                public void doFilter() {
                    doShowParameter();
                }

                @Override
                public void doCollection() {
                    doShowCollection();
                }
            });
        }
    }

    /**
     * The parameter view is built from paraJSON on the first filter request and reused later.
     * Without a parameter page, a toast with duration 1000 is shown instead.
     */
    protected void doShowParameter() {
        if (hasParameterPage) {
            if (parameterUI == null) {
                justInitParameterUI(paraJSON);
            }
            showParaEditView();
        } else {
            IFUIMessager.toast(getContext(), IFResourceUtil.getStringById(R.string.fr_no_parameter_interface), 1000);
        }
    }

    /**
     * Replaces whatever root holds with the form view and marks the content pane as current; root
     * and formUI must be set.
     */
    protected void showContentPaneView() {
        root.removeAllViews();
        root.addView(formUI);
        isNowParameterOrPageUI = false;
    }

    public void removeParameterUI() {
        if (parameterUI != null && root != null) {
            root.removeView(parameterUI);
        }
    }

    /**
     * @return paramterui
     */
    public IFParameterUI getParameterUI() {
        return parameterUI;
    }

    /**
     * Marks the parameter view as current even when parameterUI is null, in which case root keeps
     * its current child.
     */
    protected void showParaEditView() {
        if (parameterUI != null) {
            root.removeAllViews();
            root.addView(parameterUI);
        }
        isNowParameterOrPageUI = true;
    }

    /**
     * Toggles the favorite state of the local history entry matching node's id. Only on success
     * are the returned id stored, the collect icon swapped and the collections list flagged as
     * changed; a failure changes nothing. Without a history entry, nothing happens.
     */
    public void doShowCollection() {
        if (node != null && formUI != null) {
            final IFEntryNode temp = IFLocalHistory.findNodeWithID(node.getId());
            if (temp != null) {
                if (temp.isFavorite()) {
                    favoriteAPI.doUnfavorite(temp, new FavoriteApi.Callback() {
                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onSuccess(int favoriteid) {
                            temp.setFavoriteid(favoriteid);
                            formUI.getBottomBar().setCollectIcon(R.drawable.fr_icon_collect_normal);
                            IFFragment4Collections.collectionsChange = true;
                        }
                    });
                } else {
                    favoriteAPI.doFavorite(temp, new FavoriteApi.Callback() {
                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onSuccess(int favoriteid) {
                            temp.setFavoriteid(favoriteid);
                            formUI.getBottomBar().setCollectIcon(R.drawable.fr_icon_like_press);
                            IFFragment4Collections.collectionsChange = true;
                        }
                    });
                }

            }
        }
    }

    /**
     * Closes any pending refresh as failed before showing the offline notice.
     */
    protected void doWhenOffline() {
        changeLayoutState(false);
        IFOnlineManager.showNoOffLine(getContext());
    }

    /**
     * Passes editor results to the parameter view by widget index; they are dropped when no
     * parameter view exists.
     */
    @Override
    protected void onFragParaReturn(int widgetIndex, String value, String realValue) {
        if (parameterUI != null) {
            parameterUI.getEditorResult(widgetIndex, value, realValue);
        }
    }

    @Override
    protected void onFragParaReturn(String widgetName, String value) {
        if (parameterUI != null) {
            parameterUI.getEditorResult(widgetName, value);
        }
    }

    /**
     * With no form built yet there is nothing to return to, so the activity finishes; otherwise
     * the form is shown again.
     */
    @Override
    protected void doWhenParameterUICancel() {
        if (formUI == null) {
            ((Activity) getContext()).finish();
        } else {
            showContentPaneView();
        }
    }

    protected void doLoadWithPara() {
    }

    /**
     * The form is released and the references are set to null so that later calls hit the null
     * checks; root is null afterwards, so showContentPaneView must not follow. The session id is
     * then released in IFAppManager and removed from the online manager.
     */
    public void release() {
        if (formUI != null) {
            formUI.release();
        }
        this.removeAllViews();
        formUI = null;
        parameterUI = null;
        root = null;
        viewFlipper = null;
        //释放sessionId
        IFAppManager.releaseSessionID(sessionID);

        IFOnlineManager.getInstance().removeSession(sessionID);

    }

    /**
     * Removes only the session from the online manager; views are left in place.
     */
    public void doWhenDestroy() {
        IFOnlineManager.getInstance().removeSession(sessionID);
    }
}
