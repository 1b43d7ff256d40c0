/*
 * Lists materials for selection and fills in only each material's name. The brand and
 * specification views are looked up into the holder, but this adapter never sets their text.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.model.Materials;

import java.util.List;

public class ChooseMaterialAdapter extends BaseAdapter {

    private Context mContext;
    private List<Materials> ListData;


    public ChooseMaterialAdapter(Context context,List<Materials> objects) {
        this.mContext = context;
        // layoutInflater is declared below the constructor but has no initializer, so this
        // assignment is the value it keeps.
        this.layoutInflater = LayoutInflater.from(mContext);
        this.ListData = objects;

    }
    private LayoutInflater layoutInflater;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated.
        if (convertView != null && convertView.getTag() != null) {
            mViewHolder = (ViewHolder) convertView.getTag();
        } else {
            mViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_choose_material, null);
            mViewHolder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
            mViewHolder.txt_brand = (TextView)convertView.findViewById(R.id.txt_brand);
            mViewHolder.txt_specification = (TextView)convertView.findViewById(R.id.txt_specification);

            convertView.setTag(mViewHolder);
        }
        // Starting from an empty string means a null name clears the text instead of leaving the
        // recycled row's previous name.
        String info = "";
        if (ListData.get(position).getName()!=null) {
            info =info + ListData.get(position).getName();
        }

        mViewHolder.txt_info.setText(info);
         return convertView;
     }

    @Override
    public int getCount() {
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
        TextView txt_info;
        TextView txt_brand;
        TextView txt_specification;
    }

}
