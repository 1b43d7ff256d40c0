/*
 * Shows one row per monthly bill summary for a shop: the period taken from BillDetail's queryDate,
 * then the due, paid and unpaid totals. Each total is formatted by
 * StringUtils.parseSeparatorString and suffixed with the yuan unit. The adapter stores the
 * caller's list reference rather than a copy, so changes the caller makes to that list are what
 * later binds display.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.bill.BillDetail;

import java.util.List;

public class BillListShopAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<BillDetail> billList;

    public BillListShopAdapter(Context context, List<BillDetail> datalist) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        billList =datalist;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than throwing.
        return billList ==null?0: billList.size();
    }

    @Override
    public Object getItem(int position) {
        return  billList ==null?null: billList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            // Views are inflated and looked up once per row view; later binds reuse the holder
            // stored in the tag.
            view = mInflater.inflate(R.layout.item_bill_shop_list, null);
            holder = new ViewHolder();
            holder.txt_query_date= (TextView) view.findViewById(R.id.txt_query_date);
            holder.tv_bill_amount = (TextView) view.findViewById(R.id.tv_bill_amount);
            holder.tv_bill_paid= (TextView) view.findViewById(R.id.tv_bill_paid);
            holder.tv_bill_unpaid = (TextView) view.findViewById(R.id.tv_bill_unpaid);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // queryDate is read as four year digits followed by two month digits. A shorter value
        // throws, and the exception is swallowed, so the date label is cleared for that row.
        if (billList.get(index).getQueryDate()!=null){
            try {
                String year =  billList.get(index).getQueryDate().substring(0,4);
                String month =  billList.get(index).getQueryDate().substring(4,6);
                holder.txt_query_date.setText(year+"年"+month+"月");
            } catch (Exception e) {
                holder.txt_query_date.setText("");
            }
        }
        // Only the due amount gets a text prefix here; paid and unpaid show just the formatted
        // number and the unit.
        holder.tv_bill_amount.setText("应缴："+ StringUtils.parseSeparatorString(billList.get(index).getPayTotal())+"元");
        holder.tv_bill_paid.setText(StringUtils.parseSeparatorString(billList.get(index).getPayedTotal())+"元");
        holder.tv_bill_unpaid.setText(StringUtils.parseSeparatorString(billList.get(index).getUnpayedTotal())+"元");

        return view;
    }


    private class ViewHolder {
        public TextView txt_query_date;
        public TextView tv_bill_amount;
        public TextView tv_bill_paid;
        public TextView tv_bill_unpaid;
    }

}
