/*
 * Binds a list of Detail items into the same report_sales_item layout used for store rows,
 * restyled as sub-rows. The restyling gives each row a light gray background, a dark gray name and
 * code taken from the UCN, 12sp figures and a 40-pixel i_empty view. ReportOneAdapter creates one
 * instance per store row and sets it on that row's nested list. Sales and comparison rate follow
 * the same sign rule as the store rows: negative values show as their absolute value in green,
 * others in red with an upward icon.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.report.Detail;
import com.talromex.palmmall.module.view.LinearLayoutForListView;

import java.util.List;

public class ReportTwoAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * Package-private and held by reference; a null list is reported by getCount as zero rows.
	 */
	List<Detail> mListData;

	public ReportTwoAdapter(Context context, List<Detail> mList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListData = mList;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder mViewHolder = null;

		// Inflates the shared row layout and collects its views, including i_empty, which the
		// sizing step near the end of getView needs.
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
			mViewHolder.i_empty = convertView.findViewById(R.id.i_empty);
			mViewHolder.l_list = (LinearLayoutForListView) convertView.findViewById(R.id.l_list);

		}
		// Background and colours are applied in code because the layout is the same one
		// ReportOneAdapter binds for store rows.
		mViewHolder.root.setBackgroundResource(R.color.backgroud_light_gray);
		// With a null UCN, name and code keep their current text and colour.
		if (mListData.get(position).getUcn() != null) {
			mViewHolder.txt_name.setText("" + mListData.get(position).getUcn().getName());
			mViewHolder.txt_name.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
			mViewHolder.txt_code.setText("" + mListData.get(position).getUcn().getCode());
			mViewHolder.txt_code.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
		}
		// Negative sales show as their absolute value in green, and zero or positive sales in red;
		// -200 becomes the formatted "200" in green.
		if (mListData.get(position).getSales() < 0) {
			mViewHolder.txt_sales.setText(StringUtils.Strformat("" + Math.abs(mListData.get(position).getSales())));
			mViewHolder.txt_sales.setTextColor(mContext.getResources().getColor(R.color.talromex_green));
		} else {
			mViewHolder.txt_sales.setText(StringUtils.Strformat("" + mListData.get(position).getSales()));
			mViewHolder.txt_sales.setTextColor(Color.RED);
		}
		// The comparison rate uses the same rule with "%" appended and the green_down or red_up
		// icon.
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
		// setTextSize(float) takes scaled pixels, so these four figures show at 12sp whatever size
		// the layout sets.
		mViewHolder.txt_sales.setTextSize(12);
		mViewHolder.txt_compLastCalcRate.setTextSize(12);
		mViewHolder.txt_salePerArea.setTextSize(12);
		mViewHolder.txt_salesPerDay.setTextSize(12);
		
		// A fresh params object replaces i_empty's params; its WRAP_CONTENT width is overwritten
		// on the next line, leaving a fixed width of 40 raw pixels and the parent's full height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.width = 40;// 设置宽度
		mViewHolder.i_empty.setLayoutParams(params);
		
		return convertView;
	}

	/**
	 * Mirrors ReportOneAdapter's holder because both adapters bind the same layout.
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
		View i_line;
	}
}
