/*
 * Opens hyperlinks that scripts request and evaluates formulas on the server. The url argument is
 * either a JSON object holding url, title and para, or a plain url with a separate config object.
 * Config values that begin with "=" are formulas. Each one is sent to the server's
 * evaluate_formula command one at a time, and its callback substitutes the result into the url and
 * recurses until none remain; the plain values collect in a shared static map. Formula values in
 * the url's own query string are then resolved the same way. Finally the link is opened with a
 * derived title and the collected parameters as JSON. remoteEvaluate instead evaluates a single
 * formula synchronously by polling a worker thread.
 */
package com.fr.android.script;

import android.content.Context;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFMozillaJSUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.stable.IFWebHelper;
import com.fr.android.utils.IFCodeUtils;
import com.fr.android.utils.LHttpClient;
import com.fr.android.utils.LHttpResponse;
import com.fr.android.utils.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

public class IFJSDoHyperlink {

    /**
     * Static and shared by every hyperlink call. It holds the plain config values and evaluated
     * formula results until the parameter string is built, and doHyperlink clears it after handing
     * off to dealUrlFormula.
     */
    private static Map<String, String> maps = new HashMap<String, String>();

    /**
     * result and count are reset by every remoteEvaluate call; each call keeps its own result and
     * poll count locally.
     */
    private static transient Object result = null;

    /**
     * Marker the worker stores when the response is empty or not valid JSON. It makes the poll
     * loop stop at once, and the caller then turns it into "".
     */
    private static final String ERROR_RESULT = "error_result";

    private static int count = 0;

    public static String getSessionID() {
        return IFContextManager.getCurrentSessionid();
    }

    /**
     * The GET and POST entry points differ only in the isPost flag passed on.
     */
    public static void doHyperlinkByGet(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, String url, Object config, String jssessionid) {
        doHyperlinkWithType(context, jsContext, scope, new IFJSParameter(url, config, jssessionid, false));
    }

    public static void doHyperlinkByPost(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, String url, Object config, String jssessionid) {
        doHyperlinkWithType(context, jsContext, scope, new IFJSParameter(url, config, jssessionid, true));
    }

    private static void doHyperlinkWithType(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, IFJSParameter jsParameter) {
        IFMozillaJSUtils.addCurrentActivationCallParams(jsContext, scope);
        String url = jsParameter.getUrl();
        try {
            // A url such as {"url":"a.cpt","title":"T","para":"..."} takes this path. The para
            // string replaces the config, so it is not a script object and skips the config
            // formula pass. Any text that is not JSON falls through to the catch with the original
            // url and config.
            JSONObject newJsonPara = new JSONObject(url);
            String newUrl = newJsonPara.optString("url");
            String title = newJsonPara.optString("title");
            String newConfig = newJsonPara.optString("para");
            doHyperlink(context, getCjkDecodeUrl(newUrl), title, newConfig, jsParameter.getJssessionid(), jsParameter.isPost());
        } catch (JSONException e) {
            doHyperlink(context, getCjkDecodeUrl(url), "", jsParameter.getConfig(), jsParameter.getJssessionid(), jsParameter.isPost());
        }
    }

    /**
     * The url is decoded only when it is detected as CJK-encoded. If decoding fails, the url is
     * left as it was.
     */
    private static String getCjkDecodeUrl(String url) {
        if (IFCodeUtils.isCJKEncoded(url)) {
            try {
                url = IFCodeUtils.cjkDecode(url);
            } catch (Exception e) {
            }
        }
        return url;
    }

    private static void doHyperlink(final Context context, final String url, final String title, final Object config, final String jssessionid, final boolean isPost) {
        if (config instanceof NativeObject) {
            // The keys are copied into an array first, so entries can be removed from the config
            // while looping. This pass moves every non-formula value into maps and leaves only the
            // formulas in the config.
            Object[] keysArray = ((NativeObject) config).keySet().toArray();
            for (int i = 0; i < keysArray.length; i++) {
                Object key = keysArray[i];
                String tmp = ((NativeObject) config).get(key).toString();
                if (!tmp.startsWith("=")) {
                    maps.put(key.toString(), tmp);
                    ((NativeObject) config).remove(key);
                }
            }
            final Iterator<Object> keys = ((NativeObject) config).keySet().iterator();
            if (!((NativeObject) config).keySet().isEmpty()) {
                while (keys.hasNext()) {
                    final String key = keys.next().toString();
                    final String tmp = ((NativeObject) config).get(key).toString();
                    // Only the first formula found is sent, then the loop breaks, so one request
                    // is in flight at a time. Each callback removes its key and recurses, and the
                    // config shrinks by one entry per round until it is empty.
                    if (tmp.startsWith("=")) {
                        Map<String, String> parameters = new HashMap<String, String>();
                        parameters.put("expression", tmp);
                        parameters.put("sessionID", jssessionid);
                        IFNetworkHelper.loadJSONDataAsync(IFBaseFSConfig.getBaseServerURL(),
                                "fr_base", "evaluate_formula", parameters, new Callback<JSONObject>() {

                                    @Override
                                    public void load(JSONObject data) {
                                        if (data != null) {
                                            String value = ((NativeObject) config).get(key).toString();
                                            ((NativeObject) config).remove(key);

                                            // The formula text is replaced in the url by the
                                            // server result: a url containing "=today()" gets the
                                            // evaluated value in its place. A null response ends
                                            // the chain without opening the link.
                                            String newValue = data.optString("result");
                                            String newUrl = url.replace(value, newValue);

                                            maps.put(key, newValue);
                                            doHyperlink(context, newUrl, title, config, jssessionid, isPost);
                                        }
                                    }

                                    @Override
                                    public void loadFail() {
                                        ((NativeObject) config).remove(key);
                                        doHyperlink(context, url, title, config, jssessionid, isPost);
                                    }
                                });
                        break;
                    }
                }
            } else {
                dealUrlFormula(context, url, title, config, jssessionid, isPost);
                maps.clear();
            }
        } else {
            dealUrlFormula(context, url, title, config, jssessionid, isPost);
            maps.clear();
        }
    }

