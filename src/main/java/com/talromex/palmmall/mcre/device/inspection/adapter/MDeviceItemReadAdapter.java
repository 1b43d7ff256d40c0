/*
 * Fills read-only rows for inspected device items: the name, an abnormal marker and a value text.
 * The marker shows whenever isNormal() is false. For boolean items the value text comes from
 * isNormal() as 是 or 否, not from the stored default value. Every other type shows the default
 * value, or an empty string when that value is null.
 */
package com.talromex.palmmall.mcre.device.inspection.adapter;

import android.content.Context;
import android.view.View;

import com.talromex.palmmall.R;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class MDeviceItemReadAdapter extends BaseCommonAdapter<DeviceItem> {

    Context mContext ;

    public MDeviceItemReadAdapter(Context context, List<DeviceItem> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
        this.mContext = context;
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {

        DeviceItem deviceItem = listDatas.get(position);

        if(deviceItem != null){
            holder.setTextView(R.id.txt_item_name,deviceItem.getName() == null ? "" : deviceItem.getName());

            if(deviceItem.isNormal()){
                holder.getView(R.id.img_abnormal).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.img_abnormal).setVisibility(View.VISIBLE);
            }

            // Putting the constant first in equals sends a null value type to the default-value
            // branch instead of throwing.
            if("boolean".equals(deviceItem.getValueType())){
                if(deviceItem.isNormal()){
                    holder.setTextView(R.id.txt_item_vale, "是");
                }else{
                    holder.setTextView(R.id.txt_item_vale, "否");
                }
            }else{
                holder.setTextView(R.id.txt_item_vale,deviceItem.getDefaultValue() == null ? "" : deviceItem.getDefaultValue());
            }

        }
    }
}
