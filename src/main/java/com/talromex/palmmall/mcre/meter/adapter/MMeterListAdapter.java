/*
 * Binds each meter reading record to one list row. CommonAdapter calls convert for each item,
 * passing the holder for the layout given to the constructor. convert fills the time, the current
 * and previous readings, the meter name with its code, the bill number and the state label. Where
 * a value is missing it writes an empty string, so a reused row does not keep text from the item
 * it showed before.
 */
package com.talromex.palmmall.mcre.meter.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.model.MMeterData;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class MMeterListAdapter extends CommonAdapter<MMeterData>  {

    /**
     * Kept so TextViewStateUtil can style the state label from the business state.
     */
    Context mContext;

    public MMeterListAdapter(Context context, int layoutId, List<MMeterData> listData) {
        super(context, layoutId, listData);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, MMeterData meterData, int position) {

        // A null record leaves these text fields as they were; only the state label below is
        // reset.
        if (meterData!=null){
            //时间
            if(meterData.getCreateInfo() != null) {
                holder.setText(R.id.txt_time, meterData.getCreateInfo().getTime() == null ? "" : meterData.getCreateInfo().getTime());
            } else {
                holder.setText(R.id.txt_time, "");
            }

            //本次读数及上次读数
            if (meterData.getPeriodValues()!=null&&meterData.getPeriodValues().size()>0&&meterData.getPeriodValues().get(0) !=null){
                MMeterData.PeriodValuesBean periodValuesBean = meterData.getPeriodValues().get(0);
                holder.setText(R.id.txt_number, StringUtils.StrFormatNumber(periodValuesBean.getValue()));
                // The previous reading comes from the nested lastValue; when that is absent the
                // field is cleared.
                if(periodValuesBean.getLastValue() != null)
                holder.setText(R.id.lastValue, StringUtils.StrFormatNumber(periodValuesBean.getLastValue().getValue()));
                else
                holder.setText(R.id.lastValue, "");
            } else {
                holder.setText(R.id.txt_number, "");
                holder.setText(R.id.lastValue, "");
            }

            //表名称【编号】
            if (meterData.getMeter()!=null)
            holder.setText(R.id.meterInfo,meterData.getMeter().getName()+"【"+meterData.getMeter().getCode()+"】");
            else
            holder.setText(R.id.meterInfo, "");
            //单号
            holder.setText(R.id.txt_bill_number, meterData.getBillNumber() == null ? "" : meterData.getBillNumber());
        }

        TextView txt_state = (TextView) holder.getView(R.id.txt_state);
        // With a state, the helper sets the label; without one, it is cleared and given a white
        // background so a reused row keeps no earlier state styling.
        if(meterData != null && meterData.getBizState() != null) {
            TextViewStateUtil.setTextViewState(mContext, txt_state, meterData.getBizState());
        } else {
            txt_state.setText("");
            txt_state.setBackgroundResource(R.color.white);
        }
    }
}
