/*
 * Lists material cost lines of a repair, one row per Materials entry. It uses the
 * item_repair_detail_cost layout and the same holder pattern as the Feerecords cost adapter.
 * Price, quantity and total come from the entry's nested total object rather than from the entry
 * itself.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.inspectrepair.Materials;

import java.util.List;

/**
 * 报修-物料列表适配器
 */
public class RepairInspectCostAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Null is read as an empty list by getCount and getItem.
     */
    private List<Materials> CostList = null;

    private class ViewHolder {
        TextView txt_name;
        TextView txt_price;
        TextView txt_qty;
        TextView txt_total;
    }

    public RepairInspectCostAdapter(Context context, List<Materials> listData) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        CostList = listData;
    }

    @Override
    public int getCount() {
        return CostList != null ? CostList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return CostList != null ? CostList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        RepairInspectCostAdapter.ViewHolder holder = null;

        // A new row is inflated and its four text views are found once; later calls reuse them
        // through the tag.
        if (view == null) {
            //使用自定义的listitemt
            view = mInflater.inflate(R.layout.item_repair_detail_cost, null);
            holder = new RepairInspectCostAdapter.ViewHolder();
            //将自定义listitem的控件和ViewHolder中的控件进行映射
            holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
            holder.txt_price = (TextView)view.findViewById(R.id.txt_price);
            holder.txt_qty = (TextView)view.findViewById(R.id.txt_qty);
            holder.txt_total = (TextView)view.findViewById(R.id.txt_total);
            view.setTag(holder);
        } else {
            holder = (RepairInspectCostAdapter.ViewHolder) view.getTag();
        }

        //为自定义listitem的控件设值
        if(CostList.get(index).getMaterial() !=null&&CostList.get(index).getMaterial().getName()!=null)
        {
            holder.txt_name.setText(""+CostList.get(index).getMaterial().getName());
        }
        else
        {
            // Blanked so a recycled row drops the previous material name.
            holder.txt_name.setText("");
        }
        // All three numbers come from getTotal(), which is dereferenced without a check, so every
        // entry needs a non-null total object.
        holder.txt_price.setText(""+CostList.get(index).getTotal().getPrice());
        holder.txt_qty.setText(""+CostList.get(index).getTotal().getQty());
        holder.txt_total.setText(""+CostList.get(index).getTotal().getTotal());
        return view;
    }
}
