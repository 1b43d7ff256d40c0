/*
 * Shows repair records of the inspectrepair RepairListResult type as rows with store, device,
 * report time, bill number and a state image. getView inflates item_repair_record only for a new
 * row, caches its five widgets in a ViewHolder stored as the row's tag, and rewrites every widget
 * from the entry at the position on each call. Each field has its own fallback for missing data,
 * so a recycled row never keeps values from the entry it showed before.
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
import com.talromex.palmmall.entity.inspectrepair.RepairListResult;

import java.util.List;

/**
 * 需要自定义的Adapter继承BaseAdapter
 */
public class RepairInspectAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<RepairListResult> dataList = null;
    private ListView listView;

    private class ViewHolder {
        TextView txt_store;
        TextView txt_maintaintype;
        TextView txt_billNumber;
        TextView txt_time;
        ImageView img_bizState;
    }

    public RepairInspectAdapter(Context context, List<RepairListResult> dataList,ListView listView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        RepairInspectAdapter.ViewHolder holder = null;

        // A new row is inflated and searched once; a reused row gets its holder back from the tag.
        if (view == null) {
            //使用自定义的view
            view = mInflater.inflate(R.layout.item_repair_record, null);
            holder = new RepairInspectAdapter.ViewHolder();
            //将自定义listitem的控件和ViewHolder中的控件进行映射
            holder.txt_store = (TextView) view.findViewById(R.id.txt_store);
            holder.txt_maintaintype = (TextView)view.findViewById(R.id.txt_maintaintype);
            holder.txt_time = (TextView)view.findViewById(R.id.txt_time);
            holder.txt_billNumber = (TextView)view.findViewById(R.id.txt_billNumber);
            holder.img_bizState =(ImageView)view.findViewById(R.id.img_bizState);

            view.setTag(holder);
        } else {
            holder = (RepairInspectAdapter.ViewHolder) view.getTag();
        }

        //为自定义listitem的控件设值
        if(dataList.get(index).getStore()!=null)
        {
            // The store name is set as returned, not concatenated.
            holder.txt_store.setText(dataList.get(index).getStore().getName());
        }
        else{
            // Without a store, the field is blanked.
            holder.txt_store.setText("");
        }
        if(dataList.get(index).getDevice()!=null)
        {
            // The device name gets the "报修设备: " prefix. A missing device shows that prefix
            // followed by "空".
            holder.txt_maintaintype.setText("报修设备: "+dataList.get(index).getDevice().getName());
        }
        else{
            holder.txt_maintaintype.setText("报修设备: 空");
        }
        if(dataList.get(index).getCreateInfo()!=null)
        {
            // The time shows "无" both when create info is missing and when it has no time, so the
            // two paths give the same text.
            if(dataList.get(index).getCreateInfo().getTime() == null){
                holder.txt_time.setText("报修时间: 无");
            }
            else{
                holder.txt_time.setText("报修时间: "+dataList.get(index).getCreateInfo().getTime());
            }

        }
        else{
            holder.txt_time.setText("报修时间: 无");
        }

        if(dataList.get(index).getBillnumber()!=null)
        {
            // A null bill number shows the same prefix followed by "无".
            holder.txt_billNumber.setText("单号: "+dataList.get(index).getBillnumber());
        }
        else{
            holder.txt_billNumber.setText("单号: 无");
        }

        // The background image follows the business state. A null state gets a plain white
        // background.
        if(dataList.get(index).getBizstate()!=null)
        {
            // Comparisons are exact and case-sensitive, and each of the four known states has its
            // own drawable.
            if(dataList.get(index).getBizstate().equals("ineffect"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_weishengxiao);
            }
            else if(dataList.get(index).getBizstate().equals("effect"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_yishengxiao);
            }
            else if(dataList.get(index).getBizstate().equals("finished"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_yiwancheng);
            }
            else if(dataList.get(index).getBizstate().equals("aborted"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_yizuofei);
            }
            else
            {
                // Any other state string also gets white, which replaces a state image left on a
                // recycled row.
                holder.img_bizState.setBackgroundResource(R.color.white);
            }
        }
        else
        {
            holder.img_bizState.setBackgroundResource(R.color.white);
        }

        return view;
    }
}
