/*
 * Provides static helpers that script code calls to reach the app. They look up a widget in the
 * form last registered with setCurrentJSForm, log out, send mail, open a link from a script
 * object, and close the current tab. Each method works only from its arguments and static state,
 * handing the work to other managers and logging failures instead of throwing them.
 */
package com.fr.android.script;

import android.app.Activity;
import android.content.Context;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.form.IFForm;
import com.fr.android.ifbase.IFMozillaJSUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.IFOnlineManager;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFCodeUtils;
import com.fr.android.utils.IFJSONHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFJSWebUtils {
    /**
     * Shared by all callers; getChart reads whatever form was set last.
     */
    private static IFForm currentForm;

    public static void setCurrentJSForm(IFForm curForm) {
        currentForm = curForm;
    }

    /**
     * 获取组件
     * */
    public static IFBaseWidget getChart(String name) {
        // Returns null until a form has been set.
        if (currentForm != null) {
            return currentForm.getWidgetByName(name);
        }
        return null;
    }

    /**
     * Logs out through IFOnlineManager, then closes the screen when the context is an Activity;
     * other contexts stay open.
     */
    public static void logoutApp(Context context, Scriptable scope) {
        IFOnlineManager.logoutToServer(context);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 发送邮件
     * */
    public static void sentMail(Context context, String json) {
        // Empty json does nothing. The "xmlconf" value is sent as mailXML, "paraMap" is added only
        // when non-empty, and the current session ID is always added; a parse error is logged and
        // no mail is sent.
        if (!IFStringUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("mailXML", jo.optString("xmlconf"));
                String conditions = jo.optString("paraMap");
                if (IFStringUtils.isNotEmpty(conditions)) {
                    paramMap.put("paraMap", conditions);
                }
                paramMap.put("sessionID", IFContextManager.getCurrentSessionid());
                IFHyperlink4Mail.sentMail(context, paramMap);
            } catch (Exception e) {
                IFLogger.error("error in sentMail paras");
            }
        }
    }

    /**
     * Converts the script object to JSON, pulls out src and title, and opens src as a link,
     * passing the JSON as text; a null context or object does nothing.
     */
    public static void addItem(Context context, Object nativeObject) {
        if (context != null && nativeObject != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                IFMozillaJSUtils.initNativeObject2JSON(nativeObject, jsonObject);
            } catch (Exception e) {
                IFLogger.error("error in addItem 2 json");
            }
            String src = IFJSONHelper.takeOutJsonValue(jsonObject, "src");
            String title = IFJSONHelper.takeOutJsonValue(jsonObject, "title");
            try {
                // If decoding fails, the undecoded src is used.
                src = IFCodeUtils.cjkDecode(src);
            } catch (Exception e) {
                IFLogger.error(e.getMessage());
            }
            IFHyperlink4Internet.doHyperlinkWithUrl(src, title, jsonObject.toString(), context, false);
        }
    }

    /**
     * 关闭当前tab
     * */
    public static void closeActiveTab(Context context) {
        if (context != null) {
            // The action name includes context.toString(), so each context instance gets its own
            // action string.
            IFBroadCastManager.sendBroadCast(context, "close_tab" + context.toString());
        }

    }

    /**
     * 移动端的关闭和closeActiveTab效果一样
     * */
    public static void close(Context context) {
        if (context != null) {
            IFBroadCastManager.sendBroadCast(context, "close_tab" + context.toString());
        }
    }
}
