/*
 * Shows each device choice as name【code】 in one text view. A null name contributes nothing, and a
 * null code still leaves empty brackets.
 */
package com.talromex.palmmall.mcre.device.inspection.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.model.DeviceData;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class MSelectDeviceAdapter extends BaseCommonAdapter<DeviceData> {

    public MSelectDeviceAdapter(Context context, List<DeviceData> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {

        DeviceData deviceData = listDatas.get(position);


        // A null entry is skipped; otherwise a device named Fan with code F2 becomes Fan【F2】.
        if(deviceData != null){
            String string = "";
            string += deviceData.getName() == null ? "" :deviceData.getName();
            string += deviceData.getCode() == null ? "【】" :"【"+deviceData.getCode()+"】";
            holder.setTextView(R.id.txt_string,string);
        }
    }
}
