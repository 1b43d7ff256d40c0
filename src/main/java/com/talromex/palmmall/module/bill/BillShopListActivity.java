/*
 * Shows a contract's bill per month for a year-month range, with paid, unpaid and payment-rate
 * totals above the list. onCreate reads the contract, title and range from the Intent, sets up the
 * pull-to-refresh list and starts requestBillDetail. That method splits the range into months, and
 * queryByContract then sends one request per month in sequence, followed by one request for the
 * whole range whose totals searchUpdate shows. The date pickers, both pull gestures and
 * EventRefresh events all restart the search. mRequestSeq drops replies from an older search.
 */
package com.talromex.palmmall.module.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.bill.BillDetail;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.module.adapter.BillListShopAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 账单的门店列表
 */
public class BillShopListActivity extends TalromexTitleBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

	private View emptyView;
	/**
	 * Holds the result of the final whole-range query; searchUpdate reads its totals from here.
	 */
	BillDetail mBillDetail;
	private PullToRefreshListView mFragmentLv;
	private ListView listView;
	private BillListShopAdapter mBillListShopAdapter;
	/**
	 * The adapter is built on this same list, so it is cleared and refilled in place, with the
	 * adapter notified each time.
	 */
	private List<BillDetail> mBillDetailList = new ArrayList<>();
	private TextView tv_store_count, tv_store_paid, tv_store_unpaid,txt_payment_rate; //显示收付款统计信息

	private LinearLayout ly_date_choose, ly_date_choose2;
	private TextView tv_bill_date_year,tv_bill_date_year2;
	private TextView tv_bill_date_month,tv_bill_date_month2;

	private String contract;
	private String title;
	/**
	 * Both ends are year-month strings read as yyyyMM: characters 0-4 are the year and 4-6 the
	 * month.
	 */
	private String beginSearchDate;
	private String endSearchDate;
	/**
	 * Months of the current search in order, built by requestBillDetail and walked by index in
	 * queryByContract.
	 */
	private List<String> queryDate = new ArrayList<>();
	/**
	 * Incremented per search. Each callback compares the value it captured, so replies from an
	 * older search are ignored instead of mixing into the new list.
	 */
	private int mRequestSeq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_shop_list);
		EventBus.getDefault().register(this);
		emptyView = findViewById(R.id.empty_view);
		mFragmentLv = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		tv_store_count = (TextView) findViewById(R.id.tv_store_count);
		tv_store_paid = (TextView) findViewById(R.id.tv_store_paid);
		tv_store_unpaid = (TextView) findViewById(R.id.tv_store_unpaid);
		txt_payment_rate = (TextView) findViewById(R.id.txt_payment_rate);
		ly_date_choose = (LinearLayout) findViewById(R.id.ly_date_choose);
		ly_date_choose2 = (LinearLayout) findViewById(R.id.ly_date_choose2);
		tv_bill_date_year = (TextView) findViewById(R.id.tv_bill_date_year);
		tv_bill_date_year2 = (TextView) findViewById(R.id.tv_bill_date_year2);
		tv_bill_date_month = (TextView) findViewById(R.id.tv_bill_date_month);
		tv_bill_date_month2 = (TextView) findViewById(R.id.tv_bill_date_month2);

		if (getIntent() != null && getIntent().getExtras() != null) {
			contract = getIntent().getStringExtra("contract");
			beginSearchDate = getIntent().getStringExtra("beginsearchDate");
			endSearchDate = getIntent().getStringExtra("endsearchDate");
			title = getIntent().getStringExtra("title");
		}

		// If either extra is missing, both ends fall back to DateUtil.getMonth(), giving a
		// one-month range.
		if(beginSearchDate==null || endSearchDate==null){
			beginSearchDate = DateUtil.getMonth();
			endSearchDate = DateUtil.getMonth();
		}
		tv_bill_date_year.setText(beginSearchDate.substring(0, 4));
		tv_bill_date_year2.setText(endSearchDate.substring(0, 4));
		// Parsing the month as an int drops a leading zero, so "03" shows as 3. searchUpdate and
		// the picker later show the two-digit form.
		tv_bill_date_month.setText(String.valueOf(Integer.parseInt(beginSearchDate.substring(4, 6))));
		tv_bill_date_month2.setText(String.valueOf(Integer.parseInt(endSearchDate.substring(4, 6))));

		mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
		mFragmentLv.setOnRefreshListener(this);
		listView = mFragmentLv.getRefreshableView();
		listView.setDivider(null);

		mBillListShopAdapter = new BillListShopAdapter(this, mBillDetailList);
		listView.setAdapter(mBillListShopAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mBillDetailList != null && mBillDetailList.size() > 0) {
					Intent intent = new Intent(BillShopListActivity.this, BillDetailActivity.class);
					intent.putExtra("contract", contract);
					// Row positions run one ahead of mBillDetailList indexes, hence position - 1.
					// The row's contract name is preferred over the screen title, and the detail
					// screen gets that row's single month as both ends of its range.
					if (mBillDetailList.get(position - 1).getContract() != null && mBillDetailList.get(position - 1).getContract().getName() != null)
						intent.putExtra("title", mBillDetailList.get(position - 1).getContract().getName());
					else intent.putExtra("title", title);
					intent.putExtra("beginsearchDate", mBillDetailList.get(position - 1).getQueryDate());
					intent.putExtra("endsearchDate", mBillDetailList.get(position - 1).getQueryDate());
					startActivity(intent);
				}
			}
		});

		requestBillDetail();

		ly_date_choose.setOnClickListener(this);
		ly_date_choose2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:
			finish();
			break;
		case R.id.ly_date_choose:
			setTime(true);
			break;
		case R.id.ly_date_choose2:
			setTime(false);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, (0), this);
		if(title!=null){
			String title1 = title;
			// Titles longer than 15 characters are cut to 15 and end in "...".
			if (title1.length() > 15) {
				title1 = title1.substring(0, 15);
				title1 = title1 + "...";
			}
			titleBar.setCenterTitle(title1);
			titleBar.setCenterTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * 网络获取账单信息
	 */
	private void requestBillDetail() {
		ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
		// Clearing and notifying first leaves the list empty while the new chain of requests
		// refills it.
		mBillDetailList.clear();
		mBillListShopAdapter.notifyDataSetChanged();
		mRequestSeq++;
		//对日期进行处理  按月拆分查询
		queryDate.clear();
		try {
			SimpleDateFormat sdf;
			Date d1 = new SimpleDateFormat("yyyyMM").parse(beginSearchDate);
			Date d2 = new SimpleDateFormat("yyyyMM").parse(endSearchDate);
			// A reversed range stops here, before any request, closing the dialog and refresh
			// indicator the caller opened.
			if (d1.getTime() > d2.getTime()) {  // 开始日期不能大于结束日期
				ProgressUtils.getInstance().closeLoadingDialog();
				mFragmentLv.onRefreshComplete();
				showShortToast("起始日期不能大于截止日期");
				return;
			}

			// Example: 201811 to 201902. The loop adds 201811, 201812 and 201901, but not 201902,
			// which is not before the end. 201902 is then appended, giving four months. Equal
			// dates add only the end month.
			Calendar dd = Calendar.getInstance();
			dd.setTime(d1);
			while (dd.getTime().before(d2)) {
				sdf = new SimpleDateFormat("yyyyMM");
				String str = sdf.format(dd.getTime());
				queryDate.add(str);
				dd.add(Calendar.MONTH, 1);//进行当前日期月份加1
			}
			queryDate.add(endSearchDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (queryDate.size() > 0)
			queryByContract(0);
	}

	/**
	 * 加载门店List
	 *
	 * @param queryDateNum 当前查询的月份下标，等于月份数时查询整个时间段的汇总
	 */
	private void queryByContract(final int queryDateNum) {
		String beginSettle = DateUtil.getMonth();
		String endSettle = DateUtil.getMonth();
		// An index below the size is a single-month query. An index equal to the size is one query
		// from the first to the last month, used for the totals. With four months, calls 0 to 3
		// fetch months and call 4 fetches the summary.
		if (queryDateNum < queryDate.size()) {
			beginSettle = queryDate.get(queryDateNum);
			endSettle = queryDate.get(queryDateNum);
		} else if (queryDateNum == queryDate.size()) {//查询整个时间段的汇总
			beginSettle = queryDate.get(0);
			endSettle = queryDate.get(queryDate.size() - 1);
		}
		// Captured per call, so a reply can tell whether a newer search has started since it was
		// sent.
		final int requestSeq = mRequestSeq;
		PalmMallApiManager.getInstance().queryByContract(contract, beginSettle, endSettle, new DataSource.DataSourceCallback<BillDetail>() {

			@Override
			public void onSuccess(BillDetail billDetail) {
				if (requestSeq != mRequestSeq) {
					return;
				}
				// Requests run one at a time: each month's successful reply starts the next index,
				// so rows are added in month order. Months whose payTotal parses to zero are left
				// out of the list but still advance the chain.
				if (queryDateNum < queryDate.size()) {
					billDetail.setQueryDate(queryDate.get(queryDateNum));
					if (Double.parseDouble(billDetail.getPayTotal()) != 0) {
						mBillDetailList.add(billDetail);
					}
					queryByContract(queryDateNum + 1);
				} else if (queryDateNum == queryDate.size()) {
					// Only the summary reply ends the loading dialog and refresh and updates the
					// header and list.
					ProgressUtils.getInstance().closeLoadingDialog();
					mFragmentLv.onRefreshComplete();
					mBillDetail = billDetail;
					searchUpdate();
				}
			}

			@Override
			public void onError(String message) {
				// An error stops the chain, so later months and the summary are not requested for
				// this search.
				ProgressUtils.getInstance().closeLoadingDialog();
				mFragmentLv.onRefreshComplete();
				showShortToast(message);
			}
		});
	}

	private void searchUpdate() {
		tv_store_count.setText(StringUtils.parseSeparatorString(mBillDetail.getPayTotal()));
		tv_store_paid.setText(StringUtils.parseSeparatorString(mBillDetail.getPayedTotal()));
		tv_store_unpaid.setText(StringUtils.parseSeparatorString(mBillDetail.getUnpayedTotal()));

		// The rate is paid over total, cut to two decimals. Example: paid 1 of 3 gives 0.3333…,
		// times 10000 is 3333.33, truncated to 3333, shown as 33.33%. A zero total shows 0.00%
		// instead of dividing.
		if(Double.parseDouble(mBillDetail.getPayTotal())!=0){
			double rate = Double.parseDouble(mBillDetail.getPayedTotal()) / Double.parseDouble(mBillDetail.getPayTotal());
			 rate = (int)(rate * 10000);
			txt_payment_rate.setText(rate/100 + "%");
		}else{
			txt_payment_rate.setText("0.00%");
		}

		// The empty view follows whether any non-zero month was kept.
		initEmptyView();
		mBillListShopAdapter.notifyDataSetChanged();
		tv_bill_date_year.setText(beginSearchDate.substring(0, 4));
		tv_bill_date_year2.setText(endSearchDate.substring(0, 4));
		tv_bill_date_month.setText(beginSearchDate.substring(4, 6));
		tv_bill_date_month2.setText(endSearchDate.substring(4, 6));

	}


	private void initEmptyView() {
		if (mBillDetailList != null && mBillDetailList.size() != 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);  //显示空页面
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Both pull directions rerun the whole search rather than loading more.
		requestBillDetail();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		requestBillDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName()); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	/**
	 * 时间选择控件
	 */
	private void setTime(final boolean isStart) {
		String title ;
		if(isStart){
			title = "开始时间";
		}else {
			title = "结束时间";
		}
		// Only the first two flags in the array are true. The chosen string replaces that end of
		// the range, is sliced like the stored dates, and at once reruns the search.
		// requestBillDetail rejects a start later than the end.
		MyTimePickerUtils.setTimeCancelable(this, new boolean[]{true, true, false, false, false, false}, title, DateUtil.pattern2, new TimePickerUtils.TimeSelectListener() {
			@Override
			public void selectDate(Date date) {

			}

			@Override
			public void selectDateString(String date) {
				if(isStart){
					beginSearchDate = date;
					tv_bill_date_year.setText(beginSearchDate.substring(0,4));
					tv_bill_date_month.setText(beginSearchDate.substring(4,6));
				}else {
					endSearchDate = date;
					tv_bill_date_year2.setText(endSearchDate.substring(0,4));
					tv_bill_date_month2.setText(endSearchDate.substring(4,6));
				}

				requestBillDetail();
			}
		});
	}


	public void onEventMainThread(EventRefresh event) {
		// Events with isRefresh true rerun the search on the main thread. The EventBus
		// registration from onCreate is released in onDestroy.
		if (event.isRefresh()) {
			requestBillDetail();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
