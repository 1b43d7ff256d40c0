/*
 * Lists processing records, one item_repair_detail_process row per record with its time, name and
 * content. Rows are recycled through a tagged ViewHolder, and all three TextViews are written on
 * every bind, so no text carries over from a previous record.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.complaints.ComplaintsProcessResultBean;

import java.util.List;

public class ComplaintsProcessRecordAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<ComplaintsProcessResultBean> ProcessList;
    private ListView listView;

    public ComplaintsProcessRecordAdapter(Context context, List<ComplaintsProcessResultBean> listData, ListView ListView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        ProcessList = listData;
        listView = ListView;
    }

    @Override
    public int getCount() {
        return ProcessList != null ? ProcessList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ProcessList != null ? ProcessList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a null view triggers inflation. A non-null view is expected to carry the ViewHolder
        // tag this adapter set.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_repair_detail_process, null);
            holder = new ViewHolder();
            holder.txt_date = (TextView) view.findViewById(R.id.txt_date);
            holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
            holder.txt_content = (TextView) view.findViewById(R.id.txt_content);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Getter results go straight to setText, with no placeholder substituted here.
        holder.txt_date.setText(ProcessList.get(index).getTime());
        holder.txt_name.setText(ProcessList.get(index).getName());
        holder.txt_content.setText(ProcessList.get(index).getContent());

        return view;
    }

    private class ViewHolder {
        TextView txt_date;
        TextView txt_name;
        TextView txt_content;
    }
}
