/*
 * Binds the shared SelectProductsList singleton to rows showing each product's name, line total
 * and count, with minus and plus buttons that change the count in place. The adapter holds no list
 * of its own, so count, item and row lookups all read the singleton at the moment they are called.
 * Each click updates the product and informs the optional ShoppingCarChangeListener. It then calls
 * notifyDataSetChanged, so the rows rebind from the singleton. When the minus button takes a count
 * below 1, that row's entry is removed from the singleton by position.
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
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.furniture.Products;
import com.talromex.palmmall.entity.furniture.SelectProductsList;
import com.talromex.palmmall.module.furniture.listener.ShoppingCarChangeListener;

public class SelectGoodsListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Optional. When it is null, clicks still change counts and remove entries, but no other part
	 * of the program is told.
	 */
	private ShoppingCarChangeListener addtoShoppingCarListener;
	private LayoutInflater mInflater = null;

	public SelectGoodsListAdapter(Context pContext) {
		mContext = pContext;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setAddtoShoppingCarListener(
			ShoppingCarChangeListener addtoShoppingCarListener) {
		this.addtoShoppingCarListener = addtoShoppingCarListener;
	}

	@Override
	public int getCount() {
		// Reports 0 rows when the singleton is null.
		return SelectProductsList.getInstance()!=null?SelectProductsList.getInstance().size():0;
	}

	@Override
	public Object getItem(int position) {
		return SelectProductsList.getInstance()!=null?SelectProductsList.getInstance().get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder{
		TextView txt_name;
		TextView txt_amount;
		TextView txt_select_number;
		ImageView minus_icon;
		ImageView add_icon;
	}
	
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_furniture_order_select,
					null);
			holder = new ViewHolder();
			holder.txt_name=(TextView)convertView.findViewById(R.id.txt_name);
			holder.txt_amount=(TextView)convertView.findViewById(R.id.txt_amount);
			holder.txt_select_number=(TextView)convertView.findViewById(R.id.txt_select_number);
			holder.minus_icon=(ImageView)convertView.findViewById(R.id.minus_icon);
			holder.add_icon=(ImageView)convertView.findViewById(R.id.add_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Products products = SelectProductsList.getInstance().get(index);
		if (products != null) {
			holder.txt_name.setText(products.getName()==null?"":products.getName());
			// The line total is price times count. For example, 12.5 × 3 = 37.5, which reaches
			// StringUtils.Strformat as the text "37.5".
			double total = products.getPrice()*products.getNumber();
			holder.txt_amount.setText(StringUtils.Strformat(total+""));
			holder.txt_select_number.setText(products.getNumber()+"");
			// Click listeners are set again on every bind, so a recycled row always acts on its
			// current product and index.
			holder.minus_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For example, a count of 1 becomes 0 and the entry at the bind-time index is
					// removed. A count of 3 becomes 2 and the entry stays.
					int number=products.getNumber()-1;
					products.setNumber(number);
					// drop the item from the selection once its count reaches zero
					if (number<1){
						SelectProductsList.getInstance().remove(index);
					}
					if (addtoShoppingCarListener!=null){
						// Runs after the count has changed, so the listener sees the new count,
						// including 0 for a product that was just removed.
						addtoShoppingCarListener.minusShoppingCar(products);
					}
					// Rebinding refreshes totals and counts and drops rows for removed entries.
					notifyDataSetChanged();
				}
			});
			holder.add_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int number=products.getNumber()+1;
					products.setNumber(number);
					if (addtoShoppingCarListener!=null){
						// Passes null for the ImageView argument.
						addtoShoppingCarListener.addToShoppingCar(products,null);
					}
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}

}
