/*
 * Holds the state filter options: by default just the all-states label paired with a null value,
 * which callers can replace with their own label and value arrays through the setters.
 */
package com.talromex.palmmall.mcre.screen;

import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilter;

/**
 * 筛选-状态
 */
public class ScreenState implements SortAndFilter {

	public final String TYPE = "screen_type_state";

	public String[] DATASET = new String[] { "全部状态" };
	public String[] VALUES = new String[] { null };

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String[] getDataSet() {
		return DATASET;
	}
    
	public void setDataSet(String DataSet[]){
		this.DATASET=DataSet;
	}
	@Override
	public String[] getValues() {
		return VALUES;
	}
	/**
	 * Stores the given array itself, so it must keep the same length and order as DATASET for each
	 * value to match its label.
	 */
	public void setValues(String Values[]){
		this.VALUES=Values;
	}
}
