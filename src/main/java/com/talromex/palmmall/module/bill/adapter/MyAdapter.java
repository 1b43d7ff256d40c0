/*
 * Feeds a sticky-header grid in which each company is a header and its subjects are the items
 * below it. The constructor flattens every company's subjects, in company order, into one list.
 * Item positions therefore run across all companies, and getCountForHeader must give the matching
 * count for each header. Headers show the selected total and a confirm or pay button that calls
 * BillSubjectsPayListener; items show a tappable select image. A tap toggles the subject, copies
 * the new state to every subject with the same accId, and calls notifyDataSetChanged so views are
 * redrawn from the updated flags.
 */
package com.talromex.palmmall.module.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.bill.Subjects;
import com.talromex.palmmall.entity.login.Company;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.gridheader.StickyGridHeadersBaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyAdapter extends BaseAdapter implements
        StickyGridHeadersBaseAdapter {
    private LayoutInflater mInflater = null;
	private Context mContext;
    private List<Company> listData;
	private BillSubjectsPayListener mBillSubjectsPayListener;
	private List<Subjects> subjects;
	private GridView mGridView;
	/**
	 * Companies whose last header bind hit the conflicting-selection case; used by getHeaderView
	 * to show that warning once per conflict.
	 */
	private Set<Company> mWarnedCompanies = new HashSet<Company>();


	public MyAdapter(Context context,GridView gridView, List<Company> list,
                     BillSubjectsPayListener billSubjectsPayListener) {
		mContext = context;
		mGridView = gridView;
		mInflater = LayoutInflater.from(mContext);
		listData = list;
		mBillSubjectsPayListener = billSubjectsPayListener;
		// The flattened subjects list is built only here.
		setSubjects(list);
    }

	/**
	 * Concatenates the lists in company order, skipping null or empty ones. For example, companies
	 * with 2, null and 3 subjects give 5 items: positions 0-1 belong to the first company and 2-4
	 * to the third, matching header counts of 2, 0 and 3.
	 */
	private void setSubjects(List<Company> list){
		subjects = new ArrayList<Subjects>();
		if(list != null){
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCompanySubjects() != null
						&& list.get(i).getCompanySubjects().size() > 0) {
					subjects.addAll(list.get(i).getCompanySubjects());
				}
			}
		}
	}

	@Override
	public int getCountForHeader(int header) {
		// A null subject list counts as no items, matching what setSubjects added for
		// it.
		List<Subjects> companySubjects = listData.get(header).getCompanySubjects();
		return companySubjects == null ? 0 : companySubjects.size();
	}

	@Override
	public int getNumHeaders() {
		return listData.size();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		// Header child views are looked up only when first inflated; recycled headers reuse the
		// holder from their tag.
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.item_bill_company_header,
					parent, false);
			holder.layout_company = convertView
					.findViewById(R.id.layout_company);

			holder.txt_company_name = convertView
					.findViewById(R.id.txt_company_name);
			holder.txt_amount = convertView
					.findViewById(R.id.txt_amount);
			holder.btn_state = convertView
					.findViewById(R.id.btn_state);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		Company company = null;
		// A company is bound only when at least one subject exists overall; if every list is empty
		// the header comes back with its fields unset.
		if(subjects.size() > 0){
			company = listData.get(position);
		}

		if (company != null) {
			holder.txt_company_name.setText(company.getName() == null ? ""
					: company.getName());

			// The entry is removed first and re-added only while the conflict persists. For
			// example, conflict, conflict, no conflict, conflict shows the dialog on the first and
			// fourth binds only.
			boolean warned = mWarnedCompanies.remove(company);
			if(company.getCompanyAllSubjectsTotal() == 0){
				holder.btn_state.setText("已缴");
				holder.btn_state.setVisibility(View.INVISIBLE);
			}else {
				if (company.selectSubjectNoConfirmed()) {
					holder.btn_state.setText("确认");
					holder.btn_state.setVisibility(View.VISIBLE);
				}else if(company.selectSubjectConfirmed()){
					// The pay label here also needs at least one channel on the company; with none
					// the button stays hidden even though the selection is confirmed.
					if(company.getChannels() != null && company.getChannels().size() > 0){
						holder.btn_state.setText("缴款");
						holder.btn_state.setVisibility(View.VISIBLE);
					}else {
						holder.btn_state.setVisibility(View.INVISIBLE);
					}
				}else {
					// A non-empty selection that passes neither check gets a warning dialog once and no
					// button.
					if(company.getCompanySelectSubjects().size() > 0){
						holder.btn_state.setVisibility(View.INVISIBLE);
						mWarnedCompanies.add(company);
						if (!warned) {
							DialogUtils.warningDialog(mContext, "无法同时进行确认和缴款!");
						}
					}else{
						holder.btn_state.setVisibility(View.INVISIBLE);
					}
				}
			}

			holder.txt_amount.setText(StringUtils.parseSeparatorNumber(company
					.getCompanySelectSubjectsTotal()));

			final Company finalCompany = company;
			// The checks are re-run at click time, so the call matches the current selection; when
			// neither holds the click does nothing.
			holder.btn_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (finalCompany.selectSubjectNoConfirmed()) {
						mBillSubjectsPayListener.billSubjectsConfirm(finalCompany);
					}else if (finalCompany.selectSubjectConfirmed()){
						mBillSubjectsPayListener.billSubjectsPay(finalCompany);
					}
				}
			});

			// In mall login state the company header area is hidden.
			if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.MALL_STATE) {
				holder.layout_company.setVisibility(View.GONE);
			}

		}
		return convertView;
	}
	@Override
	public int getCount() {
		// The flattened total, which equals the sum of getCountForHeader over all headers.
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_bill_subject_detail2, null);
			holder = new ViewHolder();

			holder.tv_subject = convertView
					.findViewById(R.id.tv_subject);
			holder.layout_date = convertView
					.findViewById(R.id.layout_date);
			holder.tv_start_date = convertView
					.findViewById(R.id.tv_start_date);
			holder.tv_end_date = convertView
					.findViewById(R.id.tv_end_date);
			holder.tv_detail_amount = convertView
					.findViewById(R.id.tv_detail_amount);
			holder.tv_detail_paid = convertView
					.findViewById(R.id.tv_detail_paid);
			holder.tv_detail_unpaid = convertView
					.findViewById(R.id.tv_detail_unpaid);

			holder.txt_state = convertView
					.findViewById(R.id.txt_state);

			holder.imageViewSelect = convertView
					.findViewById(R.id.imageViewSelect);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Subjects subject = null;
		// Guards against an empty flattened list before indexing.
		if(subjects.size() > 0){
			subject = subjects.get(position);
		}

		if (subject != null) {

			//复选框是否选中方法
			if(!subject.isSelect()){
				holder.imageViewSelect.setBackgroundResource(R.drawable.bill_item_cbx_uncheck);
			}else{
				holder.imageViewSelect.setBackgroundResource(R.drawable.bill_item_cbx_checked);
			}

			if (subject.getSubject() != null) {
				holder.tv_subject.setText((subject.getSubject().getName() == null ? ""
						: subject.getSubject().getName()));
			}

			if (subject.getUnpayedTotal() <= 0) {
				holder.txt_state.setText("已缴款");
				holder.txt_state.setTextColor(mContext.getResources()
						.getColor(R.color.green_txt));
			} else {
				if (subject.isConfirmed()) {
					holder.txt_state.setText("已确认");
					holder.txt_state.setTextColor(mContext.getResources()
							.getColor(R.color.bill_blue_txt));
				} else {
					holder.txt_state.setText("未确认");
					holder.txt_state.setTextColor(mContext.getResources()
							.getColor(R.color.bill_red_txt));
				}
			}

			holder.tv_start_date.setText((subject.getBeginDate() == null ? ""
					: subject.getBeginDate()));
			holder.tv_end_date.setText((subject.getEndDate() == null ? ""
					: subject.getEndDate()));
			holder.tv_detail_amount.setText(StringUtils
					.parseSeparatorNumber(subject.getPayTotal()) + "元");
			holder.tv_detail_paid.setText(StringUtils.parseSeparatorNumber(subject
					.getPayedTotal()) + "元");
			holder.tv_detail_unpaid.setText(StringUtils
					.parseSeparatorNumber(subject.getUnpayedTotal())
					+ "元");

			//复选框是否显示的方法
			if (subject.getUnpayedTotal() > 0 && PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
				// The select image appears only in shop login state for a subject with money
				// unpaid. An unconfirmed subject can always be picked. A confirmed one can be
				// picked only if its company, found through getCompany(listData), has at least one
				// channel, mirroring the header's pay rule.
				if (!subject.isConfirmed()) {
					holder.imageViewSelect.setVisibility(View.VISIBLE);
				}else{
					if(subject.getCompany(listData).getChannels() != null
							&& subject.getCompany(listData).getChannels().size() > 0){
						holder.imageViewSelect.setVisibility(View.VISIBLE);
					}else {
						holder.imageViewSelect.setVisibility(View.GONE);
					}
				}
			} else {
				holder.imageViewSelect.setVisibility(View.GONE);
			}

			final Subjects finalSubject = subject;
			//复选框点击方法
			holder.imageViewSelect.setOnClickListener(new View.OnClickListener () {
				@Override
				public void onClick(View view) {
					// Toggle, then copy the new state to every subject with the same accId in any
					// company. This requires non-null accIds; null subject lists are skipped.
					finalSubject.setSelect(!finalSubject.isSelect());
					for(int i = 0 ; i < listData.size() ; i++){
						if (listData.get(i).getCompanySubjects() == null) {
							continue;
						}
						for (int j = 0; j < listData.get(i).getCompanySubjects().size() ; j ++){
							if(listData.get(i).getCompanySubjects().get(j).getAccId().equals(finalSubject.getAccId())){
								listData.get(i).getCompanySubjects().get(j).setSelect(finalSubject.isSelect());
							}
						}
					}
					// Redraws every row bound to the subjects whose flags were just changed.
					MyAdapter.this.notifyDataSetChanged();
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		public TextView txt_state;
		public LinearLayout layout_date;
		public TextView tv_subject;
		public TextView tv_start_date;
		public TextView tv_end_date;
		public TextView tv_detail_amount;
		public TextView tv_detail_paid;
		public TextView tv_detail_unpaid;

		public ImageView imageViewSelect;
	}

	class HeaderViewHolder {
		TextView txt_company_name;
		TextView txt_amount;
		TextView btn_state;
		LinearLayout layout_company;
	}
}
