/*
 * Builds and shows the form view for a platform entry node, choosing a pad or a phone content
 * view. On phone it can rebuild the view in place when one already exists. initViewContentUI sets
 * the server address and gathers request parameters from the launching Intent through
 * getParametersFromHyperlinkIntent. It then assigns the inherited formContentUI field, which the
 * other instance methods forward to and null-check. The static index is shared by every instance
 * and is reset to -1 when an activity finishes.
 */
package com.fr.android.form;

import android.content.Intent;

import com.fr.android.parameter.ui.IFParameterUI;
import com.fr.android.parameter.ui.action.IFActionEventBus;
import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFWebHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFFormActivity extends IFBaseFormViewActivity {
    /**
     * Static, so one value is shared across all instances of this activity; -1 is the value
     * finish() restores.
     */
    private static int index = -1;

    @Override
    protected void initViewContentUI() {
        //设置请求地址
        initActivityServerUrl();

        // Falls back to an empty title when there is no node, so the content view constructors
        // never receive null here.
        String uiTitle = node == null ? "" : node.getText();

        Map<String, String> maps = getParametersFromHyperlinkIntent();
        if (IFDeviceUtils.isPad()) {
            formContentUI = new IFFormContentUI4Pad(this, node, uiTitle, maps);
            setContentView(formContentUI);
        } else {
            // A non-null formContentUI means this method already built a view on this activity, so
            // the phone path either keeps it or rebuilds it with its cached state.
            if (formContentUI != null) {
                List<String> widgets = formContentUI.getLastWidgets();
                // While the parameter or page UI is showing, or HTML5 is in use, the existing view
                // is kept and only laid out again.
                if (formContentUI.isNowPrameterOrPageUI() || formContentUI.isUseHtml5()) {
                    formContentUI.requestLayout();
                } else {
                    // The cache value and last widget list are taken from the old view first, then
                    // the parameter UI is detached into the cache and the old session is dropped
                    // from the event bus, so the new view can restore from them.
                    IFBaseViewCacheValue baseViewCacheValue = formContentUI.getBaseViewCacheValue();
                    // 移除parameterUI并存入缓存
                    cacheSaveParameterUI(baseViewCacheValue);
                    IFActionEventBus.getInstance().removeRegistry(formContentUI.getSessionID());
                    formContentUI = new IFFormContentUI4Phone(this, node, uiTitle, maps, baseViewCacheValue, widgets);
                    formContentUI.resetWithBaseCacheValue();
                    setContentView(formContentUI);
                }
            } else {
                formContentUI = new IFFormContentUI4Phone(this, node, uiTitle, maps);
                setContentView(formContentUI);
            }
        }
    }

    @Override
    protected boolean isEditParameterUI() {
        // False whenever no content view exists yet.
        return formContentUI != null && formContentUI.isNowPrameterOrPageUI();
    }

    protected void cacheSaveParameterUI(IFBaseViewCacheValue baseViewCacheValue) {
        if (formContentUI instanceof IFFormContentUI4Phone) {
            IFParameterUI ui = ((IFFormContentUI4Phone) formContentUI).getParameterUI();
            ((IFFormContentUI4Phone) formContentUI).removeParameterUI();
            if (baseViewCacheValue != null) {
                baseViewCacheValue.setParameterUI(ui);
            }
        }
    }

    @Override
    protected String getTestViewName() {
        return node != null ? node.getText() : "";
    }

    @Override
    protected Map<String, String> getParametersFromHyperlinkIntent() {
        Intent intent = getIntent();
        String tpl = getIntent().getStringExtra("tpl");
        String para = intent.getStringExtra("para");

        Map<String, String> maps = new HashMap<String, String>();

        // A "tpl" extra marks a hyperlink launch, and the formlet and "para" strings fill the map;
        // otherwise only the node id goes in, e.g. node id 12 gives {id="12"}; with neither, the
        // map is empty.
        if (tpl != null) {
            IFWebHelper.checkFormletInHypers(tpl, maps);
            IFWebHelper.putParaStringIntMaps(para, maps);
        } else if (node != null) {
            maps.put("id", node.getId() + "");
        }
        return maps;
    }

    public static int getIndex() {
        return index;
    }

    public static void setIndex(int index) {
        IFFormActivity.index = index;
    }

    @Override
    public void doHyperLinkDynamic(String filePath) {
        if (formContentUI != null) {
            formContentUI.doHyperLinkDynamic(filePath);
        }
    }

    public List<String> getLastWidgets() {
        // Returns a new empty list when there is no view, so callers need no null check.
        return formContentUI == null ? new ArrayList<String>() : formContentUI.getLastWidgets();
    }

    public void setLastWidgets(List<String> widgets) {
        if (formContentUI != null) {
            formContentUI.setLastWidgets(widgets);
        }
    }

    @Override
    public void finish() {
        // The view's destroy cleanup runs before the activity finishes, and the shared index is
        // reset only after super.finish().
        if (formContentUI != null) {
            formContentUI.doWhenDestroy();
        }
        super.finish();
        IFFormActivity.index = -1;
    }
}
