/*
 * Creates data points by name. A static table maps tag names such as DataPoint4Pie to point
 * classes, and createDataPoint builds the matching class through its public JSONObject
 * constructor. Each registered class needs that constructor; otherwise creation logs the error and
 * returns null.
 */
package com.fr.android.chart.plot.datapoint;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFDataPointFactory {
    private static Map<String, Class<? extends IFDataPoint>> points = new HashMap<String, Class<? extends IFDataPoint>>();

    static {
        points.put("DataPoint", IFDataPoint.class);
        points.put("DataPoint4Bubble", IFDataPoint4Bubble.class);
        points.put("DataPoint4Pie", IFDataPoint4Pie.class);
        points.put("DataPoint4XY", IFDataPoint4XY.class);
        points.put("DataPoint4Map", IFDataPoint4Map.class);
        points.put("DataPoint4Gantt",  IFDataPoint4Gantt.class);
        points.put("DataPoint4Stock", IFDataPoint4Stock.class);
    }

    /**
     * 创建DataPoint
     */
    public static IFDataPoint createDataPoint(JSONObject jo, String tagName) {
        // Returns null for a missing JSON object, an empty tag or a tag not in the table, so
        // callers must check the result.
        if (jo == null || IFStringUtils.isEmpty(tagName)) {
            return null;
        }
        Class<? extends IFDataPoint> pointCls = points.get(tagName);
        if (pointCls == null) {
            return null;
        }
        try {
            Constructor<? extends IFDataPoint> constructor = pointCls.getConstructor(new Class[]{JSONObject.class});
            // A constructor that throws arrives wrapped in InvocationTargetException. Every
            // reflective failure is logged and ends in the null return below.
            return constructor.newInstance(jo);
        } catch (NoSuchMethodException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (InstantiationException e) {
            IFLogger.error(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            IFLogger.error(e.getMessage(), e);
        }
        return null;
    }
}
