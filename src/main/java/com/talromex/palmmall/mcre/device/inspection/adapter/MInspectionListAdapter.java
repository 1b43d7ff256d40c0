/*
 * Binds inspection bill summaries into list rows: creation time, topic, the first detail's device,
 * the bill number and a state label. Missing values become empty text. The state label shows only
 * for completed bills. When the four-argument constructor supplies a state, that one value decides
 * for every row; otherwise each row's own BPM outgoing state is checked.
 */
package com.talromex.palmmall.mcre.device.inspection.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class MInspectionListAdapter extends CommonAdapter<DeviceInspectData> {

    Context mContext ;
    /**
     * Null when the three-argument constructor is used, which switches the state check to per-row
     * data.
     */
    String mDeviceInspectState;

    public MInspectionListAdapter(Context context, int layoutId, List<DeviceInspectData> listData) {
        super(context, layoutId, listData);
        this.mContext = context;
    }


    /**
     *已完成，未完成
     */
    public MInspectionListAdapter(Context context, int layoutId, List<DeviceInspectData> listData, String deviceInspectState) {
        super(context, layoutId, listData);
        this.mContext = context;
        this.mDeviceInspectState = deviceInspectState;
    }

    @Override
    protected void convert(ViewHolder holder, DeviceInspectData data, int position) {

        if(data != null){

            if(data.getCreateInfo() != null){
                holder.setText(R.id.txt_time,data.getCreateInfo().getTime() == null ? "" :data.getCreateInfo().getTime());
            }else{
                holder.setText(R.id.txt_time,"");
            }
            holder.setText(R.id.txt_content,data.getInspectTopic() == null ? "" :data.getInspectTopic());

            // Only the first detail's device is shown. Name and code are joined as name【code】, so
            // Pump and P01 give Pump【P01】. A missing code still leaves empty brackets, and a
            // missing name leaves only the bracketed part.
            if(data.getDetails()!=null && data.getDetails().size()> 0 && data.getDetails().get(0).getDevice() != null){

                UCN deviceUCN = data.getDetails().get(0).getDevice();
                holder.setText(R.id.txt_device,(deviceUCN.getName() == null ? "" :deviceUCN.getName()) + (deviceUCN.getCode() == null ? "【】" : "【"+deviceUCN.getCode()+"】"));

            }else{
                holder.setText(R.id.txt_device,"");
            }

            holder.setText(R.id.txt_bill_number,data.getBillNumber() == null ? "" :data.getBillNumber());


            TextView txt_state = holder.getView(R.id.txt_state);

            // This branch compares against the enum constant's mStateName, while the per-row
            // branch below compares against the literal 已完成; the two must spell the same state for
            // both paths to agree.
            if(mDeviceInspectState != null){
                if(mDeviceInspectState.equals(TextViewStateUtil.BillState.已完成.mStateName)){
                    txt_state.setVisibility(View.VISIBLE);
                    TextViewStateUtil.setTextViewState(mContext,txt_state,data.getNormalState());
                }else{
                    txt_state.setVisibility(View.GONE);
                }
            }else{
                if("已完成".equals(data.getBpmOutgoingState())){
                    txt_state.setVisibility(View.VISIBLE);
                    TextViewStateUtil.setTextViewState(mContext,txt_state,data.getNormalState());
                }else{
                    txt_state.setVisibility(View.GONE);
                }
            }
        }
    }
}
