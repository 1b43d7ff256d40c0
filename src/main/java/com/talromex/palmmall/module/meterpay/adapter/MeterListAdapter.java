/*
 * Adapter for a list of meter entries, where each row shows an entry's id and its value as text.
 * Rows are recycled through a ViewHolder kept in the view's tag, so only new rows are inflated.
 */
package com.talromex.palmmall.module.meterpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.meterpay.EleData;

import java.util.List;

public class MeterListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference. Edits to it appear after notifyDataSetChanged.
     */
    private List<EleData.MeterComIdsBean> DataList;
    private LayoutInflater mInflater = null;
    private Context mContext;

    public MeterListAdapter(Context context, List<EleData.MeterComIdsBean> listData) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.DataList = listData;
    }

    @Override
    public int getCount() {
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        // Inflate and look up the two text views only for new rows. Reused rows get their holder
        // back from the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_meter_pay, null);
            holder = new ViewHolder();

            holder.txt_meter_name = (TextView) view.findViewById(R.id.txt_meter_name);
            holder.txt_meter_reading = (TextView) view.findViewById(R.id.txt_meter_reading);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Concatenating with an empty string makes each argument a String, so setText always takes
        // the CharSequence overload rather than one that expects a resource id.
        holder.txt_meter_name.setText(""+DataList.get(index).getId());
        holder.txt_meter_reading.setText(DataList.get(index).getValue()+"");
        return view;
    }

    private class ViewHolder {
        TextView txt_meter_name;
        TextView txt_meter_reading;
    }
}
