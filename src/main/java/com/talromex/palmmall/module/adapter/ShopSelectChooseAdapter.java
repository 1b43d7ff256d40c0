/*
 * Lists ContractResultBean entries as item_shop_choose rows. The top line shows the contract name,
 * and the second line the tenant name followed by the first position code in 【】 brackets. Rows are
 * recycled through a tagged ViewHolder, so both text views are written on every bind, falling back
 * to empty text or "无" when data is missing.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.complaints.ContractResultBean;

import java.util.List;

public class ShopSelectChooseAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference; a null list gives zero rows.
	 */
	private List<ContractResultBean> ListData;

	public ShopSelectChooseAdapter(Context context,
			List<ContractResultBean> objs) {
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
		this.ListData = objs;
	}

	class ViewHolder {
		TextView choose_shop;
		TextView choose_contract;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;

		// A row without a tag is inflated and tagged; otherwise the holder in its tag is reused.
		if (convertView == null || convertView.getTag() == null) {
			mViewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.item_shop_choose,
					null);
			mViewHolder.choose_shop = (TextView) convertView
					.findViewById(R.id.choose_shop);
			mViewHolder.choose_contract = (TextView) convertView
					.findViewById(R.id.choose_contract);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// A null name clears the text view.
		if (ListData.get(position).getName() != null)
		{
			mViewHolder.choose_shop.setText("" + ListData.get(position).getName());
		} else {
			mViewHolder.choose_shop.setText("");
		}

		// Both fall back to "无" so that a missing tenant or position still fills the line; tenant
		// "A" with no positions shows "A【无】".
		String tenant_name = "无";
		String code = "无";
		// Both the tenant and its name are checked before the name replaces the default.
		if (ListData.get(position).getTenant() != null && ListData.get(position).getTenant().getName() != null) {
			tenant_name = ListData.get(position).getTenant().getName();
		}
		// Only the first position's code is shown.
		if (ListData.get(position).getPositions().size()>0) {
			code = ListData.get(position).getPositions().get(0).getCode();
		}
		// Written on every bind, so a recycled row never keeps another contract's tenant line.
		mViewHolder.choose_contract
				.setText(tenant_name+"【"+code+"】");

		return convertView;
	}

	@Override
	public int getCount() {
		return ListData != null ? ListData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return ListData != null ? ListData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
