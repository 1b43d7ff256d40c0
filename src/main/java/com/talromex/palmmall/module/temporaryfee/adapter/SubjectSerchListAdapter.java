/*
 * Binds a list of fee subject names to rows, one name per row in the txt_string view, using
 * BaseCommonAdapter's row recycling.
 */
package com.talromex.palmmall.module.temporaryfee.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 科目列表选择: 每行显示一个科目名 (布局 item_only_text)
 */
public class SubjectSerchListAdapter extends BaseCommonAdapter<String> {

    public SubjectSerchListAdapter(Context context, List<String> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        // The entry goes straight to setText, with no null check.
        holder.setTextView(R.id.txt_string, listDatas.get(position));
    }
}
