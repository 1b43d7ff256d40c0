/*
 * Opens another report or form from a hyperlink, launching a new Activity for the target.
 */
package com.fr.android.script;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.form.IFFormActivity;
import com.fr.android.form.IFFormActivityWithPath;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.report.IFReportActivityWithPath;
import com.fr.android.report.R;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFWebHelper;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFHyperlink4Reportlet extends IFHyperlink {
    private String reportlet;
    private String title;

    public IFHyperlink4Reportlet(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String sessionid, JSONObject options,
                                 IFHyperLinkDynamicHandler hyperLinkDynamicHandler) {
        super(context, cx, scope, sessionid, options);
    }

    /**
     * org.json's optString gives "" for a missing key, so a link without "reportlet" leads
     * doHyperlink to the empty-URL toast.
     */
    @Override
    protected void initOptions(JSONObject options) {
        if(options != null){
            reportlet = options.optString("reportlet");
            title = options.optString("name");
        }
        initParameters();
    }

    @Override
    public void doHyperlink() {
        // An empty target shows a short toast of 1000 ms through the device context and starts
        // nothing.
        if (IFStringUtils.isEmpty(reportlet)){
            String urlEmpty = IFResourceUtil.getStringById(R.string.fr_url_empty);
            IFUIMessager.toast(IFContextManager.getDeviceContext(), urlEmpty, 1000);
        } else if(reportlet.contains(".cpt") || reportlet.contains(".frm")){
            Intent intent = new Intent();
            if(reportlet.contains(".cpt")){
                intent.setClass(context, IFReportActivityWithPath.class);
                intent.putExtra("reportlet", reportlet);
            } else {
                intent.setClass(context, IFFormActivityWithPath.class);
                intent.putExtra("formlet", reportlet);
                // The form index is reset to -1 only when the link is followed from inside a form
                // Activity.
                if (context instanceof IFFormActivity){
                    IFFormActivity.setIndex(-1);
                }
            }
            intent.putExtra("title", title);
            intent.putExtra("parameters", parameters);
            intent.putExtra("com.android.browser.application_id", context.getPackageName());
            intent.putExtra("url", IFBaseFSConfig.getBaseServerURL());
            final Map<String, String> maps = new HashMap<String, String>();
            // Fills a string map from the parameters so the "__replaceview__" flag can be read
            // below.
            IFWebHelper.putParaStringIntMaps(parameters, maps);
            boolean replaceview = false;
            // A literal "__replaceview__=true" in the target string wins. Otherwise the parameter
            // value is parsed with Boolean.parseBoolean, so "TRUE" gives true while "yes" or "1"
            // give false.
            if(reportlet.indexOf("__replaceview__=true") != -1){
                replaceview = true;
            } else if(IFStringUtils.isNotEmpty(maps.get("__replaceview__"))){
                replaceview = Boolean.parseBoolean(maps.get("__replaceview__"));
            }
            intent.putExtra("replaceview", replaceview);
            context.startActivity(intent);
            // When replacing, the current screen is finished after the new Activity is started, so
            // Back does not return to it.
            if(replaceview){
                ((Activity) context).finish();
            }
        }
    }
}
