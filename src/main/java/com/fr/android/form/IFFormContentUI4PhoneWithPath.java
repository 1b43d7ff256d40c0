/*
 * Phone form view loaded from a URL path. Its constructors only delegate to the URL constructors
 * of the parent. It overrides loading to set the current server first and publishes an event on
 * the action event bus after a successful load. Refresh clears linked widgets and the session
 * state, then requests the same URL again.
 */
package com.fr.android.form;

import android.content.Context;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.parameter.ui.action.IFActionEventBus;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.report.IFBaseViewCacheValue;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机的表单展示交互
 * */

public class IFFormContentUI4PhoneWithPath extends IFFormContentUI4Phone {

    public IFFormContentUI4PhoneWithPath(Context context, String url, String formName,
                                         Map<String, String> parameters) {
        // Delegates with a null cache value, which reaches the parent's URL constructor chain.
        this(context, url, formName, parameters, null);
    }

    public IFFormContentUI4PhoneWithPath(Context context, String url, String formName,
                                         Map<String, String> parameters, IFBaseViewCacheValue baseViewCacheValue) {
        super(context, url, formName, parameters, baseViewCacheValue);
    }

    public IFFormContentUI4PhoneWithPath(Context context, String url, String formName,
                                         Map<String, String> parameters, IFBaseViewCacheValue baseViewCacheValue, List<String> widgets) {
        super(context, url, formName, parameters, baseViewCacheValue, widgets);
    }

    @Override
    protected void preLoad4Url() {
        IFBaseFSConfig.setCurrentUrl(IFContextManager.getServerFromString(url));
        // Sets the current server from the URL, then loads asynchronously with this view as the
        // callback.
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(url, null, null, this.parameters, this, getContext());
    }

    @Override
    protected void loadFormContentSuccess(JSONObject jo) {
        super.loadFormContentSuccess(jo);
        // Published only after the parent has handled the loaded form.
        IFActionEventBus.getInstance().publish(sessionID, 8, 2, false);
    }

    /**
     * 点击刷新后报表页的刷新请求
     */
    @Override
    public void doRefreshPage() {
        // Linked widgets are cleared before the session is released and the URL reloaded, a step
        // the pad variant does not take.
        clearLinkWidgets();
        refreshChangeStateAndReleaseSessionID();
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(url, null, null, parameters, new Callback<JSONObject>() {

            @Override
            public void load(JSONObject jo) {
                loadFromRefresh(jo);
            }

            @Override
            public void loadFail() {
                // On failure only the layout state is reset; the old session has already been
                // released.
                changeLayoutState(false);
            }
        }, getContext());
    }

}
