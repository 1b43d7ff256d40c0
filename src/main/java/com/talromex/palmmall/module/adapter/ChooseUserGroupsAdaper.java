/*
 * Lists UserGroup objects in the same item_type_choose row layout, showing each group's getValue()
 * text in choose_name. getItem returns the whole UserGroup rather than the shown text. Rows are
 * recycled through a tagged ViewHolder that caches the TextView.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.login.UserGroup;

import java.util.List;

public class ChooseUserGroupsAdaper extends BaseAdapter {

	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<UserGroup> objList;

	public ChooseUserGroupsAdaper(Context context, List<UserGroup> groups) {
		mContext = context;
		layoutInflater = LayoutInflater.from(mContext);
		this.objList = groups;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// Views lacking a holder tag are inflated afresh, so only views this adapter tagged are
		// reused.
		if (convertView == null || convertView.getTag() == null) {

			mViewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_type_choose, null);

			mViewHolder.name = (TextView) convertView.findViewById(R.id.choose_name);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// A null group is skipped rather than dereferenced, and the row's TextView is left as it
		// was.
		if (this.objList.get(position) != null) {
			mViewHolder.name.setText(this.objList.get(position).getValue());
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
