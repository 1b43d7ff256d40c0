package com.fr.android.ifbase;

import org.json.JSONArray;

import java.security.MessageDigest;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 字符串工具.
 */
public class IFStringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsNoCap(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    /**
     * 列表中有与 s 忽略大小写相等的项.
     */
    public static boolean listContains(List<String> list, String s) {
        if (list != null) {
            for (String item : list) {
                if (equalsNoCap(item, s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 以 separator 连接各项, 不加引号: ["A","B"] 得 "A,B".
     */
    public static String join(String separator, List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 按字面分隔符拆分; 空串得到空数组.
     */
    public static String[] split(String s, String separator) {
        if (isEmpty(s)) {
            return new String[0];
        }
        if (isEmpty(separator)) {
            return new String[]{s};
        }
        return s.split(java.util.regex.Pattern.quote(separator), -1);
    }

    /**
     * null 和字面 "null" 都成为空串.
     */
    public static String removeNullStr(String s) {
        return s == null || "null".equals(s) ? "" : s;
    }

    public static String toString(Object o) {
        return o == null ? "" : o.toString();
    }

    public static boolean isNumber(String s) {
        if (isBlank(s)) {
            return false;
        }
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isBoolean(String s) {
        return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
    }

    /**
     * 是否是 yyyy-MM-dd 开头的日期 (可带时间).
     */
    public static boolean isDate(String s) {
        return s != null && s.matches("\\d{4}-\\d{1,2}-\\d{1,2}([ T].*)?");
    }

    public static boolean isJSONArray(String s) {
        if (isBlank(s) || !s.trim().startsWith("[")) {
            return false;
        }
        try {
            new JSONArray(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
