/*
 * Supplies one list row per FloorDetail, showing the floor name, its area and shop count, sales
 * and rent each divided by 10000, and sales per unit of area. getView inflates
 * item_store_floor_month only when no recycled row is passed in. It caches that row's child views
 * in a ViewHolder stored as the row's tag, so later rebinds reuse them.
 */
package com.talromex.palmmall.module.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.newstorehome.FloorDetail;

import java.util.List;

public class StoreFloorMonthAdapter extends BaseAdapter
{
    /**
     * May be null; getCount then reports 0, so the list asks for no rows.
     */
    private List<FloorDetail> listData;

    Context mContext;

    public StoreFloorMonthAdapter(Context context, List<FloorDetail> listdata)
    {
        this.listData = listdata;
        this.mContext=context;
    }

    @Override
    public int getCount()
    {
        return listData==null? 0: listData.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null only when the whole list is null; a position outside the list still throws
        // from List.get.
        return listData==null? null: listData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder tag, so findViewById runs only for freshly
        // inflated rows.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_floor_month,null);
            holder = new ViewHolder();
            holder.img_floor_type = convertView.findViewById(R.id.img_floor_type);
            holder.txt_floor = convertView.findViewById(R.id.txt_floor);
            holder.txt_salesAmount = convertView.findViewById(R.id.txt_salesAmount);
            holder.txt_info = convertView.findViewById(R.id.txt_info);

            holder.txt_month_rent = convertView.findViewById(R.id.txt_month_rent);
            holder.txt_month_pingxiao = convertView.findViewById(R.id.txt_month_pingxiao);
            convertView.setTag(holder);
        }else {
            holder = (StoreFloorMonthAdapter.ViewHolder) convertView.getTag();
        }

        // A null floor name is shown as empty text.
        holder.txt_floor.setText(listData.get(position).getFloor() == null ? "" : listData.get(position).getFloor());
        // Area and shop count are joined into one label; each number is formatted separately with
        // its own AmountDigitsType.
        holder.txt_info.setText("面积" + StringUtils.parseSeparatorNumber(listData.get(position).getArea(), StringUtils.AmountDigitsType.dotOne)+"㎡，商铺数"+ StringUtils.parseSeparatorNumber(listData.get(position).getShopCount(), StringUtils.AmountDigitsType.bits));
        // Sales and rent are divided by 10000.00 before formatting, e.g. a sales amount of 125000
        // is passed on as 12.5.
        holder.txt_salesAmount.setText(StringUtils.parseSeparatorNumber(listData.get(position).getSalesAmount()/10000.00, StringUtils.AmountDigitsType.dotOne));
        holder.txt_month_rent.setText(StringUtils.parseSeparatorNumber(listData.get(position).getRent()/10000.00, StringUtils.AmountDigitsType.dotOne));

        // Sales per unit of area, e.g. sales 50000 over area 200 gives 250. A zero area skips the
        // division and shows a fixed 0.0.
        if(listData.get(position).getArea() != 0)
        {
            double Pingxiao=listData.get(position).getSalesAmount()/listData.get(position).getArea();
            holder.txt_month_pingxiao.setText(StringUtils.parseSeparatorNumber(Pingxiao, StringUtils.AmountDigitsType.dotOne));
        }
        else
        {
            holder.txt_month_pingxiao.setText("0.0");
        }

        return convertView;
    }

    /**
     * Holds one row's looked-up child views, so rebinding a recycled row needs no further lookups.
     */
    private class ViewHolder{
        ImageView img_floor_type;
        TextView txt_floor;
        TextView txt_salesAmount;
        TextView txt_info;
        TextView txt_month_rent;
        TextView txt_month_pingxiao;
    }

}
