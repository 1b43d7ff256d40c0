/*
 * List adapter that binds one string per row into the txt_string view of the given layout, so that
 * layout must contain that id.
 */
package com.talromex.palmmall.mcre.project_repair.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 单行文字列表：每行显示一个字符串，null 显示为空。
 */
public class MOnlyStringAdapter extends BaseCommonAdapter<String> {

    public MOnlyStringAdapter(Context context, List<String> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        String string = listDatas.get(position);
        // A null entry is shown as an empty row rather than passed on as null.
        holder.setTextView(R.id.txt_string, string == null ? "" : string);
    }
}
