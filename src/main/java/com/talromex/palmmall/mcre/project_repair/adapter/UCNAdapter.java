/*
 * Lists UCN entries as single text rows, showing each entry's name or empty text when the name is
 * null; a null entry sets no text at all.
 */
package com.talromex.palmmall.mcre.project_repair.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class UCNAdapter extends BaseCommonAdapter<UCN> {

    public UCNAdapter(Context context, List<UCN> listData) {
        super(context, listData, R.layout.item_only_text);
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        if (listDatas.get(position) != null){
            holder.setTextView(R.id.txt_string, listDatas.get(position).getName() == null ? "" : listDatas.get(position).getName());
        }
    }
}
