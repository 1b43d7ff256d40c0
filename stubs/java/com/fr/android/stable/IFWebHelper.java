package com.fr.android.stable;

import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;

import java.util.Iterator;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 把超链接里的模板名和参数拆进参数表.
 */
public class IFWebHelper {

    /**
     * "a.frm?x=1&y=2" 或 "formlet=a.frm&x=1" 放入 formlet=a.frm, x=1, y=2.
     */
    public static void checkFormletInHypers(String formlet, Map<String, String> maps) {
        if (formlet == null || maps == null) {
            return;
        }
        String path = formlet;
        int q = formlet.indexOf('?');
        if (q >= 0) {
            path = formlet.substring(0, q);
            putQuery(formlet.substring(q + 1), maps);
        } else if (formlet.contains("=")) {
            putQuery(formlet, maps);
            return;
        }
        maps.put("formlet", path);
    }

    /**
     * 参数串可以是 JSON 对象, 也可以是 a=1&b=2 形式.
     */
    public static void putParaStringIntMaps(String para, Map<String, String> maps) {
        if (para == null || maps == null || para.trim().length() == 0) {
            return;
        }
        String s = para.trim();
        if (s.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(s);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    maps.put(key, json.optString(key));
                }
            } catch (Exception e) {
                IFLogger.error("error in parameters: " + para);
            }
        } else {
            putQuery(s, maps);
        }
    }

    /**
     * 把 JS 对象的每个属性作为字符串放入参数表; 不是 JS 对象时不放.
     */
    public static void nativeObjectToMaps(Object object, Map maps) {
        if (object instanceof NativeObject && maps != null) {
            NativeObject nativeObject = (NativeObject) object;
            for (Object id : nativeObject.getIds()) {
                Object value = nativeObject.get(id.toString(), nativeObject);
                maps.put(id.toString(), value == null ? "" : org.mozilla.javascript.Context.toString(value));
            }
        }
    }

    private static void putQuery(String query, Map<String, String> maps) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                maps.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }
}
