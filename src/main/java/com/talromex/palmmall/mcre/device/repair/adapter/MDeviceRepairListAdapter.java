/*
 * Fills each row of the device-repair list from an MDeviceRepairData: time, situation, applicant,
 * device name with code, bill number, and a styled state label. For finished bills that the user
 * may evaluate, it also shows an appraise area whose button opens the appraise screen for that
 * bill. CommonAdapter calls convert for each row. The adapter keeps the Context from its
 * constructor to style the state label and to start the appraise activity. A null item leaves the
 * row's views as they were.
 */
package com.talromex.palmmall.mcre.device.repair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.model.MDeviceRepairData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class MDeviceRepairListAdapter  extends CommonAdapter<MDeviceRepairData> {
    /**
     * Kept because convert needs a Context both for TextViewStateUtil and for IntentStart.
     */
    Context mContext;
    public MDeviceRepairListAdapter(Context context, int layoutId, List<MDeviceRepairData> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, MDeviceRepairData mDeviceRepairData, int position) {
        if(mDeviceRepairData!=null) {
            // Fetched once so each state branch below can set its visibility.
            RelativeLayout relativeLayout= (RelativeLayout) holder.getView(R.id.layout_appraise);

            // A null create info, applicant or device clears that view.
            if (mDeviceRepairData.getCreateInfo() != null)
                holder.setText(R.id.txt_time, mDeviceRepairData.getCreateInfo().getTime() == null ? "" : mDeviceRepairData.getCreateInfo().getTime());
            else
                holder.setText(R.id.txt_time, "");
            holder.setText(R.id.txt_content, mDeviceRepairData.getSituation()==null?"":mDeviceRepairData.getSituation());
            if (mDeviceRepairData.getApplicant() != null)
                holder.setText(R.id.txt_repair_people, mDeviceRepairData.getApplicant().getName()==null?"":mDeviceRepairData.getApplicant().getName());
            else
                holder.setText(R.id.txt_repair_people, "");
            // The device is shown as its name followed by its code in 【】 brackets, e.g. name
            // "Pump" and code "P01" give "Pump【P01】".
            if (mDeviceRepairData.getDevice() != null)
                holder.setText(R.id.txt_device, mDeviceRepairData.getDevice().getName() + "【" + mDeviceRepairData.getDevice().getCode() + "】");
            else
                holder.setText(R.id.txt_device, "");
            holder.setText(R.id.txt_bill_number, mDeviceRepairData.getBillNumber()==null?"":mDeviceRepairData.getBillNumber());

            // Fetched once because both the null and non-null state branches change it.
            TextView txt_state= (TextView) holder.getView(R.id.txt_state);
            // The appraise area is shown only for the 已完成 state, and only if the user also holds
            // the "/deviceRepair/evaluate" permission. With a null state it is
            // hidden.
            if(mDeviceRepairData.getBpmOutgoingState()!=null) {
                // The raw state string is handed to TextViewStateUtil, which sets the label for
                // that state.
                TextViewStateUtil.setTextViewState(mContext, txt_state, mDeviceRepairData.getBpmOutgoingState());
                if((mDeviceRepairData.getBpmOutgoingState() !=null) &&(mDeviceRepairData.getBpmOutgoingState().equals(TextViewStateUtil.BillState.已完成.mStateName))&&Constant.isHavePermissions("/deviceRepair/evaluate")) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
            }else {
                // Rows are reused, so a null state blanks the text and resets the background to
                // white; otherwise the previous bill's state would stay visible.
                txt_state.setText("");
                txt_state.setBackgroundResource(R.color.white);
                relativeLayout.setVisibility(View.GONE);
            }
            // Captured as final so the click opens the bill this row showed when it was bound. The
            // listener is set again on every bind, so a reused row always points at its current
            // item.
            final String uuid = mDeviceRepairData.getUuid();
            holder.getView(R.id.btn_appraise).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MODEL_DEVICE_REPAIR is passed so the appraise screen is opened in its
                    // device-repair mode.
                    IntentStart.getInstance().startAppraiseActivity(mContext, uuid, AppraiseActivity.MODEL_DEVICE_REPAIR);
                }
            });
        }
    }
}
