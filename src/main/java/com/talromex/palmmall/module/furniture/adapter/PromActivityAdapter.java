/*
 * Binds a list of promotion activities to list rows, one row per entry, showing the activity name
 * and a checked or unchecked indicator. The adapter keeps the reference to the list it was given
 * rather than a copy, so callers can change entries (such as their checked flag) and then ask the
 * adapter to redraw. Rows are reused through a ViewHolder stored as each row's tag.
 */
package com.talromex.palmmall.module.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.furniture.PromotionActivityBean;

import java.util.List;

public class PromActivityAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * May be null, in which case getCount reports 0 and no row is ever built.
	 */
	private List<PromotionActivityBean> DataList;

	public PromActivityAdapter(Context pContext,
			List<PromotionActivityBean> listData) {
		mContext = pContext;
		mInflater = LayoutInflater.from(mContext);
		this.DataList = listData;
	}

	@Override
	public int getCount() {
		return DataList != null ? DataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return DataList != null ? DataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the child views of an inflated row so that a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder{
		TextView txt_name;
		ImageView img_checked;
	}
	
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_prom_activity,
					null);
			holder = new ViewHolder();
			holder.txt_name=(TextView)convertView.findViewById(R.id.txt_name);
			holder.img_checked=(ImageView)convertView.findViewById(R.id.img_checked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PromotionActivityBean promotionActivityBean = DataList.get(index);
		if (promotionActivityBean != null) {
			// A null name is bound as empty text.
			holder.txt_name.setText(promotionActivityBean.getActivityName()==null?"":promotionActivityBean.getActivityName());
			// The background is reset on every bind, so a recycled row always shows the current
			// entry's state and not the state of the entry it showed before.
			if (promotionActivityBean.isChecked()){
				holder.img_checked.setBackgroundResource(R.drawable.img_order_pro_checked);
			}else {
				holder.img_checked.setBackgroundResource(R.drawable.img_order_pro_unchecked);
			}
		}
		return convertView;
	}

}
