/*
 * Lists one company's subjects. Each row shows the subject name, its period, the pay, paid and
 * unpaid amounts, and a status label coloured by state. A checkbox writes its state straight into
 * the shared Subjects object and then notifies the SubjectSelectChangeListener passed in, so the
 * owner can recompute totals from those same objects. The checkbox is shown only for subjects that
 * have an unpaid amount above 0 and are flagged isAddCompany.
 */
package com.talromex.palmmall.module.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.bill.Subjects;

import java.util.List;

/**
 * 描述账单信息适配器
 */
public class BillSubjectDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<Subjects> billList;
    /**
     * Called on every user check change without a null test, so a non-null listener must be passed
     * to the constructor.
     */
    SubjectSelectChangeListener mSubjectSelectChangeListener;

    public BillSubjectDetailAdapter(Context context, List<Subjects> subjectList,
                                    SubjectSelectChangeListener subjectSelectChangeListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        billList = subjectList;
        mSubjectSelectChangeListener = subjectSelectChangeListener;
    }

    @Override
    public int getCount() {
        return billList != null ? billList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return billList != null ? billList.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int index, View view, ViewGroup arg2) {
        final ViewDetailHolder holder;
        // Views are looked up only for a newly inflated row; recycled rows take the holder from
        // their tag and have all their state rebound below.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_bill_subject_detail, null);
            holder = new ViewDetailHolder();

            holder.tv_subject = view
                    .findViewById(R.id.tv_subject);
            holder.layout_date = view
                    .findViewById(R.id.layout_date);
            holder.tv_start_date = view
                    .findViewById(R.id.tv_start_date);
            holder.tv_end_date = view
                    .findViewById(R.id.tv_end_date);
            holder.tv_detail_amount = view
                    .findViewById(R.id.tv_detail_amount);
            holder.tv_detail_paid = view
                    .findViewById(R.id.tv_detail_paid);
            holder.tv_detail_unpaid = view
                    .findViewById(R.id.tv_detail_unpaid);

            holder.txt_state = view
                    .findViewById(R.id.txt_state);
            holder.checkbox_select = view
                    .findViewById(R.id.checkbox_select);
            view.setTag(holder);
        } else {
            holder = (ViewDetailHolder) view.getTag();
        }

        final Subjects subjects = billList.get(index);
        if (subjects != null) {

            if(subjects.getSubject() != null){
                holder.tv_subject.setText((subjects.getSubject().getName() == null ? "" : subjects.getSubject().getName()));
            }

            // Three status cases, tested in order. An unpaid total at or below 0 shows green "已缴款"
            // whatever isConfirmed says; otherwise the row shows blue "已确认" if confirmed or red
            // "未确认" if not. For example, unpaid 0 with isConfirmed false still shows "已缴款".
            if(subjects.getUnpayedTotal() <= 0){
                holder.txt_state.setText("已缴款");
                holder.txt_state.setTextColor(mContext.getResources().getColor(R.color.green_txt));
            }else {
                if(subjects.isConfirmed()){
                    holder.txt_state.setText("已确认");
                    holder.txt_state.setTextColor(mContext.getResources().getColor(R.color.bill_blue_txt));
                }else {
                    holder.txt_state.setText("未确认");
                    holder.txt_state.setTextColor(mContext.getResources().getColor(R.color.bill_red_txt));
                }
            }

            holder.tv_start_date.setText((subjects.getBeginDate() == null ? "" : subjects.getBeginDate()));
            holder.tv_end_date.setText((subjects.getEndDate() == null ? "" : subjects.getEndDate()));
            holder.tv_detail_amount.setText(StringUtils.parseSeparatorNumber(billList.get(index).getPayTotal()) + "元");
            holder.tv_detail_paid.setText(StringUtils.parseSeparatorNumber(subjects.getPayedTotal()) + "元");
            holder.tv_detail_unpaid.setText(StringUtils.parseSeparatorNumber(billList.get(index).getUnpayedTotal()) + "元");

            //选中
            if(subjects.getUnpayedTotal() > 0){
                holder.checkbox_select.setVisibility(View.VISIBLE);
            }else {
                holder.checkbox_select.setVisibility(View.GONE);
            }
            // The old listener is cleared before setChecked because a recycled row still carries
            // the previous row's listener. Without this, restoring the checkbox would write into
            // the earlier subject and fire a spurious callback.
            holder.checkbox_select.setOnCheckedChangeListener(null);
            holder.checkbox_select.setChecked(subjects.isSelect());
            holder.checkbox_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The flag is written before the callback so the owner sees the new selection
                    // when it reads the company's subjects.
                    subjects.setSelect(b);
                    mSubjectSelectChangeListener.subjectSelect(subjects,b);
                }
            });
            // Runs after the unpaid check and overrides it: a subject not flagged isAddCompany
            // never shows the checkbox, even with money unpaid.
            if(!subjects.isAddCompany()){
                holder.checkbox_select.setVisibility(View.GONE);
            }
        }
        return view;
    }

    private class ViewDetailHolder {
        public TextView txt_state;
        public LinearLayout layout_date;
        public TextView tv_subject;
        public CheckBox checkbox_select;
        public TextView tv_start_date;
        public TextView tv_end_date;
        public TextView tv_detail_amount;
        public TextView tv_detail_paid;
        public TextView tv_detail_unpaid;
    }
}
