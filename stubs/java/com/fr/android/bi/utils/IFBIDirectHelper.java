package com.fr.android.bi.utils;

/**
 * 报表 SDK 缺失部分的替代: 直连模式下, 由参数控件的类型得到传给 SQL 参数的值类型.
 * 文本 (32) 和树 (34) 为文本, 数值区间 (33) 和滑块 (36) 为数值, 各日期控件 (48-52, 61) 为日期.
 */
public class IFBIDirectHelper {

    public static final String TYPE_STRING = "string";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_DATE = "date";

    public static String getDirectTypeFromParameterType(String type) {
        if ("33".equals(type) || "36".equals(type)) {
            return TYPE_NUMBER;
        }
        if ("48".equals(type) || "49".equals(type) || "50".equals(type) || "51".equals(type)
                || "52".equals(type) || "61".equals(type)) {
            return TYPE_DATE;
        }
        return TYPE_STRING;
    }
}
