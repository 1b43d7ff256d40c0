/*
 * Read-only adapter over a list of Payments. The base adapter is given the caller's row layout,
 * and fillData writes each entry's payment name and formatted total into that row's views.
 */
package com.talromex.palmmall.module.sale.adapter;

import android.content.Context;
import android.widget.EditText;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.sale.Payments;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

/**
 * 支付方式显示
 */
public class SaleInputPaymentShowAdapter extends BaseCommonAdapter<Payments> {

	Context mContext;

	public SaleInputPaymentShowAdapter(Context context, int layoutId, List<Payments> listData) {
		super(context, listData, layoutId);
		mContext = context;

	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		Payments model = listDatas.get(position);
		if (model != null) {
			// 支付方式名称

			if(model.getPayment()!=null){
				// A missing payment and a null name both show an empty string.
				holder.setTextView(R.id.tv_item_payment, model.getPayment().getName()!=null?model.getPayment().getName():"");
			}else{
				holder.setTextView(R.id.tv_item_payment, "");
			}

			EditText et_item_amount = (EditText) holder.getView(R.id.et_item_amount);
			et_item_amount.setText(StringUtils.StrFormatNumber(model.getTotal()));
			// Making the EditText non-focusable leaves the amount for display only, so it cannot
			// be typed into here.
			et_item_amount.setFocusable(false);
		}

	}

}
