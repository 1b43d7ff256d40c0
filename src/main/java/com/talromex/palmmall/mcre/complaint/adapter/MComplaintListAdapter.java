/*
 * Fills one list row per complaint record and makes the row's appraise button open the appraisal
 * screen for that record. Text fields fall back to an empty string when a value or its nested
 * object is null, and the appraise area is shown or hidden on every bind. Rows are reused, so no
 * earlier record's text or visibility should leak into another. The source and target fields map a
 * code string to either a fixed label or the name of a linked record.
 */
package com.talromex.palmmall.mcre.complaint.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.model.MComplaintData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class MComplaintListAdapter extends CommonAdapter<MComplaintData> {

    /**
     * Kept for styling the state label and for starting the appraisal screen from the click
     * listener.
     */
    Context mContext;

    public MComplaintListAdapter(Context context, int layoutId, List<MComplaintData> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final MComplaintData complaintData, int position) {
        // For a null record no text or visibility is set at all, but the click listener below is
        // still attached, with a null uuid.
        if (complaintData != null) {
            RelativeLayout relativeLayout = holder.getView(R.id.layout_appraise);

            holder.setText(R.id.txt_time, complaintData.getCreate_time() == null ? "" : complaintData.getCreate_time()); //创建时间
            holder.setText(R.id.txt_content, complaintData.getComplaintContents() == null ? "" : complaintData.getComplaintContents()); //内容

            if (complaintData.getComplainant() != null) {
                holder.setText(R.id.txt_people, complaintData.getComplainant().getName() == null ? "" : complaintData.getComplainant().getName());//投诉人
            } else {
                holder.setText(R.id.txt_people, "");
            }

            //投诉来源
            if (complaintData.getComplaintSource() != null) {
                // "customer" shows a fixed label, "tenant" shows the source contract's name, and
                // "lessee" shows the source tenant's name. Any other code, or a missing linked
                // record, gives an empty string.
                if (complaintData.getComplaintSource().equals("customer")) {
                    holder.setText(R.id.txt_source, "顾客");
                } else if (complaintData.getComplaintSource().equals("tenant")) {
                    if (complaintData.getSourceContract() != null) {
                        holder.setText(R.id.txt_source, complaintData.getSourceContract().getName() == null ? "" : complaintData.getSourceContract().getName());
                    } else {
                        holder.setText(R.id.txt_source, "");
                    }
                } else if (complaintData.getComplaintSource().equals("lessee")) {
                    if (complaintData.getSourceTenant() != null) {
                        holder.setText(R.id.txt_source, complaintData.getSourceTenant().getName() == null ? "" : complaintData.getSourceTenant().getName());
                    } else {
                        holder.setText(R.id.txt_source, "");
                    }
                } else {
                    holder.setText(R.id.txt_source, "");
                }
            } else {
                holder.setText(R.id.txt_source, "");
            }

            //投诉对象
            holder.setText(R.id.txt_object, "");
            // The field was already cleared just above, so the "tenant" and "lessee" branches need
            // no else when the linked record is missing. "market" shows a fixed label, and an
            // unknown code leaves the field empty.
            if (complaintData.getComplaintObject() != null) {
                if (complaintData.getComplaintObject().equals("market")) {
                    holder.setText(R.id.txt_object, "商场");
                } else if (complaintData.getComplaintObject().equals("tenant")) {
                    if (complaintData.getObjectContract() != null) {
                        holder.setText(R.id.txt_object, complaintData.getObjectContract().getName() == null ? "" : complaintData.getObjectContract().getName());
                    }
                } else if (complaintData.getComplaintObject().equals("lessee")) {
                    if (complaintData.getObjectTenant() != null) {
                        holder.setText(R.id.txt_object, complaintData.getObjectTenant().getName() == null ? "" : complaintData.getObjectTenant().getName());
                    }
                }
            }

            //单据编号
            holder.setText(R.id.txt_bill_number, complaintData.getBillNumber() == null ? "" : complaintData.getBillNumber());

            //状态
            TextView txt_state = holder.getView(R.id.txt_state);
            // The state text and look come from TextViewStateUtil.
            if (complaintData.getBpmOutgoingState() != null) {
                TextViewStateUtil.setTextViewState(mContext, txt_state, complaintData.getBpmOutgoingState());
                // The appraise area is visible only when the state equals the name of
                // BillState.已完成 and the user holds the "/complainAdvice/evaluate" permission. It
                // must be set to GONE otherwise because a reused row may have had it visible.
                if (complaintData.getBpmOutgoingState().equals(TextViewStateUtil.BillState.已完成.mStateName) && Constant.isHavePermissions("/complainAdvice/evaluate")) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
            } else {
                // With no state, the text is cleared, the background is reset to white and the
                // appraise area is hidden, undoing whatever styling a reused row carried.
                txt_state.setText("");
                txt_state.setBackgroundResource(R.color.white);
                relativeLayout.setVisibility(View.GONE);
            }
        }

        // The uuid is captured in a final local and a new listener is made on each bind, so a
        // reused button opens the appraisal for the record now shown, not an earlier one.
        final String uuid = complaintData == null ? null : complaintData.getUuid();
        holder.getView(R.id.btn_appraise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStart.getInstance().startAppraiseActivity(mContext, uuid, AppraiseActivity.MODEL_COMPLAINT);
            }
        });

    }
}
