/*
 * Shows each material's name in a single-text row, writing an empty string for a null name and
 * leaving the row untouched when the material itself is null.
 */
package com.talromex.palmmall.mcre.project_repair.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.model.Materials;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class MRepairMaterialListAdapter extends CommonAdapter<Materials> {

    Context mContext;

    public MRepairMaterialListAdapter(Context context, int layoutId, List<Materials> listData) {
        super(context, layoutId, listData);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Materials materials, int position) {
        if (materials != null) {
            holder.setText(R.id.txt_string, materials.getName() == null ? "" : materials.getName());
        }
    }
}
