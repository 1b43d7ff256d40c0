/*
 * Renders inspection records in the item_inspection layout and also marks a row with an overtime
 * or aborted badge by comparing its end time against its over time and abort time. Every getView
 * call inflates a new row and does not reuse the recycled view, so any field it leaves unset keeps
 * the layout's default.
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
import com.talromex.palmmall.entity.inspection.InspectionResultBean;

import java.text.ParseException;
import java.util.List;

public class InspectionEffAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<InspectionResultBean> DataList;
    private ListView listView;

    public InspectionEffAdapter(Context context, List<InspectionResultBean> listData, ListView ListView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        DataList = listData;
        listView = ListView;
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
    public View getView(final int index, View view, ViewGroup parent) {
        View convertView;
        convertView = mInflater.inflate(R.layout.item_inspection, null);

        ImageView img_state = (ImageView) convertView.findViewById(R.id.img_state);
        TextView txt_topic = (TextView) convertView.findViewById(R.id.txt_topic);
        TextView txt_patrolman = (TextView) convertView.findViewById(R.id.txt_patrolman);
        TextView txt_beginTime = (TextView) convertView.findViewById(R.id.txt_beginTime);
        TextView txt_billNumber = (TextView) convertView.findViewById(R.id.txt_billNumber);

        // Because the row is freshly inflated, null values can be skipped without clearing, and
        // those fields show whatever item_inspection defines.
        if (DataList.get(index).getTopic() != null) {
            txt_topic.setText(DataList.get(index).getTopic());
        }

        if (DataList.get(index).getPatrolman() != null && DataList.get(index).getPatrolman().getName() != null) {
            txt_patrolman.setText("巡检人: " + DataList.get(index).getPatrolman().getName());
        }

        if (DataList.get(index).getBeginTime() != null) {
            txt_beginTime.setText("巡检时间：" + DataList.get(index).getBeginTime());
        }

        if (DataList.get(index).getBillNumber() != null) {
            txt_billNumber.setText("单号：" + DataList.get(index).getBillNumber());
        }

        /*
        * 超时,作废
        * */
         if (DataList.get(index).getOverTime() != null && DataList.get(index).getEndTime() != null) {
             try {
                 // Both strings are parsed with DateUtil.pattern1 and compared as longs. The
                 // overtime badge appears only when the end time is strictly later, so equal
                 // timestamps show no badge. A string that fails to parse prints a stack trace and
                 // leaves the image unchanged.
                 long overTime = DateUtil.stringToLong(DataList.get(index).getOverTime(), DateUtil.pattern1);
                 long endTime = DateUtil.stringToLong(DataList.get(index).getEndTime(), DateUtil.pattern1);
                 if (endTime > overTime) {
                     img_state.setBackgroundResource(R.drawable.img_yichaoshi);
                 }
             } catch (ParseException e) {
                 e.printStackTrace();
             }

         }

        // This check runs after the overtime one, so when the end time passes both limits, the
        // aborted badge replaces the overtime badge. A record without an end time gets neither
        // badge.
        if (DataList.get(index).getAbortTime() != null && DataList.get(index).getEndTime() != null) {
            try {
                long abortTime = DateUtil.stringToLong(DataList.get(index).getAbortTime(), DateUtil.pattern1);
                long endTime = DateUtil.stringToLong(DataList.get(index).getEndTime(), DateUtil.pattern1);
                if (endTime > abortTime) {
                    img_state.setBackgroundResource(R.drawable.img_yizuofei);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }
}
