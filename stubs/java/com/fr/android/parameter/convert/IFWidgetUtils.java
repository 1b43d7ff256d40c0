package com.fr.android.parameter.convert;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 控件值的显示文字: 空值 (null 或 JSON 的 null) 为 "", 其余取其文字.
 */
public class IFWidgetUtils {

    public static String formatAsDisplayText(Object value) {
        return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
    }
}
