package com.fr.android.ifbase;

/**
 * 报表 SDK 缺失部分的替代: 对象转字符串和数字.
 */
public class IFGeneralUtils {

    public static String objectToString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 读不出数字时, returnNull 为 true 返回 null, 否则返回 0.
     */
    public static Number objectToNumber(Object obj, boolean returnNull) {
        if (obj instanceof Number) {
            return (Number) obj;
        }
        Number number = IFStableUtils.string2Number(obj == null ? null : obj.toString());
        if (number == null && !returnNull) {
            return 0;
        }
        return number;
    }
}
