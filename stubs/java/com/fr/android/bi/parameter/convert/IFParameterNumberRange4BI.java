package com.fr.android.bi.parameter.convert;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: BI 数值区间参数. 值为 {min, max, closemin, closemax} (缺的一端不限),
 * 显示为 "[min, max]", 开区间的一端用圆括号.
 */
public class IFParameterNumberRange4BI extends IFParameter4BIBase {

    public IFParameterNumberRange4BI(JSONObject options) {
        super(options);
    }

    @Override
    public String getValue4Label() {
        return rangeLabel(getJsonValue());
    }

    static String rangeLabel(JSONObject value) {
        if (!value.has("min") && !value.has("max")) {
            return "";
        }
        return (value.optBoolean("closemin", true) ? "[" : "(")
                + (value.has("min") ? value.optString("min") : "")
                + ", "
                + (value.has("max") ? value.optString("max") : "")
                + (value.optBoolean("closemax", true) ? "]" : ")");
    }
}
