/*
 * Shows the tariff period label of each PeriodValues entry in a list row. fillData takes the entry
 * at the given position from listDatas. It passes the entry's raw period type through
 * MeterPeriodType, which accepts either an English code or a display name, and writes the matching
 * display name. A null or unknown type maps to the unmatched constant.
 */
package com.talromex.palmmall.mcre.meter.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.meter.PeriodValues;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 电表单据抄表时段adapter
 */

public class MeterPeriodListAdapter extends BaseCommonAdapter<PeriodValues> {

    /**
     * 上下文
     */
    Context mContext;

    public MeterPeriodListAdapter(Context context, List<PeriodValues> listDatas, int layoutId) {
        super(context, listDatas, layoutId);
        mContext = context;
    }

    /**
     * Each constant pairs a display name with the code used in the data.
     */
    public enum MeterPeriodType{

        平常时段("平常时段", "normal"),
        高峰时段("高峰时段", "higher"),
        低谷时段("低谷时段", "lower"),
        尖峰时段("尖峰时段", "peak"),
        未匹配("", "");

        public String mName;

        public String mCode;

        MeterPeriodType(String name,String code){
            mName = name;
            mCode = code;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code or name equals
         * the input; e.g. "higher" returns 高峰时段. A null input or no match gives 未匹配.
         */
        public static MeterPeriodType getMeterPeriodType(String type){
            if(null != type){
                for(MeterPeriodType periodType : MeterPeriodType.values()){
                    if(periodType.mCode.equals(type) || periodType.mName.equals(type)){
                        return periodType;
                    }
                }
            }
            return MeterPeriodType.未匹配;
        }
    }

    /**
     * 适配数据
     *
     * @param viewHolder viewHolder
     */
    @Override
    protected void fillData(ViewHolder viewHolder, int position) {

        PeriodValues periodValues = listDatas.get(position);
        //电表抄表时段
        if(periodValues != null) {
            viewHolder.setTextView(R.id.txt_data, MeterPeriodType.getMeterPeriodType(periodValues.getMeterPeriodType()).mName);
        }
    }
}
