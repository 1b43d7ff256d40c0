/*
 * Feeds an AdapterView with plain strings, one item_type_choose row per string, with the text
 * shown in its choose_name TextView. getView reuses a recycled row through the ViewHolder stored
 * in its tag, so findViewById runs only when a row is first inflated.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;

import java.util.List;

public class ChooseTypeAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<String> objList;

	public ChooseTypeAdapter(Context context, List<String> typeList) {
		mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
		// The caller's list is kept by reference, not copied, so later changes to it are what
		// getCount and getView read.
		this.objList = typeList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// A recycled view without a tag is handled like a missing one and inflated again, so the
		// cast below never sees a null tag.
		if (convertView == null || convertView.getTag() == null) {

			mViewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_type_choose, null);

			mViewHolder.name = (TextView) convertView.findViewById(R.id.choose_name);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		if (this.objList.get(position) != null) {
			mViewHolder.name.setText(this.objList.get(position));
		}
		return convertView;
	}

	/**
	 * 获取数量
	 */
	@Override
	public int getCount() {
		return objList != null ? objList.size() : 0;
	}

	/**
	 * 获取Item
	 */
	@Override
	public Object getItem(int position) {
		return objList != null ? objList.get(position) : null;
	}

	/**
	 * 获取ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView name;
	}
}
