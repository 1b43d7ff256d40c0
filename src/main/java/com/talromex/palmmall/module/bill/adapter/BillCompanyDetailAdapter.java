/*
 * Lists companies. Each row shows the company name, the total of its selected subjects, one action
 * button and a nested list of its subjects built by BillSubjectDetailAdapter. The nested adapter
 * reports every checkbox change through SubjectSelectChangeListener. The row's callback then
 * re-reads the company's selection to refresh the amount and to relabel the button as confirm or
 * pay. A button click hands the company to BillSubjectsPayListener, choosing billSubjectsConfirm
 * or billSubjectsPay by the same two Company checks, so the label and the action follow the same
 * rule.
 */
package com.talromex.palmmall.module.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.bill.Subjects;
import com.talromex.palmmall.entity.login.Company;
import com.talromex.palmmall.module.login.LoginActivity;

import java.util.List;

/**
 * 描述账单信息适配器
 */
public class BillCompanyDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private Context mContext;
	/**
	 * Holds the caller's list by reference; getCount and getItem fall back to 0 and null when it
	 * is null.
	 */
	private List<Company> listData;
	private BillSubjectsPayListener mBillSubjectsPayListener;

	public BillCompanyDetailAdapter(Context context, List<Company> datas,
					   BillSubjectsPayListener billSubjectsPayListener) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		listData = datas;
		mBillSubjectsPayListener = billSubjectsPayListener;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return listData != null ? listData.get(arg0) : null;
	}
	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids only stay meaningful while the list order is
		// unchanged.
		return arg0;
	}

	@Override
	public View getView(final int index, View view, ViewGroup arg2) {

		final ViewDetailHolder holder;
		// Child views are looked up once, when the row is first inflated, and kept in a holder
		// stored as the view's tag. A recycled row reuses that holder, so every view state below
		// has to be set again on each call.
		if (view == null) {
			view = mInflater.inflate(R.layout.item_bill_company_detail, null);
			holder = new ViewDetailHolder();

			holder.layout_company = view
					.findViewById(R.id.layout_company);

			holder.txt_company_name = view
					.findViewById(R.id.txt_company_name);
			holder.txt_amount = view
					.findViewById(R.id.txt_amount);
			holder.btn_state = view
					.findViewById(R.id.btn_state);
			holder.list_view_bill_subject = view
					.findViewById(R.id.list_view_bill_subject);
			view.setTag(holder);
		} else {
			holder = (ViewDetailHolder) view.getTag();
		}

		// Reset to VISIBLE first because a recycled row may have been hidden by the login-state
		// check or by the single isOther case further down.
		holder.layout_company.setVisibility(View.VISIBLE);
		if(PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.MALL_STATE){
			holder.layout_company.setVisibility(View.GONE);
		}

		final Company company = listData.get(index);
		if (company != null) {

			holder.txt_company_name.setText(company.getName() == null ? "" : company.getName());

			// A company whose all-subjects total is 0 gets the "已缴" text with the button hidden;
			// INVISIBLE keeps its space in the row. Otherwise the label follows the selection:
			// "确认" when selectSubjectNoConfirmed holds, "缴款" when selectSubjectConfirmed holds,
			// and hidden when neither does.
			if(company.getCompanyAllSubjectsTotal() == 0){
				holder.btn_state.setText("已缴");
				holder.btn_state.setVisibility(View.INVISIBLE);
			}else {
				if (company.selectSubjectNoConfirmed()) {
					holder.btn_state.setText("确认");
					holder.btn_state.setVisibility(View.VISIBLE);
				} else if (company.selectSubjectConfirmed()){
					holder.btn_state.setText("缴款");
					holder.btn_state.setVisibility(View.VISIBLE);
				}else {
					holder.btn_state.setVisibility(View.INVISIBLE);
				}
			}
			holder.txt_amount.setText(StringUtils.parseSeparatorNumber(company.getCompanySelectSubjectsTotal()));

			if(company.getCompanySubjects() != null){
				// A new nested adapter is built on every getView call, so the selection lives in
				// the Subjects objects' own select flags, not in any adapter.
				BillSubjectDetailAdapter adapter = new BillSubjectDetailAdapter(mContext,
						company.getCompanySubjects(), new SubjectSelectChangeListener() {
					@Override
					public void subjectSelect(Subjects subjects, boolean ischecked) {

						// Runs after each checkbox change, using this call's holder and company.
						// It recomputes the amount and reruns the label choice; a non-empty
						// selection that passes neither check also pops a warning dialog.
						holder.txt_amount.setText(StringUtils.parseSeparatorNumber(company.getCompanySelectSubjectsTotal()));

						if (company.selectSubjectNoConfirmed()) {
							holder.btn_state.setText("确认");
							holder.btn_state.setVisibility(View.VISIBLE);
						} else if (company.selectSubjectConfirmed()) {
							holder.btn_state.setText("缴款");
							holder.btn_state.setVisibility(View.VISIBLE);
						} else {
							if(company.getCompanySelectSubjects().size() > 0){
								holder.btn_state.setVisibility(View.INVISIBLE);
								DialogUtils.warningDialog(mContext, "无法同时进行确认和缴款!");
							}else {
								holder.btn_state.setVisibility(View.INVISIBLE);
							}
						}
					}
				});
				holder.list_view_bill_subject.setAdapter(adapter);

				// The checks are repeated at click time, so the action matches the current
				// selection; when neither holds the click does nothing.
				holder.btn_state.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (company.selectSubjectNoConfirmed()) {
							mBillSubjectsPayListener.billSubjectsConfirm(company);
						}else if (company.selectSubjectConfirmed()){
							mBillSubjectsPayListener.billSubjectsPay(company);
						}
					}
				});
			}else {
				// With no subject list there is nothing to select, so the button is removed from
				// the layout.
				holder.btn_state.setVisibility(View.GONE);
			}

			// Rows flagged isOther never show the button, and when such a row is the only company
			// its whole header area is hidden too.
			if (company.isOther()) {
				holder.btn_state.setVisibility(View.GONE);
				if(listData.size() == 1){
					holder.layout_company.setVisibility(View.GONE);
				}
			}

		}
		return view;
	}

	private class ViewDetailHolder {
		TextView txt_company_name;
		TextView txt_amount;
		TextView btn_state;
		LinearLayout layout_company;
		ListView list_view_bill_subject;
	}
}
