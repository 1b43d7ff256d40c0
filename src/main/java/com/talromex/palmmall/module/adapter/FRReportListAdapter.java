/*
 * Binds report entries for BaseCommonAdapter, which gets the row layout id from the caller.
 * fillData writes each report's name into txt_report_name and shows an empty string when the name
 * is null.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.report.FRReportData;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class FRReportListAdapter extends BaseCommonAdapter<FRReportData> {

	public FRReportListAdapter(Context context, List<FRReportData> listDatas, int layoutId) {
		super(context, listDatas, layoutId);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {

		holder.setTextView(R.id.txt_report_name, listDatas.get(position).getName() == null ? "" : listDatas.get(position).getName());
	}
}
