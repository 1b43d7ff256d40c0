/*
 * Helpers over BI widget JSON. Dimension filters are walked together with the dimension's current
 * filter value, which receives the results. Composite filters (types 80 and 81) are descended
 * child by child, and leaf filters of date-related types get concrete times, from their own
 * settings or from a linked date parameter. Other helpers pick a table id from a widget's
 * dimensions, merge parameter values into one JSON object, and join a JSON array into a
 * comma-separated string.
 */
package com.fr.android.bi.utils;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.parameter.convert.IFParameter4BIBase;
import com.fr.android.bi.parameter.convert.IFParameterDate4BI;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFLinkManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFJSONHelper4BI {

    /**
     * 将维度相关过滤条件中的相对日期类计算成具体日期（具体时间）
     *
     * @param widget
     * @param sessionID
     * @throws JSONException
     */
    public static void convertDimensionFilter(BIBaseWidget widget, String sessionID) throws JSONException {
        IFBIBaseWidgetModel model = widget.getWidgetModel();
        Map<String, IFBIDimensionModel> dimensionMap = model.getAllDimensionMap();
        // Only dimensions with a non-empty original filter are visited; the original is read, and
        // results are written into the dimension's filter value object.
        for (IFBIDimensionModel dimensionModel : dimensionMap.values()) {
            JSONObject filterObject = dimensionModel.getOriginalFilterValue();
            if (filterObject != null && filterObject.length() > 0) {
                JSONObject newFilterValue = dimensionModel.getFilterValue();
                getInnerFilter(sessionID, filterObject, newFilterValue);
            }
        }
    }

    /**
     * 从组合过滤里面找出时间的过滤，便于调用底层获取时间
     *
     * @param sessionID
     * @param filterObejct
     * @param newFilterValue
     */
    private static void getInnerFilter(String sessionID, JSONObject filterObejct, JSONObject newFilterValue) throws JSONException {
        KeyCompat keyCompat = KeyCompat.get();
        int filterType = filterObejct.optInt(keyCompat.filterType);
        // Types 80 and 81 hold an array of sub-filters; the i-th original child is paired with the
        // i-th child of the new filter, so both must have the same layout.
        if (filterType == 80 || filterType == 81) {
            JSONArray filterValue = filterObejct.optJSONArray(keyCompat.filterValue);
            for (int i = 0; i < filterValue.length(); i++) {
                JSONObject searchValue = filterValue.optJSONObject(i);
                getInnerFilter(sessionID, searchValue, newFilterValue.optJSONArray(keyCompat.filterValue).optJSONObject(i));
            }

        } else {
            dealInnerFilter(sessionID, filterObejct, newFilterValue);
        }
    }

    /**
     * 取得时间值
     *
     * @param sessionID
     * @param filterObejct
     * @param newFilterValue
     */
    private static void dealInnerFilter(String sessionID, JSONObject filterObejct, JSONObject newFilterValue) throws JSONException {
        KeyCompat keyCompat = KeyCompat.get();
        JSONObject searchFilter = filterObejct.optJSONObject(keyCompat.filterValue);
        int filterType = filterObejct.optInt(keyCompat.filterType);
        // Types 64, 66, 70 and 71 compute times from the filter's own settings. Types 65, 67, 74
        // and 75 take the time from the date parameter named by wId in this session, passing the
        // filter type along. Types 72 and 73 reset the original filter's value to an empty array.
        // Any other type is left as it is.
        switch (filterType) {
            case 64:
            case 66:
            case 70:
            case 71:
                IFBIDateUtils.getFilterTime(searchFilter, sessionID, newFilterValue.optJSONObject(keyCompat.filterValue));
                break;
            case 65:
            case 67:
            case 74:
            case 75:
                String wId = searchFilter.optString("wId");
                // The cast requires the parameter registered under wId to be an
                // IFParameterDate4BI, or a ClassCastException is thrown.
                IFParameter4BIBase paramter = (IFParameter4BIBase) IFLinkManager.getParameter(wId, sessionID);
                IFBIDateUtils.convertRelativeTime(newFilterValue.optJSONObject(keyCompat.filterValue), (IFParameterDate4BI) paramter, filterType);
                break;
            case 72:
            case 73:
                filterObejct.put(keyCompat.filterValue, new JSONArray());
                break;
        }
    }

    /**
     * 根据option取表id
     *
     * @param options
     * @return
     */
    public static String getTableId(JSONObject options) {
        KeyCompat keyCompat = KeyCompat.get();
        JSONObject dimensions = options.optJSONObject("dimensions");
        if (dimensions != null) {
            // Returns the table id of the first dimension, in key order, whose _src is an object;
            // with no such dimension an empty string is returned.
            Iterator dimensionsIt = dimensions.keys();
            while (dimensionsIt.hasNext()) {
                String dimensionId = dimensionsIt.next().toString();
                JSONObject dimensionOption = dimensions.optJSONObject(dimensionId);
                if (dimensionOption.has("_src") && dimensionOption.optJSONObject("_src") != null) {
                    return dimensionOption.optJSONObject("_src").optString(keyCompat.tableId);
                }
            }
        }
        return "";
    }

    /**
     * 更新传递到后台更新的widget列表中的参数，并返回后台需要的JSONObject
     *
     * @param needUpdateList
     * @return
     */
    public static JSONObject updateParameter(List<IFParameter4BIBase> needUpdateList, String sessionID) {
        JSONObject originalParameters = new JSONObject();
        // Null entries are skipped; the combined object is also stored with IFLinkManager under
        // the session before being returned.
        for (IFParameter4BIBase parameter : needUpdateList) {
            if (parameter != null) {
                parameter.addServerResultToJSON(originalParameters);
            }
        }
        IFLinkManager.setParameterResult(originalParameters, sessionID);
        return originalParameters;
    }

    /**
     * 得到更新其他参数时除去本身的参数
     *
     * @param needUpdateList
     * @return
     */
    public static JSONObject updateParameterWithoutSelf(List<IFParameter4BIBase> needUpdateList, JSONObject options) {
        JSONObject originalParameters = new JSONObject();
        KeyCompat keyCompat = KeyCompat.get();
        double selfInitTime = options.optDouble(keyCompat.initTime);
        double tmpInitTime;
        String type;
        for (IFParameter4BIBase parameter : needUpdateList) {
            if (parameter != null) {
                type = parameter.getType();
                tmpInitTime = parameter.getInitOptions().optDouble(keyCompat.initTime);
                // A parameter is left out when its type is neither 34 nor 32, or when its init
                // time equals this widget's own. On a server below version 402 it is also left out
                // unless it was initialized strictly before this widget: with this widget at 200,
                // a parameter at 100 is kept and one at 300 skipped. A missing init time reads as
                // NaN, which never equals and never compares greater.
                if ((!IFStringUtils.equals(type, "34") && !IFStringUtils.equals(type, "32"))
                        || (IFBIVersionHelper.isLowerThan(402) && !(selfInitTime > tmpInitTime))
                        || selfInitTime == tmpInitTime) {
                    continue;
                } else {
                    parameter.addServerResultToJSON(originalParameters);
                }
            }
        }
        return originalParameters;
    }

    /**
     * 替换掉json中的数据Infinity；
     *
     * @param resultJSON
     */
    public static void replaceInfinityToString(JSONObject resultJSON) {
        JSONObject dataPart;
        if (resultJSON != null) {
            if (resultJSON.toString() != null) {
                return;
            }
            try {
                dataPart = resultJSON.optJSONObject("data");
                if (dataPart != null) {
                    // The data section is read as an array under "s" and an array of objects under
                    // "c", each object holding its own "s" array.
                    JSONArray statisticArray = dataPart.optJSONArray("s");
                    JSONArray childArray = dataPart.optJSONArray("c");
                    JSONArray subArray;
                    if (statisticArray != null) {
                        for (int i = 0; i < statisticArray.length(); i++) {
                            String temp = statisticArray.optString(i);
                            if (temp.equals("Infinity")) {
                                statisticArray.put(i, "Infinity");
                            }
                        }
                    }
                    if (childArray != null) {
                        for (int m = 0; m < childArray.length(); m++) {
                            subArray = childArray.optJSONObject(m).optJSONArray("s");
                            for (int n = 0; n < subArray.length(); n++) {
                                if (subArray.optString(n).equals("Infinity")) {
                                    subArray.put(n, "Infinity");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                IFLogger.e("error in transfer Infinity", e.getMessage());
            }
        }
    }

    public static String converterJSONArrayToString(final JSONArray array) {
        String result = "";
        // Joins each element's string form with commas, then drops the trailing comma, so
        // ["a","b"] gives "a,b" and an empty array gives an empty string.
        for (int i = 0; i < array.length(); i++) {
            String temp = array.optString(i);
            result += temp + ",";
        }
        if (array.length() > 0&&result.length()>1) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

}
