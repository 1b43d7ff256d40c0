/*
 * Binds communication records to rows of the given layout, filling four text views per record:
 * store name, counterpart after a "商户：" label, brand after a "品牌：" label, and last-modified time.
 */
package com.talromex.palmmall.module.brand.adapter;

import android.content.Context;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.communicate.Communicate;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class BrandComListAdapter extends BaseCommonAdapter<Communicate>{

	public BrandComListAdapter(Context context, List<Communicate> listDatas, int layoutId) {
		super(context, listDatas, layoutId);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		Communicate communicate = listDatas.get(position);
		// A null record sets no text, so a recycled row keeps whatever its views last showed.
		if(communicate != null){
			// A null store, counterpart or brand blanks that view; a null name still shows the
			// "商户：" or "品牌：" label with nothing after it.
			holder.setTextView(R.id.txt_store_name, communicate.getStore() == null ? "" : communicate.getStore().getName() == null ? "" : communicate.getStore().getName());
			holder.setTextView(R.id.txt_counterpart_name, communicate.getCounterpart() == null ? "" : communicate.getCounterpart().getName() == null ? "商户：" : "商户："+communicate.getCounterpart().getName());
			holder.setTextView(R.id.txt_brand_name, communicate.getBrand() == null ? "" : communicate.getBrand().getName() == null ? "品牌：" : "品牌："+communicate.getBrand().getName());
			// The time string is shown exactly as the record holds it, with no formatting; null
			// becomes empty text.
			holder.setTextView(R.id.txt_lastModify_time, communicate.getLastModify_time() == null ? "" : communicate.getLastModify_time());
		}
	}

}
