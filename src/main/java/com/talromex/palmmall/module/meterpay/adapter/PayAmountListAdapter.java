/*
 * Adapter for the grid of preset charge amounts. Each cell shows a whole amount with a currency
 * suffix and is highlighted when its item is checked. PaySelectActivity changes the checked flags
 * on the shared list and calls notifyDataSetChanged to redraw the cells.
 */
package com.talromex.palmmall.module.meterpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.meterpay.PayAmount;

import java.util.List;

public class PayAmountListAdapter extends BaseAdapter {
    private List<PayAmount> DataList;
    private LayoutInflater mInflater = null;
    private Context mContext;

    public PayAmountListAdapter(Context context, List<PayAmount> listData) {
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
        // New cells are inflated and their holder is put in the tag. Reused cells read the holder
        // back.
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_meter_pay_amount, null);
            holder = new ViewHolder();

            holder.txt_amount = (TextView) view.findViewById(R.id.txt_amount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cast drops any fractional part, so an amount of 50.5 would show as "50元".
        holder.txt_amount.setText((int) DataList.get(index).getPayAmount() + "元");
        // Both branches set the background and the text colour, because a recycled cell may still
        // carry the selected look from another position.
        if (DataList.get(index).isChecked()) {
            holder.txt_amount.setBackgroundResource(R.drawable.amount_selected);
            holder.txt_amount.setTextColor(mContext.getResources().getColor(R.color.white));

        } else {
            holder.txt_amount.setBackgroundResource(R.drawable.input_bg_border);
            holder.txt_amount.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return view;
    }

    private class ViewHolder {
        TextView txt_amount;

    }
}
