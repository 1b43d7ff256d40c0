/*
 * Pad form view loaded from a URL path. After the first successful load it publishes an event on
 * the action event bus under this view's session. Refresh releases the session state and requests
 * the same URL with the same parameters, and refresh failure only resets the layout state.
 */
package com.fr.android.form;

import android.content.Context;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.parameter.ui.action.IFActionEventBus;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * ipad的表单展示交互
 */

public class IFFormContentUI4PadWithPath extends IFFormContentUI4Pad {

    public IFFormContentUI4PadWithPath(Context context, String url, String uiTitle, Map<String, String> parameters) {
        super(context, url, uiTitle, parameters);
    }

    @Override
    protected void preLoad4Url() {
        IFBaseFSConfig.setCurrentUrl(IFContextManager.getServerFromString(url));
        // Same steps as the right-view variant: set the current server, then load asynchronously
        // with this view as the callback.
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(url, null, null, this.parameters, this, getContext());
    }

    @Override
    protected void loadFormContentSuccess(JSONObject jo) {
        super.loadFormContentSuccess(jo);
        // Publishes on the session's channel only after the parent has handled the loaded form.
        IFActionEventBus.getInstance().publish(sessionID, 8, 2, false);
    }


    @Override
    public void doRefreshPage() {
        // Session state is released before the new request, so a failed reload leaves only the
        // layout state reset.
        refreshChangeStateAndReleaseSessionID();
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(url, null, null, parameters, new Callback<JSONObject>() {

            @Override
            public void load(JSONObject jo) {
                loadFromRefresh(jo);
            }

            @Override
            public void loadFail() {
                changeLayoutState(false);
            }
        }, getContext());
    }


}
