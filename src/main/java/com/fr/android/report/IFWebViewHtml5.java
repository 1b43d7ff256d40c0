/*
 * Shows a report as a mobile HTML5 web page, or tells the user it cannot. load() either builds a
 * server URL and passes it to loadBack, or shows a message whose button leaves the screen. The URL
 * is built from the configured server address, an op/cmd query chosen by whether an entry node
 * exists, the device locale, any query string of the given url, and the extra parameters
 * URL-encoded. Both constructors register the same "Html5Analysis" monitor.
 */
package com.fr.android.report;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.tools.IFMonitor;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * raw html网页.
 */
public class IFWebViewHtml5 extends IFBaseWebHtml5 {

    private IFEntryNode node;
    private String url;
    private Map<String, String> parameters;
    /**
     * Chooses in load() between opening the page and showing the fr_has_h5 message.
     */
    private boolean isHasH5 = false;

    public IFWebViewHtml5(Context context, IFEntryNode node, String url, Map<String, String> parameters, boolean isHasH5) {
        super(context);
        this.node = node;
        this.url = url;
        this.parameters = parameters;
        this.isHasH5 = isHasH5;
        IFMonitor.getInstance().addMonitor("Html5Analysis", "html5analysis");
    }

    /**
     * Leaves node and parameters null, so the URL is built from the url branch and no extra
     * parameters are added.
     */
    public IFWebViewHtml5(Context context, String url, boolean isHasH5) {
        super(context);
        this.url = url;
        this.isHasH5 = isHasH5;
        IFMonitor.getInstance().addMonitor("Html5Analysis", "html5analysis");
    }

    @Override
    public void load() {
        if (isHasH5){
            loadBack(intoHtml5UseUrl(node, url, parameters));
        } else {
            // The click handler closes the message and, when the context is an Activity, acts as a
            // Back press to leave the screen.
            IFUIMessager.operation(getContext(), IFResourceUtil.getStringById(R.string.fr_has_h5), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IFUIMessager.dismiss();
                    if (getContext() instanceof Activity){
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            });
        }
    }

    private String intoHtml5UseUrl(IFEntryNode node, String url, Map<String, String> parameters){
        String baseServer = IFBaseFSConfig.getCurrentUrl() + "?";
        // A node takes precedence over url. For example, with node null, url "view.html?a=1" and
        // locale en_US, the result is currentUrl + "?op=h5&fr_locale=en_US&a=1".
        if(node != null){
            baseServer += "op=h5_entry&cmd=entry_report&fr_locale=" + getLocale();
        } else if(IFStringUtils.isNotEmpty(url)){
            baseServer += "op=h5&fr_locale=" + getLocale();
            // The index must be above zero, so a url that starts with "?" adds nothing. Only the
            // text after the first "?" is appended.
            if(url.indexOf("?") > 0){
                baseServer += "&" + url.substring(url.indexOf("?") + 1);
            }
        }

        // Special symbols are replaced in the base part before the parameters are added; each key
        // and value is then replaced and URL-encoded on its own.
        baseServer = IFNetworkHelper.replaceSpecialSymbol(baseServer);
        if(parameters != null){
            Iterator iterator = parameters.keySet().iterator();
            while (iterator.hasNext()){
                String srcKey = iterator.next().toString();
                String key = URLEncoder.encode(IFNetworkHelper.replaceSpecialSymbol(srcKey));
                String value = URLEncoder.encode(IFNetworkHelper.replaceSpecialSymbol(parameters.get(srcKey)));
                baseServer += "&" + key + "=" + value;
            }
        }
        return baseServer;
    }

    private String getLocale(){
        Locale loc = getContext().getResources().getConfiguration().locale;
        // Language and country are joined with an underscore, such as "en_US". When the
        // configuration has no locale, "zh_CN" is used.
        return loc == null ? "zh_CN" : loc.getLanguage() + "_" + loc.getCountry();
    }

}
