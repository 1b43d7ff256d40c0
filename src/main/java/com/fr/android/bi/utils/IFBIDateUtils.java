/*
 * Converts date filter values held in JSON into millisecond timestamps, and timestamps back into
 * year, month and day objects. getFilterTime and convertComplexDate4DatePicker choose a branch
 * from the keys present in a value object. Relative dates go through convertComplexDate, which
 * starts from today's date and shifts a Calendar. Absolute year/month/day objects go through
 * dayBegin2Millis. convertRelativeTime rewrites a filter's start and end from the server value of
 * a linked date parameter: it uses getValues to reduce that value to one timestamp and the
 * getMillisOf helpers to snap it to year, month, week or day boundaries. JSON months and helper
 * month arguments are zero-based, and -1 from convertComplexDate marks a date that could not be
 * resolved.
 */
package com.fr.android.bi.utils;

import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.parameter.convert.IFParameterDate4BI;
import com.fr.android.ifbase.IFDateUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.utils.IFLinkManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields. Every call depends only on its arguments, the current
 * clock and the parameters looked up by session.
 */
public class IFBIDateUtils {


    /*
     * 将过滤条件中的时间转换为时间戳，写入resultObject
     * */
    public static void getFilterTime(JSONObject valueObject, String sessionID, JSONObject resultObject) {
        // Branches are tested in order. A type 19 object is handled as a wrapped absolute day even
        // if it also has start or end keys, and the plain type branch runs only when no day, start
        // or end key exists. Any exception is printed and swallowed, so resultObject keeps
        // whatever keys were written before the failure.
        try {
            if (valueObject.optInt("type") == 19) {
                Long date = 0L;
                // For type 19 the year, zero-based month and day sit in a nested value object.
                // That day becomes its midnight timestamp under values, with group 10.
                date = dayBegin2Millis((valueObject.getJSONObject("value")), date, 52);
                resultObject.put("group", 10);
                resultObject.put("values", date);
            } else if (valueObject.has("day")) {
                //绝对时间
                Long date = 0L;
                // An object that carries day holds year, zero-based month and day itself rather
                // than in a nested value.
                date = dayBegin2Millis(valueObject, date, 52);
                resultObject.put("group", 10);
                resultObject.put("values", date);

            } else if (valueObject.has("start") || valueObject.has("end")) {
                //自定义范围或者小于单个值的范围
                Long startTime = 0L;
                Long endTime = 0L;
                if (valueObject.has("start")) {
                    JSONObject startObject = valueObject.optJSONObject("start");
                    // An empty start object means no lower bound, so any start already in
                    // resultObject is dropped rather than set to 0.
                    if (startObject.length() == 0) {
                        resultObject.remove("start");
                    } else if (startObject.has("type")) {
                        if (startObject.getInt("type") == 19){
                            startTime = dayBegin2Millis((startObject.getJSONObject("value")), startTime, 48);
                        }  else {
                            // Any other typed start is a relative date, computed either from today
                            // or from another widget's value.
                            startTime = convertComplexDate(startObject, sessionID);

                        }
                        resultObject.put("start", startTime);
                        // -1 marks an unresolved date, such as a linked widget with no server
                        // value. The bound is written and then removed, which leaves the range
                        // open on that side.
                        if (startTime == -1) {
                            resultObject.remove("start");
                        }
                    } else {
                        // Without a type, the start object itself holds year, month and day.
                        startTime = dayBegin2Millis(startObject, startTime, 48);
                        resultObject.put("start", startTime);

                    }
                }

                // The end bound follows the same rules as start, independently, so one side can be
                // missing while the other is kept.
                if (valueObject.has("end")) {
                    JSONObject endObject = valueObject.optJSONObject("end");
                    if (endObject.length() == 0) {
                        resultObject.remove("end");
                    } else if (endObject.has("type")) {
                        if (endObject.getInt("type") == 19){
                            endTime = dayBegin2Millis((endObject.getJSONObject("value")), endTime, 48);
                        }  else {
                            endTime = convertComplexDate(endObject, sessionID);

                        }
                        resultObject.put("end", endTime);
                        if (endTime == -1) {
                            resultObject.remove("end");
                        }
                    } else {
                        endTime = dayBegin2Millis(endObject, endTime, 48);
                        resultObject.put("end", endTime);

                    }
                }
            } else if (valueObject.has("type")) {
                //日期，日期时间，相对day，相对month，相对quarter，相对year
                Long date = convertComplexDate(valueObject, sessionID);
                // Unlike the range branch, a -1 result is stored here as it is. Only type 18 also
                // gets group 10.
                resultObject.put("values", date);
                if (valueObject.optInt("type") == 18) {
                    resultObject.put("group", 10);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 根据时间戳转换为json对象（年月日）
     * */
    public static JSONObject convertMillis2JsonObject(Long time) throws Exception {
        // Relies on DATEFORMAT2 writing year, month and day separated by hyphens. The month is
        // stored zero-based so the object can go back into dayBegin2Millis, which adds one. For
        // example, a timestamp in the fifth month gives month 4.
        String[] dates = IFDateUtils.DATEFORMAT2.format(time).split("-");
        int year = Integer.parseInt(dates[0]);
        int month = Integer.parseInt(dates[1]);
        int day = Integer.parseInt(dates[2]);
        JSONObject result = new JSONObject();
        result.put("year", year).put("month", month - 1).put("day", day);
        return result;
    }

    /*
    * 针对日期控件对相对日期的处理
    * 日期控件需要的就是年月日信息
    * */
    public static void convertComplexDate4DatePicker(JSONObject valueObject, String sessionID) throws Exception {
        // Only typed bounds other than type 19 are rewritten; a type 19 bound or an untyped bound
        // is left as it came. An unresolved bound (-1) becomes an empty object, which
        // getFilterTime treats as no bound.
        if (valueObject.has("start")) {
            JSONObject start = valueObject.optJSONObject("start");
            if (start.has("type") && start.optInt("type", 0) != 19) {
                Long startTime = convertComplexDate(start, sessionID);
                valueObject.put("start", startTime == -1 ? new JSONObject() : convertMillis2JsonObject(startTime));
            }
        }
        if (valueObject.has("end")) {
            JSONObject end = valueObject.optJSONObject("end");
            if (end.has("type") && end.optInt("type", 0) != 19) {
                Long endTime = convertComplexDate(end, sessionID);
                valueObject.put("end", endTime == -1 ? new JSONObject() : convertMillis2JsonObject(endTime));
            }
        }
        // With neither bound present, the object is a single relative date. Its computed year,
        // month and day are merged into valueObject beside the existing type and value keys,
        // overwriting any keys with the same names.
        if (!valueObject.has("start") && !valueObject.has("end")) {
            if (valueObject.has("type")) {
                JSONObject result = convertMillis2JsonObject(convertComplexDate(valueObject, sessionID));
                for (Iterator it = result.keys(); it.hasNext(); ) {
                    String key = it.next().toString();
                    valueObject.put(key, result.getInt(key));
                }
            }
        }
    }

    /*
    * 根据相对时间的参数计算绝对时间
    * */
    public static Long convertComplexDate(JSONObject valueObject, String sessionID) throws JSONException, ParseException {
        Long time;
        // Today's date is read from the clock as dot-separated text. The first three fields are
        // taken as year, one-based month and day.
        String currentTime = IFDateUtils.DATETIMEFORMAT6.format(System.currentTimeMillis());
        String[] dates = currentTime.split("\\.");

        int year = Integer.parseInt(dates[0]);
        int month = Integer.parseInt(dates[1]);
        int day = Integer.parseInt(dates[2]);
        int type = valueObject.optInt("type");
        int value = valueObject.optInt("value");
        Calendar c = Calendar.getInstance();

        // Reparsing only the year, month and day drops the time of day. Every shift below
        // therefore starts from today's midnight, and plain results are midnight timestamps.
        c.setTime(IFDateUtils.DATEFORMAT1.parse(new StringBuilder().append(year).append("/").append(month).append("/").append(day).toString()));
        // The type is tested by several switches in a row, and each type appears in at most one of
        // them, so at most one shift applies. Cases 3, 4, 7 and 8 return a boundary at once. Other
        // types fall through to the final getTimeInMillis, and a type found in no switch yields
        // today's midnight.
        switch (type) {

            // .年

            case 1:
                // .前*年
                c.add(Calendar.YEAR, -value);
                break;
            case 2:
                // .后*年
                c.add(Calendar.YEAR, value);
                break;
            case 3:
                // .本年初
                time = getMillisOfYearBegin(c.get(Calendar.YEAR));
                return time;
            case 4:
                // .本年末
                time = getMillisOfYearEnd(c.get(Calendar.YEAR));
                return time;
            default:
                break;
        }

        switch (type) {
            // 月__________________________
            case 5:
                // .前*月
                c.add(Calendar.MONTH, -value);
                break;
            case 6:
                // .后*月
                c.add(Calendar.MONTH, value);
                break;
            case 7:
                // .本月初
                time = getMillisOfMonthBegin(c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH));
                return time;
            case 8:
                // .本月末
                time = getMillisOfMonthEnd(c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH));
                return time;
            default:
                break;
        }

        switch (type) {
            // 季______________________________
            case 9:
                // .前*季
                c.add(Calendar.MONTH, -value * 3);
                break;
            case 10:
                // .后*季
                c.add(Calendar.MONTH, value * 3);
                break;
            case 11:
                // .本季初
                c.add(Calendar.DATE, -day + 1);
                c.add(Calendar.MONTH, -((month - 1) % 3));
                break;
            case 12:
                // .本季末
                switch (month % 3) {
                    case 0:
                        c.add(Calendar.MONTH, 0);
                        break;
                    case 1:
                        c.add(Calendar.MONTH, 2);
                        break;
                    case 2:
                        c.add(Calendar.MONTH, 1);
                        break;
                    default:
                        break;
                }
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DATE));
                break;
            default:
                break;
        }

        switch (type) {
            // 星期______________________________
            case 13:
                // .前*星期
                c.add(Calendar.DATE, -value * 7);
                break;
            case 14:
                // .后*星期
                c.add(Calendar.DATE, value * 7);
                break;
            default:
                break;
        }

        switch (type) {
            // 天__________________________
            case 15:
                // .前*天
                c.add(Calendar.DATE, -value);
                break;
            case 16:
                // .后*天
                c.add(Calendar.DATE, value);
                break;
            default:
                break;
        }

        // 以其他日期控件的值为基准的相对日期
        switch (type) {

            case 18:
                // Type 18 is relative to another date widget. value.widgetInfo.wId names the
                // parameter looked up for this session, and value.offset gives the shift to apply
                // to that widget's date.
                JSONObject widgetInfo = valueObject.optJSONObject("value").optJSONObject("widgetInfo");
                JSONObject offset = valueObject.optJSONObject("value").optJSONObject("offset");
                String wId = widgetInfo.optString("wId");
                IFParameterDate4BI parameter = (IFParameterDate4BI) IFLinkManager.getParameter(wId,
                        sessionID);
                // If no parameter is registered under that id, the switch breaks and today's
                // midnight is returned.
                if (parameter != null) {
                    time = 0L;
                    String dateType = parameter.getType();
                    JSONObject value4BIServer = parameter.getValue4BIServer();
                    // A parameter with no server value yet gives -1, which callers treat as an
                    // unresolved date.
                    if (value4BIServer == null) {
                        return -1L;
                    }
                    // Dates of type 52 or 61 carry one timestamp in values. Type 48 carries start
                    // and end, and widgetInfo.startOrEnd picks start when it is 0 and end
                    // otherwise. If the chosen side is absent, -1 is returned.
                    if (IFStringUtils.equals(dateType, "52")
                            || IFStringUtils.equals(dateType, "61")) {
                        //绝对日期、相对日期
                        time = value4BIServer.optLong("values");
                    } else if (IFStringUtils.equals(dateType, "48")) {
                        //自定义范围
                        Long s = value4BIServer.optLong("start", -1);
                        Long e = value4BIServer.optLong("end", -1);
                        if (widgetInfo.optInt("startOrEnd") == 0) {
                            time = s;
                        } else {
                            time = e;
                        }
                        if (time == -1) {
                            return time;
                        }
                    }
                    // The linked widget's timestamp replaces today as the base. Offset type 1
                    // moves it back by offset.value years; any other offset type returns the start
                    // of that base year instead.
                    c.setTime(new Date(time));
                    int secondType = offset.optInt("type");
                    int secondValue = offset.optInt("value");
                    if (secondType == 1) {//N年前
                        c.add(Calendar.YEAR, -secondValue);
                    } else {//年初
                        return getMillisOfYearBegin(c.get(Calendar.YEAR));
                    }

                }
                break;

            default:

                break;

        }
        return c.getTimeInMillis();

    }

