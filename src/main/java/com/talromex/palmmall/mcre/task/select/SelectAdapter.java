/*
 * Binds a list of DragBean entries, each of which is either a section title or a movable item.
 * Titles hide the item row and show the title view; items do the opposite. Both views are set on
 * every bind, so a recycled row never shows both.
 */
package com.talromex.palmmall.mcre.task.select;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

public class SelectAdapter extends CommonAdapter<DragBean> {
    private Activity activity;
    public SelectAdapter(Activity context, int layoutId, List<DragBean> datas){
       super(context, layoutId, datas);
        activity=context;
    }

    @Override
    protected void convert(ViewHolder holder, DragBean dragBean, int position) {
        RelativeLayout move_relative=holder.getView(R.id.move_relative);
        TextView text=holder.getView(R.id.text);
        TextView title=holder.getView(R.id.title);
        if (dragBean.isTitle()){
            move_relative.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            // Only a title at adapter position 0 gets the selected colour; titles further down are
            // grey, even if they belong to the first section.
            if (position==0){
                title.setTextColor(activity.getResources().getColor(R.color.drop_down_selected));
                title.setText(dragBean.getName());
            }else {
                title.setTextColor(activity.getResources().getColor(R.color.gray));
                title.setText(dragBean.getName());
            }
        }else {
            move_relative.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            text.setText(dragBean.getName());
        }
    }
}
