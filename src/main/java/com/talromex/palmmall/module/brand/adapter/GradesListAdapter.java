/*
 * Shows each brand grade string in a row of the layout the caller passes in.
 */
package com.talromex.palmmall.module.brand.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 品牌档次选择列表
 */
public class GradesListAdapter extends BaseCommonAdapter<String>{

	public GradesListAdapter(Context context, List<String> listDatas, int layoutId) {
		super(context, listDatas, layoutId);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		// Concatenating with an empty string turns a null entry into the text "null" instead of
		// throwing.
		holder.setTextView(R.id.txt_brand_grade, "" + listDatas.get(position));
	}

}
