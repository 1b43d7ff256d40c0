/*
 * Holds an ordered list of condition attributes plus a default one, and works out which attribute
 * applies to a given series or data point. The JSON constructor builds each list entry and the
 * default as IFCustomAttr when conditionAttrType is "CustomAttr", and as IFConditionAttr
 * otherwise. Lookups scan the whole list and keep the last entry whose eval matches, falling back
 * to the default. The getDataSeriesCondition variants then take a condition of the requested kind
 * from that attribute, then from the default, and finally create one through
 * IFConditionAttrFactory. dealLineStyleInfo uses this chain to fill a line's colour, style and
 * alpha.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.IFBaseDataSeries;
import com.fr.android.chart.IFChartAttrAlpha;
import com.fr.android.chart.IFChartAttrColor;
import com.fr.android.chart.IFChartAttrLineStyle;
import com.fr.android.chart.IFConditionAttr;
import com.fr.android.chart.IFConditionAttrFactory;
import com.fr.android.chart.IFDataSeriesCondition;
import com.fr.android.chart.IFLineStyleInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFConditionCollection{
     private ArrayList<IFConditionAttr> attrList = new ArrayList<IFConditionAttr>();
     /**
      * When the JSON constructor receives null data, this field keeps its initial null.
      */
     private IFConditionAttr defaultAttr ;
	 public IFConditionCollection(){
		 defaultAttr= new IFConditionAttr();
	 }    
	 public IFConditionCollection(JSONObject data) {
		 if(data != null){
             attrList.clear();
             JSONArray arrays = data.optJSONArray("conditionAttrList");
             if(arrays != null && arrays.length() > 0){
                 for(int i=0, len=arrays.length(); i<len; i++){
                     JSONObject tmp = arrays.optJSONObject(i);
                     if("CustomAttr".equals(tmp.optString("conditionAttrType"))){
                         attrList.add(new IFCustomAttr(tmp));
                     }else{
                         attrList.add(new IFConditionAttr(tmp));
                     }
                 }
             }
             JSONObject attrs = data.optJSONObject("defaultAttr");
             if(attrs != null){
                 String type = attrs.optString("conditionAttrType");
                 if("CustomAttr".equals(type)){
                     defaultAttr = new IFCustomAttr(attrs);
                 }else{
                     defaultAttr = new IFConditionAttr(attrs);
                 }
             }else{
                 // With no "defaultAttr" object, the default is still an IFConditionAttr, built
                 // from a null JSONObject.
                 defaultAttr = new IFConditionAttr(attrs);
             }
         }
	}

	public IFConditionAttr getDefaultAttr() {
        return defaultAttr;
    }
	/**
	 * @description 设置默认的条件属性
	 * @param conditionAttr
	 */
    public void setDefaultAttr(IFConditionAttr conditionAttr) {
		this.defaultAttr = conditionAttr;
	}
    /**
     * @param ob IFConditionAttr
     */
    public void add(IFConditionAttr ob){
        attrList.add(ob);
    }
    /**
     * 取得该value值在默认属性表中是否存在,如果不存在,则返回默认属性
     * @param obj 当前图项
     * @return IFConditionAttr
     */
    public IFConditionAttr getAttr(Object obj){
        // Later matches overwrite earlier ones, so the highest-index matching entry wins. For
        // example, if entries 0 and 2 both match obj, entry 2 is returned. The list position i is
        // passed to eval too.
        IFConditionAttr ret=this.defaultAttr;
        for(int i=0; i<this.attrList.size(); i++){
            if(this.attrList.get(i).eval(obj, i)){
                ret=this.attrList.get(i);
            }
        }
        return ret;
    }
    /**
     * 取得该value值在属性表中是否存在,如果不存在,则返回默认属性
     * 存在且属性表中条件存在该类条件，返回当前条件对象
     * @param obj 当前图项
     * @param conditionInstance 条件实例
     * @return IFConditionAttr
     */
    private IFConditionAttr getAttrContainsCondition(Object obj,IFDataSeriesCondition conditionInstance){
        IFConditionAttr ret = this.defaultAttr;
        for(int i = 0; i < this.attrList.size(); i++){
            // Unlike getAttr, an entry counts only if it matches and also holds a condition of the
            // requested kind. A later entry that matches but lacks that kind therefore does not
            // hide an earlier one that has it.
            if(this.attrList.get(i).eval(obj, i) && this.attrList.get(i).isContains(conditionInstance) != null){
                ret = this.attrList.get(i);
            }
        }
        return ret;
    }
    /**
     * 得到条件属性集合个数
     * @return
     */
    public int getConditionAttrSize(){
        if(attrList == null){
            return 0;
        }
        return attrList.size();
    }
    /**
     * 取得value值在条件属性中对应的dataseries属性.
     * 如果没有,则取默认属性
     * 如果默认属性为空,则新建条件
     * @param obj 当前序列/点
     * @param conditionInstance 条件实例
     * @return IFDataSeriesCondition dataseries
     */
    public IFDataSeriesCondition getDataSeriesCondition(IFDataSeriesCondition conditionInstance,Object obj,int[] js){
        // Fallback order is: last matching entry that holds the kind, then the default's
        // condition, then a newly created one. The factory is called with false here, but with
        // true in getConditionAttrForSingleSeries.
        IFDataSeriesCondition dataSeriesCondition=getAttrContainsCondition(obj,conditionInstance).isContains(conditionInstance);
        if(dataSeriesCondition==null){
            dataSeriesCondition=defaultAttr.isContains(conditionInstance);
            if(dataSeriesCondition == null){
                dataSeriesCondition=IFConditionAttrFactory.createNewCondition(conditionInstance,obj,js,false);
            }
        }
        return dataSeriesCondition;
    }



    /**
     * 根据index得到attrList 中对应的条件属性对象
     * @param index
     * @return IFConditionAttr 根据index 得到的条件属性
     *  index 取值范围是: 0~conditionAttrSize-1 ,传递其他index返回空，
     */
    public IFConditionAttr getConditionAttr(int index){
        // For an empty list the upper bound is -1, so every index returns null.
        if(index<0 ||(index>getConditionAttrSize()-1)){
            return null;
        }
        return attrList.get(index);
    }
    /**
     * 取得value值在属性表中是否存在,如果不存在,则返回默认属性
     * @param obj 当前点
     * @return IFDataSeriesCondition 取得dataseries属性, 如果新建,则默认为第一个,
     */
    public IFDataSeriesCondition getConditionAttrForSingleSeries(IFDataSeriesCondition conditionInstance,Object obj,int[] js){
        // This uses getAttr, so the last matching entry is taken even if it lacks the requested
        // kind; in that case it falls straight to the default and never checks earlier entries.
        IFDataSeriesCondition dataSeriesCondition=getAttr(obj).isContains(conditionInstance);
        if(dataSeriesCondition ==null){
            dataSeriesCondition=defaultAttr.isContains(conditionInstance);
            if(dataSeriesCondition==null){
                dataSeriesCondition=IFConditionAttrFactory.createNewCondition(conditionInstance,obj,js,true);
            }
        }
        return dataSeriesCondition;
    }
    /**
     * 取出没有使用的seriesIndex
     * @param series
     * @return
     */
    public Integer[] getUnUsedSeriesIndex(List series){
        // A series counts as unused when no list entry's eval matches it, with 0 passed as the
        // index. The returned values are each series' own getSeriesIndex, not its position in the
        // list. Every element must be an IFBaseDataSeries, or the cast throws ClassCastException.
        ArrayList<Integer> seriesList = new ArrayList<Integer>();
        int seriesSize = series.size();
        for (int seriesIndex = 0; seriesIndex < seriesSize; seriesIndex++) {
            IFBaseDataSeries dataSeries = (IFBaseDataSeries) series.get(seriesIndex);
            boolean unUsed = true;
            int count = this.getConditionAttrSize();
            for (int i = 0; i < count; i++) {
                IFConditionAttr attr = this.getConditionAttr(i);
                if (attr.eval(dataSeries, 0)) {
                    unUsed = false;
                    break;
                }
            }
            if(unUsed){
                seriesList.add(new Integer(dataSeries.getSeriesIndex()));
            }
        }
        return seriesList.toArray(new Integer[0]) ;
    }
    /**
     * 处理线的stlye
     * @param lineStyleInfo
     * @param index
     * @param js
     */
    public void dealLineStyleInfo(IFLineStyleInfo lineStyleInfo, Object index, int[] js){
        // 颜色
        IFChartAttrColor lineColor = (IFChartAttrColor)this.getDataSeriesCondition(new IFChartAttrColor(), index, js);
        // Each getDataSeriesCondition call gets a fresh instance that serves only to name the
        // wanted kind, and the result is cast back to that instance's class.
        lineStyleInfo.setAttrLineColor(lineColor);
        // 线样式
        IFChartAttrLineStyle lineStyle = (IFChartAttrLineStyle)this.getDataSeriesCondition(new IFChartAttrLineStyle(),index,js);
        lineStyleInfo.setAttrLineStyle(lineStyle);
        // 透明度
        IFChartAttrAlpha attrAlpha = (IFChartAttrAlpha) this.getDataSeriesCondition(new IFChartAttrAlpha(), index, js);
        lineStyleInfo.setSeriesAttrAlpha(attrAlpha);
    }
}
