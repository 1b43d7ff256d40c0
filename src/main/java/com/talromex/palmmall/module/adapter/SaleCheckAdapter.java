/*
 * Binds uploaded sale records into item_sale_check_his rows showing contract name, sale count,
 * sale date, bill number and a state image. Rows are recycled through a ViewHolder stored as the
 * view's tag, so every field is set on every bind. Missing values get empty or placeholder text,
 * which clears what a recycled row showed before. The business state string picks one of four
 * images, and any other value shows a plain white background.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.sale.SaleInputData;

import java.util.List;

/**
 * Description:上传账单查询界面适配器
 */
public class SaleCheckAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * Held by reference; a null list reports zero rows.
	 */
	private List<SaleInputData> mListData;

	public SaleCheckAdapter(Context context, List<SaleInputData> datalist) {
		this.mContext = context;
		this.mListData = datalist;
		mInflater = LayoutInflater.from(mContext);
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a brand-new row is inflated and tagged with its holder; a recycled row takes its
		// holder back from the tag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_sale_check_his, null);
			holder = new ViewHolder();
			holder.shopName = (TextView) convertView
					.findViewById(R.id.txt_shopName);
			holder.txt_sale_count = (TextView) convertView
					.findViewById(R.id.txt_sale_count);
			holder.salesDate = (TextView) convertView
					.findViewById(R.id.txt_salesDate);
			holder.txt_billnumber = (TextView) convertView
					.findViewById(R.id.txt_billnumber);
			holder.state = (ImageView) convertView.findViewById(R.id.img_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing contract shows the placeholder "暂无" instead of leaving the previous row's
		// name.
		if (mListData.get(position).getContract() != null) {
			holder.shopName
					.setText(mListData.get(position).getContract().getName()
							+ "");
		} else {
			holder.shopName.setText("暂无");
		}
		holder.txt_sale_count.setText(""
				+ mListData.get(position).getSaleCount());
		// A null date or bill number clears the text, so a recycled row does not keep another
		// record's values.
		if (mListData.get(position).getSaleDate() != null) {
			holder.salesDate.setText("" + mListData.get(position).getSaleDate());
		} else {
			holder.salesDate.setText("");
		}
		if (mListData.get(position).getBillNumber() != null) {
			holder.txt_billnumber.setText(""
					+ mListData.get(position).getBillNumber());
		} else {
			holder.txt_billnumber.setText("");
		}

		// Matched by exact string: "ineffect", "submit", "effect" and "reject" each get their own
		// image, and anything else falls through to white, which also replaces a reused row's
		// previous image.
		if (mListData.get(position).getBizState().equals("ineffect")) {
			holder.state.setBackgroundResource(R.drawable.img_weishengxiao);
		} else if (mListData.get(position).getBizState().equals("submit")) {
			holder.state.setBackgroundResource(R.drawable.img_to_audit);
		} else if (mListData.get(position).getBizState().equals("effect")) {
			holder.state.setBackgroundResource(R.drawable.img_audited);
		} else if (mListData.get(position).getBizState().equals("reject")) {
			holder.state.setBackgroundResource(R.drawable.yibohui);
		}else{
			holder.state.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

	/**
	 * Caches the five child views of one row so rebinding skips the lookups.
	 */
	private class ViewHolder {
		public TextView shopName;
		public TextView salesDate;
		public TextView txt_sale_count;
		public TextView txt_billnumber;
		public ImageView state;

	}
}
