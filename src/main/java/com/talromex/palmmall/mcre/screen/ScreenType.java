package com.talromex.palmmall.mcre.screen;

import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilter;

/**
 * 筛选-类别
 */
public class ScreenType implements SortAndFilter {

	public final String TIME_TYPE = "screen_type_Type";

	/**
	 * This holds just the null-valued all-types entry until the setters replace it.
	 */
	public String[] TIME_DATASET = new String[] { "全部类型" };
	public String[] TIME_VALUES = new String[] { null };

	@Override
	public String getType() {
		return TIME_TYPE;
	}

	@Override
	public String[] getDataSet() {
		return TIME_DATASET;
	}

	/**
	 * Call this together with setValues, using arrays of equal length, so that labels and values
	 * stay paired by index.
	 */
	public void setDataSet(String DataSet[]){
		this.TIME_DATASET=DataSet;
	}
	@Override
	public String[] getValues() {
		return TIME_VALUES;
	}
	public void setValues(String Values[]){
		this.TIME_VALUES=Values;
	}
}
