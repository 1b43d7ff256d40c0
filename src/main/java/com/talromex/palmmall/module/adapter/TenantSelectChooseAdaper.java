/*
 * Lists Tenant entries as item_shop_choose rows: the top line shows the tenant's name, and the
 * second line its short name followed by its code in 【】 brackets. Rows are recycled through a
 * tagged ViewHolder, and every text is rewritten on each bind.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.tenant.Tenant;

import java.util.List;

public class TenantSelectChooseAdaper extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference; a null list gives zero rows.
	 */
	private List<Tenant> ListData;

	public TenantSelectChooseAdaper(Context context, List<Tenant> objs) {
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
		// A null name clears the text, so a recycled row drops the previous tenant's name.
		if (ListData.get(position).getName() != null) {
			mViewHolder.choose_shop.setText("" + ListData.get(position).getName());
		} else {
			mViewHolder.choose_shop.setText("");
		}

		// Each part defaults to "无" when missing; a tenant with no short name and code T01 shows
		// "无  【T01】", with two spaces before the bracket.
		String name = "无";
		String code = "无";
		if (ListData.get(position).getShortName()!=null) {
			name = ListData.get(position).getShortName();
		}
		if (ListData.get(position).getCode()!= null) { 
			code = ListData.get(position).getCode();
		}
		mViewHolder.choose_contract.setText(name+"  【"+code+"】");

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
