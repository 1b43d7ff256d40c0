/*
 * Shows one row per contract's bill summary: the contract name and code, then the due, paid and
 * unpaid totals. The totals are formatted by StringUtils.parseSeparatorString with a yuan suffix.
 * Rows are recycled through a ViewHolder stored in the view's tag, so the view lookups happen once
 * per inflated row.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.bill.BillListResultBean;

import java.util.List;

public class BillListStoreAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<BillListResultBean> billList;
    private ListView listView;

    public BillListStoreAdapter(Context context, List<BillListResultBean> bills, ListView lListView) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        billList =bills;
        listView=lListView;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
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
            view = mInflater.inflate(R.layout.item_bill_list, null);
            holder = new ViewHolder();
            holder.tv_project_name= (TextView) view.findViewById(R.id.tv_project_name);
            holder.tv_bill_amount = (TextView) view.findViewById(R.id.tv_bill_amount);
            holder.tv_bill_paid= (TextView) view.findViewById(R.id.tv_bill_paid);
            holder.tv_bill_unpaid = (TextView) view.findViewById(R.id.tv_bill_unpaid);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each bean must carry a contract. Name and code are joined with a single space, and a
        // null name or code prints as "null" through string concatenation.
        holder.tv_project_name.setText(billList.get(index).getContract().getName()+" "+billList.get(index).getContract().getCode());
        // No prefix is added to the due amount here; all three values are the number plus the
        // unit.
        holder.tv_bill_amount.setText(StringUtils.parseSeparatorString(billList.get(index).getPayTotal())+"元");
        holder.tv_bill_paid.setText(StringUtils.parseSeparatorString(billList.get(index).getPayedTotal())+"元");
        holder.tv_bill_unpaid.setText(StringUtils.parseSeparatorString(billList.get(index).getUnpayedTotal())+"元");

        return view;
    }


    private class ViewHolder {
        public TextView tv_project_name;
        public TextView tv_bill_amount;
        public TextView tv_bill_paid;
        public TextView tv_bill_unpaid;
    }

}
