/*
 * Shows each UCN's name in a single-text row, using an empty string for a null name. A null item
 * leaves the row as it was.
 */
package com.talromex.palmmall.mcre.project_repair.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class UCNShowNameAdapter extends CommonAdapter<UCN> {

    public UCNShowNameAdapter(Context context, int layoutId, List<UCN> listDatas) {
        super(context, layoutId, listDatas);
    }

    @Override
    protected void convert(ViewHolder holder, UCN ucn, int position) {
        if (ucn != null) {
            holder.setText(R.id.txt_string, ucn.getName() == null ? "" : ucn.getName());
        }
    }


}
