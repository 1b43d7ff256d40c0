/*
 * Adapter for the charge history list. Each row shows the user number in brackets, the formatted
 * amount, the bill number and an icon for the record's state. Row views are reused: a ViewHolder
 * is stored in the view's tag when the row is first inflated and read back on later calls.
 */
package com.talromex.palmmall.module.meterpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.meterpay.EleChargesData;

import java.util.List;

public class MeterHisListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied. Changes to it show after
     * notifyDataSetChanged.
     */
    private List<EleChargesData> DataList;
    private LayoutInflater mInflater = null;
    private Context mContext;

    public MeterHisListAdapter(Context context, List<EleChargesData> listData) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.DataList = listData;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called for it.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return DataList != null ? DataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable if the list changes
        // order.
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. Recycled rows reuse the holder
        // stored in their tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_meter_pay_his, null);
            holder = new ViewHolder();

            holder.txt_shop = (TextView) view.findViewById(R.id.txt_shop);
            holder.txt_amount = (TextView) view.findViewById(R.id.txt_amount);
            holder.txt_billnumber = (TextView) view.findViewById(R.id.txt_billnumber);
            holder.img_bizState = (ImageView) view.findViewById(R.id.img_bizState);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The brackets are always shown, even when the user number is null, for example "【】".
        holder.txt_shop.setText(null == DataList.get(index).getUserNumber() ? "【】" : "【" + DataList.get(index).getUserNumber() + "】");
        holder.txt_amount.setText("充值金额：" + StringUtils.Strformat(DataList.get(index).getAmount() + ""));
        holder.txt_billnumber.setText(null == DataList.get(index).getBillNumber() ? "充值单号：" : "充值单号：" + DataList.get(index).getBillNumber());

        // A record without a state shows the submitted icon
        if (DataList.get(index).getState() == null) {
            holder.img_bizState.setBackgroundResource(R.drawable.order_state_submited);
        } else {
            // Each state maps to its own icon. FINISH uses the prepaid icon, and any state not
            // listed falls back to the submitted icon.
            switch (DataList.get(index).getState()) {
                case SUBMIT:
                    holder.img_bizState.setBackgroundResource(R.drawable.order_state_submited);
                    break;
                case PAID:
                    holder.img_bizState.setBackgroundResource(R.drawable.order_state_paid);
                    break;
                case FAILED:
                    holder.img_bizState.setBackgroundResource(R.drawable.order_state_failed);
                    break;
                case FINISH:
                    holder.img_bizState.setBackgroundResource(R.drawable.order_state_prepaid);
                    break;
                default:
                    holder.img_bizState.setBackgroundResource(R.drawable.order_state_submited);
                    break;
            }
        }

        return view;
    }

    private class ViewHolder {
        TextView txt_shop;
        TextView txt_amount;
        TextView txt_billnumber;
        ImageView img_bizState;
    }
}
