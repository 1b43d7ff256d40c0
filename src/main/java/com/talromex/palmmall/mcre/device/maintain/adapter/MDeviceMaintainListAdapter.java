/*
 * Fills one row of the maintenance-order list from an MDeviceMaintainData item, writing time, task
 * name, device, bill number and state into the row's views. Each text falls back to an empty
 * string when its value or parent object is null, so a reused row does not keep text from an
 * earlier item.
 */
package com.talromex.palmmall.mcre.device.maintain.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.model.MDeviceMaintainData;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class MDeviceMaintainListAdapter extends CommonAdapter<MDeviceMaintainData> {

    public MDeviceMaintainListAdapter(Context context, int layoutId, List<MDeviceMaintainData> datas) {
        super(context, layoutId, datas);
        // Kept because convert passes it to TextViewStateUtil when styling the state label.
        this.mContext = context;
    }

    Context mContext;

    @Override
    protected void convert(ViewHolder holder, MDeviceMaintainData data, int position) {
        if (data != null) {
            if (data.getCreateInfo() != null) {
                holder.setText(R.id.txt_time, data.getCreateInfo().getTime() == null ? "" : data.getCreateInfo().getTime());
            } else {
                holder.setText(R.id.txt_time, "");
            }
            holder.setText(R.id.txt_content, data.getTaskName() == null ? "" : data.getTaskName());

            if (data.getDevice() != null) {
                // The device is shown as its name followed by its code in full-width brackets,
                // e.g. name Pump and code P01 give Pump【P01】.
                holder.setText(R.id.txt_device, data.getDevice().getName() + "【" + data.getDevice().getCode() + "】");
            } else {
                holder.setText(R.id.txt_device, "");
            }
            holder.setText(R.id.txt_bill_number, data.getBillNumber() == null ? "" : data.getBillNumber());

            TextView txt_state = holder.getView(R.id.txt_state);
            if (data.getBpmOutgoingState() != null) {
                TextViewStateUtil.setTextViewState(mContext, txt_state, data.getBpmOutgoingState());
            } else {
                // Without a state the label is blanked and given a white background, replacing any
                // styling an earlier item set through TextViewStateUtil on this reused row.
                txt_state.setText("");
                txt_state.setBackgroundResource(R.color.white);
            }
        }
    }
}
