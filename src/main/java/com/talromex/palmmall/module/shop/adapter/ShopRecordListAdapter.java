/*
 * Binds a list of attachment strings to rows, one string per row in the txt_file_info view.
 */
package com.talromex.palmmall.module.shop.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 商户沟通记录附件列表适配器
 */

public class ShopRecordListAdapter extends BaseCommonAdapter<String> {

    public ShopRecordListAdapter(Context context, List<String> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        String str = listDatas.get(position);
        // A null entry becomes an empty string, so a recycled row never keeps the text of an
        // earlier item.
        holder.setTextView(R.id.txt_file_info, str == null ? "" : str);
    }
}
