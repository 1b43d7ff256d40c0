/*
 * Single-choice list adapter over a list of strings. getView inflates or reuses a row, shows its
 * text, and shows a checked or unchecked image depending on whether the row index equals the
 * selected position. It also tags each row with its index. One shared click listener, built in
 * init during construction, reads that tag back, stores it as the selection, redraws the list and
 * passes the view and index to the registered OnItemClickListener. Selection starts at 0;
 * getSelectedPosition gives -1 when the stored index lies outside the list.
 */
package com.talromex.palmmall.module.view.sortandselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;

import java.util.List;

public class ChooseListAdapter extends ArrayAdapter<String> {
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;
    private LayoutInflater layoutInflater = null;
    private Context context;
    private List<String> listData;
    //默认选中项
    private int selectedPostion = 0;

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

	public ChooseListAdapter(Context context, List<String> objects) {
		// getView inflates its own row layout, so the resource id handed to the superclass is not
		// used to build rows.
		super(context, R.string.blank, objects);
		layoutInflater = LayoutInflater.from(context);
		// The caller's list is kept by reference, so when the caller edits it and calls
		// notifyDataSetChanged, the rows show the new contents.
		listData = objects;
		this.context = context;
		init();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.sort_choose_list_item,
					parent, false);
		}
		mViewHolder.txt_content = (TextView) convertView
				.findViewById(R.id.txt_content);
		mViewHolder.img_selected = (ImageView) convertView
				.findViewById(R.id.img_selected);
		mViewHolder.img_selected.setVisibility(View.VISIBLE);
		// The row index is stored as the tag so the one shared click listener can tell which row
		// was tapped; reused views get their tag overwritten here.
		convertView.setTag(position);
		
		String name = listData.get(position);
		if (name != null) {
			mViewHolder.txt_content.setText(name);
		}

		// Only the row matching selectedPostion gets the checked drawable; with selection 2, rows
		// 0 and 1 show the unchecked background.
		if (position == selectedPostion) {
			mViewHolder.img_selected.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.round_selector_checked));
		} else {
			mViewHolder.img_selected.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.bill_search_bg));
		}
		convertView.setOnClickListener(onClickListener);
		return convertView;

	}

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getView always sets the tag to an Integer, which this cast relies on.
                selectedPostion = (Integer) v.getTag();
               setSelectedPosition(selectedPostion);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPostion);
                }
            }

        };
    }
    
    public void setSelectedPosition(int pos) {
        // An index at or past the end of the list is ignored and the selection is left unchanged.
        if (listData != null && pos < listData.size()) {
            selectedPostion = pos;
            //刷新后才能记录此选中项,否则会有延时
            notifyDataSetChanged();
        }
    }
    
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }
    
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public int getSelectedPosition() {
        // If the list shrinks below the stored index, say from 3 items to 2 with selection 2, this
        // returns -1.
        return listData != null && selectedPostion < listData.size() ? selectedPostion : -1;
    }
	

    class ViewHolder {
        TextView txt_content;
	    ImageView img_selected;
    }

}
