/*
 * Adapts a string array into list rows showing each label. The row at checkedIndex uses the
 * highlight colour and shows its check image, while the other rows use grey text and hide it.
 * setDataSet and updateCheckedIndex both call notifyDataSetChanged so the list redraws the
 * highlight. getItem and getItemId give no data, so click handling works from the row position.
 */
package com.talromex.palmmall.module.view.pulldownscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;

public class CheckedMenuAdapter extends BaseAdapter {

    private String[] mDataSet;
    private Context mContext;
    /**
     * Not range-checked; an index outside the data set simply leaves no row highlighted.
     */
    private int checkedIndex;
    private int itemHeight;

    public CheckedMenuAdapter(Context context) {
        mContext = context;
    }

    public void setDataSet(String[] dataSet, int sortIndex) {
        mDataSet = dataSet;
        checkedIndex = sortIndex;
        notifyDataSetChanged();
    }

    public void updateCheckedIndex(int index) {
        checkedIndex = index;
        notifyDataSetChanged();
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public String[] getDataset() {
        return mDataSet;
    }

    /**
     * Applied only when a row view is first inflated, so call it before the list lays out rows;
     * recycled rows keep the height they got.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_menu, parent, false);
            viewHolder.textMenu = (TextView) convertView.findViewById(R.id.text_menu);
            viewHolder.imgCheck = (ImageView) convertView.findViewById(R.id.img_checked);
            // A value of zero or less keeps the layout's own height.
            if (itemHeight > 0)
                convertView.getLayoutParams().height = itemHeight;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.textMenu.setText(mDataSet[position]);

        // Every bound row sets both colour and visibility, since a recycled view may carry the
        // other state.
        if (checkedIndex == position) {
            viewHolder.textMenu.setTextColor(mContext.getResources().getColor(R.color.blue_textcolor));
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textMenu.setTextColor(mContext.getResources().getColor(R.color.text_default_color_gray));
            viewHolder.imgCheck.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView textMenu;
        ImageView imgCheck;
    }
}
