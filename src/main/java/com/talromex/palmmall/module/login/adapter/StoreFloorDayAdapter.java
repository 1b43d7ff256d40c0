/*
 * Binds one FloorDetail per list row: the floor name, a line with area and shop count, and the
 * sales amount, each number passed through StringUtils.parseSeparatorNumber. Rows are recycled
 * through a ViewHolder kept as the view's tag.
 */
package com.talromex.palmmall.module.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.newstorehome.FloorDetail;

import java.util.List;

public class StoreFloorDayAdapter extends BaseAdapter{
	
	/**
	 * Used as given; a null list shows no rows.
	 */
	private List<FloorDetail> listData;
	Context mContext;
	public StoreFloorDayAdapter(Context context, List<FloorDetail> listdata) {
		this.listData = listdata;
		mContext =context;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData == null ? null : listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder is created and stored as the tag only when a new row is inflated;
			// recycled rows reuse it.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_floor_day, null);
			holder = new ViewHolder();
			holder.img_floor_type = (ImageView) convertView.findViewById(R.id.img_floor_type);
			holder.txt_floor = (TextView) convertView.findViewById(R.id.txt_floor);
			holder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
			holder.txt_salesAmount = (TextView) convertView.findViewById(R.id.txt_salesAmount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null floor shows as empty text.
		holder.txt_floor.setText(listData.get(position).getFloor() == null ? "" : listData.get(position).getFloor());
		// Area is formatted with the dotOne type and shop count with bits, joined with the fixed
		// square-metre and shop-count labels.
		holder.txt_info.setText("面积" +
				StringUtils.parseSeparatorNumber(listData.get(position).getArea(), StringUtils.AmountDigitsType.dotOne)+"㎡，商铺数" +
				StringUtils.parseSeparatorNumber(listData.get(position).getShopCount(), StringUtils.AmountDigitsType.bits));
		// Sales are divided by 10000 before formatting, so the figure is shown in units of ten
		// thousand; e.g. 250000 becomes 25.0.
		holder.txt_salesAmount.setText(StringUtils.parseSeparatorNumber(listData.get(position).getSalesAmount()/10000D, StringUtils.AmountDigitsType.dotOne));
		return convertView;
	}

	private class ViewHolder {
		ImageView img_floor_type;
		TextView txt_floor;
		TextView txt_info;
		TextView txt_salesAmount;
	}
}
