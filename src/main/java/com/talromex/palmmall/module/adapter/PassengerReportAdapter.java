/*
 * Fills a four-column passenger table with one row per entrance, showing in volume, out volume and
 * in volume rate. Rows are striped by alternating two backgrounds. Rows are reused through a
 * ViewHolder in the view tag, and both text and backgrounds are rewritten on every bind. Numbers
 * are turned into strings and passed through StringUtils.Strformat.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.report.PassengerReport;

import java.util.List;

public class PassengerReportAdapter extends BaseAdapter {

    private List<PassengerReport> dataList;
    private Context mContext;
    private LayoutInflater mInflater = null;

    public PassengerReportAdapter(Context context, List<PassengerReport> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (dataList != null ? dataList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.passenger_report_item, null);

            holder = new ViewHolder();
            holder.txt_entrance = (TextView) view.findViewById(R.id.txt_entrance);
            holder.txt_inVolume = (TextView) view.findViewById(R.id.txt_inVolume);
            holder.txt_outVolume = (TextView) view.findViewById(R.id.txt_outVolume);
            holder.txt_inVolumeRate = (TextView) view.findViewById(R.id.txt_inVolumeRate);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Appending "" turns each value into text before formatting; a null entrance shows as
        // "null".
        holder.txt_entrance.setText(dataList.get(index).getEntrance() + "");
        holder.txt_inVolume.setText(StringUtils.Strformat(dataList.get(index).getInVolume() + ""));
        holder.txt_outVolume.setText(StringUtils.Strformat(dataList.get(index).getOutVolume() + ""));
        holder.txt_inVolumeRate.setText(StringUtils.Strformat(dataList.get(index).getInVolumeRate() + ""));

        // Even positions get bg_sale_his_item and odd ones bg_sale_his_item2, so rows 0, 2 and 4
        // share one look and rows 1, 3 and 5 the other. Both branches set all four cells, because
        // a recycled view would otherwise keep the stripe of the position it showed before.
        if (index % 2 == 0) {
            holder.txt_entrance.setBackgroundResource(R.drawable.bg_sale_his_item);
            holder.txt_inVolume.setBackgroundResource(R.drawable.bg_sale_his_item);
            holder.txt_outVolume.setBackgroundResource(R.drawable.bg_sale_his_item);
            holder.txt_inVolumeRate.setBackgroundResource(R.drawable.bg_sale_his_item);
        } else {
            holder.txt_entrance.setBackgroundResource(R.drawable.bg_sale_his_item2);
            holder.txt_inVolume.setBackgroundResource(R.drawable.bg_sale_his_item2);
            holder.txt_outVolume.setBackgroundResource(R.drawable.bg_sale_his_item2);
            holder.txt_inVolumeRate.setBackgroundResource(R.drawable.bg_sale_his_item2);
        }

        return view;
    }

    /**
     * Holds the four cell views found once at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        public TextView txt_entrance;
        public TextView txt_inVolume;
        public TextView txt_outVolume;
        public TextView txt_inVolumeRate;
    }
}
