/*
 * Runs an ajax request on behalf of a Rhino script and reports the outcome back to that script.
 * The config object must carry a url, and its data member is flattened into string parameters. A
 * relative url is resolved against the server base url before the network helper sends it. When
 * the request finishes, the script's success, error and complete handlers are looked up by name in
 * the same config object and called in the script scope.
 */
package com.fr.android.script;

import android.content.Context;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.ifbase.IFMozillaJSUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.utils.http.FinishCallBack;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.report.R;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFWebHelper;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class IFJSAjax {

    private static final long WAIT_TIME = 1000;

    public static void doAjax(final Context context, final org.mozilla.javascript.Context jsContext, final Scriptable scope, final NativeObject ajaxConfig) {
        if (context != null) {
            if (ajaxConfig == null) {
                // With a missing config, or a config without a url, the user gets a toast and no
                // request is sent.
                IFUIMessager.toast(context, IFResourceUtil.getStringById(R.string.fr_ajax_configuration_cannot_empty), 1000);
            } else {
                IFMozillaJSUtils.addCurrentActivationCallParams(jsContext, scope);
                try {
                    if (!ajaxConfig.containsKey("url")) {
                        IFUIMessager.toast(context, IFResourceUtil.getStringById(R.string.fr_url_cannot_empty), 1000);
                    } else {
                        String url = ajaxConfig.get("url").toString();
                        Object dataObject = ajaxConfig.get("data");
                        Map<String, String> paraMaps = new HashMap<String, String>();
                        IFWebHelper.nativeObjectToMaps(dataObject, paraMaps);
                        String endUrl = getHttpUrl(url);
                        // The handlers below run from the network helper's callback and not inside
                        // this try. Exceptions they throw are dealt with by doFunction, not by the
                        // catch below.
                        IFNetworkHelper.loadTextStringWithAjax(endUrl, "", "", paraMaps, new FinishCallBack<String>() {
                            @Override
                            public void load(String data) {
                                // Success passes the response text parsed into a native object.
                                // Complete gets a wrapper whose responseText holds the raw text,
                                // plus the status "success".
                                doFunction(ajaxConfig, "success", scope, new Object[] {IFMozillaJSUtils.string2NativeObject(data, scope)});
                                // ajax请求共用这个函数了 这里使用了complete函数
                                doFunction(ajaxConfig, "complete", scope, new Object[] {createResPara(data, scope), "success"});
                            }

                            @Override
                            public void loadFail() {

                            }

                            @Override
                            public void loadFail(String textStatus, Throwable throwable) {
                                // The same wrapper object goes to both error and complete, with
                                // textStatus doubling as its responseText and the throwable as the
                                // third argument.
                                Object firstPara = createResPara(textStatus, scope);
                                doFunction(ajaxConfig, "error", scope, new Object[] {firstPara, textStatus, throwable});
                                doFunction(ajaxConfig, "complete", scope, new Object[] {firstPara, "error", throwable});
                            }
                        });
                    }
                } catch (Exception e) {
                    // Reached only for failures while reading the config or starting the request,
                    // such as a url or data value that cannot be converted.
                    IFUIMessager.toast(context, IFResourceUtil.getStringById(R.string.fr_ajax_configuration_error), 1000);
                }
            }
        }
    }

    /**
     * Wraps text in a fresh script object so handlers can read it as arg.responseText.
     */
    private static Object createResPara(String data, Scriptable scope) {
        NativeObject nativeObject = IFMozillaJSUtils.createJSNativeObject(scope);
        ScriptableObject.putProperty(nativeObject, "responseText", data);
        return nativeObject;
    }

    /**
     * A handler that is a script function is called directly, with the scope used both as scope
     * and as this. Any other non-null value is turned into source text and compiled as a function
     * named after the key. An absent key does nothing. Errors, including a null current context
     * when no Rhino context is entered on this thread, are only logged.
     */
    private static void doFunction(NativeObject ajaxJson, String name, Scriptable scope, Object[] args4Function) {
        try {
            org.mozilla.javascript.Context ctx = org.mozilla.javascript.Context.getCurrentContext();
            Object handler = ajaxJson.get(name);
            if (handler instanceof BaseFunction) {
                BaseFunction function = (BaseFunction) handler;
                function.call(ctx, scope, scope, args4Function);
            } else if (handler != null) {
                String functionString = handler.toString();
                Function fct = org.mozilla.javascript.Context.getCurrentContext().compileFunction(scope, functionString, name, 0, null);
                if (IFStringUtils.isNotBlank(functionString)) {
                    fct.call(ctx, scope, scope, args4Function);
                }
            }
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * Urls starting with "http" are returned unchanged. A url without '?' is appended to the base
     * as a query, so "op=x" becomes base + "?op=x".
     */
    private static String getHttpUrl(String url) {
        if (!url.startsWith("http")) {
            String baseUrl = IFBaseFSConfig.getBaseServerURL();
            if (url.contains("?")) {
                String subUrl = "" + url;
                if (subUrl.startsWith("/")) {
                    subUrl = subUrl.substring(1);
                }
                // The first path segment (or the text up to '?') is used to find where the url
                // overlaps the base. For example "/WebReport/ReportServer?op=x" gives
                // "WebReport/".
                int firstIndex = subUrl.indexOf("/");
                if (firstIndex == -1) {
                    firstIndex = subUrl.indexOf("?");
                }
                String fragString = subUrl.substring(0, firstIndex + 1);
                if (baseUrl.contains(fragString)) {
                    int portNumIndex = baseUrl.indexOf(":");
                    int startIndex = baseUrl.indexOf(fragString);
                    if (portNumIndex < startIndex) {
                        url = baseUrl.substring(0, startIndex) + subUrl;
                    } else {
                        url = baseUrl + url.subSequence(url.indexOf("?"), url.length());
                    }
                } else {
                    // If there is no overlap, only the query part is kept. "ReportServer?op=x"
                    // yields fragment "ReportServer?", which the base lacks, so the result is base
                    // + "?op=x".
                    url = baseUrl + url.subSequence(url.indexOf("?"), url.length());
                }
            } else {
                url = baseUrl + "?" + url;
            }
        }
        return url;
    }

}
