/*
 * Lists the ranked StoreBriefItem rows of a store summary, each showing rank, signboard, rented
 * area, sales and per-area sales on alternating backgrounds. Rows are inflated once, their views
 * cached in a ViewHolder stored as the tag, and rebound on recycling. Numeric fields pass through
 * BigDecimal.toString and StringUtils.parseSeparatorString; since StoreBriefItem starts its
 * numbers at zero, an unset figure is formatted from "0" rather than shown empty, while a null
 * rank or signboard shows as empty text.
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
import com.talromex.palmmall.model.StoreBriefItem;

import java.util.List;

public class HomePageStoreAdapter extends BaseAdapter {
	
	private List<StoreBriefItem> listData;
	
	Context mContext;
	
	public HomePageStoreAdapter(Context context,List<StoreBriefItem> listdata) {
		listData = listdata;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; an empty list likewise shows nothing.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns null; a position past the end throws from List.get.
		return listData == null ? null : listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids equal positions, so they are not stable if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_store, null);

			holder = new ViewHolder();
			
			holder.layout_bg = (LinearLayout)convertView.findViewById(R.id.layout_bg);
			holder.txt_rownum = (TextView) convertView.findViewById(R.id.txt_rownum);
			holder.txt_signBorad = (TextView) convertView.findViewById(R.id.txt_signBorad);
			holder.txt_rentArea = (TextView) convertView.findViewById(R.id.txt_rentArea);
			holder.txt_salesAmt = (TextView) convertView.findViewById(R.id.txt_salesAmt);
			holder.txt_pingRate = (TextView) convertView.findViewById(R.id.txt_pingRate);

			convertView.setTag(holder);
		} else {
			// Reuses the views cached when this row was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Position parity picks the background: 0 and 2 get activity_bk, 1 and 3 white. Setting it
		// in both branches matters because a recycled row keeps whatever color it last had.
		if(position%2==0){
			  holder.layout_bg.setBackgroundResource(R.color.activity_bk);
	      }else{
	          holder.layout_bg.setBackgroundResource(R.color.white);
	      }
		
		StoreBriefItem storeBriefItem = listData.get(position);
		
		if(storeBriefItem!=null){
			
			//排名
			holder.txt_rownum.setText(storeBriefItem.getRownum() == null ? "" : storeBriefItem.getRownum().toString());
			
			//招牌
			holder.txt_signBorad.setText(storeBriefItem.getSignBorad() == null ? "" :  storeBriefItem.getSignBorad());
			
			//租赁面积
			holder.txt_rentArea.setText(storeBriefItem.getRentArea() == null ? "" :  
				StringUtils.parseSeparatorString(storeBriefItem.getRentArea().toString()));
			
			//销售额
			holder.txt_salesAmt.setText(storeBriefItem.getSalesAmt() == null ? "" :  
				StringUtils.parseSeparatorString(storeBriefItem.getSalesAmt().toString()));
			
			//坪效
			holder.txt_pingRate.setText(storeBriefItem.getPingRate() == null ? "" :  
				StringUtils.parseSeparatorString(storeBriefItem.getPingRate().toString()));
			
		}

		return convertView;
	}
	
	private class ViewHolder {
		
		/** 背景*/
		LinearLayout layout_bg;
		
		/** 排名 */
		TextView txt_rownum;
		
		/** 招牌 */
		TextView txt_signBorad;
		
		/** 租赁面积 */
		TextView txt_rentArea;
		
		/** 销售额 */
		TextView txt_salesAmt;
		
		/** 坪效 */
		TextView txt_pingRate;
	}
}
