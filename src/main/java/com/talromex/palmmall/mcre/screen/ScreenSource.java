package com.talromex.palmmall.mcre.screen;

import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilter;

/**
 * 筛选-来源
 */
public class ScreenSource implements SortAndFilter {

	public final String TYPE = "screen_type_source";

	/**
	 * The labels line up by index with VALUES. Index 0 is the all-sources entry and its value
	 * is null.
	 */
	public final String[] DATASET = new String[] { "全部来源", "内部",
			"外部" };
	public final String[] VALUES = new String[]{null, "inner", "outer"};

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String[] getDataSet() {
		return DATASET;
	}

	@Override
	public String[] getValues() {
		return VALUES;
	}

}
