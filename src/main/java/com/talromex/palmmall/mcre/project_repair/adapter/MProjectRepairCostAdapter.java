/*
 * Binds fee records to list rows. Each row shows the record's material name, its quantity and its
 * total, taking the record at the row position from the list given to the base adapter.
 */
package com.talromex.palmmall.mcre.project_repair.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.model.FeeRecordsBean;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class MProjectRepairCostAdapter extends BaseCommonAdapter<FeeRecordsBean> {

    public MProjectRepairCostAdapter(Context context, List<FeeRecordsBean> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
    }

    @Override
    protected void fillData(ViewHolder holder, final int position) {
        FeeRecordsBean feeRecordsBean = listDatas.get(position);

        // The name is written when a material is present, and cleared otherwise.
        UCN material = feeRecordsBean.getMaterial();
        if(material != null){
            holder.setTextView(R.id.txt_name,material.getName() == null ? "" : material.getName());
        } else {
            holder.setTextView(R.id.txt_name, "");
        }
        // The int cast drops any fractional part, so a quantity of 2.7 would show as 2. Prefixing
        // the empty string turns the number into text.
        holder.setTextView(R.id.txt_number, "" + (int)feeRecordsBean.getQty());
        // The total is formatted by StringUtils.parseSeparatorNumber before it is shown, rather
        // than being printed raw.
        holder.setTextView(R.id.txt_amount, StringUtils.parseSeparatorNumber(feeRecordsBean.getTotal()));
    }

}
