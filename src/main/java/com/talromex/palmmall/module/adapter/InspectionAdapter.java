/*
 * Shows inspection records in item_inspection rows with topic, inspector, begin time and bill
 * number. getView recycles rows through a ViewHolder kept in the view's tag and rewrites every
 * text field on each bind.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.inspection.InspectionResultBean;

import java.util.List;

public class InspectionAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<InspectionResultBean> DataList;
    private ListView listView;


    /**
     * The caller's list is held by reference, so its size and contents are read live on each
     * getCount and getView.
     */
    public InspectionAdapter(Context context, List<InspectionResultBean> listData, ListView ListView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        DataList = listData;
        listView = ListView;
    }

    @Override
    public int getCount() {
        return DataList != null ? DataList.size()  : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions, so they identify a place in the list, not a record.
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflation happens only when no view is supplied. A supplied view's tag is cast to
        // ViewHolder without a check, so it must come from this adapter.
        if (view == null) {
            holder = new ViewHolder();

            view = mInflater.inflate(R.layout.item_inspection, null);

            holder.img_state = (ImageView) view.findViewById(R.id.img_state);
            holder.txt_topic = (TextView) view.findViewById(R.id.txt_topic);
            holder.txt_patrolman = (TextView) view.findViewById(R.id.txt_patrolman);
            holder.txt_beginTime = (TextView) view.findViewById(R.id.txt_beginTime);
            holder.txt_billNumber = (TextView) view.findViewById(R.id.txt_billNumber);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each field is written when its value is non-null and cleared otherwise.
        if (DataList.get(index).getTopic() != null) {
            holder.txt_topic.setText(DataList.get(index).getTopic());
        } else {
            holder.txt_topic.setText("");
        }

        // The inspector line needs both a patrolman and a name, and a null in either leaves the
        // line empty.
        if (DataList.get(index).getPatrolman() != null && DataList.get(index).getPatrolman().getName() != null) {
            holder.txt_patrolman.setText("巡检人: " + DataList.get(index).getPatrolman().getName());
        } else {
            holder.txt_patrolman.setText("");
        }

        if (DataList.get(index).getBeginTime() != null) {
            // The label is added only when a value exists, so a missing field shows neither label
            // nor value, unlike ComplaintsAdapter, which keeps its labels.
            holder.txt_beginTime.setText("巡检时间：" + DataList.get(index).getBeginTime());
        } else {
            holder.txt_beginTime.setText("");
        }

        if (DataList.get(index).getBillNumber() != null) {
            holder.txt_billNumber.setText("单号：" + DataList.get(index).getBillNumber());
        } else {
            holder.txt_billNumber.setText("");
        }

        return view;
    }

    private class ViewHolder {
        ImageView img_state;
        TextView txt_topic;
        TextView txt_patrolman;
        TextView txt_beginTime;
        TextView txt_billNumber;
    }
}
