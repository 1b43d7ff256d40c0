/*
 * Binds a list of biz types to rows of the given layout, writing each one's name into
 * txt_brand_type; the empty-string prefix turns a null name into the text "null".
 */
package com.talromex.palmmall.module.brand.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.brand.BrandData;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class BizTypeListAdapter extends BaseCommonAdapter<BrandData.BizTypeBean>{

	public BizTypeListAdapter(Context context, List<BrandData.BizTypeBean> listDatas, int layoutId) {
		super(context, listDatas, layoutId);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		holder.setTextView(R.id.txt_brand_type, "" + listDatas.get(position).getName());
	}

}
