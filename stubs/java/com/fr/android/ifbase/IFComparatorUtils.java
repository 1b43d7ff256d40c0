package com.fr.android.ifbase;

/**
 * 报表 SDK 缺失部分的替代: 允许为 null 的比较.
 */
public class IFComparatorUtils {

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsNoCap(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
