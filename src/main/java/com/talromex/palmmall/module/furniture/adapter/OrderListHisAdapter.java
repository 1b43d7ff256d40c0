/*
 * Lists past orders, one row per HistoryOrder: customer name and phone, delivery date cut to the
 * date pattern's length, bill number, order date, and an image chosen by the order's business
 * state. Only orders in state ineffect show a delete control, and tapping it hands that row's
 * order to the AbortedOrderListener set through setAbortedOrderListener. The list given to the
 * constructor is used directly, and a null list shows as empty. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.talromex.palmmall.module.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.entity.furniture.HistoryOrder;
import com.talromex.palmmall.module.furniture.listener.AbortedOrderListener;

import java.util.List;

public class OrderListHisAdapter extends BaseAdapter {
    private List<HistoryOrder> DataList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Receives the order whose delete control was tapped; it is called on every tap, so it needs
     * to be set before a row with a visible delete control can be tapped.
     */
    private AbortedOrderListener mAbortedOrderListener;
    public OrderListHisAdapter(Context context,List<HistoryOrder> listData) {
        mInflater = null;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        DataList=listData;
    }
    public void setAbortedOrderListener(AbortedOrderListener abortedOrderListener) {
        this.mAbortedOrderListener =abortedOrderListener;
    }
    @Override
    public int getCount() {
        return DataList!=null?DataList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return DataList!=null?DataList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_furniture_order_his, null);
            holder = new ViewHolder();
            holder.txt_name_and_phone = (TextView) view.findViewById(R.id.txt_name_and_phone);
            holder.txt_deliveryDate = (TextView) view.findViewById(R.id.txt_deliveryDate);
            holder.txt_billnumber = (TextView) view.findViewById(R.id.txt_billnumber);
            holder.txt_time = (TextView) view.findViewById(R.id.txt_time);
            holder.txt_delete = (TextView) view.findViewById(R.id.txt_delete);
            holder.img_bizState = (ImageView) view.findViewById(R.id.img_bizState);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
       final HistoryOrder historyOrder=DataList.get(index);
        if (historyOrder!=null){
            // Name and phone are each added only when present, with a space before the phone: name
            // N and phone P give "N P", phone alone gives " P", and neither gives an empty string.
            String name_and_phone = "";
            if (historyOrder.getCustomerName()!=null){
                name_and_phone = name_and_phone + historyOrder.getCustomerName();
            }
            if (historyOrder.getCustomerTelephone()!=null){
                name_and_phone = name_and_phone + " " + historyOrder.getCustomerTelephone();
            }
            holder.txt_name_and_phone.setText(""+name_and_phone);

            // Cut the delivery date down to the length of the date pattern
            if (historyOrder.getAppointmentDeliveryDate()!=null){
                // A value three characters longer than the pattern loses its last three
                // characters; a value no longer than the pattern is shown whole, and a null date
                // shows a placeholder.
                if (historyOrder.getAppointmentDeliveryDate().length()>DateUtil.pattern.length()){
                    String DeliveryDate =historyOrder.getAppointmentDeliveryDate().substring(0,DateUtil.pattern.length());
                    holder.txt_deliveryDate.setText("配送日期："+DeliveryDate);
                }
                else holder.txt_deliveryDate.setText("配送日期："+historyOrder.getAppointmentDeliveryDate());
            }
            else holder.txt_deliveryDate.setText("配送日期：无");

            // A missing bill number or order date shows a placeholder after the label instead of
            // the word null.
            holder.txt_billnumber.setText(historyOrder.getBillNumber()==null?"订单编号：无":"订单编号："+historyOrder.getBillNumber());
            holder.txt_time.setText(historyOrder.getOrderDate() ==null?"定货日期：无":"定货日期："+historyOrder.getOrderDate());

            // Every branch sets both the delete visibility and the state image, so a recycled row
            // never keeps them from its previous order; only ineffect shows the delete control.
            if(historyOrder.getBizState()!=null){
                if (historyOrder.getBizState().equals("ineffect")){
                    holder.txt_delete.setVisibility(View.VISIBLE);
                    holder.img_bizState.setBackgroundResource(R.drawable.img_weishengxiao);
                }
                else if(historyOrder.getBizState().equals("aborted")){
                    holder.txt_delete.setVisibility(View.GONE);
                    holder.img_bizState.setBackgroundResource(R.drawable.img_yizuofei);
                }
                else if(historyOrder.getBizState().equals("declaration")){
                    holder.txt_delete.setVisibility(View.GONE);
                    holder.img_bizState.setBackgroundResource(R.drawable.img_yibaodan);
                }
                else if(historyOrder.getBizState().equals("rejected")){
                    holder.txt_delete.setVisibility(View.GONE);
                    holder.img_bizState.setBackgroundResource(R.drawable.img_yibohui);
                }
                else if(historyOrder.getBizState().equals("receipting")){
                    holder.txt_delete.setVisibility(View.GONE);
                    holder.img_bizState.setBackgroundResource(R.drawable.img_bufenshoukuan);
                }
                else if(historyOrder.getBizState().equals("passed")){
                    holder.txt_delete.setVisibility(View.GONE);
                    holder.img_bizState.setBackgroundResource(R.drawable.img_yitongguo);
                }
                else {
                    holder.txt_delete.setVisibility(View.GONE);
                    holder.img_bizState.setBackgroundResource(R.drawable.img_yishoukuan);
                }
            }
            else {
                holder.txt_delete.setVisibility(View.GONE);
                holder.img_bizState.setBackgroundResource(R.drawable.img_yishoukuan);
            }
        }
        // The listener is rebound on every call so it refers to this row's order; for a null entry
        // the listener is passed null.
        holder.txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAbortedOrderListener.AbortedOrder(historyOrder);
            }
        });
        return view;

    }

    private class ViewHolder{
        TextView txt_time;
        TextView txt_delete;
        ImageView img_bizState;
        TextView txt_billnumber;
        TextView txt_deliveryDate;
        TextView txt_name_and_phone;
    }
}
