package com.fr.android.bi.parameter.convert;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 报表 SDK 缺失部分的替代: BI 日期参数. 值为一个日期 {year, month (从 0 起), day}, 或一个区间
 * {start: 日期, end: 日期}; 交给服务器的值为毫秒数: {values: 毫秒} 或 {start: 毫秒, end: 毫秒}.
 */
public class IFParameterDate4BI extends IFParameter4BIBase {

    public IFParameterDate4BI(JSONObject options) {
        super(options);
    }

    /**
     * 没有值时为 null.
     */
    public JSONObject getValue4BIServer() {
        JSONObject value = getJsonValue();
        JSONObject result = new JSONObject();
        try {
            if (value.has("year")) {
                result.put("values", millis(value));
            } else if (value.has("start") || value.has("end")) {
                if (value.optJSONObject("start") != null) {
                    result.put("start", millis(value.optJSONObject("start")));
                }
                if (value.optJSONObject("end") != null) {
                    result.put("end", millis(value.optJSONObject("end")));
                }
            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
        return result;
    }

    /**
     * 日期显示为 yyyy-MM-dd, 区间为 "开始 - 结束".
     */
    @Override
    public String getValue4Label() {
        JSONObject value = getJsonValue();
        if (value.has("year")) {
            return format(value);
        }
        if (value.has("start") || value.has("end")) {
            return format(value.optJSONObject("start")) + " - " + format(value.optJSONObject("end"));
        }
        return "";
    }

    private static long millis(JSONObject date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.optInt("year"), date.optInt("month"), date.optInt("day", 1));
        return calendar.getTimeInMillis();
    }

    private static String format(JSONObject date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(millis(date));
    }
}
