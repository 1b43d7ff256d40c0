package com.fr.android.platform.utils;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 按控件设置 (allowBlank, regex, errorMsg) 检查填报值, 合法时返回空串, 否则返回提示.
 */
public class IFParaValidator {

    private static final String DEFAULT_MESSAGE = "填写的内容不合法";

    public static String checkValid(String value, JSONObject options) {
        if (options == null) {
            return "";
        }
        JSONObject widget = options.has("widget") ? options.optJSONObject("widget") : options;
        if (widget == null) {
            return "";
        }
        boolean empty = value == null || value.length() == 0;
        String regex = widget.optString("regex");
        boolean valid = empty ? widget.optBoolean("allowBlank", true)
                : regex.length() == 0 || value.matches(regex);
        if (valid) {
            return "";
        }
        String message = widget.optString("errorMsg");
        return message.length() > 0 ? message : DEFAULT_MESSAGE;
    }
}
