/*
 * Shows one contract's bill statement for a month range and lets the user confirm or pay selected
 * bill subjects. onCreate reads the intent, fills the header and calls requestBillDetail, whose
 * JSON reply lands in onRequestResponse; searchUpdate then filters the subjects, groups them under
 * the shop's companies plus a catch-all "其他" group, and hands the groups to a list adapter and a
 * grid adapter. Paying runs in order: billSubjectsPay stores the selected lines in mCondition, a
 * Double event spreads the amount over those lines, showPopwindow picks a channel, and
 * billStatementPay creates the order and starts Alipay, WeChat or UnionPay. Any success path calls
 * billPayNotify, which polls the order state and finally reloads the statement.
 */
package com.talromex.palmmall.module.bill;

import com.talromex.palmmall.common.config.Url;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pay_library.AliPayFromServer;
import com.android.pay_library.PayAPI;
import com.android.pay_library.WechatPayReq;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.BillStatementPayCondition;
import com.talromex.palmmall.data.remote.entity.condition.QueryByContractCondition;
import com.talromex.palmmall.entity.WxSignatureBean;
import com.talromex.palmmall.entity.bill.BillDetail;
import com.talromex.palmmall.entity.bill.BillOrderData;
import com.talromex.palmmall.entity.bill.BillPayBackResult;
import com.talromex.palmmall.entity.bill.BillStateNumberSate;
import com.talromex.palmmall.entity.bill.Subjects;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.Company;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.bill.adapter.BillCompanyDetailAdapter;
import com.talromex.palmmall.module.bill.adapter.BillSubjectsPayListener;
import com.talromex.palmmall.module.bill.adapter.MyAdapter;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshStickyGridHeadersGridView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;

/**
 * 账单详情
 */ 
