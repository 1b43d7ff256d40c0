/*
 * Shows patrol items as name/value rows. A "false" or "true" default value becomes a fixed label
 * with its own color, and any other value is shown as-is in gray. Rows are reused through a
 * ViewHolder kept in the view's tag. The isException flag given at construction colors every value
 * red.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.inspection.PatrolItemBean;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
    Context mContext;
    private List<PatrolItemBean> listData;
    private boolean isException = false;

    public ItemAdapter(Context context, List<PatrolItemBean> listdata,
                       boolean isException) {
        this.listData = listdata;
        mContext = context;
        this.isException = isException;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return (listData == null ? null : listData.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder in its tag, so the findViewById
        // lookups run only once per inflated row.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_check_inspections, null);
            holder = new ViewHolder();
            holder.txt_type_name = (TextView) convertView.findViewById(R.id.txt_type_name);
            holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.txt_type_name.setText(listData.get(position).getName() + "");

        // A null default value clears the text. A non-null one goes through the exact string
        // checks below.
        if (listData.get(position).getDefaultvalue() != null) {
            // Matching is exact and case-sensitive, so "False" falls to the last branch and is
            // shown as-is in gray.
            if (listData.get(position).getDefaultvalue().equals("false")) {
                holder.txt_content.setText("不正常");
                holder.txt_content.setTextColor(mContext.getResources().getColor(
                        R.color.home_red_bg));
            } else if (listData.get(position).getDefaultvalue().equals("true")) {
                holder.txt_content.setText("正常");
                holder.txt_content.setTextColor(mContext.getResources().getColor(
                        R.color.indicator_selected_color));
            } else {
                holder.txt_content.setText(listData.get(position).getDefaultvalue());
                holder.txt_content.setTextColor(mContext.getResources().getColor(
                        R.color.gray));
            }
        } else {
            holder.txt_content.setText("");
        }
        // Applied after the value branches, so with isException set even a "true" value is drawn
        // red.
        if (isException) {
            holder.txt_content.setTextColor(mContext.getResources().getColor(
                    R.color.home_red_bg));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txt_type_name;
        TextView txt_content;
    }
}
