/*
 * Lists previously chosen projects by name, with a delete button on each row whose click is passed
 * to the listener with the row's position.
 */
package com.talromex.palmmall.module.login.adapter;

import android.content.Context;
import android.view.View;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 选择项目: 历史选择列表, 每行显示项目名称, 删除按钮交给 DeleteSelectHisListener
 */
public class SelectHisProjectAdapter extends BaseCommonAdapter<Store> {

	private DeleteSelectHisListener mListener;

	public SelectHisProjectAdapter(Context context, List<Store> listDatas, DeleteSelectHisListener listener) {
		super(context, listDatas, R.layout.item_select_his_project);
		this.mListener = listener;
	}

	@Override
	protected void fillData(ViewHolder holder, final int position) {
		holder.setTextView(R.id.txt_project_name, listDatas.get(position).getName() == null ? "" : listDatas.get(position).getName());
		holder.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured when the row is filled, and the listener must be
				// non-null; this adapter removes nothing itself, so removing the item and
				// refreshing the list are left to the listener.
				mListener.onDelete(position);
			}
		});
	}
}
