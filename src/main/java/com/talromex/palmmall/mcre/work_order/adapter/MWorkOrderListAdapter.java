/*
 * Fills one work-order list row from an MWorkOrderData: creation time, subject, bill number, a
 * priority label styled by TextViewPriorityUtil, a source column and a state label styled by
 * TextViewStateUtil. The appraise panel is shown only for a completed order when the user holds
 * the /workOrder/evaluate permission. Its button opens the appraise screen for the order's uuid in
 * work-order mode. For a non-null order, each missing text value is written as an empty string
 * rather than left as it was.
 */
package com.talromex.palmmall.mcre.work_order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.common.TextViewPriorityUtil;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.model.MWorkOrderData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

/**
 * 工单列表适配器
 */

public class MWorkOrderListAdapter extends CommonAdapter<MWorkOrderData> {
    Context mContext;
    public MWorkOrderListAdapter(Context context, int layoutId, List<MWorkOrderData> listDatas) {
        super(context, layoutId, listDatas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, MWorkOrderData workOrderData, int position) {
        if(workOrderData != null){
            // Fetched before the branches so that each state branch below can set the panel's
            // visibility.
            RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.layout_appraise);
            if(workOrderData.getCreateInfo() !=null ){
                holder.setText(R.id.txt_time,workOrderData.getCreateInfo().getTime() == null ? "" : workOrderData.getCreateInfo().getTime());
            }else {
                holder.setText(R.id.txt_time,"");
            }
            holder.setText(R.id.txt_content,workOrderData.getSubject() == null ? "" : workOrderData.getSubject());
            TextView txt_priority= (TextView) holder.getView(R.id.txt_priority);
            TextViewPriorityUtil.setTextViewPriority(mContext,txt_priority,workOrderData.getPriority());
            // The source code picks what the shop column shows: customer gives 顾客, inside gives
            // 内部, tenant shows the contract name, lessee shows the counterpart name, and any other
            // or missing source clears the text.
            if(workOrderData.getSource() != null){
                //顾客
                if(workOrderData.getSource().equals("customer")){
                    holder.setText(R.id.txt_shop,"顾客");
                    //内部
                }else if(workOrderData.getSource().equals("inside")){
                    holder.setText(R.id.txt_shop,"内部");

                    //商户
                }else if(workOrderData.getSource().equals("tenant")){
                    if(workOrderData.getContract() != null ){
                        holder.setText(R.id.txt_shop, workOrderData.getContract().getName() == null ? "" : workOrderData.getContract().getName());
                    }else {
                        holder.setText(R.id.txt_shop,"");
                    }
                    //承租方
                }else if(workOrderData.getSource().equals("lessee")){
                    if(workOrderData.getCounterpart() !=null ){
                        holder.setText(R.id.txt_shop, workOrderData.getCounterpart().getName() == null ? "" : workOrderData.getCounterpart().getName());
                    }else {
                        holder.setText(R.id.txt_shop,"");
                    }
                }else {
                    holder.setText(R.id.txt_shop,"");
                }
            }else {
                holder.setText(R.id.txt_shop,"");
            }

            holder.setText(R.id.txt_bill_number,workOrderData.getBillNumber() == null ? "" : workOrderData.getBillNumber());

            TextView txt_state= (TextView) holder.getView(R.id.txt_state);
            // Every branch sets the appraise panel's visibility explicitly, so a holder that last
            // showed a completed order does not keep the panel visible for this row.
            if(workOrderData.getBpmOutgoingState() != null ){
                TextViewStateUtil.setTextViewState(mContext,txt_state,workOrderData.getBpmOutgoingState());
                // Both conditions must hold: a completed order seen by a user without the evaluate
                // permission still hides the panel.
                if(workOrderData.getBpmOutgoingState().equals(TextViewStateUtil.BillState.已完成.mStateName) && Constant.isHavePermissions("/workOrder/evaluate")){
                    relativeLayout.setVisibility(View.VISIBLE);
                }else {
                    relativeLayout.setVisibility(View.GONE);
                }
            }else {
                // With no state, the label is blanked and given a white background in place of the
                // state styling.
                txt_state.setText("");
                txt_state.setBackgroundResource(R.color.white);
                relativeLayout.setVisibility(View.GONE);
            }
        }

        // The uuid is captured before the listener is created. The listener is attached even when
        // workOrderData is null, and in that case the appraise screen is started with a null uuid.
        final String uuid = workOrderData == null ? null : workOrderData.getUuid();
        //进入评价界面
        holder.getView(R.id.btn_appraise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentStart.getInstance().startAppraiseActivity(mContext,uuid,AppraiseActivity.MODEL_WORK_ORDER);
            }
        });
    }

}
