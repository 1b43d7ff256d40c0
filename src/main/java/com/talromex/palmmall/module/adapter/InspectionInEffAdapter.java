/*
 * Binds inspection records to rows of the item_inspection layout, showing topic, patrolman, begin
 * time and bill number, and picks a state image from the record's over and abort times. getView
 * inflates a new row on every call instead of reusing the recycled view, so no text or image from
 * an earlier record can carry over. A field whose getter returns null keeps whatever the layout
 * defines.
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

public class InspectionInEffAdapter extends BaseAdapter {


    private LayoutInflater mInflater = null;
    private List<InspectionResultBean> DataList;
    private Context mContext;
    private ListView listView;

    public InspectionInEffAdapter(Context context, List<InspectionResultBean> listData, ListView ListView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.DataList = listData;
        this.listView = ListView;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view shows nothing instead of failing.
        return DataList != null ? DataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (DataList != null ? DataList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        View view1 = mInflater.inflate(R.layout.item_inspection, null);
        ImageView img_state = (ImageView) view1.findViewById(R.id.img_state);
        TextView txt_topic = (TextView) view1.findViewById(R.id.txt_topic);
        TextView txt_patrolman = (TextView) view1.findViewById(R.id.txt_patrolman);
        TextView txt_beginTime = (TextView) view1.findViewById(R.id.txt_beginTime);
        TextView txt_billNumber = (TextView) view1.findViewById(R.id.txt_billNumber);

        // Each text is set only when its value is non-null. Because the row is freshly inflated, a
        // skipped field shows the layout's own text.
        if (DataList.get(index).getTopic() != null) {
            txt_topic.setText(DataList.get(index).getTopic());
        }

        if (DataList.get(index).getPatrolman() != null) {
            // Both the patrolman object and its name must be non-null before the label is written.
            if (DataList.get(index).getPatrolman().getName() != null) {
                txt_patrolman.setText("巡检人: " + DataList.get(index).getPatrolman().getName());
            }
        }

        if (DataList.get(index).getBeginTime() != null) {
            txt_beginTime.setText("巡检时间：" + DataList.get(index).getBeginTime() + "");
        }

        if (DataList.get(index).getBillNumber() != null) {
            txt_billNumber.setText("单号：" + DataList.get(index).getBillNumber());
        }

        // Compares today, read through DateUtil.getTodayStr and parsed with pattern1, against the
        // record's over time. The image changes only when today is strictly later. A
        // ParseException is printed and leaves the image as inflated.
        if (DataList.get(index).getOverTime() != null) {
            try {
                long overTime = DateUtil.stringToLong(DataList.get(index).getOverTime(), DateUtil.pattern1);
                long nowDate = DateUtil.stringToLong(DateUtil.getTodayStr(), DateUtil.pattern1);
                if (nowDate > overTime) {
                    img_state.setBackgroundResource(R.drawable.img_yichaoshi);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Runs after the over-time check, so when both times are already past, the img_yizuofei
        // background set here replaces img_yichaoshi.
        if (DataList.get(index).getAbortTime() != null) {
            try {
                long abortTime = DateUtil.stringToLong(DataList.get(index).getAbortTime(), DateUtil.pattern1);
                long nowDate = DateUtil.stringToLong(DateUtil.getTodayStr(), DateUtil.pattern1);
                if (nowDate > abortTime) {
                    img_state.setBackgroundResource(R.drawable.img_yizuofei);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return view1;
    }
}
