/*
 * Shows repair records of the projectrepair RepairListResult type as rows with tenant, reporter,
 * maintenance type, address, content, time and a state image. getView inflates item_project_repair
 * only for a new row, caches its seven widgets in a ViewHolder kept as the row's tag, and rewrites
 * each of them from the entry at the position on every call. Every text field has a fallback for
 * missing data, and the state image has one for unknown states, so nothing from a recycled row
 * survives.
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
import com.talromex.palmmall.entity.projectrepair.RepairListResult;

import java.util.List;

/**
 * 需要自定义的Adapter继承BaseAdapter
 */
public class RepairRecordAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * May be null; getCount then returns zero rows.
     */
    private List<RepairListResult> dataList = null;
    private ListView listView;

    private class ViewHolder {
        TextView txt_store;
        TextView txt_repair_people;
        TextView txt_maintain_type;
        TextView txt_maintain_address;
        TextView txt_content;
        TextView txt_time;
        ImageView img_bizState;
    }

    public RepairRecordAdapter(Context context, List<RepairListResult> dataList,ListView listView) {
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
        RepairRecordAdapter.ViewHolder holder = null;

        // Only a new row is inflated and searched; a reused row returns its holder from the tag.
        if (view == null) {
            //使用自定义的view
            view = mInflater.inflate(R.layout.item_project_repair, null);
            holder = new RepairRecordAdapter.ViewHolder();
            //将自定义listitem的控件和ViewHolder中的控件进行映射
            holder.txt_store = (TextView) view.findViewById(R.id.txt_store);
            holder.txt_repair_people = (TextView) view.findViewById(R.id.txt_repair_people);
            holder.txt_maintain_type =(TextView) view.findViewById(R.id.txt_maintain_type);
            holder.txt_maintain_address = (TextView) view.findViewById(R.id.txt_maintain_address);
            holder.txt_content = (TextView) view.findViewById(R.id.txt_content);
            holder.txt_time = (TextView) view.findViewById(R.id.txt_time);
            holder.img_bizState = (ImageView)view.findViewById(R.id.img_bizState);

            view.setTag(holder);
        } else {
            holder = (RepairRecordAdapter.ViewHolder) view.getTag();
        }

        //为自定义listitem的控件设值
        if(dataList.get(index).getTenant()!=null)
        {
            holder.txt_store.setText(dataList.get(index).getTenant().getName());
        }
        else{
            // A record with no tenant shows "内部报修" rather than a blank.
            holder.txt_store.setText("内部报修");
        }
        if(dataList.get(index).getCreateInfo() !=null)
        {
            // The reporter falls back to "无" when the operator name is null. Without create info,
            // this field also shows "无".
            holder.txt_repair_people.setText(dataList.get(index).getCreateInfo().getOperName()==null?"无":dataList.get(index).getCreateInfo().getOperName());
        }
        else{
            holder.txt_repair_people.setText("无");
        }

        // Type and address share the "—" prefix. A null value shows "—无" instead of the text
        // "null".
        holder.txt_maintain_type.setText(dataList.get(index).getMaintaintype()==null?"—无":"—"+dataList.get(index).getMaintaintype());

        holder.txt_maintain_address.setText(dataList.get(index).getMaitainaddress()==null?"—无":"—"+dataList.get(index).getMaitainaddress());

        // Content uses the same null fallback under its own label.
        holder.txt_content.setText(dataList.get(index).getMaintaincontent()==null?"报修内容: 无":"报修内容: "+dataList.get(index).getMaintaincontent());

        // Both the version time and create info must be set, but the displayed time comes from
        // create info. For example, a null version time with create info present still shows
        // "报修时间: 无".
        if (dataList.get(index).getVersiontime() != null && dataList.get(index).getCreateInfo() != null){
            holder.txt_time.setText("报修时间: "+dataList.get(index).getCreateInfo().getTime());
        }
        else{
            holder.txt_time.setText("报修时间: 无");
        }
        // The background image follows the business state. A null state gets a plain white
        // background.
        if (dataList.get(index).getBizstate() != null) {
            // Exact, case-sensitive checks are tried in order, and the first match picks the
            // drawable.
            if(dataList.get(index).getBizstate().equals("ineffect"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_weishengxiao);
            }
            else if(dataList.get(index).getBizstate().equals("repairing"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_maintaining);
            }
            else if(dataList.get(index).getBizstate().equals("solved"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_yijiejue);
            }
            else  if(dataList.get(index).getBizstate().equals("distracted"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_repair_distracted);
            }
            else if(dataList.get(index).getBizstate().equals("finished") && dataList.get(index).isSolve()==true)
            {
                // A finished record is split on isSolve: true reaches this branch, and false is
                // taken by the next one.
                holder.img_bizState.setBackgroundResource(R.drawable.img_yiwancheng);
            }else if (dataList.get(index).getBizstate().equals("finished") && dataList.get(index).isSolve()==false){
                holder.img_bizState.setBackgroundResource(R.drawable.img_yituihui);
            }
            else if(dataList.get(index).getBizstate().equals("aborted"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_yizuofei);
            }
            else if(dataList.get(index).getBizstate().equals("evaluated"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_yipingjia);
            }
            else if(dataList.get(index).getBizstate().equals("overtime"))
            {
                holder.img_bizState.setBackgroundResource(R.drawable.img_yichaoshi);
            }
            else
            {
                // Unknown states fall back to white, which also replaces a state image left on a
                // recycled row.
                holder.img_bizState.setBackgroundResource(R.color.white);
            }
        }
        else{
            holder.img_bizState.setBackgroundResource(R.color.white);
        }
        return view;
    }
}
