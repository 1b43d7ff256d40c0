/*
 * Binds record files to rows of the given layout, showing only each file's name in txt_file_info;
 * a null name shows as empty text so the row is still filled.
 */
package com.talromex.palmmall.module.brand.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.communicate.RecordFile;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class BrandRecordListAdapter extends BaseCommonAdapter<RecordFile>{

	public BrandRecordListAdapter(Context context, List<RecordFile> listDatas, int layoutId) {
		super(context, listDatas, layoutId);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		String str = listDatas.get(position).getFileName();
		holder.setTextView(R.id.txt_file_info, str == null ? "" : str);
	}
	
}
