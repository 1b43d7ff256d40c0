/*
 * Builds the recent-time filter options, with each value being a start date that the constructor
 * computes once. The dates are today minus 7, 30 and 90 days, formatted with DateUtil.pattern1,
 * and they line up by index with the labels.
 */
package com.talromex.palmmall.mcre.screen;

import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 筛选-时间
 */
public class ScreenTime implements SortAndFilter {

	public final String TIME_TYPE = "screen_type_time";

	public final String[] TIME_DATASET = new String[] { "最近一周", "最近一月",
			"最近三月" };
	/**
	 * The dates are fixed when the object is created and are not recomputed when getValues is
	 * called.
	 */
	public final String[] TIME_VALUES = new String[3];

	public ScreenTime() {

		Calendar weekDate = Calendar.getInstance();
		// A lenient Calendar rolls a day of zero or less back into the previous month, so on March
		// 5 the day 5-7=-2 becomes February 26 in a non-leap year; the time of day is kept.
		weekDate.set(weekDate.get(Calendar.YEAR), // 年
				weekDate.get(Calendar.MONTH), // 月
				weekDate.get(Calendar.DAY_OF_MONTH) - 7); // 日
		TIME_VALUES[0] = new SimpleDateFormat(DateUtil.pattern1)
				.format(weekDate.getTime());

		Calendar monthDate = Calendar.getInstance();
		// This subtracts a fixed 30 days rather than one calendar month, so the span does not
		// depend on month length.
		monthDate.set(monthDate.get(Calendar.YEAR), // 年
				monthDate.get(Calendar.MONTH), // 月
				monthDate.get(Calendar.DAY_OF_MONTH) - 30); // 日
		TIME_VALUES[1] = new SimpleDateFormat(DateUtil.pattern1)
				.format(monthDate.getTime());

		Calendar threeMonthDate = Calendar.getInstance();
		threeMonthDate.set(threeMonthDate.get(Calendar.YEAR), // 年
				threeMonthDate.get(Calendar.MONTH), // 月
				threeMonthDate.get(Calendar.DAY_OF_MONTH) - 90); // 日
		TIME_VALUES[2] = new SimpleDateFormat(DateUtil.pattern1)
				.format(threeMonthDate.getTime());

	}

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
