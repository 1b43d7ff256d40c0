/*
 * Lists people in single-line rows, one per UCN entry, showing only the name. getView inflates
 * item_repair_detail_add only for a new row, keeps its one text view in a ViewHolder set as the
 * tag, and on every call writes the name of the entry at that position through string
 * concatenation.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * 需要自定义的Adapter继承BaseAdapter
 */
public class RepairPeopleAddAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * May be null. getCount then returns zero and getItem returns null.
     */
    private List<UCN> peopleList = null;

    private class ViewHolder {
        TextView txt_people;
    }

    public RepairPeopleAddAdapter(Context context, List<UCN> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        peopleList = listData;
    }

    @Override
    public int getCount() {
        return peopleList != null ? peopleList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return peopleList != null ? peopleList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        RepairPeopleAddAdapter.ViewHolder holder = null;

        // Inflation and the lookup happen only when no view is passed in to recycle.
        if (view == null) {
            //使用自定义的listitem
            view = mInflater.inflate(R.layout.item_repair_detail_add, null);
            holder = new RepairPeopleAddAdapter.ViewHolder();
            //将自定义listitem的控件和ViewHolder中的控件进行映射
            holder.txt_people = (TextView) view.findViewById(R.id.txt_people);
            // The holder is stored on the view's tag so reuse skips findViewById.
            view.setTag(holder);
        } else {
            holder = (RepairPeopleAddAdapter.ViewHolder) view.getTag();
        }

        //为自定义listitem的控件设值
        holder.txt_people.setText(""+peopleList.get(index).getName());

        return view;
    }
}
