/*
 * Supplies chart legend rows, pairing each label in listData with a color swatch. The constructor
 * builds one palette by appending five ColorTemplate arrays in a fixed order, then the holo blue.
 * Row i takes palette entry i, so the swatch colors follow the label order.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.talromex.palmmall.R;

import java.util.ArrayList;
import java.util.List;

public class LegendAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Filled once in the constructor. Its order decides which color each legend position gets,
     * with VORDIPLOM_COLORS first and holo blue last.
     */
    ArrayList<Integer> colors = new ArrayList<>();
    private List<String> listData;

    public LegendAdapter(Context context, List<String> listdata) {
        this.listData = listdata;
        mContext = context;
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_legend_chart, null);
            holder = new ViewHolder();
            holder.legend_color = convertView.findViewById(R.id.legend_color);
            holder.txt_type_name = (TextView) convertView.findViewById(R.id.txt_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position indexes the palette directly, so listData may hold at most colors.size()
        // labels.
        holder.legend_color.setBackgroundColor(colors.get(position));
        holder.txt_type_name.setText(listData.get(position));
        return convertView;
    }

    private class ViewHolder {
        View legend_color;
        TextView txt_type_name;
    }
}
