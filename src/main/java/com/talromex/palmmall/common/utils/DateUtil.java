/*
 * Formats, parses and shifts calendar dates held as strings, using a new SimpleDateFormat on each
 * call and java.util.Calendar for the arithmetic. The string-in methods parse with the given
 * pattern through toCalendar, shift or adjust the Calendar, and format back with the same pattern.
 * On a ParseException they return the input unchanged, or 0 for a day count, instead of throwing.
 * The year/month/day methods start from a cleared Calendar built by getCalendar, and the week
 * methods start from getMonday, which is anchored on the current moment.
 */
package com.talromex.palmmall.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * Default day pattern, used by the today, yesterday, week and month-start helpers.
     */
    public static final String pattern = "yyyy-MM-dd";
    public static final String pattern1 = "yyyy-MM-dd HH:mm:ss";
    public static final String pattern2 = "yyyyMM";
    public static final String pattern3 = "yyyy-MM";
    public static final String patternChinese = "yyyy年MM月dd日";
    public static final String patternChineseMin = "yyyy年MM月dd日 HH:mm";

    /**
     * 按格式格式化日期
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on every call, so callers never share formatter state; the
        // default time zone and locale apply.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 今天, yyyy-MM-dd
     */
    public static String getToday() {
        return formatDate(new Date(), pattern);
    }

    /**
     * 当前时间, yyyy-MM-dd HH:mm:ss
     */
    public static String getToday2() {
        return formatDate(new Date(), pattern1);
    }

    /**
     * 当前时间, yyyy-MM-dd HH:mm:ss
     */
    public static String getTodayStr() {
        return formatDate(new Date(), pattern1);
    }

    /**
     * 昨天, yyyy-MM-dd
     */
    public static String getYesterday() {
        // Today's yyyy-MM-dd string is parsed again and moved back one day, so Calendar handles
        // month and year boundaries.
        return getLastDay(getToday(), pattern);
    }

    /**
     * 本月, yyyyMM
     */
    public static String getMonth() {
        return formatDate(new Date(), pattern2);
    }

    /**
     * 本月, yyyy-MM
     */
    public static String getMonthFormat() {
        return formatDate(new Date(), pattern3);
    }

    /**
     * date 之前 day 天, 格式不变; 解析失败时原样返回
     */
    public static String getBeforeDay(String date, String pattern, int day) {
        // The count is negated before it is added, so a negative day moves forward; day = -3 adds
        // three days.
        return addToDate(date, pattern, Calendar.DATE, -day);
    }

    /**
     * date 之前 month 个月, 格式不变; 解析失败时原样返回
     */
    public static String getBeforeMonth(String date, String pattern, int month) {
        // Calendar.add clamps the day to the length of the target month, so day 31 of month 3
        // moved back one month gives the last day of month 2.
        return addToDate(date, pattern, Calendar.MONTH, -month);
    }

    /**
     * date 的前一天
     */
    public static String getLastDay(String date, String pattern) {
        return addToDate(date, pattern, Calendar.DATE, -1);
    }

    /**
     * date 的后一天
     */
    public static String getNextDay(String date, String pattern) {
        return addToDate(date, pattern, Calendar.DATE, 1);
    }

    /**
     * 本周一, yyyy-MM-dd
     */
    public static String getCurrentMonday() {
        // getMonday keeps the current time of day; the yyyy-MM-dd pattern drops it.
        return formatDate(getMonday().getTime(), pattern);
    }

    /**
     * 本周日 (一周从周一开始, 即本周一之后第六天), yyyy-MM-dd
     */
    public static String getPreviousSunday() {
        Calendar calendar = getMonday();
        // Six days after Monday is the Sunday that ends the same Monday-based week, not the Sunday
        // before it.
        calendar.add(Calendar.DATE, 6);
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * date (yyyy-MM-dd) 所在月的第一天
     */
    public static String getMinMonthDate(String date) {
        // Only yyyy-MM-dd text is accepted; text in any other format fails to parse and is
        // returned unchanged.
        Calendar calendar = toCalendar(date, pattern);
        if (calendar == null) {
            return date;
        }
        // In the Gregorian calendar getActualMinimum for DAY_OF_MONTH is 1, so this moves to the
        // first of the month and keeps the year and month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * date (yyyy-MM-dd) 所在月的天数; 解析失败时为 0
     */
    public static int getMonthDateNum(String date) {
        Calendar calendar = toCalendar(date, pattern);
        if (calendar == null) {
            return 0;
        }
        // getActualMaximum takes leap years into account: a date in month 2 gives 29 in a leap
        // year and 28 otherwise, and month 4 gives 30.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 日期字符串从 fromPattern 转为 toPattern
     */
    public static String dateSwitch(String date, String fromPattern, String toPattern) {
        return setDateType(date, fromPattern, toPattern);
    }

    /**
     * 日期字符串从 fromPattern 转为 toPattern; null 为 "", 解析失败时原样返回
     */
    public static String setDateType(String date, String fromPattern, String toPattern) {
        // Null returns an empty string before any parsing is tried.
        if (date == null) {
            return "";
        }
        try {
            // A yyyyMM value reformatted with yyyy-MM gets a dash between the year and the month.
            // SimpleDateFormat parses leniently by default, so a day that is out of range rolls
            // over into the next month instead of failing.
            return formatDate(new SimpleDateFormat(fromPattern).parse(date), toPattern);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 日期字符串转毫秒数
     */
    public static long stringToLong(String date, String pattern) throws ParseException {
        // Unlike the other string helpers, a parse failure reaches the caller as a ParseException;
        // the result is milliseconds since the epoch in the default time zone.
        return new SimpleDateFormat(pattern).parse(date).getTime();
    }

    /**
     * 毫秒时长转 mm:ss, 例如 65000 为 "01:05"
     */
    public static String long2String(long time) {
        // Integer division truncates, so 65999 ms still gives 65 seconds. Minutes are not wrapped
        // into hours: 3725000 ms is 3725 seconds and prints as 62:05.
        long second = time / 1000;
        return String.format("%02d:%02d", second / 60, second % 60);
    }

    /**
     * date 的时刻是否晚于 time (HH:mm:ss)
     */
    public static boolean isAfterDate(Date date, String time) {
        // A plain string comparison follows clock order only because both sides are fixed-width,
        // zero-padded HH:mm:ss, so time must be written like 09:00:00; an equal time gives false.
        return formatDate(date, "HH:mm:ss").compareTo(time) > 0;
    }

    /**
     * year 年 month 月 (1-12) day 日的上个月
     */
    public static String getLastMonth(int year, int month, int day, String pattern) {
        // month is 1-based and getCalendar converts it; stepping back from month 1 rolls into
        // month 12 of the previous year.
        Calendar calendar = getCalendar(year, month, day);
        calendar.add(Calendar.MONTH, -1);
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * year 年 month 月 (1-12) day 日当月
     */
    public static String getCurrentMonth(int year, int month, int day, String pattern) {
        return formatDate(getCalendar(year, month, day).getTime(), pattern);
    }

    /**
     * year 年 month 月 (1-12) day 日的去年同期
     */
    public static String getLastYear(int year, int month, int day, String pattern) {
        Calendar calendar = getCalendar(year, month, day);
        // From day 29 of month 2 in a leap year, the previous year has no such day, so Calendar
        // clamps the result to day 28.
        calendar.add(Calendar.YEAR, -1);
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * clear() zeroes the hour, minute, second and millisecond that getInstance would otherwise
     * take from the current moment, and month - 1 converts to Calendar's 0-based months. The
     * Calendar is lenient, so out-of-range values such as day 32 roll over into the next month.
     */
    private static Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static Calendar getMonday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers the days SUNDAY = 1 to SATURDAY = 7, with MONDAY = 2. A Wednesday (4)
        // therefore moves by 2 - 4 = -2 days, and a Sunday moves back 6 days to the Monday before
        // it.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // 周日算作一周的最后一天
        calendar.add(Calendar.DATE, dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek);
        return calendar;
    }

    /**
     * Returns null instead of throwing on a parse failure; every caller here checks for null and
     * falls back.
     */
    private static Calendar toCalendar(String date, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Shared by the before, last and next helpers. field is a Calendar constant such as DATE or
     * MONTH and amount may be negative; the result keeps the input's pattern, and input that can't
     * be parsed comes back unchanged.
     */
    private static String addToDate(String date, String pattern, int field, int amount) {
        Calendar calendar = toCalendar(date, pattern);
        if (calendar == null) {
            return date;
        }
        calendar.add(field, amount);
        return formatDate(calendar.getTime(), pattern);
    }
}
