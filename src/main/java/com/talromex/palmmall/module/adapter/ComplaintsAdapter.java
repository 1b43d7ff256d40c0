/*
 * Binds complaint records into item_complaint rows showing store name, level, happen time, bill
 * number and a state badge. getView reuses recycled rows through a tagged ViewHolder, so each
 * field gets a value or a fallback on every call and nothing from an earlier row stays visible.
 * Level and business-state codes from the record are mapped to fixed labels and drawables.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.complaints.ComplaintsResultBean;

import java.util.List;

public class ComplaintsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<ComplaintsResultBean> ListData;
    private ListView listView;

    public ComplaintsAdapter(Context context, List<ComplaintsResultBean> listdata, ListView ListView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        ListData = listdata;
        listView = ListView;
    }

    @Override
    public int getCount() {
        return ListData != null ? ListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ListData != null ? ListData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_complaint, null);
            holder = new ViewHolder();

            holder.store_name = (TextView) view.findViewById(R.id.store_name);
            holder.complaint_level = (TextView) view.findViewById(R.id.complaint_level);
            holder.happen_time = (TextView) view.findViewById(R.id.happen_time);
            holder.bill_number = (TextView) view.findViewById(R.id.bill_number);
            holder.img_state = (ImageView) view.findViewById(R.id.img_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The name comes from the source tenant. If the tenant or its name is missing, the
        // placeholder is shown.
        if (ListData.get(index).getSourceTenant() != null && (ListData.get(index).getSourceTenant().getName() != null)) {
            holder.store_name.setText(ListData.get(index).getSourceTenant().getName());
        } else {
            holder.store_name.setText("暂无");
        }

        // The default is written first, so a non-null level that matches none of the three known
        // codes still replaces the previous row's text. Codes map large to high, oneClass to
        // medium and twoClass to low, so for example "oneClass" ends as "等级: 中".
        holder.complaint_level.setText("等级: 暂无");
        if (ListData.get(index).getComplaintLevel() != null) {
            if (ListData.get(index).getComplaintLevel().equals("large")) {
                holder.complaint_level.setText("等级: 高");
            }
            if (ListData.get(index).getComplaintLevel().equals("oneClass")) {
                holder.complaint_level.setText("等级: 中");
            }
            if (ListData.get(index).getComplaintLevel().equals("twoClass")) {
                holder.complaint_level.setText("等级: 低");
            }
        } else {
            holder.complaint_level.setText("等级: 暂无");
        }

        // A missing time or bill number keeps the label with an empty value after it.
        if (ListData.get(index).getHappenTime() != null) {
            holder.happen_time.setText("时间：" + ListData.get(index).getHappenTime());
        } else {
            holder.happen_time.setText("时间：");
        }

        if (ListData.get(index).getBillNumber() != null) {
            holder.bill_number.setText("单号：" + ListData.get(index).getBillNumber());
        } else {
            holder.bill_number.setText("单号：");
        }

        // The background is cleared first, so a null or unknown state shows no badge instead of
        // one left over on a recycled row.
        holder.img_state.setBackgroundResource(0);
        if (ListData.get(index).getBizState() != null) {
            // The known states are ineffect, dealing, solved, finished and aborted, each with its
            // own badge. The comparison is case-sensitive, so "Solved" matches none of them.
            if (ListData.get(index).getBizState().equals("ineffect")) {
                holder.img_state.setBackgroundResource(R.drawable.img_weishengxiao);
            } else if (ListData.get(index).getBizState().equals("dealing")) {
                holder.img_state.setBackgroundResource(R.drawable.img_disposeing);
            } else if (ListData.get(index).getBizState().equals("solved")) {
                holder.img_state.setBackgroundResource(R.drawable.img_yijiejue);
            } else if (ListData.get(index).getBizState().equals("finished")) {
                holder.img_state.setBackgroundResource(R.drawable.img_yiwancheng);
            } else if (ListData.get(index).getBizState().equals("aborted")) {
                holder.img_state.setBackgroundResource(R.drawable.img_yizuofei);
            }
        }
        return view;
    }

    private class ViewHolder {
        TextView store_name;
        TextView complaint_level;
        TextView happen_time;
        TextView bill_number;
        ImageView img_state;
    }
}
