package com.fr.android.chart.plot;

import com.fr.android.chart.IFBaseDataSeries;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPointFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 绘图区中的一个系列. 数据为 {"seriesName", "hidden", "dataPoints": [...]},
 * 每个数据点按其 "tagName" (默认 DataPoint) 由 IFDataPointFactory 建出; 建不出的点为 null.
 */
public class IFDataSeries extends IFBaseDataSeries {

    private final List<IFDataPoint> dataPoints = new ArrayList<IFDataPoint>();
    private final IFChartPaintStateType paintState;

    public IFDataSeries(JSONObject data, int seriesIndex) {
        super(seriesIndex, data == null ? "" : data.optString("seriesName"));
        paintState = data != null && data.optBoolean("hidden") ? IFChartPaintStateType.HIDE : IFChartPaintStateType.NORMAL;
        JSONArray points = data == null ? null : data.optJSONArray("dataPoints");
        for (int i = 0; points != null && i < points.length(); i++) {
            JSONObject point = points.optJSONObject(i);
            dataPoints.add(point == null ? null : IFDataPointFactory.createDataPoint(point, point.optString("tagName", "DataPoint")));
        }
    }

    public IFDataPoint getDataPoint(int index) {
        return index >= 0 && index < dataPoints.size() ? dataPoints.get(index) : null;
    }

    public int getDataPointCount() {
        return dataPoints.size();
    }

    public IFChartPaintStateType getPaintState() {
        return paintState;
    }
}
