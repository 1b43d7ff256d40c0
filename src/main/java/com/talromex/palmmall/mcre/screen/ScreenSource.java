package com.talromex.palmmall.mcre.screen;

import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilter;

/**
 * 筛选-来源
 */
public class ScreenSource implements SortAndFilter {

	public final String TIME_TYPE = "screen_type_source";

	/**
	 * The labels line up by index with TIME_VALUES. Index 0 is the all-sources entry and its value
	 * is null.
	 */
	public final String[] TIME_DATASET = new String[] { "全部来源", "内部",
			"外部" };
	public final String[] TIME_VALUES = new String[]{null, "inner", "outer"};

	@Override
	public String getType() {
		return TIME_TYPE;
	}

	@Override
	public String[] getDataSet() {
		return TIME_DATASET;
	}

	@Override
	public String[] getValues() {
		return TIME_VALUES;
	}

}
