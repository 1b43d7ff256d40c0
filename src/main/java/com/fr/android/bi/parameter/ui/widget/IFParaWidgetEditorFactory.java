/*
 * Builds parameter editors from their option objects by looking up the "type" code in a static
 * table of editor classes and calling each class's four-argument constructor through reflection.
 * Several codes share one class. A null object, a missing or unregistered type, or any reflection
 * failure is logged where applicable and gives null. Two helpers report whether a type is
 * registered and whether the options ask for an array value.
 */
package com.fr.android.bi.parameter.ui.widget;

import android.content.Context;

import com.fr.android.bi.parameter.utils.IFParaEditListener;
import com.fr.android.stable.IFLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数界面元素的生成工厂类
 */
public class IFParaWidgetEditorFactory {
    private static Map<String, Class<? extends IFParaBaseEditor>> maps = new HashMap<>();

    static {
        maps.put("32", IFParaText4BIEditor.class);
        maps.put("49", IFParaDatePicker4BIEditor.class);
        maps.put("50", IFParaDatePicker4BIEditor.class);
        maps.put("51", IFParaDatePicker4BIEditor.class);
        maps.put("48", IFParaDatePicker4BIEditor.class);
        maps.put("33", IFParaNumberRangeEditor.class);
        maps.put("52", IFParaDatePicker4BIEditor.class);
        maps.put("34", IFParaTreeComboBox4BIEditor.class);
        maps.put("36", IFParaRangeSeekBarEditor.class);
        maps.put("61", IFParaDatePicker4BIEditor.class);
    }

    public static IFParaBaseEditor createParaWidgetEditor(Context context, JSONObject object, String sessionID, IFParaEditListener editListener) {
        // Without an object or a "type" key nothing is logged and null is returned.
        if (object != null && object.has("type")) {
            String type = null;
            try {
                // If reading fails, type stays null, the lookup finds nothing and the unregistered
                // message is logged.
                type = object.getString("type");
            } catch (JSONException e) {
                IFLogger.error("Options must have 'type' property!");
            }

            Class<? extends IFParaBaseEditor> widgetClass = maps.get(type);

            if (widgetClass == null) {
                IFLogger.error("Widget with type:" + type + " is not registered!");
                return null;
            } else {
                try {
                    // Every registered class needs a public constructor with exactly these four
                    // parameter types; the tree editor's one shows its search bar.
                    Constructor<? extends IFParaBaseEditor> constructor = widgetClass.getConstructor(
                            Context.class,
                            JSONObject.class,
                            String.class,
                            IFParaEditListener.class);

                    // Errors thrown inside the editor's constructor arrive wrapped as
                    // InvocationTargetException; all four failures are logged and fall through to
                    // null.
                    return constructor.newInstance(context, object, sessionID, editListener);

                } catch (NoSuchMethodException e) {
                    IFLogger.error(e.getMessage(), e);
                } catch (InvocationTargetException e) {
                    IFLogger.error(e.getMessage(), e);
                } catch (InstantiationException e) {
                    IFLogger.error(e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    IFLogger.error(e.getMessage(), e);
                }
            }
        }
        return null;
    }

    public static boolean checkSupport(String type) {
        return maps.containsKey(type);
    }

    public static boolean needJSONArray(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Absent "returnArray" means false.
            return jsonObject.optBoolean("returnArray", false);
        } else {
            return false;
        }
    }
}
