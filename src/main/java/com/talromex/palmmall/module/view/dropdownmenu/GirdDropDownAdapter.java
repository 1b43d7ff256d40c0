/*
 * A single-choice string list that inflates item_default_drop_down for each row and holds the
 * row's TextView in a ViewHolder. The row at checkItemPosition is drawn in the selected text and
 * background colours; every other row is drawn in the unselected ones. setCheckItem moves that
 * mark and refreshes the list.
 */
package com.talromex.palmmall.module.view.dropdownmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;

import java.util.List;

/**
 * 下拉菜单的单选列表：选中项文字高亮
 */
public class GirdDropDownAdapter extends BaseAdapter {

    private static final int TEXT_SELECTED_COLOR = 0xFF1E88E5;
    private static final int TEXT_UNSELECTED_COLOR = 0xFF333333;
    private static final int BG_SELECTED_COLOR = 0xFFF2F2F2;
    private static final int BG_UNSELECTED_COLOR = 0xFFFFFFFF;

    private Context context;
    private List<String> list;
    /**
     * Position 0 is highlighted before any setCheckItem call; a value outside the list highlights
     * no row.
     */
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Redraws the visible rows so the highlight moves at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing here.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated only when there is no recycled view; a recycled view brings its holder
        // through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mText.setText(list.get(position));
        // Both branches set both colours because a recycled row still carries the colours of
        // whatever row it showed before.
        if (position == checkItemPosition) {
            viewHolder.mText.setTextColor(TEXT_SELECTED_COLOR);
            viewHolder.mText.setBackgroundColor(BG_SELECTED_COLOR);
        } else {
            viewHolder.mText.setTextColor(TEXT_UNSELECTED_COLOR);
            viewHolder.mText.setBackgroundColor(BG_UNSELECTED_COLOR);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mText;
    }
}
