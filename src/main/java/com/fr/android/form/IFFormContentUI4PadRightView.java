/*
 * Pad form view with an empty title, loaded from a URL and drawn at five sixths of the screen
 * width. Load failure and cancel only show a message or return to the content pane instead of
 * closing the screen. Pull-to-refresh is turned off.
 */
package com.fr.android.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.message.IFUITopMessager;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.report.R;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

import java.util.Map;

import org.json.JSONObject;

public class IFFormContentUI4PadRightView extends IFFormContentUI4Pad {

    /**
     * Fraction of screen width used for the form; e.g. a 1200 px screen with 10 px border padding
     * gives 1200 * 5/6 - 20 = 980 px.
     */
    public static final float WIDTH_RATIO = 5F / 6F;

    public IFFormContentUI4PadRightView(Context context, String url, Map<String, String> parameters) {
        super(context, url, "", parameters);
    }

    @Override
    protected void preLoad4Url() {
        // Sets the current server from the URL before the async request; this view is passed as
        // the callback.
        IFBaseFSConfig.setCurrentUrl(IFContextManager.getServerFromString(url));
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(url, null, null, this.parameters, this, getContext());
    }

    @Override
    protected void loadFormViewFailToFinish() {
        // Routes load failure to the path that does not finish the screen.
        loadFormViewFailNofinish();
    }

    /**
     * 取消，不回退
     */
    @Override
    public void loadCancel() {
        IFUITopMessager.topInfo(myContext, IFResourceUtil.getStringById(R.string.fr_cancel_loading), 300);
    }

    @Override
    protected String getBaseUrl() {
        return getBaseUrlFromURL();
    }

    @Override
    public void checkPull2Refresh() {
        // Pull-to-refresh is disabled once a form UI exists; with no form UI there is nothing to
        // change.
        if (formUI != null) {
            formUI.setPullRefreshEnable(false);
        }
    }

    @Override
    protected void loadFormContentSuccess(JSONObject jo) {
        super.loadFormContentSuccess(jo);
    }

    @Override
    protected int getShowWidth() {
        // Border padding is counted on both sides.
        int padding = 2 * IFDeviceUtils.getDimensionPx(getContext(), R.dimen.layout_border_padding);
        int showWidth = (int) (IFDeviceUtils.getScreenWidth(getContext()) * WIDTH_RATIO - padding);
        return showWidth;
    }

    @Override
    protected int getShowHeight() {
        // Height is screen height minus 50 dip minus the top of the visible frame, e.g. 1600 - 100
        // (density 2) - 48 = 1452; getContext() must be an Activity or the cast fails.
        Rect outRect = new Rect();
        ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int screenH = IFDeviceUtils.getScreenHeight(getContext());
        int showH = screenH - IFHelper.dip2px(getContext(), 50);
        return showH - outRect.top;
    }

    /**
     * 执行cancel时，showContentPaneView后，没有再刷新过
     */
    @Override
    protected void doWhenParameterUICancel() {
        // A cancel before any form has loaded only shows the message; otherwise the content pane
        // is shown again.
        if (formUI == null) {
            IFUITopMessager.topInfo(myContext, IFResourceUtil.getStringById(R.string.fr_cancel_loading), 300);
        } else {
            showContentPaneView();
        }
    }
}
