package com.fr.android.chart;

import android.graphics.Color;

import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.stable.IFLogger;

/**
 * 报表 SDK 缺失部分的替代: 条件属性里找不到某类项时新建一项. 新建的颜色按系列序号 (单系列图按分类序号)
 * 从默认配色中依次取.
 */
public class IFConditionAttrFactory {

    private static final int[] DEFAULT_COLORS = {
            Color.rgb(99, 178, 238), Color.rgb(118, 218, 145), Color.rgb(248, 203, 127), Color.rgb(248, 149, 136),
            Color.rgb(124, 214, 207), Color.rgb(145, 146, 171), Color.rgb(120, 152, 225), Color.rgb(239, 166, 102)
    };

    public static IFDataSeriesCondition createNewCondition(IFDataSeriesCondition conditionInstance, Object obj, int[] js, boolean singleSeries) {
        IFDataSeriesCondition condition;
        try {
            condition = conditionInstance.getClass().newInstance();
        } catch (Exception e) {
            IFLogger.error("error in creating condition " + e.getMessage());
            return conditionInstance;
        }
        if (condition instanceof IFChartAttrColor) {
            int index = 0;
            if (obj instanceof IFDataPoint) {
                IFDataPoint point = (IFDataPoint) obj;
                index = singleSeries ? point.getCategoryIndex() : point.getSeriesIndex();
            } else if (obj instanceof IFBaseDataSeries) {
                index = ((IFBaseDataSeries) obj).getSeriesIndex();
            } else if (obj instanceof Integer) {
                index = (Integer) obj;
            }
            ((IFChartAttrColor) condition).setColor(DEFAULT_COLORS[Math.abs(index) % DEFAULT_COLORS.length]);
        }
        return condition;
    }
}
