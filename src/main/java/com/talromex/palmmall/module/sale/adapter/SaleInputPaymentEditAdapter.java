/*
 * Editable list of payment rows: each row shows a payment's name and an EditText holding its
 * amount. Every text change is parsed back into that Payments entry's total, and then the listener
 * is told to recompute. The adapter writes into the caller's list directly, so the caller sees new
 * totals in the same objects it passed in. Each getView call inflates a fresh row and attaches a
 * new TextWatcher, which finds its entry through the holder's ref index.
 */
package com.talromex.palmmall.module.sale.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.common.utils.TextUtil;
import com.talromex.palmmall.entity.sale.Payments;

import java.util.List;

/**
 * 支付方式适配器
 */
public class SaleInputPaymentEditAdapter extends BaseAdapter {
    /**
     * 应用上下文
     */
    Context mContext;

    /**
     * 存放集合对象
     */
    List<Payments> mListData;

    /**
     * 支付金额变化监听
     */
    PaymentAmountChangeListener mPaymentAmountChangeListener;



    /**
     * 实例化对象
     *
     * @param context  上下文
     * @param listData 集合对象
     * @param paymentAmountChangeListener 支付金额变化监听
     */
    public SaleInputPaymentEditAdapter(Context context, List<Payments> listData, PaymentAmountChangeListener paymentAmountChangeListener) {
        mContext = context;
        mListData = listData;
        mPaymentAmountChangeListener = paymentAmountChangeListener;
    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData != null ? mListData.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {

        // The holder and row view are created on every call rather than reusing convertView, so
        // each call gets its own views and watcher.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sale_input_payment, null);
        holder.tv_item_payment = (TextView) convertView.findViewById(R.id.tv_item_payment);
        holder.et_item_amount = (EditText) convertView.findViewById(R.id.et_item_amount);

        convertView.setTag(holder);

        // ref records which list entry this row edits; the watcher reads it when the text changes.
        holder.ref = index;

        holder.tv_item_payment.setText(mListData.get(index).getPayment().getName());
        // The text is set before the watcher is attached, so filling the row does not write the
        // value back or fire the listener.
        holder.et_item_amount.setText(StringUtils.StrFormatNumber(mListData.get(index).getTotal()));
        holder.et_item_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty field counts as a total of zero.
                    if (StringUtils.isEmpty(s.toString())) {
                        mListData.get(holder.ref).setTotal(0d);
                        mPaymentAmountChangeListener.paymentAmountChange();
                    } else {
                        if (s.toString().startsWith("00")) {
                            holder.et_item_amount.setText("");
                        }
                        if (s.toString().startsWith(".")) {
                            holder.et_item_amount.setText("");
                        }
                        // 最多保留两位小数
                        String temp = s.toString();
                        int posDot = temp.indexOf(".");
                        // For "1.234", posDot is 1 and three digits follow, so delete(4, 5)
                        // removes the "4" and leaves "1.23". posDot > 0 skips a leading dot, which
                        // the check above handles.
                        if (posDot > 0) {
                            if (temp.length() - posDot - 1 > 2) {
                                s.delete(posDot + 3, posDot + 4);
                            }
                        }
                        // TextUtil.isNull is given the EditText itself; when it reports nothing
                        // usable, the total becomes zero.
                        if (!TextUtil.isNull(holder.et_item_amount)) {
                            if (s.toString().contains("-")) {
                                // 负号只能出现在开头
                                for (int i = 0; i < s.toString().length(); i++) {
                                    if (i > 0) {
                                        if (s.toString().substring(i, i + 1).equals("-")) {
                                            holder.et_item_amount.setText("");
                                            return;
                                        }
                                    }
                                }
                                // With the sign known to be first, replacing it by "0" keeps the
                                // text parseable. "-12.5" becomes "012.5", parses to 12.5 and is
                                // negated to -12.5, while a lone "-" becomes "0" and gives -0.0.
                                String replacedText = s.toString().replace("-", "0");
                                Double amount = -Double.parseDouble(replacedText);
                                mListData.get(holder.ref).setTotal(amount);

                            } else {
                                mListData.get(holder.ref).setTotal(Double.parseDouble(s.toString()));
                            }
                        }else{
                            mListData.get(holder.ref).setTotal(0d);
                        }
                        mPaymentAmountChangeListener.paymentAmountChange();
                    }

                } catch (Exception e) {
                    // Any text Double.parseDouble rejects clears the field and zeroes the total.
                    // The listener still fires, so the caller's sum stays in step with the list.
                    holder.et_item_amount.setText("");
                    mListData.get(holder.ref).setTotal(0d);
                    mPaymentAmountChangeListener.paymentAmountChange();
                }

            }

        });
        return convertView;
    }

    /**
     * 列表项视图
     */
    private class ViewHolder {

        public int ref;

        /**
         * 支付名称
         */
        public TextView tv_item_payment;
        /**
         * 支付金额
         */
        public EditText et_item_amount;

    }

    /**
     * Called after every amount change, including resets to zero, so the implementer can recompute
     * totals from the shared list.
     */
    public interface PaymentAmountChangeListener {
        void paymentAmountChange();
    }


}
