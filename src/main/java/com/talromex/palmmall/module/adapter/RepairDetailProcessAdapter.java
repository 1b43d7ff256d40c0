/*
 * Lists the processing steps of a repair, one row per Processes entry, each with a time, an
 * operator name and content. getView inflates item_repair_detail_process only when no view is
 * passed in for reuse, and caches the three text views in a ViewHolder kept as the row's tag. Each
 * call then writes all three views from the entry at that position.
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
import com.talromex.palmmall.entity.projectrepair.Processes;

import java.util.List;

/**
 * 报修-处理信息列表适配器
 */
public class RepairDetailProcessAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * May be null, which getCount and getItem treat as an empty list.
     */
    private List<Processes> ProcessList = null;
    private ListView listView;

    private class ViewHolder {
        TextView txt_date;
        TextView txt_name;
        TextView txt_content;
    }

    public RepairDetailProcessAdapter(Context context, List<Processes> listData, ListView listView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        ProcessList = listData;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return ProcessList != null ? ProcessList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ProcessList != null ? ProcessList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        RepairDetailProcessAdapter.ViewHolder holder = null;

        // Inflation and the three lookups run only for a new row; a reused row supplies its holder
        // through its tag.
        if (view == null) {
            //使用自定义的listitem
            view = mInflater.inflate(R.layout.item_repair_detail_process, null);
            holder = new RepairDetailProcessAdapter.ViewHolder();
            //将自定义listitem的控件和ViewHolder中的控件进行映射
            holder.txt_date = (TextView) view.findViewById(R.id.txt_date);
            holder.txt_name = (TextView)view.findViewById(R.id.txt_name);
            holder.txt_content = (TextView)view.findViewById(R.id.txt_content);
            view.setTag(holder);
        } else {
            holder = (RepairDetailProcessAdapter.ViewHolder) view.getTag();
        }

        //为自定义listitem的控件设值
        holder.txt_date.setText(""+ProcessList.get(index).getOperatortime());
        // Date and content are always written as text. The operator name is cleared when no
        // operator is attached.
        if(ProcessList.get(index).getOperator()!=null)
        {
            // Concatenation turns the name into text, so only a missing operator, not a missing
            // name, leads to the blank in the else branch.
            holder.txt_name.setText(""+ProcessList.get(index).getOperator().getName());
        }
        else
        {
            // Blanking is needed because a recycled row could otherwise keep the previous entry's
            // operator.
            holder.txt_name.setText("");
        }
        holder.txt_content.setText(""+ProcessList.get(index).getContent());
        return view;
    }
}
