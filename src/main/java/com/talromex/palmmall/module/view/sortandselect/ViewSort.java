/*
 * RelativeLayout that inflates a list layout and fills a ChooseListAdapter with sort options,
 * taken from the three default labels, a caller's array or a caller's list. Tapping a row updates
 * the adapter's selection, stores the index as orderWay and reports it to the OnSelectListener.
 * refreshAdapter swaps the option texts in place, and refreshAdapterPosition resets the mark to
 * the first row.
 */
package com.talromex.palmmall.module.view.sortandselect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talromex.palmmall.R;

import java.util.ArrayList;
import java.util.List;

public class ViewSort extends RelativeLayout implements ViewBaseAction {

	private int orderWay;
	private String[] orderWays = { "默认排序", "时间逆序排列", "时间顺序排列" };
	private OnSelectListener mOnSelectListener;
	private Context mContext;
	private ListView mListView;
	private ChooseListAdapter adapter;
	List<String> listData = new ArrayList<String>();
	/**
	 * Only the list constructor sets this, and it does so before init runs, so init skips adding
	 * orderWays.
	 */
	private boolean isList;

	public interface OnSelectListener {
		public void getValue(int position);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public ViewSort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ViewSort(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewSort(Context context) {
		super(context);
		init(context);
	}

	public ViewSort(Context context, List<String> listDatas) {
		super(context);
		isList = true;
		listData.addAll(listDatas);
		init(context);
	}

	public ViewSort(Context context, String []str) {
		super(context);
		// This must come before init, because init copies orderWays into listData.
		orderWays = str;
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		// 若不是dataList，那么采用默认的orderWays
		if (!isList) {
			for (int i = 0; i < orderWays.length; i++) {
				listData.add(orderWays[i]);
			}
		}
		// The adapter shares listData, so later edits in refreshAdapter reach the rows.
		adapter = new ChooseListAdapter(mContext, listData);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new ChooseListAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				adapter.setSelectedPosition(position);
				orderWay = position;
				// mOnSelectListener must be set before any row is tapped, because it is called
				// here without a null check.
				mOnSelectListener.getValue(orderWay);
			}
		});
		

	}

	public void refreshAdapterPosition() {
		// 初始化
		adapter.setSelectedPosition(0);
	}

	public void refreshAdapter(List<String> lists) {
		// The same list instance is cleared and refilled rather than replaced, because the adapter
		// holds this reference. The selected index is not reset by this.
		listData.clear();
		listData.addAll(lists);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	/**
	 * orderWay starts at 0 and only changes on a tap; refreshAdapterPosition does not reset it.
	 */
	public int getOrderWay() {
		return orderWay;
	}
}
