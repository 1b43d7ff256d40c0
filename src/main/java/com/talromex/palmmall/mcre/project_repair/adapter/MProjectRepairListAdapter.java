/*
 * Binds each repair record to a list row, filling the time, content, applicant, shop line, bill
 * number and state label, and showing or hiding an appraise area. When the record is non-null,
 * every text field is written, with an empty string as the fallback for a null source object or
 * value. The shop line is chosen by the record's maintain-object value, and the state label is
 * styled by TextViewStateUtil. Tapping the appraise button starts the appraisal screen for the
 * record's uuid in project-repair mode.
 */
package com.talromex.palmmall.mcre.project_repair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class MProjectRepairListAdapter extends CommonAdapter<MProjectRepairData> {

    /**
     * Kept for the state-styling call and for starting the appraisal screen from the click
     * handler.
     */
    Context mContext;

    public MProjectRepairListAdapter(Context context, int layoutId, List<MProjectRepairData> listData) {
        super(context, layoutId, listData);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, MProjectRepairData projectRepairData, int position) {

        if (projectRepairData != null) {
            RelativeLayout layout_appraise = holder.getView(R.id.layout_appraise);
            if (projectRepairData.getCreateInfo() != null){
                // The time comes from create info; without create info it is cleared.
                holder.setText(R.id.txt_time, projectRepairData.getCreateInfo().getTime() == null ? "" : projectRepairData.getCreateInfo().getTime());
            }else {
                holder.setText(R.id.txt_time, "");
            }
            holder.setText(R.id.txt_content, projectRepairData.getMaintainContent() == null ? "" : projectRepairData.getMaintainContent());
            if (projectRepairData.getApplicant() != null) {
                holder.setText(R.id.txt_repair_people, projectRepairData.getApplicant().getName() == null ? "" : projectRepairData.getApplicant().getName());
            }else {
                holder.setText(R.id.txt_repair_people, "");
            }

            //展示报修地址
            if(projectRepairData.getMaintainObject() != null){
                // Only the literal values "inner", "tenant" and "lessee" fill the shop line, and
                // any other value clears it. For "tenant" the name comes from the contract object,
                // for "lessee" from the tenant object, and a missing object gives an empty line.
                if (projectRepairData.getMaintainObject().equals("inner")){
                    //内部
                    holder.setText(R.id.txt_shop,"内部");
                }else if(projectRepairData.getMaintainObject().equals("tenant")){
                    //承租方
                    if (projectRepairData.getContract() != null){
                        holder.setText(R.id.txt_shop, projectRepairData.getContract().getName() == null ? "" : projectRepairData.getContract().getName());
                    }else {
                        holder.setText(R.id.txt_shop, "");
                    }
                }else if(projectRepairData.getMaintainObject().equals("lessee")){
                    //业主方
                    if (projectRepairData.getTenant() != null){
                        holder.setText(R.id.txt_shop, projectRepairData.getTenant().getName() == null ? "" : projectRepairData.getTenant().getName());
                    }else {
                        holder.setText(R.id.txt_shop, "");
                    }
                }else {
                    //不确定
                    holder.setText(R.id.txt_shop, "");
                }
            }else {
                //无
                holder.setText(R.id.txt_shop, "");
            }

            holder.setText(R.id.txt_bill_number, projectRepairData.getBillNumber() == null ? "" : projectRepairData.getBillNumber());
            TextView txt_state = holder.getView(R.id.txt_state);

            // A null state clears the label, paints its background white and hides the appraise
            // area. Otherwise the label's text and look are set from the state string.
            if(projectRepairData.getBpmOutgoingState() != null){
                TextViewStateUtil.setTextViewState(mContext,txt_state,projectRepairData.getBpmOutgoingState());

                //评价图标显示规则 如果是已完成状态并且有权限评价 则显示评价图标
                if (projectRepairData.getBpmOutgoingState() != null && projectRepairData.getBpmOutgoingState().equals(TextViewStateUtil.BillState.已完成.mStateName) && Constant.isHavePermissions("/projectRepair/evaluate")){
                    layout_appraise.setVisibility(View.VISIBLE);
                }else {
                    layout_appraise.setVisibility(View.GONE);
                }
            }else {
                txt_state.setText("");
                txt_state.setBackgroundResource(R.color.white);
                layout_appraise.setVisibility(View.GONE);
            }

        }

        //uuid
        final String uuid = projectRepairData == null ? null : projectRepairData.getUuid();

        // A new listener is set on every bind, replacing any earlier one on this view. It captures
        // uuid, which is null when the record is null.
        holder.getView(R.id.btn_appraise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured uuid is passed as it is, together with AppraiseActivity's
                // project-repair model constant.
                IntentStart.getInstance().startAppraiseActivity(mContext,uuid,AppraiseActivity.MODEL_PROJECT_REPAIR);
            }
        });



    }

}
