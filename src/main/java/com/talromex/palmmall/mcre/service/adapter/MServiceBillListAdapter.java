/*
 * Shows a list of service bills, writing each bill's time, service type, contact name, service
 * object label, bill number and state into one row. Any missing object or value along the way
 * becomes empty text. The service object code decides where the row's shop text comes from: fixed
 * labels for "customer" and "inside", the contract name for "tenant", and the tenant name for
 * "lessee". Styling of the state view is handed to TextViewStateUtil when the bill has a state.
 */
package com.talromex.palmmall.mcre.service.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.model.ServiceBillData;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class MServiceBillListAdapter extends CommonAdapter<ServiceBillData>
{
    /**
     * Kept only so TextViewStateUtil can be given a Context when it styles the state view.
     */
    Context mContext;

    public MServiceBillListAdapter(Context context, int layoutId, List<ServiceBillData> listData)
    {
        super(context, layoutId, listData);
        this.mContext = context;
    }

    /**
     * A null item leaves the row untouched. Otherwise every branch writes some value, even an
     * empty string, so each field is set on every call.
     */
    @Override
    protected void convert(ViewHolder holder, ServiceBillData serviceBillData, int position)
    {
        if (serviceBillData != null)
        {
            if (serviceBillData.getCreateInfo()!=null){
                holder.setText(R.id.txt_time, serviceBillData.getCreateInfo().getTime() == null ? "" : serviceBillData.getCreateInfo().getTime());
            }else {
                holder.setText(R.id.txt_time, "");
            }
            holder.setText(R.id.serviceType, serviceBillData.getServiceType() == null ? "" : serviceBillData.getServiceType());
            if (serviceBillData.getContact()!=null){
                holder.setText(R.id.txt_contact,serviceBillData.getContact().getName()==null?"":serviceBillData.getContact().getName());
            }else {
                holder.setText(R.id.txt_contact,"");
            }
            if(serviceBillData.getServiceObject()!=null){
                // The code is compared with equals on the non-null value, so matching is exact and
                // case-sensitive. For example, "lessee" with a tenant named "A" shows "A", while
                // an unknown code or a missing contract or tenant shows "".
                if (serviceBillData.getServiceObject().equals("customer")){
                    holder.setText(R.id.txt_shop,"顾客");
                }else if(serviceBillData.getServiceObject().equals("inside")){
                    holder.setText(R.id.txt_shop,"内部");
                }else if(serviceBillData.getServiceObject().equals("tenant")){
                    if (serviceBillData.getContract()!=null){
                        holder.setText(R.id.txt_shop,serviceBillData.getContract().getName()==null?"":serviceBillData.getContract().getName());
                    }else {
                        holder.setText(R.id.txt_shop,"");
                    }
                }else if(serviceBillData.getServiceObject().equals("lessee")){
                    if (serviceBillData.getTenant()!=null){
                        holder.setText(R.id.txt_shop,serviceBillData.getTenant().getName()==null?"":serviceBillData.getTenant().getName());
                    }else {
                        holder.setText(R.id.txt_shop,"");
                    }
                }else {
                    holder.setText(R.id.txt_shop, "");
                }
            }else {
                holder.setText(R.id.txt_shop, "");
            }
            holder.setText(R.id.txt_bill_number,serviceBillData.getBillNumber()==null?"":serviceBillData.getBillNumber());
            TextView txt_state=holder.getView(R.id.txt_state);
            // Without a state there is no badge styling, so the text is cleared and the background
            // is set to plain white.
            if (serviceBillData.getBpmOutgoingState()!=null){
                TextViewStateUtil.setTextViewState(mContext,txt_state,serviceBillData.getBpmOutgoingState());
            }else {
                txt_state.setText("");
                txt_state.setBackgroundResource(R.color.white);
            }
        }
    }
}
