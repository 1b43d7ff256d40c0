/*
 * Binds operation records to rows showing topic, inspector, inspect time, floor and bill number.
 * Each field falls back to a placeholder label when missing. A status badge is picked from the
 * record's bizState and its times, which are parsed with DateUtil.pattern1 and compared as long
 * values. Rows are reused through a ViewHolder in the view tag, so every field, including the
 * badge, is rewritten on each bind.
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
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.entity.oper.OperResultBean;

import java.text.ParseException;
import java.util.List;

public class OperListAdapter extends BaseAdapter {

    private List<OperResultBean> ListData;
    private ListView listView;
    private Context mContext;
    private LayoutInflater mInflater = null;

    public OperListAdapter(Context context, List<OperResultBean> listdata, ListView ListView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.ListData = listdata;
        this.listView = ListView;
    }

    @Override
    public int getCount() {
        return ListData != null ? ListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (ListData != null ? ListData.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_oper, null);

            holder = new ViewHolder();
            holder.txt_inspect_topic = (TextView) view.findViewById(R.id.txt_inspect_topic);
            holder.txt_inspector = (TextView) view.findViewById(R.id.txt_inspector);
            holder.txt_inspect_time = (TextView) view.findViewById(R.id.txt_inspect_time);
            holder.txt_inspect_floor = (TextView) view.findViewById(R.id.txt_inspect_floor);
            holder.bill_number = (TextView) view.findViewById(R.id.bill_number);
            holder.img_state = (ImageView) view.findViewById(R.id.img_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every field has an else branch, so a recycled row never shows the previous record's
        // text.
        if (ListData.get(index).getInspectTopic() != null) {
            holder.txt_inspect_topic.setText(ListData.get(index).getInspectTopic());
        } else {
            holder.txt_inspect_topic.setText("暂无");
        }

        if (ListData.get(index).getInspector() != null) {
            // Only the inspector object is checked for null; its name is appended exactly as
            // returned.
            holder.txt_inspector.setText("巡检人：" + ListData.get(index).getInspector().getName());
        } else {
            holder.txt_inspector.setText("巡检人：暂无");
        }

        if (ListData.get(index).getInspectTime() != null) {
            holder.txt_inspect_time.setText("巡检时间：" + ListData.get(index).getInspectTime());
        } else {
            holder.txt_inspect_time.setText("巡检时间：暂无");
        }

        if (ListData.get(index).getFloor() != null) {
            holder.txt_inspect_floor.setText("巡检楼层：" + ListData.get(index).getFloor().getName());
        } else {
            holder.txt_inspect_floor.setText("巡检楼层：暂无");
        }

        if (ListData.get(index).getBillNumber() != null) {
            holder.bill_number.setText("单号：" + ListData.get(index).getBillNumber());
        } else {
            holder.bill_number.setText("单号：暂无");
        }

        // Clears the badge first. A null or unrecognised bizState then leaves the row with no
        // image, not the badge of the record this view showed before.
        holder.img_state.setBackgroundResource(0);
        if (ListData.get(index).getBizState() != null) {
            // All three times start at 0 and are parsed in the order now, expected, end. A
            // ParseException therefore leaves the failing value and those after it at 0. The end
            // time is parsed only when present, so a record without one keeps endTime at 0.
            long nowDate = 0, expectTime = 0, endTime = 0;
            try {
                nowDate = DateUtil.stringToLong(DateUtil.getToday2(), DateUtil.pattern1);
                expectTime = DateUtil.stringToLong(ListData.get(index).getExpectTime(), DateUtil.pattern1);
                if (ListData.get(index).getEndTime() != null) {
                    endTime = DateUtil.stringToLong(ListData.get(index).getEndTime(), DateUtil.pattern1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // States are matched by exact string. "ineffect" gets its badge regardless of the
            // times.
            if (ListData.get(index).getBizState().equals("ineffect")) {
                holder.img_state.setBackgroundResource(R.drawable.img_weishengxiao);
            } else if (ListData.get(index).getBizState().equals("dealing")) {
                holder.img_state.setBackgroundResource(R.drawable.img_disposeing);
                // For a record being dealt with, the overdue badge replaces the plain one only
                // when today is strictly past the expected time. Equal times keep the plain badge.
                if (nowDate > expectTime) {
                    holder.img_state.setBackgroundResource(R.drawable.img_weijiejue_chaoshi);
                }
            } else if (ListData.get(index).getBizState().equals("solved")) {
                holder.img_state.setBackgroundResource(R.drawable.img_yijiejue);
                // Solved records compare the end time, not today, against the expected time.
                // Ending later swaps in the overdue variant. A record with no end time keeps
                // endTime at 0, so it never exceeds a positive expected time.
                if (endTime > expectTime) {
                    holder.img_state.setBackgroundResource(R.drawable.img_jiejue_chaoshi);
                }
            } else if (ListData.get(index).getBizState().equals("finished")) {
                holder.img_state.setBackgroundResource(R.drawable.img_yiwancheng);
                // Same rule as for solved records, using the finished badges.
                if (endTime > expectTime) {
                    holder.img_state.setBackgroundResource(R.drawable.img_wancheng_chaoshi);
                }
            }
        }

        return view;
    }

    private class ViewHolder {
        TextView txt_inspect_topic;
        TextView txt_inspector;
        TextView txt_inspect_time;
        TextView txt_inspect_floor;
        TextView bill_number;
        ImageView img_state;
    }
}
