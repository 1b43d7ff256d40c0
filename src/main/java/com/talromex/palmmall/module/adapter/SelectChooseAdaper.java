/*
 * Lists UCN entries as item_shop_choose rows, each showing one line built from the shopname string
 * resource with the entry's name and code. Rows are recycled through a ViewHolder kept as the
 * view's tag, and getView reads its item through getItem.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * Description:选择门店界面适配器
 */
public class SelectChooseAdaper extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference; a null list means no rows.
	 */
	private List<UCN> objList;

	public SelectChooseAdaper(Context context, List<UCN> objs) {
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
		this.objList = objs;
	}

	class ViewHolder {
		TextView choose_shop;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;

		// A row without a tag is rebuilt and tagged; otherwise its holder is reused.
		if (convertView == null || convertView.getTag() == null) {
			mViewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.item_shop_choose,
					null);
			mViewHolder.choose_shop = (TextView) convertView
					.findViewById(R.id.choose_shop);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// getItem returns null only when the list itself is null, and in that case the text is
		// left unchanged.
		UCN store = (UCN) getItem(position);

		if (store != null) {
			
			
			// The resource string is used as a format pattern, with the name as its first argument
			// and the code as its second.
			mViewHolder.choose_shop.setText(String.format(mContext.getResources().getString(R.string.shopname),store.getName(),store.getCode()));

		}

		return convertView;
	}

	@Override
	public int getCount() {
		return objList != null ? objList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return objList != null ? objList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
