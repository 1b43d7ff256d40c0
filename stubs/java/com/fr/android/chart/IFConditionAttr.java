package com.fr.android.chart;

import com.fr.android.chart.base.IFChartAxisPosition;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 条件属性. 条件是系列名 (conditionDataSeries) 和分类名 (conditionDataPoint),
 * 满足条件的系列或数据点采用其中的各项属性 (每类一项).
 */
public class IFConditionAttr {

    protected String conditionDataSeries;
    protected String conditionDataPoint;

    private final List<IFDataSeriesCondition> conditions = new ArrayList<IFDataSeriesCondition>();

    public IFConditionAttr() {
    }

    public IFConditionAttr(JSONObject data) {
        if (data != null) {
            conditionDataSeries = data.optString("conditionDataSeries");
            conditionDataPoint = data.optString("conditionDataPoint");
        }
    }

    /**
     * 系列满足系列名条件; 数据点还要满足分类名条件 (分类名条件为空时不限). 没有系列名条件时什么也不满足.
     */
    public boolean eval(Object obj, int index) {
        if (IFStringUtils.isEmpty(conditionDataSeries)) {
            return false;
        }
        if (obj instanceof IFBaseDataSeries) {
            return IFComparatorUtils.equals(conditionDataSeries, ((IFBaseDataSeries) obj).getSeriesName());
        }
        if (obj instanceof IFDataPoint) {
            IFDataPoint point = (IFDataPoint) obj;
            return IFComparatorUtils.equals(conditionDataSeries, point.getSeriesName())
                    && (IFStringUtils.isEmpty(conditionDataPoint) || IFComparatorUtils.equals(conditionDataPoint, point.getCategoryName()));
        }
        return false;
    }

    /**
     * 同类的项替换原有的项.
     */
    public void addDataSeriesCondition(IFDataSeriesCondition condition) {
        IFDataSeriesCondition old = isContains(condition);
        if (old != null) {
            conditions.remove(old);
        }
        conditions.add(condition);
    }

    /**
     * 组合图默认以折线画出, 用给出的值轴 (0 左轴, 1 右轴).
     */
    public void setDefaultCustomLine(int position) {
        IFChartAttrLineSeries lineSeries = new IFChartAttrLineSeries();
        lineSeries.setAxisPosition(toAxisPosition(position));
        addDataSeriesCondition(lineSeries);
    }

    /**
     * 组合图默认以柱形画出, 用给出的值轴 (0 左轴, 1 右轴).
     */
    public void setDefaultCustomBar(int position) {
        IFChartAttrBarSeries barSeries = new IFChartAttrBarSeries();
        barSeries.setAxisPosition(toAxisPosition(position));
        addDataSeriesCondition(barSeries);
    }

    private static IFChartAxisPosition toAxisPosition(int position) {
        return position == 1 ? IFChartAxisPosition.AXIS_RIGHT : IFChartAxisPosition.AXIS_LEFT;
    }

    public int getDataSeriesConditionCount() {
        return conditions.size();
    }

    public IFDataSeriesCondition getAttr(int index) {
        return conditions.get(index);
    }

    /**
     * 与给出的实例同类的项, 没有时为 null.
     */
    public IFDataSeriesCondition isContains(IFDataSeriesCondition conditionInstance) {
        for (IFDataSeriesCondition condition : conditions) {
            if (conditionInstance != null && condition.getClass() == conditionInstance.getClass()) {
                return condition;
            }
        }
        return null;
    }
}
