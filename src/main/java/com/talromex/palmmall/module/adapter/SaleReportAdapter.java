/*
 * Binds SaleReport items into sale_report_item rows, forming a striped table of contract name,
 * total sales, area, per-area figure and range. Views are recycled through a tagged ViewHolder.
 * The stripe is chosen from the row position each time a row is bound, so a recycled view takes
 * the colour of its new position.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.report.SaleReport;

import java.util.List;

public class SaleReportAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * Held by reference; a null list yields zero rows.
	 */
	private List<SaleReport> dataList;

	public SaleReportAdapter(Context context, List<SaleReport> data) {
		this.mContext = context;
		dataList = data;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return dataList != null ? dataList.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// New rows are inflated and tagged, and recycled rows take their holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sale_report_item, null);
			holder = new ViewHolder();
			holder.txt_contract = (TextView) convertView
					.findViewById(R.id.txt_contract);
			holder.txt_salesTotal = (TextView) convertView
					.findViewById(R.id.txt_salesTotal);

			holder.txt_area = (TextView) convertView.findViewById(R.id.txt_area);
			holder.txt_permArea = (TextView) convertView
					.findViewById(R.id.txt_permArea);
			holder.txt_range = (TextView) convertView
					.findViewById(R.id.txt_range);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each item must carry a contract, since its name is read without a null check.
		holder.txt_contract.setText(dataList.get(position).getContract()
				.getName());
		// Total sales are divided by 10000.0 before formatting; a total of 250000 becomes 25.0 and
		// is passed to Strformat as the string "25.0".
		holder.txt_salesTotal.setText(StringUtils.Strformat(dataList.get(position).getSalesTotal()/10000.0+""));
		holder.txt_area.setText(StringUtils.Strformat(dataList.get(position).getArea()+""));
		holder.txt_permArea
				.setText(StringUtils.Strformat(dataList.get(position).getPermArea()+""));
		// Range is shown as-is, without going through Strformat.
		holder.txt_range.setText(dataList.get(position).getRange() + "");
		// Even positions use bg_sale_his_item and odd ones bg_sale_his_item2, so rows 0, 2 and 4
		// share one look and rows 1, 3 and 5 the other; both branches set all five cells, so a
		// recycled row drops its old stripe.
		if (position % 2 == 0) {
			holder.txt_contract.setBackgroundResource(R.drawable.bg_sale_his_item);
			holder.txt_salesTotal.setBackgroundResource(R.drawable.bg_sale_his_item);
			holder.txt_area.setBackgroundResource(R.drawable.bg_sale_his_item);
			holder.txt_permArea.setBackgroundResource(R.drawable.bg_sale_his_item);
			holder.txt_range.setBackgroundResource(R.drawable.bg_sale_his_item);
		}else{
			holder.txt_contract.setBackgroundResource(R.drawable.bg_sale_his_item2);
			holder.txt_salesTotal.setBackgroundResource(R.drawable.bg_sale_his_item2);
			holder.txt_area.setBackgroundResource(R.drawable.bg_sale_his_item2);
			holder.txt_permArea.setBackgroundResource(R.drawable.bg_sale_his_item2);
			holder.txt_range.setBackgroundResource(R.drawable.bg_sale_his_item2);
		}
		return convertView;
	}

	/**
	 * Caches the five cell views of one table row.
	 */
	private class ViewHolder {
		public TextView txt_contract;
		public TextView txt_salesTotal;
		public TextView txt_area;
		public TextView txt_permArea;
		public TextView txt_range;

	}
}
