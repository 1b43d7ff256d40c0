/*
 * Binds a list of ReportStores items into report_sales_item rows. Each row shows the store name
 * and code, sales, a comparison rate with an up or down icon, sale per area and sales per day.
 * Every row also hosts a LinearLayoutForListView, whose adapter is a fresh ReportTwoAdapter over
 * that item's details. Tapping a row flips the item's expand flag and asks this adapter to redraw,
 * and getView then shows or hides the nested list from that flag, so the flag on the data item is
 * the only expand state.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.report.ReportStores;
import com.talromex.palmmall.module.view.LinearLayoutForListView;

import java.util.List;

public class ReportOneAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * Held by reference as passed in, so expand flags toggled on its items persist across redraws;
	 * a null list is treated as empty.
	 */
	private List<ReportStores> mListData;
	/**
	 * Points at this adapter so the anonymous click listener can call notifyDataSetChanged,
	 * because inside the listener "this" would name the listener itself.
	 */
	private ReportOneAdapter mAdapter;

	public ReportOneAdapter(Context context, List<ReportStores> mList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListData = mList;
		mAdapter = this;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the host never asks for a view in that case.
		return mListData != null ? mListData.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return mListData != null ? mListData.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		ViewHolder mViewHolder = null;

		// Inflates the row layout with no parent and collects its child views into a holder for
		// the binding below.
		if (convertView == null || convertView.getTag() == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.report_sales_item, null);
			mViewHolder.root = convertView;
			mViewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			mViewHolder.txt_code = (TextView) convertView.findViewById(R.id.txt_code);
			mViewHolder.txt_sales = (TextView) convertView.findViewById(R.id.txt_sales);
			mViewHolder.txt_compLastCalcRate = (TextView) convertView.findViewById(R.id.txt_compLastCalcRate);
			mViewHolder.img_compLastCalcRate = (ImageView) convertView.findViewById(R.id.img_compLastCalcRate);
			mViewHolder.txt_salePerArea = (TextView) convertView.findViewById(R.id.txt_salePerArea);
			mViewHolder.txt_salesPerDay = (TextView) convertView.findViewById(R.id.txt_salesPerDay);
			mViewHolder.l_list = (LinearLayoutForListView) convertView.findViewById(R.id.l_list);

		}

		// Name and code are written only when the store is present; otherwise those text views
		// keep their current text.
		if (mListData.get(position).getStore() != null) {
			mViewHolder.txt_name.setText("" + mListData.get(position).getStore().getName());
			mViewHolder.txt_code.setText("" + mListData.get(position).getStore().getCode());
		}
		// Negative sales are shown as their absolute value in green, and zero or positive sales in
		// red; for example -1500 is formatted from "1500" and coloured green, while 0 shows red.
		if (mListData.get(position).getSales() < 0) {
			mViewHolder.txt_sales.setText(StringUtils.Strformat("" + Math.abs(mListData.get(position).getSales())));
			mViewHolder.txt_sales.setTextColor(mContext.getResources().getColor(R.color.talromex_green));
		} else {
			mViewHolder.txt_sales.setText(StringUtils.Strformat("" + mListData.get(position).getSales()));
			mViewHolder.txt_sales.setTextColor(Color.RED);
		}
		// Same sign rule for the comparison rate, with "%" appended and the green_down or red_up
		// icon; a rate of -3 shows its absolute value formatted, then "%", in green with
		// green_down.
		if (mListData.get(position).getComplastcalcrate() < 0) {
			mViewHolder.txt_compLastCalcRate.setText(StringUtils.Strformat("" + Math.abs(mListData.get(position).getComplastcalcrate()))+ "%");
			mViewHolder.txt_compLastCalcRate.setTextColor(mContext.getResources().getColor(R.color.talromex_green));
			mViewHolder.img_compLastCalcRate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.green_down));
		} else {
			mViewHolder.txt_compLastCalcRate.setText(StringUtils.Strformat("" + mListData.get(position).getComplastcalcrate()) + "%");
			mViewHolder.txt_compLastCalcRate.setTextColor(Color.RED);
			mViewHolder.img_compLastCalcRate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.red_up));
		}
		mViewHolder.txt_salePerArea.setText("" + mListData.get(position).getSaleperarea());
		mViewHolder.txt_salesPerDay.setText("" + mListData.get(position).getSalesperday());
		// A new nested adapter is built on every bind, so the inner rows always reflect the
		// current details list of this position.
		ReportTwoAdapter adapter = new ReportTwoAdapter(mContext, mListData.get(position).getDetails());
		mViewHolder.l_list.setAdapter(adapter);
		// The listener is reattached on each bind and captures the final position, so a tap
		// toggles the item this row is showing at that moment.
		mViewHolder.root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListData.get(position).changeExpend();
				// Redrawing rebinds every visible row, which reapplies the visibility below from
				// the changed flag.
				mAdapter.notifyDataSetChanged();
			}
		});
		// GONE rather than INVISIBLE, so a collapsed row takes no space for its nested list.
		if(mListData.get(position).getExpend())
		{
			mViewHolder.l_list.setVisibility(View.VISIBLE);
		}else {
			mViewHolder.l_list.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row so the binding code does not search the view tree
	 * again.
	 */
	class ViewHolder {
		View root;
		TextView txt_name;
		TextView txt_code;
		TextView txt_sales;
		TextView txt_compLastCalcRate;
		ImageView img_compLastCalcRate;
		TextView txt_salePerArea;
		TextView txt_salesPerDay;
		LinearLayoutForListView l_list;
		View i_empty;
	}
}
