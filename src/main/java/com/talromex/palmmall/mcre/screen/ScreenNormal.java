package com.talromex.palmmall.mcre.screen;

import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilter;

/**
 * 筛选-状态是否异常
 */
public class ScreenNormal implements SortAndFilter {

	public final String TYPE = "screen_type_normal";

	public final String[] DATASET = new String[] { "全部状态", "正常",
			"异常" };
	/**
	 * Each value pairs with the label at the same index in DATASET, so both arrays must keep
	 * the same length and order. The first entry is null.
	 */
	public final String[] VALUES = new String[] { null, "true", "false" };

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
