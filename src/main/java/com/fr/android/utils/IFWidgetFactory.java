/*
 * Maps widget type names to IFWidget classes and builds widgets from JSON options by reflection,
 * and keeps a separate set of types allowed to go full screen. Registration stores the type
 * exactly as passed, but createWidget and supportWidget lowercase the options' type before lookup,
 * so types must be registered in lowercase to be found. canFullScreen looks up the given string
 * unchanged. Both maps are static, so registrations last for the life of the process.
 */
package com.fr.android.utils;

import android.content.Context;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.IFWidget;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFWidgetFactory {
    private static Map<String, Class<? extends IFWidget>> widgetMaps = new HashMap<String, Class<? extends IFWidget>>();

    private static Map<String, Class<? extends IFWidget>> canFullScreenMaps = new HashMap<String, Class<? extends IFWidget>>();

    public static void registerCoreWidgetWithType(String type, Class<? extends IFWidget> widgetClazz) {
        if(widgetMaps != null){
            widgetMaps.put(type, widgetClazz);
        }
    }

    /**
     * 注册可以全屏显示的组件
     */
    public static void registerCoreWidgetFullScreen(String type, Class<? extends IFWidget> widgetClazz) {
        if(canFullScreenMaps != null){
            canFullScreenMaps.put(type, widgetClazz);
        }
    }

    public static IFWidget createWidget(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID, int entryinfoid, boolean appRelayout) {
        if(options == null || !options.has("type")){
            return null;
        }

        String type = options.optString("type");
        if(IFStringUtils.isNotEmpty(type)){
            type = type.toLowerCase();
        }
        // Looks up the lowercased type; an unregistered type is logged and gives null.
        Class widgetClass = widgetMaps.get(type);
        if(widgetClass == null){
            IFLogger.error("Widget with type:" + type + " is not registered!");
            return null;
        }

        try{
            // Each registered class needs a public constructor with exactly these seven parameter
            // types, the int and boolean being primitive.
            Constructor constructor = widgetClass.getConstructor(new Class[]{Context.class, org.mozilla.javascript.Context.class, Scriptable.class, JSONObject.class, String.class, Integer.TYPE, Boolean.TYPE});
            return (IFWidget)constructor.newInstance(context, jsCx, parentScope, options, sessionID, entryinfoid, appRelayout);
        }catch (Exception e){
            // Reflection failures, including a missing constructor or one that throws, are logged
            // and yield null.
            IFLogger.error(e.getMessage(), e);
        }

        return null;
    }

    public static boolean supportWidget(JSONObject options) {
        if(options == null || !options.has("type")){
            return false;
        }

        String type = options.optString("type");
        if(IFStringUtils.isNotEmpty(type)){
            type = type.toLowerCase();
        }
        Class widgetClass = widgetMaps.get(type);
        if(widgetClass != null){
            return true;
        }

        return false;
    }

    /**
     * 判断该组件能否全屏显示
     */
    public static boolean canFullScreen(String type) {
        // Matches the type exactly as given, with no lowercasing.
        return canFullScreenMaps.containsKey(type);
    }
}
