/*
 * Fills a list with one row per HQBriefItem: project name, area, sales and total passenger flow,
 * on alternating row backgrounds. Each new row is inflated once and its views cached in a
 * ViewHolder kept as the row's tag, so recycled rows are rebound without new lookups. Numbers are
 * turned to text with toString and formatted by StringUtils.parseSeparatorString; null fields show
 * as empty text. The adapter keeps the caller's list reference, not a copy.
 */
package com.talromex.palmmall.module.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.model.HQBriefItem;

import java.util.List;

public class HomePageProjectAdapter extends BaseAdapter {
	
	private List<HQBriefItem> listData;
	
	Context mContext;
	
	public HomePageProjectAdapter(Context context,List<HQBriefItem> listdata) {
		listData = listdata;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked for any position.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData == null ? null : listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when rows move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_project, null);

			holder = new ViewHolder();
			holder.layout_bg = (LinearLayout)convertView.findViewById(R.id.layout_bg);
			holder.txt_store_name = (TextView) convertView.findViewById(R.id.txt_store_name);
			holder.txt_area = (TextView) convertView.findViewById(R.id.txt_area);
			holder.txt_sales = (TextView) convertView.findViewById(R.id.txt_sales);
			holder.txt_pasFlow = (TextView) convertView.findViewById(R.id.txt_pasFlow);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions get the activity_bk color and odd ones white, e.g. rows 0, 1, 2 are
		// shaded, white, shaded; both branches set it because a recycled row keeps its previous
		// background.
		if(position%2==0){
			  holder.layout_bg.setBackgroundResource(R.color.activity_bk);
	      }else{
	          holder.layout_bg.setBackgroundResource(R.color.white);
	      }
		
		HQBriefItem hqBriefItem = listData.get(position);
		
		if(hqBriefItem!=null){
			
			//项目名称
			holder.txt_store_name.setText(hqBriefItem.getStore() == null ? "" : hqBriefItem.getStore());
			
			//面积
			holder.txt_area.setText(hqBriefItem.getArea() == null ? "" :  StringUtils.parseSeparatorString(hqBriefItem.getArea().toString()));
			
			//销售额
			holder.txt_sales.setText(hqBriefItem.getSales() == null ? "" :  StringUtils.parseSeparatorString(hqBriefItem.getSales().toString()));
			
			//总流量
			holder.txt_pasFlow.setText(hqBriefItem.getPasFlow() == null ? "" :  StringUtils.parseSeparatorString(hqBriefItem.getPasFlow().toString()));
			
		}

		return convertView;
	}
	
	private class ViewHolder {
		
		/** 背景 */
		LinearLayout layout_bg;
		
		/** 项目名称 */
		TextView txt_store_name;
		
		/** 面积 */
		TextView txt_area;
		
		/** 销售额 */
		TextView txt_sales;
		
		/** 总流量 */
		TextView txt_pasFlow;
	}
}
