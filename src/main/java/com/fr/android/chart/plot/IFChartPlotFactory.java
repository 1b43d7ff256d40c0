/*
 * Maps plot type names from chart JSON to plot glyph classes and builds them by reflection, and
 * also builds a 2D bar plot with fixed axis font names. createPlotGlyph looks the name up in the
 * static table, records a monitor entry and calls the class's (JSONObject, IFChartGlyph)
 * constructor. An unknown name returns null, and so does any reflective or constructor failure,
 * after it is logged. Several names share one class; for example, all three pie names map to
 * IFPiePlotGlyph.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartTextAttr;
import com.fr.android.stable.IFLogger;
import com.fr.android.tools.IFMonitor;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFChartPlotFactory {
    /**
     * Filled once by the static block. Keys must equal the plotName passed to createPlotGlyph
     * exactly, because HashMap lookup is case-sensitive.
     */
    private static Map<String, Class<? extends IFPlotGlyph>> plots = new HashMap<String,  Class<? extends IFPlotGlyph>>();
    static{
        plots.put("MapPlotGlyph", IFMapPlotGlyph.class);
        plots.put("Bar2DPlotGlyph", IFBar2DPlotGlyph.class);
        plots.put("Bar3DPlotGlyph", IFBar3DPlotGlyph.class);
        plots.put("LinePlotGlyph", IFLinePlotGlyph.class);
        plots.put("AreaPlotGlyph", IFAreaPlotGlyph.class);
        // Both 3D variants here resolve to the same class as their 2D names, so any difference
        // between them has to come from the JSON data.
        plots.put("Area3DPlotGlyph", IFAreaPlotGlyph.class);
        plots.put("XYScatterPlotGlyph", IFXYScatterPlotGlyph.class);
        plots.put("BubblePlotGlyph", IFBubblePlotGlyph.class);
        plots.put("CustomPlotGlyph", IFCustomPlotGlyph.class);
        plots.put("RadarPlotGlyph", IFRadarPlotGlyph.class);
        plots.put("PiePlotGlyph", IFPiePlotGlyph.class);
        plots.put("CompositePiePlotGlyph", IFPiePlotGlyph.class);
        plots.put("Pie3DPlotGlyph", IFPiePlotGlyph.class);
        plots.put("MeterPlotGlyph", IFMeterPlotGlyph.class);
        plots.put("Donut2DPlotGlyph", IFDonut2DPlotGlyph.class);
        plots.put("Donut3DPlotGlyph", IFDonut2DPlotGlyph.class);
        plots.put("ThreeDCustomPlotGlyph", IFCustomPlotGlyph.class);
        plots.put("FunnelPlotGlyph", IFFunnelPlotGlyph.class);
        plots.put("StockPlotGlyph", IFStockPlotGlyph.class);
        plots.put("GanttPlotGlyph", IFGanttPlotGlyph.class);
        plots.put("RangePlotGlyph", IFRangePlotGlyph.class);
        plots.put("GisMapPlotGlyph", IFGisMapPlotGlyph.class);
    }

	public static IFPlotGlyph createPlotGlyph(JSONObject data, String plotName, IFChartGlyph chartGlyph){
        Class<? extends IFPlotGlyph> plotClass = plots.get(plotName);
        if(plotClass != null){
            try {
                // The monitor entry is added before construction, so it is recorded even when
                // construction then fails.
                IFMonitor.getInstance().addMonitor("Chart", plotName);
				// Each registered class needs a public constructor taking exactly (JSONObject,
				// IFChartGlyph). getConstructor finds only public ones, so a missing one throws
				// NoSuchMethodException, which the catch turns into a null result.
				Constructor<? extends IFPlotGlyph> ctor = plotClass.getConstructor(JSONObject.class, IFChartGlyph.class);
				return ctor.newInstance(data, chartGlyph);
			} catch (Exception e) {
				// An exception thrown inside the plot constructor arrives wrapped in
				// InvocationTargetException, so the logged message is the wrapper's.
				IFLogger.error(e.getMessage(), e);
			} 
        }
        return null;
	}
	
	/**
	 * 设置横纵坐标轴字体,需要设置字体的地方一般是柱形图
	 */
	public static final IFPlotGlyph createBar2DPlot() {
		IFPlotGlyph plot = new IFBar2DPlotGlyph();
		setChartFontAttr(plot);
		return plot;
	}

    /**
     * Only axes that exist get a text attribute. The second axis is given the same attribute
     * object as the value axis, and it is only touched when the value axis is non-null.
     */
    public static void setChartFontAttr(IFPlotGlyph plot) {
    	if (plot!=null){
			if (plot.getxAxisGlyph()!=null){
				IFChartTextAttr categoryTextAtr = new IFChartTextAttr();
				categoryTextAtr.getFont().setFontName("Microsoft YaHei");
				plot.getxAxisGlyph().setTextAttr(categoryTextAtr);
			}
			if (plot.getyAxisGlyph()!=null){
				IFChartTextAttr valueTextAtr = new IFChartTextAttr();
				valueTextAtr.getFont().setFontName("Century Gothic");
				plot.getyAxisGlyph().setTextAttr(valueTextAtr);
				if (plot.getSecondAxisGlyph()!=null){
					plot.getSecondAxisGlyph().setTextAttr(valueTextAtr);
				}
			}
		}
    }
}
