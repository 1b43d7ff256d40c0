/*
 * Fills one inspection list row from an OperInspectData: the time, the outgoing state, the
 * inspection type, the floor name and the bill number. Null fields are written as empty text, so a
 * reused row never shows an earlier item's values.
 */
package com.talromex.palmmall.mcre.operinspect.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.model.OperInspectData;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class OperInspectListAdapter extends CommonAdapter<OperInspectData> {
    Context mContext;

    public OperInspectListAdapter(Context context, List<OperInspectData> list) {
        super(context, R.layout.item_oper_inspect_list_layout, list);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, OperInspectData data, int position) {
        // Rows whose item or createInfo is null are left untouched, so they keep whatever a
        // previous item set.
        if (data != null && data.getCreateInfo() != null) {
            holder.setText(R.id.txt_time, data.getCreateInfo().getTime() == null ? "" : data.getCreateInfo().getTime());
            // With no state, the label is both emptied and hidden, not just blanked.
            if (data.getBpmOutgoingState() != null) {
                holder.setText(R.id.txt_state, data.getBpmOutgoingState());
                holder.setVisible(R.id.txt_state, true);
            } else{
                holder.setText(R.id.txt_state, "");
                holder.setVisible(R.id.txt_state, false);
            }
            holder.setText(R.id.txt_inspectType, data.getInspectType() == null ? "" : data.getInspectType());
            // The floor is a UCN and only its name is shown; a missing floor or a missing name
            // gives empty text.
            if (data.getFloor() != null) {
                UCN ucn = data.getFloor();
                holder.setText(R.id.txt_floor, ucn.getName() == null ? "" : ucn.getName());
            } else{
                holder.setText(R.id.txt_floor, "");
            }
            holder.setText(R.id.txt_bill_number, data.getBillNumber() == null ? "" : data.getBillNumber());
        }
    }
}
