/*
 * Maps numeric widget type codes, stored as decimal strings, to widget classes, and builds widgets
 * and widget models from them. The registry is filled once in static initializers. Filter, submit
 * and reset widgets are added only on a pad, so on other devices their codes count as unsupported
 * in every check below. Callers test a settings object with isBiWidget or supportWidget, turn it
 * into a model with createWidgetModel, and then build the view by reflection through one of the
 * createWidget4BI overloads, which log and return null for unregistered codes.
 */
package com.fr.android.bi.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.bi.widget.BICommonSubmit;
import com.fr.android.bi.widget.BICrossTable;
import com.fr.android.bi.widget.BIDetailTable;
import com.fr.android.bi.widget.BIGroupTable;
import com.fr.android.bi.widget.BIImageWidget;
import com.fr.android.bi.widget.BIResetWidget;
import com.fr.android.bi.widget.BISubmitWidget;
import com.fr.android.bi.widget.BITextWidget;
import com.fr.android.bi.widget.BIWebWidget;
import com.fr.android.bi.widget.IFChart4BI;
import com.fr.android.bi.widget.attacher.BIDateBoardFilterWidget;
import com.fr.android.bi.widget.attacher.BIDateFilterWidget;
import com.fr.android.bi.widget.attacher.BINumberFilterWidget;
import com.fr.android.bi.widget.attacher.BIRangeSeekBarFilterWidget;
import com.fr.android.bi.widget.attacher.BITextFilterWidget;
import com.fr.android.bi.widget.attacher.BITreeFilterWidget;
import com.fr.android.bi.widget.table.model.IFBITableWidgetModel;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IFWidgetFactory {
    /**
     * Registry keyed by the type code as a decimal string, for example "3". Many codes can share
     * one class: every chart code maps to IFChart4BI.
     */
    private static Map<String, Class<? extends BIBaseWidget>> biWidgets = new HashMap<String, Class<? extends BIBaseWidget>>();
    /**
     * Codes that follow separate BI-specific rules, read only through isBIExtendWidget. All three
     * are also registered in biWidgets, as the text, image and web widgets.
     */
    private static List<String> biExtend = new ArrayList<String>();

    static {
        //目前BI需要遵循专属规则的控件
        biExtend.add("56");
        biExtend.add("55");
        biExtend.add("57");
    }

    static {
        //表格
        biWidgets.put("1", BIGroupTable.class);
        biWidgets.put("2", BICrossTable.class);
        biWidgets.put("4", BIDetailTable.class);
        //图表
        biWidgets.put("3", IFChart4BI.class);
        biWidgets.put("5", IFChart4BI.class);
        biWidgets.put("6", IFChart4BI.class);
        biWidgets.put("7", IFChart4BI.class);
        biWidgets.put("8", IFChart4BI.class);
        biWidgets.put("9", IFChart4BI.class);
        biWidgets.put("10", IFChart4BI.class);
        biWidgets.put("11", IFChart4BI.class);
        biWidgets.put("12", IFChart4BI.class);
        biWidgets.put("13", IFChart4BI.class);
        biWidgets.put("14", IFChart4BI.class);
        biWidgets.put("15", IFChart4BI.class);
        biWidgets.put("16", IFChart4BI.class);
        biWidgets.put("17", IFChart4BI.class);
        biWidgets.put("18", IFChart4BI.class);
        biWidgets.put("19", IFChart4BI.class);
        biWidgets.put("20", IFChart4BI.class);
        biWidgets.put("21", IFChart4BI.class);
        biWidgets.put("22", IFChart4BI.class);
        biWidgets.put("23", IFChart4BI.class);
        biWidgets.put("24", IFChart4BI.class);
        biWidgets.put("25", IFChart4BI.class);
        biWidgets.put("26", IFChart4BI.class);
        biWidgets.put("27", IFChart4BI.class);
        biWidgets.put("28", IFChart4BI.class);
        biWidgets.put("67", IFChart4BI.class);
        biWidgets.put("29", IFChart4BI.class);
        biWidgets.put("30", IFChart4BI.class);
        biWidgets.put("31", IFChart4BI.class);
        biWidgets.put("39", IFChart4BI.class);
        biWidgets.put("40", IFChart4BI.class);
        // 扩展的一些控件
        biWidgets.put("55", BITextWidget.class);
        biWidgets.put("56", BIImageWidget.class);
        biWidgets.put("57", BIWebWidget.class);

        // Checked once at class load, so the registry never changes afterwards. On other devices
        // the codes in this block have no entry, which makes isSupportedWidget false and
        // createWidgetModel return null for them.
        if (IFDeviceUtils.isPad()) {
            // 提交，重置按钮与控件
            biWidgets.put("58", BICommonSubmit.class);
            biWidgets.put("53", BISubmitWidget.class);
            biWidgets.put("54", BIResetWidget.class);
            // 各种控件
            biWidgets.put("32", BITextFilterWidget.class);
            biWidgets.put("49", BIDateFilterWidget.class);
            biWidgets.put("50", BIDateFilterWidget.class);
            biWidgets.put("51", BIDateFilterWidget.class);
            biWidgets.put("48", BIDateFilterWidget.class);
            biWidgets.put("52", BIDateFilterWidget.class);
            biWidgets.put("61", BIDateBoardFilterWidget.class);
            biWidgets.put("33", BINumberFilterWidget.class);
            biWidgets.put("34", BITreeFilterWidget.class);
            biWidgets.put("36", BIRangeSeekBarFilterWidget.class);
        }
    }

    /**
     * 是否是支持的BIWidget类型
     */
    public static boolean supportWidget(JSONObject settings) {
        if (settings != null && settings.has("type")) {
            // The type is read as a string here, while the other lookups use optInt. Lowercasing
            // has no effect on digit-only codes.
            String type = settings.optString("type");
            if (IFStringUtils.isNotEmpty(type)) {
                type = type.toLowerCase();
            }
            Class widgetClass = biWidgets.get("" + type);
            if (widgetClass != null) {
                return true;
            }
        }
        return false;
    }

    public static BIBaseWidget createWidget4BI(Context context, JSONObject settings, String sessionId, int rootWidgetId, int width, int height, boolean forceNotChangeSize) {
        if (settings != null && settings.has("type")) {
            // optInt turns a non-numeric type into 0, which has no entry, so such settings end in
            // the not-registered log.
            int type = settings.optInt("type");
            Class<? extends BIBaseWidget> widgetClass = biWidgets.get("" + type);
            if (widgetClass == null) {
                IFLogger.error("Widget with type:" + type + " is not registered!");
            } else {
                try {
                    // The registered class must declare a public constructor with exactly these
                    // seven parameter types in this order. If it lacks one, getConstructor throws
                    // NoSuchMethodException, which is logged, and the method returns null.
                    Constructor<? extends BIBaseWidget> constructor = widgetClass.getConstructor(Context.class, JSONObject.class, String.class, int.class, int.class, int.class, boolean.class);
                    // An exception thrown inside the widget constructor arrives wrapped in
                    // InvocationTargetException. It is logged, and control falls through to the
                    // null return.
                    return constructor.newInstance(context, settings, sessionId, rootWidgetId, width, height, forceNotChangeSize);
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

    @Nullable
    public static BIBaseWidget createWidget4BI(Context context, IFBIBaseWidgetModel widgetModel) {
        BIBaseWidget widget = null;
        if (widgetModel == null) {
            return null;
        } else {
            // Same lookup as the settings overload, but the class needs a public (Context,
            // IFBIBaseWidgetModel) constructor. Any exception during lookup or construction is
            // logged and leaves widget null.
            Class<? extends BIBaseWidget> widgetClass = biWidgets.get("" + widgetModel.getType());
            if (widgetClass == null) {
                IFLogger.error("Widget with type:" + widgetModel.getType() + " is not registered!");
            } else {
                try {
                    Constructor<? extends BIBaseWidget> constructor = widgetClass.getConstructor(Context.class, IFBIBaseWidgetModel.class);
                    widget = constructor.newInstance(context, widgetModel);
                } catch (Exception e) {
                    IFLogger.error(e.getMessage(), e);
                }
            }
        }
        return widget;
    }

    public static IFBIBaseWidgetModel createWidgetModel(JSONObject settings) {
        IFBIBaseWidgetModel model = null;
        if (settings != null && settings.has("type")) {
            int type = settings.optInt("type");
            // Unregistered codes, including pad-only codes on other devices, leave model null.
            if (isSupportedWidget(type)) {
                switch (type) {
                    // Codes 1, 2 and 4 are the group, cross and detail tables and get the table
                    // model. Every other registered code, charts and controls alike, gets the base
                    // model.
                    case 1:
                    case 2:
                    case 4:
                        model = new IFBITableWidgetModel(settings);
                        break;
                    default:
                        model = new IFBIBaseWidgetModel(settings);
                        break;
                }
            }
        }
        return model;
    }

    public static boolean isBiWidget(JSONObject settings) {
        // Same test as isSupportedWidget, read straight from the JSON. A non-numeric type becomes
        // 0 and is rejected.
        return settings != null && settings.has("type") && biWidgets.containsKey("" + settings.optInt("type"));
    }

    public static boolean isBIExtendWidget(int type) {
        // Looks only at the three extend codes and does not depend on the pad check.
        return biExtend.contains("" + type);
    }

    public static boolean isSupportedWidget(int type) {
        return biWidgets.containsKey("" + type);
    }
}
