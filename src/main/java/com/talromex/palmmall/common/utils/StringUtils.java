/*
 * String checks and number-formatting helpers. Plain two-decimal output uses BigDecimal.setScale
 * on the decimal text. Output with thousands separators uses a DecimalFormat built from an
 * AmountDigitsType pattern with HALF_UP rounding. Both string entry points return an empty string
 * for null or empty input and return non-numeric text unchanged.
 */
package com.talromex.palmmall.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串和金额格式化工具类
 */
public class StringUtils {

    /**
     * 千分位格式化保留的小数位数
     */
    public enum AmountDigitsType {
        bits("#,##0"),        // 整数, 1234567.8 显示为 1,234,568
        dotOne("#,##0.0"),    // 一位小数, 1234567.85 显示为 1,234,567.9
        dotTwo("#,##0.00");   // 两位小数, 1234567.855 显示为 1,234,567.86

        /**
         * DecimalFormat pattern text, read by separatorFormat.
         */
        private final String pattern;

        AmountDigitsType(String pattern) {
            this.pattern = pattern;
        }
    }

    // 金额: 整数部分, 可带小数点和最多两位小数 ("12." 也算, 便于边输入边校验)
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{0,2})?$");

    // 判断字符串是否为空
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // 判断字符串是否不为空
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    // 判断是否为金额 (最多两位小数)
    public static boolean isAmount(String str) {
        // 0, 12, 12. and 12.34 match; 01, .5, 12.345 and the empty string don't. Null returns
        // false without using the pattern.
        return str != null && AMOUNT.matcher(str).matches();
    }

    /**
     * 数字字符串保留两位小数, 四舍五入, 无千分位, 例如 "12.345" 变为 "12.35", "3" 变为 "3.00";
     * 不是数字的字符串 (如 "null") 原样返回
     */
    public static String Strformat(String str) {
        if (isEmpty(str)) {
            return "";
        }
        try {
            // Trims the text and works on the exact decimal digits, so halves round up as written:
            // 2.005 becomes 2.01. toPlainString keeps the result out of exponent form, so 1E+3
            // prints as 1000.00.
            return new BigDecimal(str.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // BigDecimal throws NumberFormatException for text such as null or abc, which is
            // returned as given.
            return str;
        }
    }

    /**
     * 保留两位小数, 四舍五入, 无千分位, 例如 12.345 变为 "12.35"
     */
    public static String StrFormatNumber(double number) {
        // String.valueOf gives exponent form for large values, such as 1.0E7 for ten million;
        // BigDecimal accepts it and the output is 10000000.00.
        return Strformat(String.valueOf(number));
    }

    /**
     * 千分位格式, 保留两位小数, 例如 1234567.8 变为 "1,234,567.80"
     */
    public static String parseSeparatorNumber(double number) {
        return parseSeparatorNumber(number, AmountDigitsType.dotTwo);
    }

    /**
     * 千分位格式, 小数位数由 type 决定
     */
    public static String parseSeparatorNumber(double number, AmountDigitsType type) {
        // DecimalFormat rounds the double itself; the default locale supplies the grouping and
        // decimal symbols.
        return separatorFormat(type).format(number);
    }

    /**
     * 数字字符串转千分位格式, 保留两位小数; 不是数字的字符串原样返回, null 返回 ""
     */
    public static String parseSeparatorString(String str) {
        if (isEmpty(str)) {
            return "";
        }
        try {
            // Formatting the BigDecimal instead of a double keeps the value exactly as written
            // before it is rounded HALF_UP to two places.
            return separatorFormat(AmountDigitsType.dotTwo).format(new BigDecimal(str.trim()));
        } catch (NumberFormatException e) {
            return str;
        }
    }

    // 千分位格式, 四舍五入
    private static DecimalFormat separatorFormat(AmountDigitsType type) {
        // A new DecimalFormat is built on each call. Its default rounding is HALF_EVEN, so HALF_UP
        // is set explicitly: with dotTwo, 0.125 gives 0.13 instead of 0.12.
        DecimalFormat format = new DecimalFormat(type.pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}
