/*
 * Binds brand records to rows of the given layout: name and code as plain text, biz type and brand
 * grade after fixed labels, and the brand's state as a background image on img_state. Each field
 * is read through listDatas.get(position), and any null value falls back to an empty string or a
 * bare label.
 */
package com.talromex.palmmall.module.brand.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.brand.BrandData;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class BrandListAdapter extends BaseCommonAdapter<BrandData>{

	public BrandListAdapter(Context context, List<BrandData> listDatas, int layoutId) {
		super(context, listDatas, layoutId);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		// Name and code are shown as they are, with null giving empty text.
		holder.setTextView(R.id.txt_name, listDatas.get(position).getName()==null ? ""
				: listDatas.get(position).getName());
		holder.setTextView(R.id.txt_code, listDatas.get(position).getCode()==null ? ""
				: listDatas.get(position).getCode());
		// With no biz type, or a biz type with no name, only the label
		// "业态：" shows.
		if(listDatas.get(position).getBizType() != null){
			holder.setTextView(R.id.txt_bizType, listDatas.get(position).getBizType().getName()==null ? "业态："
					: "业态："+listDatas.get(position).getBizType().getName());
		}else{
			holder.setTextView(R.id.txt_bizType, "业态：");
		}
		// A null grade leaves only the "品牌档次：" label; otherwise the grade string follows it
		// directly.
		holder.setTextView(R.id.txt_brandGrade, listDatas.get(position).getBrandGrade()==null ? "品牌档次："
				: "品牌档次："+listDatas.get(position).getBrandGrade());
		// Each state value maps to its own drawable, and the background is set on every path, so a
		// recycled row never keeps the previous brand's state image.
		ImageView img_state = (ImageView) holder.getView(R.id.img_state);
		if (listDatas.get(position).getState()!=null) {
			switch (listDatas.get(position).getState()) {
			case uncommitted:
				img_state.setBackgroundResource(R.drawable.img_state_list_weitijiao);
				break;
			case uncommittedAndRequest:
				img_state.setBackgroundResource(R.drawable.img_state_list_yinrushenpi);
				break;
			case using:
				img_state.setBackgroundResource(R.drawable.img_state_list_shiyongzhong);
				break;
			case freezing:
				img_state.setBackgroundResource(R.drawable.img_state_list_dongjiezhong);
				break;
			case unfreezing:
				img_state.setBackgroundResource(R.drawable.img_state_list_jiedongzhong);
				break;
			case frozen:
				img_state.setBackgroundResource(R.drawable.img_state_list_yidongjie);
				break;
			case changing:
				img_state.setBackgroundResource(R.drawable.img_state_list_biangengzhong);
				break;
			case changingAndRequest:
				img_state.setBackgroundResource(R.drawable.img_state_list_biangengshenpi);
				break;
			case transporting:
				img_state.setBackgroundResource(R.drawable.img_state_list_zhuankuzhong);
				break;
			case deleted:
				img_state.setBackgroundResource(R.drawable.img_state_list_yishanchu);
				break;
			// Any state value not listed above gets a plain white background, the same as a null
			// state.
			default:
				img_state.setBackgroundResource(R.color.white);
				break;
			}
		}else{
			img_state.setBackgroundResource(R.color.white);
		}
	}
}
