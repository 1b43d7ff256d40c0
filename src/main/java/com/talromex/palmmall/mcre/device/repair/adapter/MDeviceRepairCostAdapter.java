/*
 * Binds one MaterialBean of a repair's cost list into a row, writing the material name, the
 * quantity and the formatted total amount into three text views. BaseCommonAdapter calls fillData
 * for each position and supplies the list it reads, so this adapter keeps no state of its own.
 */
package com.talromex.palmmall.mcre.device.repair.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.model.MaterialBean;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class MDeviceRepairCostAdapter extends BaseCommonAdapter<MaterialBean> {

    public MDeviceRepairCostAdapter(Context mContext, List<MaterialBean> listDatas, int layoutId) {
        super(mContext, listDatas, layoutId);
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        // listDatas is the list held by BaseCommonAdapter, as passed to the constructor.
        MaterialBean materialBean = listDatas.get(position);
        UCN material = materialBean.getMaterial();
        // When material or total is null, the matching views are cleared to empty text.
        if (material != null) {
            holder.setTextView(R.id.txt_name, material.getName() == null ? "" : material.getName());

        } else {
            holder.setTextView(R.id.txt_name, "");
        }
        if (materialBean.getTotal() != null) {
            // The quantity is cast to int before it becomes text, so a fractional quantity such as
            // 2.5 would show as 2.
            holder.setTextView(R.id.txt_number, (int) materialBean.getTotal().getQty() + "");
            // The amount is formatted by StringUtils.StrFormatNumber rather than printed raw.
            holder.setTextView(R.id.txt_amount, StringUtils.StrFormatNumber(materialBean.getTotal().getTotal()) );

        } else {
            holder.setTextView(R.id.txt_number, "");
            holder.setTextView(R.id.txt_amount, "");
        }
    }
}