    /**
     * Only url pairs whose value itself starts with "=" count as formulas. When there are none,
     * the link opens straight away; otherwise they are evaluated first.
     */
    private static void dealUrlFormula(Context context, String url, String title, Object config, String jssessionid, boolean isPost) {
        Map<String, String> urlParas = new HashMap<String, String>();
        String query = getQueryString(url);
        String[] keyValues = getkeyValuesInUrl(query);

        putFormulaValuesToMap(keyValues, urlParas);
        if (urlParas.isEmpty()) {
            IFHyperlink4Internet.doHyperlinkWithUrl(url, getUrlTitle(url, title), changeConfigToParaString(config, maps, isPost, url), context, isPost);
        } else {
            dealMapFormula(context, url, title, urlParas, config, jssessionid, isPost);
        }
    }

    /**
     * Returns the text after the first '?', or the whole url when there is none. Null or empty
     * input is returned as given.
     */
    private static String getQueryString(String url) {
        if (IFStringUtils.isNotEmpty(url)) {
            int index = url.indexOf("?");
            if (index != -1) {
                url = url.substring(index + 1, url.length());
            }
        }

        return url;
    }

    /**
     * Empty input yields a zero-length array rather than null.
     */
    private static String[] getkeyValuesInUrl(String url) {
        if (IFStringUtils.isNotEmpty(url)) {
            try {
                return url.split("&");
            } catch (Exception e) {

            }
        }

        return new String[0];
    }

    private static void putFormulaValuesToMap(String[] keyValues, Map<String, String> urlParas) {
        int size;

        if (keyValues == null) {
            size = 0;
        } else {
            size = keyValues.length;
        }

        for (int i = 0; i < size; i++) {
            String tmp = keyValues[i];
            if (IFStringUtils.isNotEmpty(tmp)) {
                // The pair "a==today()" has its first '=' at index 1, giving the value "=today()".
                // It is stored under the text from that '=' onward, "==today()".
                int firstEqu = tmp.indexOf("=");
                if (firstEqu != -1) {
                    String values = tmp.substring(firstEqu + 1, tmp.length());
                    if (values.startsWith("=")) {
                        urlParas.put(tmp.substring(firstEqu), values);
                    }
                }

            }
        }
    }

    /**
     * Uses the same one-request-at-a-time chain as doHyperlink, here over url formulas. The map is
     * shrunk in each callback and the link opens once it is empty. The session id is added only
     * when it is non-empty.
     */
    private static void dealMapFormula(final Context context, final String url, final String title, final Map<String, String> formulaMaps, final Object config, final String jssessionid, final boolean isPost) {
        if (!formulaMaps.isEmpty()) {
            Iterator iterator = formulaMaps.keySet().iterator();
            while (iterator.hasNext()) {
                final String key = iterator.next().toString();
                final String value = formulaMaps.get(key);
                if (value.startsWith("=")) {
                    Map<String, String> parameters = new HashMap<String, String>();
                    parameters.put("expression", value);
                    if (IFStringUtils.isNotEmpty(jssessionid)) {
                        parameters.put("sessionID", jssessionid);
                    }

                    IFNetworkHelper.loadJSONDataAsync(IFBaseFSConfig.getBaseServerURL(), "fr_base", "evaluate_formula", parameters, new Callback<JSONObject>() {

                        @Override
                        public void load(JSONObject data) {
                            if (data != null) {
                                String newValue = data.optString("result");
                                String newUrl = url.replace(value, newValue);

                                formulaMaps.remove(key);
                                dealMapFormula(context, newUrl, title, formulaMaps, config, jssessionid, isPost);
                            }
                        }

                        @Override
                        public void loadFail() {
                            formulaMaps.remove(key);
                            dealMapFormula(context, url, title, formulaMaps, config, jssessionid, isPost);
                        }
                    });

                    break;
                }
            }
        } else {
            IFHyperlink4Internet.doHyperlinkWithUrl(url, getUrlTitle(url, title), changeConfigToParaString(config, maps, isPost, url), context, isPost);
        }
    }

