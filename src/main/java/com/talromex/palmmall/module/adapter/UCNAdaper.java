/*
 * Adapts a list of UCN entries to item_type_choose rows that show the name followed by the code in
 * corner brackets. For example, name A with code 01 renders as "A 【01】". The caller's list is held
 * by reference, and a ViewHolder in each row's tag saves repeated view lookups.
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
 * 适配器
 */
public class UCNAdaper extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<UCN> ListData;

    public UCNAdaper(Context context, List<UCN> listData) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        this.ListData = listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A recycled view without a tag is treated as new, so the cast below only runs on views
        // this adapter has filled.
        if (convertView == null || convertView.getTag() == null) {
            mViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_type_choose, null);
            mViewHolder.choose_name = (TextView) convertView.findViewById(R.id.choose_name);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.choose_name.setText(ListData.get(position).getName() + " 【" + ListData.get(position).getCode() + "】");

        return convertView;
    }

    class ViewHolder {
        TextView choose_name;
    }

    @Override
    public int getCount() {
        return ListData != null ? ListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no list was supplied.
        return ListData != null ? ListData.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
