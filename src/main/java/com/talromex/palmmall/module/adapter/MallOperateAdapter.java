/*
 * Shows a sales summary per owner for the current month, the previous month and the same month a
 * year earlier. Each period gets a date label and an amount divided by 10000, and two percentage
 * changes follow. Date labels come from DateUtil using the record's year and month. Numbers are
 * turned into strings and passed through StringUtils.Strformat. Rows are reused through a
 * ViewHolder in the view tag, and every field is rewritten on each bind.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.salereport.SummaryData;

import java.util.List;

public class MallOperateAdapter extends BaseAdapter {
    Context mContext;
    private List<SummaryData> listData;

    public MallOperateAdapter(Context context, List<SummaryData> listdata) {
        this.listData = listdata;
        mContext = context;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_operate, null);
            holder = new ViewHolder();
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);

            holder.txt_last_month = (TextView) convertView.findViewById(R.id.txt_last_month);
            holder.txt_last_month_amount = (TextView) convertView.findViewById(R.id.txt_last_month_amount);

            holder.txt_current_month = (TextView) convertView.findViewById(R.id.txt_current_month);
            holder.txt_current_month_amount = (TextView) convertView.findViewById(R.id.txt_current_month_amount);

            holder.txt_last_year = (TextView) convertView.findViewById(R.id.txt_last_year);
            holder.txt_last_year_amount = (TextView) convertView.findViewById(R.id.txt_last_year_amount);

            holder.txt_huanbi = (TextView) convertView.findViewById(R.id.txt_huanbi);
            holder.txt_tongbi = (TextView) convertView.findViewById(R.id.txt_tongbi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The year and month read here drive all three date labels below, each built with the
        // "yyyy-MM" pattern.
        int current_year = listData.get(position).getMonth().getYear();
        int current_month = listData.get(position).getMonth().getMonth();

        double current_month_amount = listData.get(position).getCurrentMonth();
        double last_month_amount = listData.get(position).getLastMonth();//上月
        double last_year_amount = listData.get(position).getLastYear();//去年同期

        holder.txt_last_month.setText(DateUtil.getLastMonth(current_year, current_month, 2, "yyyy-MM"));
        // Amounts are divided by 10000.0 before formatting. For example, 150000 becomes the string
        // "15.0", which is then handed to Strformat.
        holder.txt_last_month_amount.setText(StringUtils.Strformat((last_month_amount / 10000.0 + "")));

        holder.txt_current_month.setText(DateUtil.getCurrentMonth(current_year, current_month, 2, "yyyy-MM"));
        holder.txt_current_month_amount.setText(StringUtils.Strformat((current_month_amount / 10000.0 + "")));

        holder.txt_last_year.setText(DateUtil.getLastYear(current_year, current_month, 2, "yyyy-MM"));
        holder.txt_last_year_amount.setText(StringUtils.Strformat((last_year_amount / 10000.0 + "")));

        String txt_tongbi = "";//同比=（本期-本期去年）/ 本期去年 * 100%;
        String txt_huanbi = "";//环比=（本期-上期）/ 上期 * 100%;

        // A zero previous month would divide by zero, so the fixed text "0.00%" is shown instead.
        // Example: current 150000 and last month 120000 give (150000 - 120000) / 120000 * 100 =
        // 25.0, which is formatted and followed by "%".
        if (last_month_amount == 0) {
            txt_huanbi = "0.00%";
        } else {
            txt_huanbi = (StringUtils.Strformat(((current_month_amount - last_month_amount) / last_month_amount * 100 + "")) + "%");
        }

        // The same rule applies against the same month last year. Zero gives "0.00%", and current
        // 90000 against 100000 gives -10.0 before formatting.
        if (last_year_amount == 0) {
            txt_tongbi = "0.00%";
        } else {
            txt_tongbi = (StringUtils.Strformat(((current_month_amount - last_year_amount) / last_year_amount * 100 + "")) + "%");
        }

        holder.txt_tongbi.setText(txt_tongbi);
        holder.txt_huanbi.setText(txt_huanbi);
        // The title joins the owner with the current-month amount in the same divided-by-10000
        // form, followed by the 万元 unit.
        holder.txt_title.setText(listData.get(position).getOwner() +
                " ( " + StringUtils.Strformat((current_month_amount / 10000.0 + "")) + "万元 )");
        return convertView;
    }

    private class ViewHolder {
        TextView txt_title;

        TextView txt_last_month;
        TextView txt_last_month_amount;
        TextView txt_current_month;
        TextView txt_current_month_amount;
        TextView txt_last_year;
        TextView txt_last_year_amount;
        TextView txt_huanbi;
        TextView txt_tongbi;
    }
}