    /*
     * 根据json对象返回绝对时间（年月日）
     * */
    private static Long dayBegin2Millis(JSONObject valueObject, Long date, int type) {
        // A new formatter is built on each call, and SimpleDateFormat instances are not
        // thread-safe. The zero-based month is raised by one, then month and day are zero-padded
        // to two digits. Seven zeros fill the hour, minute and millisecond fields, so the result
        // is the start of that day. For example, month 2 and day 5 become month text 03 and day
        // text 05.
        SimpleDateFormat DATETIMEFORMAT4 = new SimpleDateFormat(
                "yyyyMMddhhmmSSS");
        try {
            String year = valueObject.getString("year");
            String month;
            if (valueObject.optInt("month") < 9) {
                month = "0" + (valueObject.getInt("month") + 1);
            } else {
                month = "" + (valueObject.getInt("month") + 1);
            }
            String day;
            if (valueObject.optInt("day") < 10) {
                day = "0" + (valueObject.getString("day"));
            } else {
                day = (valueObject.getString("day"));
            }
            date =
                    DATETIMEFORMAT4.parse(year + month + day + "0000000")
                            .getTime();


        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure, including a missing key, the incoming date is returned unchanged; the
        // callers in getFilterTime pass it as 0.
        return date;
    }

    /*
     * 返回时间对象结束时间
     * */
    private static Long dayEnd2Millis(JSONObject valueObject, Long date, int type) {
        Long begin = dayBegin2Millis(valueObject, date, type);
        // Adds one day minus one millisecond to the day's start, giving its last millisecond. A
        // start of 0 ends at 86399999.
        return begin + 60 * 60 * 24 * 1000 - 1;


    }

    //本年初
    public static Long getMillisOfYearBegin(int year) {
        Long time = 0L;
        try {
            // The text follows the dotted year, month, day, hour, minute, second and millisecond
            // layout used with DATETIMEFORMAT6. A parse failure is printed and 0 is returned, as
            // in every getMillisOf helper.
            Date date = IFDateUtils.DATETIMEFORMAT6.parse(year + ".01" + "." + "01.00.00.00.000");
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    //本年末
    public static Long getMillisOfYearEnd(int year) {
        Long time = 0L;
        try {
            // Gives the last millisecond of the year: the 31st of month 12 at 23:59:59.999.
            Date date = IFDateUtils.DATETIMEFORMAT6.parse(year + ".12" + "." + "31.23.59.59.999");
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    //本月初
    public static Long getMillisOfMonthBegin(int year, int month) {
        // Takes a zero-based month, as from Calendar.MONTH, and turns it into one-based text,
        // zero-padding single digits. Month 8 becomes 09.
        month = month + 1;
        Long time = 0L;
        try {
            Date date;
            if (month <= 9) {
                date = IFDateUtils.DATETIMEFORMAT6.parse(year + ".0" + month + "." + "01.00.00.00.000");
            } else {
                date = IFDateUtils.DATETIMEFORMAT6.parse(year + "." + month + "." + "01.00.00.00.000");
            }
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;

    }

    //本月末
    public static Long getMillisOfMonthEnd(int year, int month) {
        month = month + 1;
        Long time = 0L;
        Calendar c = Calendar.getInstance();
        try {
            Date date;
            // The one-based month is parsed into a Calendar only so getActualMaximum can return
            // the month's length. Month index 1 in a leap year gives day 29.
            c.setTime(IFDateUtils.DATEFORMAT1.parse(year + "/" + month + "/01"));
            if (month <= 9) {
                date =
                        IFDateUtils.DATETIMEFORMAT6.parse(year + ".0" + month + "."
                                + c.getActualMaximum(Calendar.DATE) + "." + "23.59.59.999");
            } else {
                date =
                        IFDateUtils.DATETIMEFORMAT6.parse(year + "." + month + "."
                                + c.getActualMaximum(Calendar.DATE) + "." + "23.59.59.999");
            }
            time = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    //该周第一天
    public static Long getMillisOfWeekBegin(int year, int month, int day) {
        Long time = 0L;
        Calendar c = Calendar.getInstance();
        // Calendar.set keeps the current time of day, but only the date fields are read back. The
        // result is then rebuilt from text at midnight.
        c.set(year, month, day);
        int dayWeek = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so moving back dayWeek - 1 days
        // reaches Sunday. A Wednesday (4) moves back 3 days. Adding to DAY_OF_YEAR carries across
        // month and year ends.
        c.add(Calendar.DAY_OF_YEAR, 1 - dayWeek);
        String dayText;
        if (c.get(Calendar.DATE) < 10) {
            dayText = "0" + c.get(Calendar.DATE);
        } else {
            dayText = c.get(Calendar.DATE) + "";
        }
        try {
            Date date;
            if (c.get(Calendar.MONTH) <= 9) {

                date =
                        IFDateUtils.DATETIMEFORMAT6
                                .parse(c.get(Calendar.YEAR) + ".0" + (c.get(Calendar.MONTH) + 1) + "."
                                        + dayText + ".00.00.00.000");
            } else {
                date =
                        IFDateUtils.DATETIMEFORMAT6
                                .parse(c.get(Calendar.YEAR) + "."
                                        + (c.get(Calendar.MONTH) + 1) + "."
                                        + dayText + ".00.00.00.000");
            }
            time = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    //该周最后一天
    public static Long getMillisOfWeekEnd(int year, int month, int day) {
        Long time = 0L;
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        int dayWeek = c.get(Calendar.DAY_OF_WEEK);
        // Moving forward 7 - dayWeek days reaches Saturday: a Wednesday moves ahead 3 days, and a
        // Saturday stays where it is.
        c.add(Calendar.DATE, 7 - dayWeek);
        String dayText;
        if (c.get(Calendar.DATE) < 10) {
            dayText = "0" + c.get(Calendar.DATE);
        } else {
            dayText = c.get(Calendar.DATE) + "";
        }
        try {
            Date date;
            if (c.get(Calendar.MONTH) < 9) {
                date =
                        IFDateUtils.DATETIMEFORMAT6
                                .parse(c.get(Calendar.YEAR) + ".0" + (c.get(Calendar.MONTH) + 1) + "."
                                        + dayText + ".23.59.59.999");
            } else {
                date =
                        IFDateUtils.DATETIMEFORMAT6
                                .parse(c.get(Calendar.YEAR) + "."
                                        + (c.get(Calendar.MONTH) + 1) + "."
                                        + dayText + ".23.59.59.999");
            }
            time = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    //天的初始值
    public static Long getMillisOfDayBegin(int year, int month, int day) {
        Long time = 0L;
        Calendar c = Calendar.getInstance();
        // The month argument is zero-based and is raised by one in the text. The day is read back
        // from the Calendar rather than taken from the argument.
        c.set(year, month, day);
        try {
            Date date;
            if (month <= 8) {
                date =
                        IFDateUtils.DATETIMEFORMAT6.parse(year + ".0" + (month + 1) + "."
                                + c.get(Calendar.DATE) + ".00.00.00.000");
            } else {
                date =
                        IFDateUtils.DATETIMEFORMAT6.parse(year + "." + (month + 1) + "."
                                + c.get(Calendar.DATE) + ".00.00.00.000");
            }
            time = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    //天的结束值
    public static Long getMillisOfDayEnd(int year, int month, int day) {
        Long time = 0L;
        Calendar c = Calendar.getInstance();
        // Works like getMillisOfDayBegin but ends at the day's last millisecond.
        c.set(year, month, day);
        try {
            Date date;
            if (month <= 8) {
                date =
                        IFDateUtils.DATETIMEFORMAT6.parse(year + ".0" + (month + 1) + "."
                                + c.get(Calendar.DATE) + ".23.59.59.999");
            } else {
                date =
                        IFDateUtils.DATETIMEFORMAT6.parse(year + "." + (month + 1) + "."
                                + c.get(Calendar.DATE) + ".23.59.59.999");
            }
            time = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * BI相对日期的时间
     *
     * @throws JSONException
     */
    // 需要注意的是不同的相对日期，处理方法是不同的
    public static void convertRelativeTime(JSONObject innerFilter, IFParameterDate4BI parameter,
                                           int filterType) throws JSONException {
        // A null parameter leaves innerFilter untouched.
        if (parameter != null) {

            KeyCompat keyCompat = KeyCompat.get();
            // The filter value is read under the key name that KeyCompat supplies, and its type
            // selects how the range is built.
            JSONObject filterValue = innerFilter.optJSONObject(keyCompat.filterValue);

            JSONObject dateObject = parameter.getValue4BIServer();

            // Without a server value from the linked parameter there is no base date, so both
            // bounds are removed.
            if (dateObject == null) {
                innerFilter.remove("start");
                innerFilter.remove("end");
            } else {
                Long value;

                // 相当于过去同期（使用服务器返回的start和end）
                int type = filterValue.optInt("type");
                if (type == 27) {
                    // Type 27 copies the parameter's own start and end unchanged, and only the
                    // keys it actually has.
                    if (dateObject.has("start")) {
                        innerFilter.put("start", dateObject.optLong("start"));
                    }
                    if (dateObject.has("end")) {
                        innerFilter.put("end", dateObject.optLong("end"));
                    }
                } else if (type == 28) { //相当于前一段时间（根据start、end差值算出历史时间段～）
                    Long start = dateObject.optLong("start");
                    Long end = dateObject.optLong("end");
                    // The new range has the same length and ends one millisecond before the old
                    // start. For example, start 1000 and end 1999 give timeStep 999, a new start
                    // of 0 and a new end of 999.
                    Long timeStep = end - start;
                    innerFilter.put("start", start - timeStep - 1);
                    innerFilter.put("end", start - 1);

                } else {

                    // Other types reduce the server value to one timestamp. A result of 0 means
                    // there is no usable date: both bounds are removed and the method returns
                    // before the filterType step.
                    value = getValues(dateObject);


                    if (value == 0) {
                        innerFilter.remove("start");
                        innerFilter.remove("end");
                        return;
                    }
                    // The base date is split back into year, one-based month and day so the
                    // Calendar can be set to it. set keeps the current time of day, which the
                    // boundary helpers discard.
                    String date = IFDateUtils.DATEFORMAT2.format(value);
                    String[] dates = date.split("-");
                    int year = Integer.parseInt(dates[0]);
                    int month = Integer.parseInt(dates[1]);
                    int day = Integer.parseInt(dates[2]);
                    int fvalue = 0;
                    int foffset = 0;
                    int svalue = 0;
                    int soffset = 0;
                    // fvalue and svalue are the counts for the first and second shift. A foffset
                    // or soffset of 0 negates its count so the shift goes back; any other offset
                    // moves forward. Missing keys leave 0, which means no shift.
                    if(filterValue.has("value")){
                        JSONObject valueObj = filterValue.optJSONObject("value");
                        fvalue = valueObj.optInt("fvalue");
                        foffset = valueObj.optInt("foffset");
                        svalue = valueObj.optInt("svalue");
                        soffset = valueObj.optInt("soffset");
                    }
                    Calendar c = Calendar.getInstance();
                    c.set(year, month - 1, day);
                    switch (filterValue.optInt("type")) {
                        case 20: // 今年几季度到现在几季度
                            if (foffset == 0) {
                                fvalue = -fvalue;
                            }
                            c.add(Calendar.YEAR, fvalue);
                            if (soffset == 0) {
                                svalue = -svalue;
                            }
                            c.add(Calendar.MONTH, 3 * (svalue));
                            // q is the one-based month modulo 3: 0 for a quarter's third month, 2
                            // for its second and 1 for its first. The month is moved back to the
                            // quarter's first month, for example from index 4 (q = 2) back to
                            // index 3. The range then ends with the month two later, index 5.
                            int q = (c.get(Calendar.MONTH) + 1) % 3;
                            switch (q) {
                                case 0:
                                    c.add(Calendar.MONTH, -2);
                                    break;
                                case 2:
                                    c.add(Calendar.MONTH, -1);
                                    break;
                            }
                            innerFilter.put("start", getMillisOfMonthBegin(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH)));
                            innerFilter.put("end", getMillisOfMonthEnd(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH) + 2));
                            break;
                        case 21:
                            if (foffset == 0) {
                                fvalue = -fvalue;
                            }
                            c.add(Calendar.YEAR, fvalue);
                            if (soffset == 0) {
                                svalue = -svalue;
                            }
                            // Type 21 shifts years and then months, and covers the whole resulting
                            // month.
                            c.add(Calendar.MONTH, svalue);
                            innerFilter.put("start", getMillisOfMonthBegin(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH)));
                            innerFilter.put("end",
                                    getMillisOfMonthEnd(c.get(Calendar.YEAR), c.get(Calendar.MONTH)));
                            break;
                        case 22:
                            if (foffset == 0) {
                                fvalue = -fvalue;
                            }
                            c.add(Calendar.YEAR, fvalue);
                            if (soffset == 0) {
                                svalue = -svalue;
                            }
                            // Type 22 shifts years and then weeks, and covers the
                            // Sunday-to-Saturday week that contains the result.
                            c.add(Calendar.DAY_OF_YEAR, svalue * 7);
                            innerFilter.put("start", getMillisOfWeekBegin(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH), c.get(Calendar.DATE)));
                            innerFilter.put("end", getMillisOfWeekEnd(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH), c.get(Calendar.DATE)));
                            break;
                        case 23:
                            if (foffset == 0) {
                                fvalue = -fvalue;
                            }
                            c.add(Calendar.YEAR, fvalue);
                            if (soffset == 0) {
                                svalue = -svalue;
                            }
                            // Type 23 shifts years and then days, and covers only the resulting
                            // day.
                            c.add(Calendar.DAY_OF_YEAR, svalue);
                            innerFilter.put("start", getMillisOfDayBegin(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH), c.get(Calendar.DATE)));
                            innerFilter.put("end", getMillisOfDayEnd(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH), c.get(Calendar.DATE)));
                            break;
                        case 24:
                            if (foffset == 0) {
                                fvalue = -fvalue;
                            }
                            // Type 24 shifts months and then weeks, and covers the week that
                            // contains the result.
                            c.add(Calendar.MONTH, fvalue);
                            if (soffset == 0) {
                                svalue = -svalue;
                            }
                            c.add(Calendar.DAY_OF_YEAR, svalue * 7);
                            innerFilter.put("start", getMillisOfWeekBegin(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH), c.get(Calendar.DATE)));
                            innerFilter.put("end", getMillisOfWeekEnd(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH), c.get(Calendar.DATE)));
                            break;
                        case 25:
                            if (foffset == 0) {
                                fvalue = -fvalue;
                            }
                            // Type 25 shifts months and then days, and covers the resulting day.
                            c.add(Calendar.MONTH, fvalue);
                            if (soffset == 0) {
                                svalue = -svalue;
                            }
                            c.add(Calendar.DAY_OF_YEAR, svalue);
                            innerFilter.put("start", getMillisOfDayBegin(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH), c.get(Calendar.DATE)));
                            innerFilter.put("end", getMillisOfDayEnd(c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH), c.get(Calendar.DATE)));
                            break;
                        case 26:
                            if (foffset == 0) {
                                fvalue = -fvalue;
                            }
                            // Type 26 shifts years only and covers that whole year.
                            c.add(Calendar.YEAR, fvalue);
                            innerFilter.put("start", getMillisOfYearBegin(c.get(Calendar.YEAR)));
                            innerFilter.put("end", getMillisOfYearEnd(c.get(Calendar.YEAR)));
                        default:
                            break;
                    }

                    // 根据过滤类型只保留结束时间或开始时间
                }
                // Applies to every branch that reaches here, including types 27 and 28. For 74 the
                // range becomes everything before the computed start: end is set one millisecond
                // before it and start is dropped. getLong throws JSONException if no start was
                // written. For 75 only start is kept, leaving the range open-ended.
                switch (filterType) {
                    case 74:
                        innerFilter.put("end", innerFilter.getLong("start") - 1);
                        innerFilter.remove("start");
                        break;
                    case 75:
                        innerFilter.remove("end");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private static Long getValues(JSONObject dateObject) {
        Long value = 0L;
        // A grouped value whose values and year are both 0 returns 0, as does group 7 or 8 without
        // a year. convertRelativeTime treats 0 as no date.
        if (dateObject.has("group") && dateObject.optInt("values") == 0 && dateObject.optInt("year") == 0) {
            value = 0L;
        } else {

            int group = dateObject.optInt("group");
            if ((group == 7 || group == 8) && dateObject.optInt("year") == 0) {

                value = 0L;
            } else {


                // A grouped value whose magnitude is at most 5000 is read as a year, quarter,
                // zero-based month or day number rather than a timestamp. Larger values, or values
                // without a group, are taken as milliseconds.
                if (dateObject.has("group") && Math.abs(dateObject.optLong("values")) <= 5000) {
                    // 按年月日查询
                    int year1 = 2016;
                    // The year, month and day default to year1's fixed year and the first day of
                    // month index 0. Only the field named by group is replaced, and a year key
                    // overrides the year afterwards.
                    int quarter = -1;
                    int month1 = 0;
                    int date1 = 1;
                    switch (dateObject.optInt("group")) {
                        case 6: {
                            year1 = dateObject.optInt("values");

                            break;
                        }
                        case 7: {
                            quarter = dateObject.optInt("values");

                            break;
                        }
                        case 8: {
                            month1 = dateObject.optInt("values");

                            break;

                        }
                        case 10: {
                            date1 = dateObject.optInt("values");

                            break;

                        }

                    }
                    // Quarters 1 to 4 map to zero-based months 0, 3, 6 and 9, so quarter 3 starts
                    // at month index 6. Any other quarter number leaves month1 as set above.
                    switch (quarter) {

                        default:
                            break;
                        case 1:
                            month1 = 0;
                            break;
                        case 2:
                            month1 = 3;
                            break;
                        case 3:
                            month1 = 6;
                            break;
                        case 4:
                            month1 = 9;
                            break;


                    }

                    if (dateObject.has("year")) {
                        year1 = dateObject.optInt("year");
                    }

                    // Example: group 8 with values 4 and a year gives the midnight of day 1 of
                    // that year's fifth month.
                    value = getMillisOfDayBegin(year1, month1, date1);

                } else {

                    value = dateObject.optLong("values");
                }
            }
        }
        return value;
    }

}
