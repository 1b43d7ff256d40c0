/*
 * Feeds a list view with Task rows, each showing a title and a labelled creation time. Each row's
 * text views are cached in a ViewHolder kept as the view tag, so a recycled row is filled without
 * being inflated or searched again.
 */
package com.talromex.palmmall.module.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.model.Task;

import java.util.List;

public class TodoListAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater layoutInflater;
    /**
     * Kept as passed in, not copied. A null list makes getCount report zero rows.
     */
    private List<Task> ListWaitSolves;


    public TodoListAdapter(Activity context, List<Task> objects) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        ListWaitSolves = objects;
    }

    @Override
    public int getCount() {
        return ListWaitSolves != null ? ListWaitSolves.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ListWaitSolves.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same task gets a different id whenever its position
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // The view is inflated against the parent without being attached, because the list
            // view adds the rows itself.
            convertView = layoutInflater.inflate(
                    R.layout.to_do_item, parent, false);

            mViewHolder.txt_msg_title = (TextView) convertView
                    .findViewById(R.id.txt_msg_title);
            mViewHolder.txt_msg_time = (TextView) convertView
                    .findViewById(R.id.txt_msg_time);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        // Null fields still write text, so a recycled row never keeps the previous task's values.
        // A null time keeps the label and shows an empty-value placeholder.
        if (ListWaitSolves.get(position).getTitle() != null) {
            mViewHolder.txt_msg_title.setText(ListWaitSolves.get(position).getTitle());
        } else {
            mViewHolder.txt_msg_title.setText("");
        }

        if (ListWaitSolves.get(position).getTime() != null) {
            mViewHolder.txt_msg_time.setText("生成日期：" + ListWaitSolves.get(position).getTime());
        } else {
            mViewHolder.txt_msg_time.setText("生成日期：空");
        }


        return convertView;
    }

    class ViewHolder {
        TextView txt_msg_title;
        TextView txt_msg_time;

    }

}
