/*
 * A condition attribute that also carries an integer renderer code for the series it matches.
 * Codes 1 and 3 pair with bar series attributes, 2 with line, 6 with area, and 7 and 8 with a
 * plain axis-position attribute. getRenderer folds 7 to 1 and 8 to 3. getAxisPosition reads the
 * axis from the first data-series condition, and createTypeConditionAttr copies the match rules
 * into a new attribute holding one fresh series condition of the matching kind. The stacked
 * helpers collect series indexes only for codes 3 and 8.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.IFBaseDataSeries;
import com.fr.android.chart.IFChartAttrAreaSeries;
import com.fr.android.chart.IFChartAttrAxisPosition;
import com.fr.android.chart.IFChartAttrBarSeries;
import com.fr.android.chart.IFChartAttrLineSeries;
import com.fr.android.chart.IFConditionAttr;
import com.fr.android.chart.IFDataSeriesCondition;
import com.fr.android.chart.base.IFChartAxisPosition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IFCustomAttr extends IFConditionAttr {
    /**
     * Stays 1 for the no-argument constructor. The JSON constructor uses optInt, which yields 0
     * when "renderer" is absent.
     */
    private int renderer = 1;

    public IFCustomAttr(){}

    public IFCustomAttr(JSONObject data) {
        super(data);
        this.renderer = data.optInt("renderer");
    }

    public int getRenderer() {
        // The raw field is kept unchanged, so getAxisPosition and isStackedBarShape still see 7
        // and 8 while callers of getRenderer see 1 and 3.
        if(this.renderer == 7)return 1;
        if(this.renderer == 8)return 3;
        return this.renderer;
    }

    /**
     * @param renderer the renderer to set
     */
    public void setRenderer(int renderer) {
        this.renderer = renderer;
    }

    public IFChartAxisPosition getAxisPosition(){
        IFChartAxisPosition position = IFChartAxisPosition.AXIS_LEFT;
        // The first condition must be of the class that matches renderer, or the cast throws
        // ClassCastException. An empty condition list, or a code outside these cases, leaves
        // AXIS_LEFT.
        if(getDataSeriesConditionCount() > 0){
            if(renderer == 6){
                IFChartAttrAreaSeries attr = (IFChartAttrAreaSeries)getAttr(0);
                position = attr.getAxisPosition();
            }else if(renderer == 2){
                IFChartAttrLineSeries attr = (IFChartAttrLineSeries)getAttr(0);
                position = attr.getAxisPosition();
            }else if(renderer == 1 || renderer == 3){
                IFChartAttrBarSeries attr = (IFChartAttrBarSeries)getAttr(0);
                position = attr.getAxisPosition();
            }else if(renderer == 7 || renderer == 8){
                IFChartAttrAxisPosition attr = (IFChartAttrAxisPosition)getAttr(0);
                position = attr.getAxisPosition();
            }
        }
        return position;
    }

    public static IFCustomAttr createLineCustomAttr(int position){
        IFCustomAttr attr = new IFCustomAttr();
        attr.setRenderer(2);
        attr.setDefaultCustomLine(position);
        return attr;
    }

    public static IFCustomAttr createBarCustomAttr(int position){
        IFCustomAttr attr = new IFCustomAttr();
        attr.setRenderer(1);
        attr.setDefaultCustomBar(position);
        return attr;
    }

    public IFCustomAttr createTypeConditionAttr(){
        IFCustomAttr attr = new IFCustomAttr();
        // Because getRenderer folds codes, a source with 8 yields a copy with 3. The two condition
        // fields are assigned by reference, so both attributes point to the same objects.
        attr.setRenderer(getRenderer());
        attr.conditionDataSeries = this.conditionDataSeries;
        attr.conditionDataPoint = this.conditionDataPoint;
        IFChartAxisPosition position = IFChartAxisPosition.AXIS_LEFT;
        IFDataSeriesCondition attrCondition = this.isContains(new IFChartAttrAxisPosition());
        if(attrCondition != null){
            position = ((IFChartAttrAxisPosition)attrCondition).getAxisPosition();
        }
        // The bar test uses getRenderer, so 7 and 8 land here, while the line and area tests read
        // the raw field. Codes such as 4 or 5 get no series condition. The axis comes from an
        // IFChartAttrAxisPosition condition if one is present, otherwise AXIS_LEFT.
        if(getRenderer() == 1 || getRenderer() == 3){
            IFChartAttrBarSeries barSeries = new IFChartAttrBarSeries();
            attr.addDataSeriesCondition(barSeries);
            barSeries.setAxisPosition(position);
        }else if(renderer == 2){
            IFChartAttrLineSeries lineSeries = new IFChartAttrLineSeries();
            attr.addDataSeriesCondition(lineSeries);
            lineSeries.setAxisPosition(position);
        } else if(renderer == 6){
            IFChartAttrAreaSeries areaSeries = new IFChartAttrAreaSeries();
            attr.addDataSeriesCondition(areaSeries);
            areaSeries.setAxisPosition(position);
        }
        return attr;
    }

    /**
     * 是否是堆栈类型
     * @return
     */
    public boolean isStackedBarShape(){
        // Reads the raw field, so both 3 and its folded form 8 count as stacked.
        return renderer == 3 || renderer == 8;
    }
    /**
     * 取得满足该条件属性的可叠加的所有序列,这个方法只适用于堆栈类型
     * @param series
     * @return
     */
    public Integer[] getStackedSeriesList(List series){
        // Returns an empty array for renderers that are not stacked. Otherwise it returns the
        // series index of every series this attribute's eval matches, with index argument 0.
        ArrayList<Integer> seriesList = new ArrayList<Integer>();
        if(isStackedBarShape()){
            for(int i = 0, count = series.size(); i < count; i++){
               IFBaseDataSeries dataSeries = (IFBaseDataSeries)series.get(i);
               if(this.eval(dataSeries, 0)){
                   seriesList.add(new Integer(dataSeries.getSeriesIndex()));
               }
            }
        }
        return seriesList.toArray(new Integer[0]);
    }
}