    /**
     * The config is merged into the given map, which callers pass as the shared maps. A POST to a
     * url containing neither ".cpt" nor ".frm" nests the JSON as a string. For example, {a:1}
     * becomes {"__parameters__":"{\"a\":\"1\"}"}. Every other case returns the flat JSON object.
     */
    private static String changeConfigToParaString(Object config, Map paraMaps, boolean isPost, String url) {
        IFWebHelper.nativeObjectToMaps(config, paraMaps);

        String s;
        if (isPost && !url.contains(".cpt") && !url.contains(".frm")) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("__parameters__", new JSONObject(paraMaps).toString());
            } catch (JSONException e) {

            }

            s = jsonObject.toString();
        } else {
            s = new JSONObject(paraMaps).toString();

        }

        return s;
    }

    /**
     * A non-empty title is kept. Otherwise, for a .cpt or .frm url, the reportlet or formlet value
     * is taken, then its last path segment, with the extension removed.
     * "ReportServer?reportlet=demo/sales.cpt" gives "demo/sales.cpt" and then "sales". Any other
     * url gives "".
     */
    private static String getUrlTitle(String url, String title) {
        if (!IFStringUtils.isNotEmpty(title)) {
            if (IFStringUtils.isNotEmpty(url) && (url.contains(".cpt") || url.contains(".frm"))) {
                String endUrl = url.trim();

                if (url.contains("?")) {
                    endUrl = "" + url.subSequence(url.indexOf("?") + 1, url.length());
                }

                String[] params = endUrl.split("&");
                if (params.length > 0) {
                    for (int i = 0; i < params.length; i++) {
                        if (params[i].contains("reportlet=")) {
                            endUrl = params[i].substring("reportlet=".length(), params[i].length());
                            break;
                        } else if (params[i].contains("formlet=")) {
                            endUrl = params[i].substring("formlet=".length(), params[i].length());
                            break;
                        }
                    }
                }

                String[] paths = endUrl.split("/");
                if (paths.length > 0) {
                    String result = paths[paths.length - 1];

                    if (result.endsWith(".cpt")) {
                        title = result.substring(0, result.length() - ".cpt".length());
                    } else if (result.endsWith(".frm")) {
                        title = result.substring(0, result.length() - ".frm".length());
                    } else {
                        title = "";
                    }
                } else {
                    title = "";
                }
            } else {
                title = "";
            }
        }

        return title;
    }

    /**
     * Blocks the calling thread while a worker posts the formula to the base server. The formula
     * is CJK-encoded after special symbols are replaced. A numeric "result" becomes a script
     * number, and any other result stays as its string.
     */
    public static Object remoteEvaluate(final Context context, final org.mozilla.javascript.Context jsContext, Scriptable scope, final String formula, final String jssessionid) {
        result = null;
        count = 0;
        final AtomicReference<Object> callResult = new AtomicReference<Object>();
        int polls = 0;

        new Thread(new Runnable() {
            @Override
            public void run() {
                LHttpClient httpClient = new LHttpClient();
                RequestParams requestParams = new RequestParams();
                requestParams.put("op", "fr_base");
                requestParams.put("cmd", "evaluate_formula");
                requestParams.put("expression", IFCodeUtils.cjkEncode(IFNetworkHelper.replaceSpecialSymbol(formula)));
                requestParams.put("sessionID", jssessionid);
                LHttpResponse response = httpClient.post(IFBaseFSConfig.getBaseServerURL(), requestParams);

                String responseString = "";
                try {
                    responseString = new String(response.getResponse(), IFBaseFSConfig.SERVER_ENCODE);
                } catch (Exception e1) {
                }

                if (IFStringUtils.isNotEmpty(responseString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.has("result")) {
                            try {
                                callResult.set(org.mozilla.javascript.Context.toNumber(jsonObject.getDouble("result")));
                            } catch (Exception e) {
                                callResult.set(jsonObject.optString("result"));
                            }

                        }
                    } catch (Exception e) {
                        callResult.set(ERROR_RESULT);
                    }
                } else {
                    callResult.set(ERROR_RESULT);
                }
            }
        }).start();

        // The loop polls every 50 ms and gives up once polls exceeds 60, about 3 seconds. If the
        // reply has no "result" key, nothing is set, so the caller waits the full time.
        while (callResult.get() == null) {
            try {
                Thread.sleep(50);
                polls++;
            } catch (InterruptedException e) {
            }

            if (polls > 60) {
                break;
            }
        }

        Object value = callResult.get();
        // A timeout or an error marker both come back as the empty string.
        if (value == null || IFComparatorUtils.equals(ERROR_RESULT, value)) {
            value = "";
        }

        return value;
    }

}
