/*
 * Lists meters for selection, with each row reading as the meter name followed by its code in
 * corner brackets. Rows use a holder cached in the view's tag.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.meter.MUseMeters;

import java.util.List;

public class ChooseMeterTypeAdaper extends BaseAdapter {

    private Context mContext;
    List<MUseMeters> ListData;

    public ChooseMeterTypeAdaper(Context context,List<MUseMeters> objects) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.ListData = objects;

    }
    private LayoutInflater layoutInflater;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Rows are reused only when they already carry a holder; otherwise the layout is inflated
        // again.
        if (convertView != null && convertView.getTag() != null) {
            mViewHolder = (ViewHolder) convertView.getTag();
        } else {
            mViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_type_choose, null);
            mViewHolder.name = (TextView) convertView.findViewById(R.id.choose_name);

            convertView.setTag(mViewHolder);
        }

        // A null entry skips setText and leaves the reused row's text; a null name or code is
        // printed as "null".
        if (ListData.get(position)!=null) {
            mViewHolder.name.setText(ListData.get(position).getName()+"【"+ListData.get(position).getCode()+"】");
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return ListData !=null? ListData.size():0;
    }

    @Override
    public Object getItem(int position) {
        return  ListData !=null? ListData.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder {
        TextView name;
    }
}
