/*
 * Form activity variant that loads a form from a URL carried in the Intent instead of from an
 * entry node. The "url" extra sets the server address, doubles as the test view name and, together
 * with the "title" extra, goes to path-based pad or phone content views. Parameters come from the
 * "parameters" and "formlet" extras. Unlike the parent, the phone rebuild path does not move the
 * parameter UI into the cache before replacing the view.
 */
package com.fr.android.form;

import android.content.Intent;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.action.IFActionEventBus;
import com.fr.android.report.IFBaseViewCacheValue;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFWebHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFFormActivityWithPath extends IFFormActivity {

    @Override
    protected void addDrilledToManager() {
        // Records drilled views with the path-based variant of the manager call.
        addDrilledToManager4Path();
    }

    @Override
    protected void initViewContentUI() {
        String url = getIntent().getStringExtra("url");

        //设置请求地址
        initActivityServerUrlWithPath(url);

        String uiTitle = getIntent().getStringExtra("title");

        Map<String, String> maps = getParametersFromHyperlinkIntent();
        if (IFDeviceUtils.isPad()) {
            // The pad branch calls getParametersFromHyperlinkIntent again, so it gets a second map
            // built from the same extras rather than the maps instance.
            formContentUI = new IFFormContentUI4PadWithPath(this, url, uiTitle, getParametersFromHyperlinkIntent());
            setContentView(formContentUI);
        } else {
            if (formContentUI != null) {
                List<String> widgets = formContentUI.getLastWidgets();
                if (formContentUI.isNowPrameterOrPageUI() || formContentUI.isUseHtml5()) {
                    formContentUI.requestLayout();
                } else {
                    IFBaseViewCacheValue baseViewCacheValue = formContentUI.getBaseViewCacheValue();
                    IFActionEventBus.getInstance().removeRegistry(formContentUI.getSessionID());
                    formContentUI = new IFFormContentUI4PhoneWithPath(this, url, uiTitle, maps, baseViewCacheValue, widgets);
                    formContentUI.resetWithBaseCacheValue();
                    setContentView(formContentUI);
                }
            } else {
                formContentUI = new IFFormContentUI4PhoneWithPath(this, url, uiTitle, maps);
                setContentView(formContentUI);
            }
        }
    }

    @Override
    protected String getTestViewName() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected Map<String, String> getParametersFromHyperlinkIntent() {
        Intent intent = getIntent();
        Map<String, String> paraMaps = new HashMap<String, String>();
        // A null Intent or empty extras give an empty map; "parameters" entries are added first,
        // then the formlet is checked into the same map.
        if (intent != null) {
            String para = intent.getStringExtra("parameters");
            if (IFStringUtils.isNotEmpty(para)) {
                IFWebHelper.putParaStringIntMaps(para, paraMaps);
            }
            String formlet = intent.getStringExtra("formlet");
            if (IFStringUtils.isNotEmpty(formlet)) {
                IFWebHelper.checkFormletInHypers(formlet, paraMaps);
            }
        }
        return paraMaps;
    }
}
