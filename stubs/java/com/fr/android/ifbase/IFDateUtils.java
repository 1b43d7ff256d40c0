package com.fr.android.ifbase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 报表 SDK 缺失部分的替代: 日期格式和日期文字的解析.
 */
public class IFDateUtils {

    public static final SimpleDateFormat DATEFORMAT1 = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    public static final SimpleDateFormat DATEFORMAT2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat DATETIMEFORMAT6 = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss.SSS", Locale.US);

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyy.MM.dd", "yyyyMMdd", "HH:mm:ss"};

    /**
     * 依次按常见格式解析, 都不合时返回 null.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(s);
            } catch (Exception e) {
                // 试下一种格式
            }
        }
        return null;
    }
}