public class BillDetailActivity extends TalromexTitleBaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2
	,CompoundButton.OnCheckedChangeListener,BillSubjectsPayListener
{
	private PullToRefreshListView mFragmentLv;			// 列表View
	private ListView listView;
	private BillCompanyDetailAdapter billAdapter;       // 科目的Adapter
	/**
	 * billList is the subset shown after the "unfinished only" filter; billListAll holds every
	 * subject from the last successful response and is the source searchUpdate filters from.
	 */
	private List<Subjects> billList = new ArrayList<>();
	private List<Subjects> billListAll = new ArrayList<>();

	private PullToRefreshStickyGridHeadersGridView pullToRefreshStickyGridHeadersGridView;
	private GridView gridView;
	MyAdapter mMyAdapter;
	/**
	 * Highest retry index in getBillOrderDetail: with first call at 0 and a retry while the index
	 * is below 20, up to 21 queries run about one second apart.
	 */
	private static final int REQUEST_MAX_NUMBER = 20;		// 最大轮询次数

	private TextView txt_declaration;            // 每月声明
	private View emptyView;							// 空视图
	private TextView tv_store_count,tv_store_paid,tv_store_unpaid,txt_payment_rate;
	private TextView tv_bill_date_year,tv_bill_date_month;

	private String amount;
	private String contract;
	private String beginSearchDate;
	private String endSearchDate;
	private String title;
	/**
	 * Bill number of the order created by billStatementPay; the Alipay, WeChat and UnionPay result
	 * handlers only notify the server when it is non-null.
	 */
	private String mBillNumber;

	/**
	 * Last parsed statement; stays null until the first successful reply, which is why
	 * onCheckedChanged checks it before calling searchUpdate.
	 */
	BillDetail mBillDetail;
	// --------------------  支付参数  --------------------
	private List<Company> mCompanyList = new ArrayList<>();
	/**
	 * mPayCompany, mPayAmount, selectPayWay and mCondition together carry one payment across
	 * billSubjectsPay, onEventMainThread, showPopwindow and billStatementPay, so each step reads
	 * what the earlier one left there.
	 */
	Company mPayCompany;
	private double mPayAmount = 0;
	private String selectPayWay = null;
	private PopupWindow mPopWindow;// 弹出框
	/**
	 * Posted on EventBus whenever the screen closes; billPayNotify sets its refresh flag, so
	 * receivers can tell that a payment was reported.
	 */
	EventRefresh mEvent = new EventRefresh();

	private RelativeLayout layout_declaration;        // 默认声明布局
	private CheckBox checkbox_is_complete;            // 是否筛选未完成

	// --------------------  支付参数  --------------------
	BillStatementPayCondition mCondition = new BillStatementPayCondition();

	/**
	 * Views must be bound and the date fields set before requestBillDetail runs, because the reply
	 * handler writes to these views and uses beginSearchDate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_detail);
		EventBus.getDefault().register(this);
		emptyView = findViewById(R.id.empty_view);
		mFragmentLv = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);

		tv_store_count = (TextView) findViewById(R.id.tv_store_count);
		tv_store_paid = (TextView)findViewById(R.id.tv_store_paid);
		tv_store_unpaid = (TextView)findViewById(R.id.tv_store_unpaid);
		txt_payment_rate = (TextView)findViewById(R.id.txt_payment_rate);
		tv_bill_date_year = (TextView)findViewById(R.id.tv_bill_date_year);
		tv_bill_date_month = (TextView)findViewById(R.id.tv_bill_date_month);
		findViewById(R.id.txt_delete).setOnClickListener(this);
		txt_declaration = (TextView)findViewById(R.id.txt_declaration);
		layout_declaration = (RelativeLayout)findViewById(R.id.layout_declaration);
		checkbox_is_complete = (CheckBox)findViewById(R.id.checkbox_is_complete);
		checkbox_is_complete.setOnCheckedChangeListener(this);

		// Intent extras are optional; any missing key leaves its field null.
		if(getIntent() != null && getIntent().getExtras() != null){
			contract = getIntent().getStringExtra("contract");
			beginSearchDate = getIntent().getStringExtra("beginsearchDate");
			endSearchDate = getIntent().getStringExtra("endsearchDate");
			title = getIntent().getStringExtra("title");
		}
		// Without a start date both bounds fall back to DateUtil.getMonth(), so the query covers a
		// single month.
		if(beginSearchDate == null){
			beginSearchDate = DateUtil.getMonth();
			endSearchDate = DateUtil.getMonth();
		}
		// beginSearchDate needs at least six characters: the first four are shown as the year, and
		// characters 4–6 are parsed as an int so a leading zero drops, e.g. "07" shows as 7.
		tv_bill_date_year.setText(beginSearchDate.substring(0,4));
		tv_bill_date_month.setText(String.valueOf(Integer.parseInt(beginSearchDate.substring(4,6))));
		txt_declaration.setText("按照租赁合同约定，敬请贵司于"+tv_bill_date_year.getText()+"年"+tv_bill_date_month.getText()+"月25日前缴纳以上费用："
				+" 本电子账单仅为对账之用，不构成我司对任何付款期限的延长或任何逾期付款行为（若有）的谅解，亦不构成对任何违约责任的免除");

		// In the login state equal to LoginActivity.MALL_STATE the monthly payment notice is
		// hidden from the start.
		if(PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.MALL_STATE){
			layout_declaration.setVisibility(View.GONE);
		}

		// Both pull directions are enabled on both views, and both directions simply reload the
		// same statement.
		mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
		mFragmentLv.setOnRefreshListener(this);
		listView = mFragmentLv.getRefreshableView();
		listView.setDivider(null);

		pullToRefreshStickyGridHeadersGridView = (PullToRefreshStickyGridHeadersGridView)findViewById(R.id.stickygridheadersgridview);
		pullToRefreshStickyGridHeadersGridView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshStickyGridHeadersGridView.setOnRefreshListener(this);
		gridView=pullToRefreshStickyGridHeadersGridView.getRefreshableView();

		requestBillDetail();
	}

	/**
	 * Handles the title-bar back button and the close button of the monthly notice.
	 */
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.titlebar_left_imagebutton:	// 标题栏返回
			finish();
			// Posted right after finish() so listeners still receive mEvent, including a refresh
			// flag set by a payment.
			EventBus.getDefault().post(mEvent);
			break;
		case R.id.txt_delete:    // 删除每月提示
			layout_declaration.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}


	// 按下键盘
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back key is consumed here so the refresh event is posted the same way as with the
		// title-bar button; other keys go to the base class.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			this.finish();
			EventBus.getDefault().post(mEvent);
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	// 标题栏
	@Override
	protected void initTitleBar(TitleBar titleBar) 
	{
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
		// Titles longer than 15 characters are cut to 15 plus "...", e.g. a 20-character title
		// shows as 18 characters; a null title leaves the bar text unset.
		if(title != null){
			String title1 = "";
			if(title.length() > 15){
				title1 = title.substring(0,15);
				title1 = title1 + "...";
			}else{
				title1 = title;
			}
			titleBar.setCenterTitle(title1);
			titleBar.setCenterTextColor(getResources().getColor(R.color.white));
		}
	}


	/**
	 * Builds the contract/date/store query and posts it; the overrides onRequestResponse and
	 * onRequestErrorResponse handle the reply.
	 */
	private void requestBillDetail(){
		try {
			QueryByContractCondition condition = new QueryByContractCondition();
			condition.setContract(contract);
			condition.setBeginSettle(beginSearchDate);
			condition.setEndSettle(endSearchDate);
			// Store uuid and user groups come from the saved user shop, so getUserShop() must
			// return a shop here or the call fails before any request is made.
			condition.setStores(PalmMallSharedPreferenceManager.getUserShop().getStoreUuid());
			condition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());

			Gson gson = new GsonBuilder().setDateFormat(DateUtil.pattern1).create();
			String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/statement/querybycontract";
			// Gson serializes the condition with DateUtil.pattern1 as date format, and the result
			// is rebuilt as a JSONObject body; a JSONException only prints a stack trace and sends
			// nothing.
			request(Request.Method.POST, requestUrl, new JSONObject(gson.toJson(condition)), "请稍候", "数据查询中...");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only a reply whose "success" field reads the string "true" updates the screen; any other
	 * reply leaves the old data and the pull spinners untouched.
	 */
	@Override
	protected void onRequestResponse(JSONObject response) 
	{
		super.onRequestResponse(response);
		try {
			if (response.getString("success").equals("true")) 
			{
				JSONObject jsonObj = response.getJSONObject("data");
				mBillDetail = JackJsonUtils.fromJson(jsonObj.toString(), BillDetail.class);
					// billListAll is fully replaced rather than appended, so a pull-up and a
					// pull-down give the same result.
					billListAll.clear();
					billListAll.addAll(mBillDetail.getSubjects());
					mFragmentLv.onRefreshComplete();
					pullToRefreshStickyGridHeadersGridView.onRefreshComplete();
					searchUpdate();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops both pull spinners so the user can retry, then shows a generic failure toast.
	 */
	@Override
	protected void onRequestErrorResponse(VolleyError error) 
	{
		super.onRequestErrorResponse(error);
		mFragmentLv.onRefreshComplete();
		pullToRefreshStickyGridHeadersGridView.onRefreshComplete();
		showShortToast("服务请求失败！");
	}

	/**
	 * Rebuilds the whole display from billListAll and mBillDetail; it runs after each load and
	 * each time the filter checkbox changes.
	 */
	private void searchUpdate(){
			billList.clear();
			// When checked, only subjects with a positive unpaid total are kept; a subject with
			// zero or negative unpaid total is dropped.
			if(checkbox_is_complete.isChecked()){
				for(int i = 0;i < billListAll.size();i ++){
					if(billListAll.get(i).getUnpayedTotal() > 0){
						billList.add(billListAll.get(i));
					}
				}
			}else{
				billList.addAll(billListAll);
			}

			tv_store_count.setText(StringUtils.parseSeparatorString(mBillDetail.getPayTotal()));
			tv_store_paid.setText(StringUtils.parseSeparatorString(mBillDetail.getPayedTotal()));
			tv_store_unpaid.setText(StringUtils.parseSeparatorString(mBillDetail.getUnpayedTotal()));
			// Payment rate is paid/total, truncated to two decimals: paid 1234.5 of total 5000
			// gives 0.2469, times 10000 is 2469, shown as 24.69%; a whole rate such as one half
			// prints as 50.0%.
			if(Double.parseDouble(mBillDetail.getPayTotal())!=0) {
				double rate = Double.parseDouble(mBillDetail.getPayedTotal())/Double.parseDouble(mBillDetail.getPayTotal());

				rate = (int)(10000*rate);
				txt_payment_rate.setText(rate/100.0 +"%");
			}else{
				txt_payment_rate.setText("0.00%");
			}

			initEmptyView();

			//根据数据生成显示数据结构
			List<Company> companyList = new ArrayList<Company>();

			// Companies from the saved user shop define the groups; a shop without companies
			// leaves only the "其他" group.
			UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
			if(userShop.getCompanies() != null) {
				companyList.addAll(userShop.getCompanies());
			}
			// Each company collects the bills whose subject uuid matches one of its own subjects,
			// kept in the company's subject order; a bill that matches more than one company
			// appears in each of them.
			for(int i = 0; i < companyList.size(); i++){
				Company company = companyList.get(i);
				List<Subjects> companySubjects = new ArrayList<>();
				for(int j = 0; j < company.getSubjects().size(); j++){
					for(int k = 0; k < billList.size(); k++){
						// Matched bills are flagged with setAddCompany(true) so the next loop can
						// tell which bills are still unassigned.
						if(company.getSubjects().get(j).getUuid().equals(billList.get(k).getSubject().getUuid())){
							billList.get(k).setAddCompany(true);
							billList.get(k).setCompanyName(company.getName());
							companySubjects.add(billList.get(k));
						}
					}
				}
				company.setCompanySubjects(companySubjects);
			}
			// Bills not flagged as assigned go into a synthetic company named "其他" with
			// setOther(true), which is always appended last.
			Company otherCompany = new Company();
			otherCompany.setName("其他");
			otherCompany.setOther(true);
			List<Subjects> otherCompanySubjects = new ArrayList<>();
			for(int i = 0; i < billList.size(); i++){
				if(!billList.get(i).isAddCompany()){
					billList.get(i).setCompanyName(otherCompany.getName());
					otherCompanySubjects.add(billList.get(i));
				}
			}
			// Only the "其他" group is sorted, by subject name in natural String order; company
			// groups keep their matching order.
			Collections.sort(otherCompanySubjects, new Comparator<Subjects>() {
				@Override
				public int compare(Subjects arg0, Subjects arg1) {
					return arg0.getSubject().getName().compareTo(arg1.getSubject().getName());
				}
			});
			otherCompany.setCompanySubjects(otherCompanySubjects);
			companyList.add(otherCompany);
			//根据业务规则，过滤掉没有账单的company
			mCompanyList.clear();
			// Companies with no bills are dropped, so mCompanyList holds only groups that have
			// something to show.
			for(int i = 0; i < companyList.size(); i++){
				if(companyList.get(i).getCompanySubjects() != null && companyList.get(i).getCompanySubjects().size() > 0) {
					mCompanyList.add(companyList.get(i));
				}
			}
			// The list and the grid get new adapters over the same mCompanyList, and both pass
			// this activity as the confirm/pay listener.
			billAdapter = new BillCompanyDetailAdapter(BillDetailActivity.this,mCompanyList,this);
			listView.setAdapter(billAdapter);

			mMyAdapter = new MyAdapter(this, gridView,mCompanyList,this);
			gridView.setAdapter(mMyAdapter);

			// 显示搜索年月
			tv_bill_date_year.setText(beginSearchDate.substring(0,4));
			tv_bill_date_month.setText(String.valueOf(Integer.parseInt(beginSearchDate.substring(4, 6))));
	}

	// 无数据
	private void initEmptyView()
	{
		// Empty view shows when the filtered billList has no entries, e.g. when every subject is
		// paid and the filter is on.
		if(billList == null || billList.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		// A non-null amount hides the empty view whatever the list holds.
		if(amount != null){
			emptyView.setVisibility(View.GONE);
		}
	}

	// -------------------------------- 上下拉刷新 ------------------------------
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) 
	{
		// Pull-down reloads the whole statement.
		requestBillDetail();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) 
	{
		// Pull-up runs the same reload; there is no paging.
		requestBillDetail();

	}
	@Override
	protected void onResume()
	{
		// Page timing for analytics starts here and ends in onPause under the same class name.
		super.onResume();
		// 统计时长
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// 统计时长
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The filter only re-runs once a statement exists, since searchUpdate dereferences
		// mBillDetail.
		if(mBillDetail != null){
			searchUpdate();
		}
	}

	@Override
	public void billSubjectsConfirm(Company company) {
		// Collects the account ids of the selected subjects in this company; the list is final so
		// the dialog callback can send it.
		final List<String> listAccId = new ArrayList<>();
		for(int i = 0; i < company.getCompanySubjects().size(); i ++){
			if(company.getCompanySubjects().get(i).isSelect()){
					listAccId.add(company.getCompanySubjects().get(i).getAccId());
			}
		}
		// Nothing is sent unless the user accepts the confirm dialog.
		DialogUtils.confirmDialog(BillDetailActivity.this, "提示", "是否确认?", new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				DialogUtils.closeLoadingDialog();

				PalmMallApiManager.getInstance().subjectConfirm( listAccId, new DataSource.DataSourceCallback<BaseResultBean>() {
					@Override
					public void onSuccess(BaseResultBean baseResultBean) {
						showShortToast("确认成功!");
						// A successful confirm reloads the statement so the new subject states
						// appear.
						requestBillDetail();
					}
					@Override
					public void onError(String message) {
						showShortToast(message);
					}
				});
			}
		});

	}


	// --------------------------  支付 ------------------------------------
	@Override
	public void billSubjectsPay(Company company) 
	{
		// 判断相应的列表是否选中
		if(company.getCompanySelectSubjectsTotal() > 0){ 
			// Remembered for the later steps: showPopwindow reads its channels and
			// billStatementPay its channel contents.
			mPayCompany = company;
			List<BillStatementPayCondition.Lines> lines = new ArrayList<BillStatementPayCondition.Lines>();
			for(int i = 0; i < mPayCompany.getCompanySubjects().size(); i++){
				if(mPayCompany.getCompanySubjects().get(i).isSelect()){
					BillStatementPayCondition.Lines line = mPayCompany.getCompanySubjects().get(i).getLines();
					// Each selected subject's Lines object gets the company account as bank code
					// before it goes into mCondition.
					line.setBankCode(mPayCompany.getAccount());
					lines.add(line);
				}
			}
			mCondition.setLines(lines);
			// Opens the amount selection screen with the selected total; the chosen amount comes
			// back as the Double event below.
			IntentStart.getInstance().startBillPaySelectActivity(BillDetailActivity.this,company.getCompanySelectSubjectsTotal());
		}
		else{
			// A selected total of zero or less means no subject was picked, so no payment starts.
			showShortToast("请选择科目后缴款！");
		}
	}

	/**
	 * Receives the pay amount as a Double on the main thread; null or zero is ignored and no popup
	 * opens.
	 */
	public void onEventMainThread(Double event) {
		if (event != null && event != 0) {
			mPayAmount = event;
			double otherValue = event;
			if (mCondition != null && mCondition.getLines() != null) {
				// Spreads the amount over the lines in order: with amount 150 and unpaid totals
				// 100, 80 and 60, the first line stays 100 leaving 50, the second is set to 50,
				// the third to 0.
				for (int i = 0; i < mCondition.getLines().size(); i++) {
					if (otherValue > mCondition.getLines().get(i).getUnpayedTotal()) {
						otherValue = otherValue - mCondition.getLines().get(i).getUnpayedTotal();
						// Each remainder is rounded half-up to two decimals so subtraction errors
						// in doubles do not reach later lines.
						otherValue = new BigDecimal(otherValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					} else if (otherValue > 0) {
						mCondition.getLines().get(i).setUnpayedTotal(otherValue);
						otherValue = 0;
					} else {
						mCondition.getLines().get(i).setUnpayedTotal(0);
					}
				}
			}

			// Opens the channel picker once the lines hold the amounts to pay.
			showPopwindow();
		}
	}

	private void showPopwindow(){
		// Cleared on every opening so a choice from an earlier popup cannot be reused without a
		// new pick.
		selectPayWay = null;
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popupwindow_bill_subject_pay, null);
		view.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		});

		TextView txt_amount = (TextView) view.findViewById(R.id.txt_amount);
		if(mPayCompany != null){
			txt_amount.setText("￥ " + StringUtils.parseSeparatorNumber(mPayAmount));
		}

		RadioButton rb_alipay = (RadioButton) view.findViewById(R.id.rb_alipay);
		RadioButton rb_wechart = (RadioButton) view.findViewById(R.id.rb_wechart);
		RadioButton button = (RadioButton) view.findViewById(R.id.rb_union);
		RadioButton rb_union_mch = (RadioButton) view.findViewById(R.id.rb_union_mch);

		// Only channels the pay company offers become visible: "alipay" and "weChat" must match
		// exactly, while "unionmch" is matched in lower case; the plain union button is not
		// changed here.
		for(int i = 0; i < mPayCompany.getChannels().size(); i ++){
			if(mPayCompany.getChannels().get(i).getType() != null &&
					mPayCompany.getChannels().get(i).getType().equals("alipay")){
				rb_alipay.setVisibility(View.VISIBLE);
			}

			if(mPayCompany.getChannels().get(i).getType() != null &&
					mPayCompany.getChannels().get(i).getType().equals("weChat")){
				rb_wechart.setVisibility(View.VISIBLE);
			}
			if(mPayCompany.getChannels().get(i).getType() != null &&
					mPayCompany.getChannels().get(i).getType().toLowerCase().equals("unionmch")){
				rb_union_mch.setVisibility(View.VISIBLE);
			}
		}

		RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.bp_pay_type);  
		// Maps each radio button to the method string that billStatementPay later sends and
		// compares.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
			// 选中事件
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				switch (checkedId) 
				{
				case R.id.rb_alipay:       // 支付宝支付
					selectPayWay = "alipay";
					break;
				case R.id.rb_wechart:      // 微信支付
					selectPayWay = "weChat";
					break;
				case R.id.rb_union:       // 银联支付
					selectPayWay = "unionpay";
					break;
				case R.id.rb_union_mch:
					selectPayWay = "unionmch";
					break;
				default:
					break;
				}
			}  
		});
		view.findViewById(R.id.txt_to_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paying requires a chosen method; otherwise a warning shows and the popup stays
				// open.
				if(selectPayWay != null){
					billStatementPay();
					mPopWindow.dismiss();
				}else{
					DialogUtils.warningDialog(BillDetailActivity.this, "请先选择一个付款方式!");
				}
			}
		});

		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		mPopWindow.setFocusable(true);
		// 点击外面的控件也可以使得PopiWindow dismis;
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		mPopWindow.setBackgroundDrawable(dw);
		// 设置背景半透明
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The activity window is dimmed to half alpha while the popup is open; the dismiss
		// listener restores full alpha.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		// 动画
		mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 得到根部局总布局
		View rootview = LayoutInflater.from(BillDetailActivity.this).inflate(R.layout.activity_bill_detail, null);
		mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * 下订单
	 * */
	private void billStatementPay()
	{
		// The loading dialog stays up until the order call returns either way.
		ProgressUtils.getInstance().showLoadingDialog(BillDetailActivity.this, "订单生成中...");

		// Method is sent in lower case, e.g. "weChat" becomes "wechat".
		mCondition.setMethod(selectPayWay.toLowerCase());
		mCondition.setPaymentDate(DateUtil.getToday2());


		// The channel whose type matches the method case-insensitively goes into the condition; if
		// several match, the last one wins.
		for(int i = 0; i < mPayCompany.getChannels().size(); i ++){
			if(mPayCompany.getChannels().get(i).getType() != null &&
					mPayCompany.getChannels().get(i).getType().toLowerCase().equals(selectPayWay.toLowerCase())){
				mCondition.setChannel(mPayCompany.getChannels().get(i));
			}
		}
		// Both union methods copy the channel's merchant id into its merId field; this needs a
		// matching channel to have been found above.
		if(selectPayWay.equals("unionpay")||selectPayWay.equals("unionmch")){
			mCondition.getChannel().getContents().setMerId(mCondition.getChannel().getContents().getMerchantId());
		}

		PalmMallApiManager.getInstance().billStatementPay(mCondition,new DataSource.DataSourceCallback<BillPayBackResult>() {
			@Override
			public void onSuccess(BillPayBackResult billPayBackResult) {
				ProgressUtils.getInstance().closeLoadingDialog();
				if(billPayBackResult.isSuccess()){
					if(billPayBackResult.getData() != null){
						// The bill number is kept before any SDK starts so the result handlers can
						// report it; the pay data used depends on selectPayWay.
						mBillNumber = billPayBackResult.getData().getBillNumber();
						if (selectPayWay.equals("alipay")) {
							AliPayFromServer(billPayBackResult.getData().getAlipayPayment());
						} else if (selectPayWay.equals("weChat")) {
							weChatPay(billPayBackResult.getData().getWxSignature());
						} else if (selectPayWay.equals("unionpay")||selectPayWay.equals("unionmch")) {
							unionPay(billPayBackResult.getData().getUnionPayment());
						}
					}
				}else{
					showShortToast(billPayBackResult.getMessage());
				}
			}
			@Override
			public void onError(String strInfo) {
				ProgressUtils.getInstance().closeLoadingDialog();
				showShortToast(strInfo);
			}
		});
	}

	/***
	 * 银联支付
	 *
	 */
	public void unionPay(String tn) {
		String mMode = "";
		// Mode string is "00" in release builds or for "unionmch", else "01"; it is passed
		// straight to UPPayAssistEx.startPay with the order number tn.
		if ( ProjectSetting.isRelease||selectPayWay.equals("unionmch"))
			mMode = "00";
		else
			mMode = "01";
		UPPayAssistEx.startPay(this, null, null, tn, mMode);
	}


	/** 支付结果返回 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result Intents without data are ignored.
		if (data == null) {
			return;
		}
		// The outcome is the "pay_result" string, compared case-insensitively to success, fail or
		// cancel; other values show nothing.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			showShortToast("支付成功！");
			// Success only triggers the server update when an order number is known.
			if(mBillNumber != null){
				ProgressUtils.getInstance().showLoadingDialog(BillDetailActivity.this, "更新状态...");
				billPayNotify(mBillNumber, BillStateNumberSate.PAID);
			}

		} else if (str.equalsIgnoreCase("fail")) {
			showShortToast("支付失败！");
		} else if (str.equalsIgnoreCase("cancel")) {
			showShortToast("用户取消了支付！");
		}
	}

	public void weChatPay(WxSignatureBean response) {
		// Every field of the request comes from the server-signed WxSignatureBean; the reply
		// arrives as the BaseResp event below.
		WechatPayReq wechatPayReq = new WechatPayReq.Builder()
				.with(this) // activity实例
				.setAppId(response.getAppId())                // 应用APPID
				.setPartnerId(response.getPartnerId())          // 商户号
				.setPrepayId(response.getPrepayId())            // 预支付订单号
				.setNonceStr(response.getNonceStr())        //随机字符串
				.setPackageValue(response.getPackageStr())
				.setTimeStamp(response.getTimeStamp())            //时间戳
				.setSign(response.getSign())
						//签名
				.create();
		PayAPI.getInstance().sendPayRequest(wechatPayReq);
	}

	public void onEventMainThread(BaseResp resp) {
		// 支付成功
		if (resp.errCode == 0) {
			// errCode 0 means success; the server is then told the bill is paid, as in the other
			// channels.
			if(mBillNumber != null){
				ProgressUtils.getInstance().showLoadingDialog(BillDetailActivity.this, "更新状态...");
				billPayNotify(mBillNumber, BillStateNumberSate.PAID);
			}
		} else if (resp.errCode == -2) { // 用户取消支付
			showShortToast("用户取消了支付");
		} else { // 失败
			showShortToast("微信支付调起失败，请检查配置");
		}
	}

	/**
	 * 支付宝支付
	 */
	private void AliPayFromServer(String payInfoServer) {
		// Only onPaySuccess acts; failure and pending states leave the screen as it is.
		final AliPayFromServer alipay = new AliPayFromServer.Builder()
				.with(this)
				.create()
				.setOnAliPayListener(new AliPayFromServer.OnAliPayListener() {
					//支付成功
					@Override
					public void onPaySuccess(String resultInfo) {
						// Same step as the other channels: report PAID for the stored bill number,
						// which starts the polling.
						if(mBillNumber != null){
							ProgressUtils.getInstance().showLoadingDialog(BillDetailActivity.this, "更新状态...");
							billPayNotify(mBillNumber, BillStateNumberSate.PAID);
						}
					}

					//支付失败
					@Override
					public void onPayFailure(String resultInfo) {}

					//支付确认中
					@Override
					public void onPayConfirmimg(String resultInfo) {}
				});
		alipay.send(payInfoServer);
	}

	/**
	 * 通知服务器支付状态，成功后轮询订单状态
	 */
	private void billPayNotify(final String billNumber, BillStateNumberSate state){
		// Marks mEvent before the call, so closing the screen reports a refresh even if the notify
		// fails.
		mEvent.setRefresh(true);
		PalmMallApiManager.getInstance().billPayNotify( billNumber, state, new DataSource.DataSourceCallback<BaseResultBean>() {
			@Override
			public void onSuccess(BaseResultBean baseResultBean) {
				// Polling starts at index 0 only after the server accepted the new state.
				getBillOrderDetail(billNumber, 0);
			}
			@Override
			public void onError(String message) {
				ProgressUtils.getInstance().closeLoadingDialog();
				showShortToast(message);
			}
		});
	}

	/**
	 * 每秒查询一次订单状态，直到完成或达到最大次数
	 */
	private void getBillOrderDetail(final String billNumber, final int requestNumber){
		// Each reply either ends the loop or schedules the next query with the index plus one, so
		// retries never overlap.
		PalmMallApiManager.getInstance().getBillOrderDetail( billNumber, new DataSource.DataSourceCallback<BillOrderData>() {
			@Override
			public void onSuccess(BillOrderData billOrderData) {
				// FINISH closes the loading dialog and reloads the statement to show the paid
				// subjects.
				if(billOrderData != null && billOrderData.getState() == BillStateNumberSate.FINISH){
					ProgressUtils.getInstance().closeLoadingDialog();
					requestBillDetail();
				} else {
					// Any other state or a null reply retries after one second until the index
					// reaches REQUEST_MAX_NUMBER.
					if(requestNumber < REQUEST_MAX_NUMBER) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								getBillOrderDetail(billNumber, requestNumber + 1);
							}
						}, 1000);
					} else {
						// After the last retry the dialog closes, a failure toast adds the
						// server's sync error message if present, and the statement still reloads.
						ProgressUtils.getInstance().closeLoadingDialog();
						String msg = "抱歉，订单状态更新失败!";
						if(billOrderData != null && billOrderData.getSyncedErrorMsg() != null){
							msg += "(" + billOrderData.getSyncedErrorMsg() + ")";
						}
						showShortToast(msg);
						requestBillDetail();
					}
				}
			}
			@Override
			public void onError(String message) {
				// Network errors retry on the same schedule as unfinished states, so both count
				// against the same limit.
				if(requestNumber < REQUEST_MAX_NUMBER) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getBillOrderDetail(billNumber, requestNumber+1);
				}
					}, 1000);
				} else {
					ProgressUtils.getInstance().closeLoadingDialog();
					showShortToast("抱歉，订单状态更新失败!");
					requestBillDetail();
				}
			}
		});
	}


	@Override
	public void onDestroy() {
		// Unregisters the EventBus subscription made in onCreate so no Double or BaseResp events
		// reach a destroyed activity.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
