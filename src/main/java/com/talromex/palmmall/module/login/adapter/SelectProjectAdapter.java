/*
 * Lists all projects for selection, one row per Store showing its name.
 */
package com.talromex.palmmall.module.login.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 选择项目: 全部项目列表, 每行显示项目名称
 */
public class SelectProjectAdapter extends BaseCommonAdapter<Store> {

	public SelectProjectAdapter(Context context, List<Store> listDatas) {
		super(context, listDatas, R.layout.item_select_project);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		// A null name is shown as empty text rather than passing null to the view.
		holder.setTextView(R.id.txt_project_name, listDatas.get(position).getName() == null ? "" : listDatas.get(position).getName());
	}
}
