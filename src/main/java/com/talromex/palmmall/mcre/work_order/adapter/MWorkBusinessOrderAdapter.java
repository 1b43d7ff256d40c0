/*
 * Binds each business-order entry of a work order into a list row. The order type becomes a module
 * name, TextViewStateUtil styles the outgoing-state label, and a missing handler is shown as 无.
 */
package com.talromex.palmmall.mcre.work_order.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.BusinessOrderModule;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.model.MWorkOrderData;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 业务单据适配器
 */

public class MWorkBusinessOrderAdapter extends BaseCommonAdapter<MWorkOrderData.OrdersBean> {
    Context mContext;

    public MWorkBusinessOrderAdapter(Context context, List<MWorkOrderData.OrdersBean> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
        mContext = context;
    }

    @Override
    protected void fillData(ViewHolder holder, int position) {
        // A null item leaves every view in the row untouched.
        MWorkOrderData.OrdersBean item = listDatas.get(position);
        if(item != null){
            if(item.getType() != null ){
                // The type is turned into a string and looked up in BusinessOrderModule; a null
                // type shows an empty name without calling the lookup.
                holder.setTextView(R.id.txt_business_order_name, BusinessOrderModule.getBusinessOrderModule(item.getType().toString()).getModuleName());
            }else {
                holder.setTextView(R.id.txt_business_order_name,"");
            }
            TextView txt_business_order_state = (TextView) holder.getView(R.id.txt_business_order_state);
            TextViewStateUtil.setTextViewState(mContext,txt_business_order_state,item.getBpmOutgoingState());
            holder.setTextView(R.id.txt_order_dealing_people,item.getHandler() == null ? "无" : item.getHandler());
        }
    }
}
