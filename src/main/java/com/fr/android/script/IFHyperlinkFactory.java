/*
 * Turns hyperlink JSON into IFHyperlink objects by looking up the "type" field in a fixed table of
 * classes and calling each class's six-argument constructor through reflection.
 * createPopArrayHyperlinks applies this to an array and drops the entries that could not be built.
 * The static helpers classify type strings, which the pop-up code uses to split links run at once
 * ("chartRelate", "widget") from the others.
 */
package com.fr.android.script;

import android.content.Context;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFHyperlinkFactory {
    /**
     * Keyed by the JSON "type" string. Each class must have a public constructor taking (Context,
     * Rhino Context, Scriptable, String, JSONObject, IFHyperLinkDynamicHandler), because
     * getConstructor finds only public constructors with that exact signature.
     */
    private static Map<String, Class<? extends IFHyperlink>> map = new HashMap<String, Class<? extends IFHyperlink>>();

    static {
        map.put("javascript", IFHyperlink4JS.class);
        map.put("report", IFHyperlink4Reportlet.class);
        map.put("web", IFHyperlink4Internet.class);
        map.put("email", IFHyperlink4Mail.class);
        map.put("chartRelate", IFChartRelateHyperlink.class);
        map.put("dynamic", IFHyperLink4Dynamic.class);
        map.put("widget", IFHyperlink4ReportWidget.class);
    }

    public static IFHyperlink[] createPopArrayHyperlinks(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String sessionid,
                                                         JSONArray hyperlinkArr,
                                                         IFHyperLinkDynamicHandler hyperLinkDynamicHandler) {
        IFHyperlink[] hyperlinks;
        // A null array yields an empty array, never null.
        if (hyperlinkArr == null){
            hyperlinks = new IFHyperlink[0];
        } else {
            List<IFHyperlink> hyperlinkList = new ArrayList<IFHyperlink>();
            int len = hyperlinkArr.length();
            for (int i = 0; i < len; i++) {
                // optJSONObject gives null for a non-object element, and createHyperlink returns
                // null for that, so such elements are skipped. The result can be shorter than the
                // input; for example, 3 entries with one unknown type give 2 links.
                JSONObject jo = hyperlinkArr.optJSONObject(i);
                IFHyperlink hyperlink = createHyperlink(context, cx, scope, sessionid, jo, hyperLinkDynamicHandler);
                if (hyperlink != null) {
                    hyperlinkList.add(hyperlink);
                }
            }
            hyperlinks = hyperlinkList.toArray(new IFHyperlink[hyperlinkList.size()]);
        }
        return hyperlinks;
    }


    public static IFHyperlink createHyperlink(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String sessionid,
                                              JSONObject hyperlinkJSON, IFHyperLinkDynamicHandler hyperLinkDynamicHandler) {
        IFHyperlink hyperlink;
        if (hyperlinkJSON == null) {
            hyperlink = null;
        } else {
            String type = hyperlinkJSON.optString("type");
            Class<? extends IFHyperlink> clazz = map.get(type);
            // An unknown or missing type leaves clazz null and falls through to null.
            if (clazz != null) {
                try {
                    Constructor<? extends IFHyperlink> constructor = clazz.getConstructor(Context.class,
                            org.mozilla.javascript.Context.class, Scriptable.class, String.class, JSONObject.class, IFHyperLinkDynamicHandler.class);
                    return constructor.newInstance(context, cx, scope, sessionid, hyperlinkJSON, hyperLinkDynamicHandler);
                } catch (Exception e) {
                    IFLogger.error(e.getMessage());
                }

            }
            hyperlink = null;
        }
        return hyperlink;
    }

    /**
     * True for a "widget" link only when the device is not a tablet.
     */
    public static boolean isBubbleRelatedModule(String type){
        return isRelatedModule(type) && !IFDeviceUtils.isPad();
    }

    public static boolean isRelatedModule(String hyperType){
        return IFComparatorUtils.equals(hyperType, "widget");
    }

    public static boolean isChartRelated(String hyperType){
        return IFComparatorUtils.equals(hyperType, "chartRelate");
    }

}
