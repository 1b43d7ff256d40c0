/*
 * Shows store-level bills with header totals and a payment rate, filtered by project, business
 * type, building, floor and a begin/end settlement month. onCreate reads the start month and fills
 * the four drop-down filters from the user's stored shop data. It then starts the business-type,
 * building and bill queries, and building results chain into a floor query so floor options follow
 * the chosen stores and building. Every filter change, date pick or pull gesture calls
 * updateBillList, which POSTs one request; onRequestResponse stores all returned records in
 * billListAll, and searchUpdate derives the visible billList from them. The text search and the
 * unpaid-only checkbox refilter the loaded records locally without a new request.
 */
package com.talromex.palmmall.module.bill;

import com.talromex.palmmall.common.config.Url;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.BillRequestBean;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.FloorsCondition;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.bill.BillListResultBean;
import com.talromex.palmmall.entity.bill.BillObject;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.adapter.BillListStoreAdapter;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.sortandselect.ExpandTabView;
import com.talromex.palmmall.module.view.sortandselect.ViewSort;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;
import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 账单管理
 * 
 */
public class BillListActivity extends TalromexTitleBaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, CompoundButton.OnCheckedChangeListener {
	/**
	 * Each tab hosts one ViewSort drop-down; a selection in any of them first closes all four
	 * through onRefresh, then applies its filter.
	 */
	@BindView(click = true, id = R.id.expandtab_view_stores)
	private ExpandTabView expandtab_view_stores;
	@BindView(click = true, id = R.id.expandtab_view_bizType)
	private ExpandTabView expandtab_view_bizType;
	@BindView(click = true, id = R.id.expandtab_view_building)
	private ExpandTabView expandtab_view_building;
	@BindView(click = true, id = R.id.expandtab_view_floor)
	private ExpandTabView expandtab_view_floor;

	private ListView listView;
	private BillListStoreAdapter billAdapter;
	private ViewSort viewSortStores;
	private ViewSort viewSortBizType;
	private ViewSort viewSortBuilding;
	private ViewSort viewSortFloor;

	/**
	 * Label lists for the drop-downs; index 0 is always the "all" entry, so label i maps to
	 * element i - 1 of the matching data list.
	 */
	private List<String> storesSelectWays = new ArrayList<String>();
	private List<String> bizTypeSelectWays = new ArrayList<String>();
	private List<String> buildingSelectWays = new ArrayList<String>();
	private List<String> floorSelectWays = new ArrayList<String>();

	/**
	 * Data behind the labels; each query callback rebuilds one of these together with its label
	 * list, so the indices stay aligned.
	 */
	List<UCN> listBizType = new ArrayList<UCN>();
	List<UCN> listBuilding = new ArrayList<UCN>();
	List<UCN> listFloor = new ArrayList<UCN>();

	/**
	 * stores holds the store uuids sent as the current filter; Allstores keeps every uuid of the
	 * user's stores in the same order as storesSelectWays after its first entry.
	 */
	private List<String> stores = new ArrayList<String>();
	private List<String> Allstores = new ArrayList<String>();
	/**
	 * billListAll keeps every record from the last reply, and billList is the filtered subset on
	 * screen; the adapter was built on this same billList object, so it is cleared and refilled in
	 * place, never replaced.
	 */
	private List<BillListResultBean> billListAll = new ArrayList<BillListResultBean>();// 所有账单
	private List<BillListResultBean> billList = new ArrayList<BillListResultBean>();// 账单

	/**
	 * Selected filters; null means "all" and leaves that field unset in the request.
	 */
	private UCN bizType;
	private UCN building;
	private UCN floor;

	/**
	 * Begin/end settlement months as strings; the code reads characters 0-4 as the year and 4-6 as
	 * the month, so each value needs at least six characters.
	 */
	private String searchDate;
	private String mBeginsearchDate;
	private String mEndsearchDate;

	@BindView(id = R.id.checkbox_is_complete)
	CheckBox checkbox_is_complete;
	@BindView(id = R.id.tv_store_count)
	TextView tv_store_count;
	@BindView(id = R.id.tv_store_paid)
	TextView tv_store_paid;
	@BindView(id = R.id.tv_store_unpaid)
	TextView tv_store_unpaid;
	@BindView(id = R.id.txt_payment_rate)
	TextView txt_payment_rate;
	@BindView(id = R.id.tv_bill_date_month)
	TextView tv_bill_date_month;
	@BindView(id = R.id.tv_bill_date_year)
	TextView tv_bill_date_year;

	@BindView(id = R.id.tv_bill_date_month2)
	TextView tv_bill_date_month2;
	@BindView(id = R.id.tv_bill_date_year2)
	TextView tv_bill_date_year2;

	@BindView(id = R.id.img_clear)
	ImageView img_clear;
	@BindView(id = R.id.et_search)
	EditText et_search;
	@BindView(click = true, id = R.id.ly_date_choose)
	LinearLayout ly_date_choose;
	@BindView(click = true, id = R.id.ly_date_choose2)
	LinearLayout ly_date_choose2;

	@BindView(id = R.id.empty_view)
	View emptyView;

	@BindView(id = R.id.pull_refresh_list)
	PullToRefreshListView mFragmentLv;
	/**
	 * Last parsed reply, whose totals feed the header; it stays null until the first successful
	 * response.
	 */
	BillObject mBillObject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bill_store);
		AnnotateUtil.initBindView(this);
		// Live search rebuilds billList from all loaded records whose contract code or name
		// contains the text; because it reads billListAll directly, the unpaid-only checkbox has
		// no effect on its result.
		EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
			@Override
			public void search(String searchString) {
				billList.clear();
				for (int i = 0; i < billListAll.size(); i++) {
					if (billListAll.get(i).getContract().getCode().contains(searchString)
							|| billListAll.get(i).getContract().getName().contains(searchString)) {
						billList.add(billListAll.get(i));
					}
				}
				billAdapter.notifyDataSetChanged();
			}
		});

		checkbox_is_complete.setOnCheckedChangeListener(this);

		// 获取日期
		if (getIntent() != null && getIntent().getExtras() != null) {

			// Without a searchDate extra both ends default to DateUtil.getMonth().
			searchDate = getIntent().getStringExtra("searchDate");
		}
		if (searchDate == null) {
			mBeginsearchDate = DateUtil.getMonth();
			mEndsearchDate = DateUtil.getMonth();
		} else {
			mBeginsearchDate = searchDate;
			mEndsearchDate = searchDate;
		}
		tv_bill_date_year.setText(mBeginsearchDate.substring(0, 4));
		tv_bill_date_year2.setText(mEndsearchDate.substring(0, 4));
		// parseInt drops a leading zero here, so characters "07" show as "7"; searchUpdate and
		// setTime later write the two raw digits instead.
		tv_bill_date_month.setText(String.valueOf(Integer.parseInt(mBeginsearchDate.substring(4, 6))));
		tv_bill_date_month2.setText(String.valueOf(Integer.parseInt(mEndsearchDate.substring(4, 6))));

		// 刷新
		mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
		mFragmentLv.setOnRefreshListener(this);
		listView = mFragmentLv.getRefreshableView();
		listView.setDivider(null);
		billAdapter = new BillListStoreAdapter(this, billList, listView);
		listView.setAdapter(billAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (billList == null || billList.size() <= 0) {

					return;
				} else {
					// List positions run one ahead of billList indices (position 1 is the first
					// bill), hence position - 1; the contract code, its name and the current range
					// go to BillShopListActivity.
					Intent intent = new Intent(BillListActivity.this, BillShopListActivity.class);
					intent.putExtra("contract", billList.get(position - 1).getContract().getCode());// 所属的合同
					intent.putExtra("title", billList.get(position - 1).getContract().getName());
					intent.putExtra("beginsearchDate", mBeginsearchDate);
					intent.putExtra("endsearchDate", mEndsearchDate);
					startActivity(intent);
				}
			}
		});
		mFragmentLv.setOnRefreshListener(this);
		// 初始化
		initEmptyView();
		// Each store adds its label and its uuid in the same loop, which keeps storesSelectWays
		// index i matching Allstores index i - 1.
		UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
		storesSelectWays.add("全部项目");
		bizTypeSelectWays.add("全部业态");
		buildingSelectWays.add("全部楼宇");
		floorSelectWays.add("全部楼层");

		for (int i = 0; i < userShop.getStores().size(); i++) {
			storesSelectWays.add(userShop.getStores().get(i).getName());
			stores.add(userShop.getStores().get(i).getUuid());
		}
		Allstores.addAll(stores);

		// setViewSort must run before the queries, since their callbacks refresh viewSortBizType,
		// viewSortBuilding and viewSortFloor.
		setViewSort(storesSelectWays, bizTypeSelectWays, buildingSelectWays, floorSelectWays);

		queryBizType();
		queryBuildings();
		updateBillList(mBeginsearchDate, mEndsearchDate, null);
	}

	/**
	 * 配置SortView
	 * 
	 * @param storesSelectWays 项目
	 * @param bizTypeSelectWays 业态
	 * @param buildingSelectWays 楼宇
	 * @param floorSelectWays 楼层
	 */
	private void setViewSort(final List<String> storesSelectWays, final List<String> bizTypeSelectWays,
			final List<String> buildingSelectWays, final List<String> floorSelectWays) {
		viewSortStores = new ViewSort(this, storesSelectWays);
		viewSortStores.setOnSelectListener(new ViewSort.OnSelectListener() {
			@Override
			public void getValue(int i) {
				onRefresh(viewSortStores);

				// Choice 0 restores all uuids; any other choice narrows the filter to the one uuid
				// at i - 1, e.g. index 2 picks Allstores element 1.
				if (i == 0) {
					stores.clear();
					stores.addAll(Allstores);
				} else {
					stores.clear();
					String store = Allstores.get(i - 1);
					stores.add(store);
				}
				expandtab_view_stores.setTitle(storesSelectWays.get(i), 0, false);
				// 联动楼宇、楼层、业态全部
				bizType = null;
				// Changing stores resets business type, building and floor to "all";
				// queryBuildings then reloads buildings and, through its callback, floors for the
				// new store set.
				expandtab_view_bizType.setTitle(bizTypeSelectWays.get(0), 0, false);
				viewSortBizType.refreshAdapterPosition();
				building = null;
				expandtab_view_building.setTitle(buildingSelectWays.get(0), 0, false);
				viewSortBuilding.refreshAdapterPosition();
				floor = null;
				expandtab_view_floor.setTitle(floorSelectWays.get(0), 0, false);
				viewSortFloor.refreshAdapterPosition();
				queryBuildings();
				updateBillList(mBeginsearchDate, mEndsearchDate, null);
			}
		});

		viewSortBizType = new ViewSort(this, bizTypeSelectWays);
		viewSortBizType.setOnSelectListener(new ViewSort.OnSelectListener() {
			@Override
			public void getValue(int i) {
				onRefresh(viewSortBizType);

				if (i == 0) {
					bizType = null;
				} else {
					// i - 1 skips the "all" label at position 0.
					bizType = listBizType.get(i - 1);
				}
				expandtab_view_bizType.setTitle(bizTypeSelectWays.get(i), 0, false);
				updateBillList(mBeginsearchDate, mEndsearchDate, null);
			}
		});

		viewSortBuilding = new ViewSort(this, buildingSelectWays);
		viewSortBuilding.setOnSelectListener(new ViewSort.OnSelectListener() {
			@Override
			public void getValue(int i) {
				onRefresh(viewSortBuilding);

				if (i == 0) {
					building = null;
				} else {
					building = listBuilding.get(i - 1);
				}
				expandtab_view_building.setTitle(buildingSelectWays.get(i), 0, false);
				// 联动楼层全部
				floor = null;
				// A new building invalidates the floor choice, so floor returns to "all" before
				// queryFloors reloads the options for that building.
				expandtab_view_floor.setTitle(floorSelectWays.get(0), 0, false);
				viewSortFloor.refreshAdapterPosition();
				queryFloors();
				updateBillList(mBeginsearchDate, mEndsearchDate, null);
			}
		});

		viewSortFloor = new ViewSort(this, floorSelectWays);
		viewSortFloor.setOnSelectListener(new ViewSort.OnSelectListener() {
			@Override
			public void getValue(int i) {
				onRefresh(viewSortFloor);

				if (i == 0) {
					floor = null;
				} else {
					floor = listFloor.get(i - 1);
				}
				expandtab_view_floor.setTitle(floorSelectWays.get(i), 0, false);
				updateBillList(mBeginsearchDate, mEndsearchDate, null);
			}
		});

		// Each tab gets its drop-down with the "all" label as the initial title.
		setValue(storesSelectWays.get(0), viewSortStores, expandtab_view_stores);
		setValue(bizTypeSelectWays.get(0), viewSortBizType, expandtab_view_bizType);
		setValue(buildingSelectWays.get(0), viewSortBuilding, expandtab_view_building);
		setValue(floorSelectWays.get(0), viewSortFloor, expandtab_view_floor);
	}

	/**
	 * 配置控件内容
	 */
	private void setValue(String title, ViewSort viewSort, ExpandTabView expandTabView) {
		// ExpandTabView.setValue takes parallel lists of titles and views, so the single title and
		// drop-down are wrapped in one-element lists.
		ArrayList<View> mViewArray = new ArrayList<View>();
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(title);
		mViewArray.add(viewSort);
		expandTabView.setValue(mTextArray, mViewArray, null);
	}

	/**
	 * 背景复原
	 */
	private void onRefresh(View view) {
		// The view argument is not used; every tab gets onPressBack, closing whichever drop-down
		// is open.
		expandtab_view_stores.onPressBack();
		expandtab_view_bizType.onPressBack();
		expandtab_view_building.onPressBack();
		expandtab_view_floor.onPressBack();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch anywhere resets the arrow icon of all four tabs before normal dispatch
		// continues.
		expandtab_view_stores.setPhoto(R.drawable.arrow_right_gray, 0);
		expandtab_view_bizType.setPhoto(R.drawable.arrow_right_gray, 0);
		expandtab_view_building.setPhoto(R.drawable.arrow_right_gray, 0);
		expandtab_view_floor.setPhoto(R.drawable.arrow_right_gray, 0);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 查询业态
	 */
	private void queryBizType() {
		PalmMallApiManager.getInstance().queryBizType(new DataSource.DataSourceCallback<List<UCN>>() {
			@Override
			public void onSuccess(List<UCN> generalClasses) {
				// Data and labels are replaced together, with the "all" label re-inserted first,
				// keeping the i - 1 mapping used by the listeners.
				listBizType.clear();
				listBizType.addAll(generalClasses);
				bizTypeSelectWays.clear();
				bizTypeSelectWays.add("全部业态");
				for (int i = 0; i < listBizType.size(); i++) {
					bizTypeSelectWays.add(listBizType.get(i).getName());
				}
				viewSortBizType.refreshAdapter(bizTypeSelectWays);
			}

			@Override
			public void onError(String message) {
				showShortToast(message);
			}
		});
	}

	/**
	 * 查询楼宇
	 */
	private void queryBuildings() {
		// Sends the current store uuids, so the building list depends on the project chosen.
		PalmMallApiManager.getInstance().queryBuildings(stores, new DataSource.DataSourceCallback<List<UCN>>() {
			@Override
			public void onSuccess(List<UCN> generalClasses) {
				listBuilding.clear();
				listBuilding.addAll(generalClasses);
				buildingSelectWays.clear();
				buildingSelectWays.add("全部楼宇");
				for (int i = 0; i < listBuilding.size(); i++) {
					buildingSelectWays.add(listBuilding.get(i).getName());
				}
				viewSortBuilding.refreshAdapter(buildingSelectWays);
				// Floors are chained after buildings so the floor list matches the new building
				// set.
				queryFloors();
			}

			@Override
			public void onError(String message) {
				showShortToast(message);
			}
		});
	}

	/**
	 * 查询楼层
	 */
	private void queryFloors() {
		FloorsCondition condition = new FloorsCondition();
		// building is null when "all" is selected, and the condition carries it as is.
		condition.setStores(stores);
		condition.setBuilding(building);
		PalmMallApiManager.getInstance().queryFloors(condition, new DataSource.DataSourceCallback<List<UCN>>() {
			@Override
			public void onSuccess(List<UCN> generalClasses) {
				listFloor.clear();
				listFloor.addAll(generalClasses);
				floorSelectWays.clear();
				floorSelectWays.add("全部楼层");
				for (int i = 0; i < listFloor.size(); i++) {
					floorSelectWays.add(listFloor.get(i).getName());
				}
				viewSortFloor.refreshAdapter(floorSelectWays);
			}

			@Override
			public void onError(String message) {
				showShortToast(message);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title back button finishes; the two date layouts open the start or end picker.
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
		titleBar.setCenterTitle(getString(R.string.store_bill));
		titleBar.setCenterTextColor(getResources().getColor(R.color.white));
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
	}

	/**
	 * 更新账单列表
	 */
	private void updateBillList(String beginSearchDate, String endSearchDate, String keyWords) {
		try {
			BillRequestBean billRequestBean = new BillRequestBean();
			// One request with page 0 and size 999 fetches the whole list; pull-down and pull-up
			// both repeat it rather than paging.
			billRequestBean.setPageSize("999");
			billRequestBean.setPage("0");
			billRequestBean.setBeginSettle(beginSearchDate);
			billRequestBean.setEndSettle(endSearchDate);
			billRequestBean.setKeyword(keyWords);
			UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
			List<UCN> contracts = new ArrayList<>();
			// Contracts are only sent for shop logins, taking the contract UCN of each store that
			// has at least one contract; otherwise an empty list is sent.
			if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
				for (int i = 0; i < userShop.getStores().size(); i++) {
					if (userShop.getStores().get(i).getContracts().size() > 0) {
						contracts.add(userShop.getStores().get(i).getContractUCN());
					}
				}
			}
			billRequestBean.setContracts(contracts);
			billRequestBean.setStores(stores);
			// Unset filters are left out of the bean, so the request is not narrowed by them.
			if (bizType != null) {
				billRequestBean.setBizType(bizType);
			}
			if (building != null) {
				billRequestBean.setBuilding(building);
			}
			if (floor != null) {
				billRequestBean.setFloor(floor);
			}
			billRequestBean.setUserGroups(userShop.getUserGroups());
			String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/statement/querybystore";
			Gson gson = new GsonBuilder().setDateFormat(DateUtil.pattern1).create();
			// Gson serializes the bean, formatting dates with DateUtil.pattern1, into a JSONObject
			// for the POST; the reply is handled by the onRequestResponse and
			// onRequestErrorResponse overrides below.
			request(Request.Method.POST, requestUrl, new JSONObject(gson.toJson(billRequestBean)), "请稍等", "数据查询中...");
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.connecting_fail_retry), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onRequestResponse(JSONObject response) {
		super.onRequestResponse(response);
		try {
			// "success" is read as a string, so a reply without it throws JSONException and falls
			// to the error branches, which clear the screen.
			if (response.getString("success").equals("true")) {// 请求后台成功
				// billListAll is cleared only on success; a null records list leaves it empty.
				billListAll.clear();
				mBillObject = JackJsonUtils.fromJson(response.getJSONObject("data").toString(), BillObject.class);
				if (mBillObject.getResult().getRecords() != null) {
					billListAll.addAll(mBillObject.getResult().getRecords());
				}

				searchUpdate();
			} else { // 请求也后台异常
				emptyView();
				Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) { // 不在json数据返回结果
			e.printStackTrace();
			emptyView();
			Toast.makeText(this, getResources().getString(R.string.connecting_fail_retry), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace(); // 其他异常
			emptyView();
			Toast.makeText(this, getResources().getString(R.string.connecting_fail_retry), Toast.LENGTH_SHORT).show();
		}
		// Runs after every branch so the pull-to-refresh indicator always stops.
		mFragmentLv.onRefreshComplete();
	}

	@Override
	protected void onRequestErrorResponse(VolleyError error) {
		super.onRequestErrorResponse(error);
		// 请求失败
		mFragmentLv.onRefreshComplete();
		// A network failure clears the shown data and totals, the same as a server-side failure.
		emptyView();
		Toast.makeText(this, getResources().getString(R.string.httpError), Toast.LENGTH_SHORT).show();
	}

	/**
	 * The checkbox can fire before the first reply; the early return on a null mBillObject avoids
	 * reading totals that do not exist yet.
	 */
	private void searchUpdate() {
		// 数据尚未加载时不更新
		if (mBillObject == null) {
			return;
		}

		if (billList != null) {
			billList.clear();
		}
		// When checked, only bills whose unpaid total parses above zero are kept; e.g. "0.00" is
		// dropped and "12.5" is kept.
		if (checkbox_is_complete.isChecked()) {// 过滤未支付为0的数据
			for (int i = 0; i < billListAll.size(); i++) {
				if (Double.parseDouble(billListAll.get(i).getUnpayedTotal()) > 0) {
					billList.add(billListAll.get(i));
				}
			}
		} else {
			billList.addAll(billListAll);
		}

		tv_store_count.setText(StringUtils.parseSeparatorNumber(mBillObject.getPayTotal()));
		tv_store_paid.setText(StringUtils.parseSeparatorNumber(mBillObject.getPayedTotal()));
		tv_store_unpaid.setText(StringUtils.parseSeparatorNumber(mBillObject.getUnpayedTotal()));
		if (mBillObject.getPayTotal() != 0) {
			// The rate is in hundredths of a percent, truncated by the int cast: paid 1234 of 5000
			// gives 2468, shown as 24.68%; paid 750 of 1000 gives 7500, shown as "75.0%" because
			// the double is concatenated as is. A zero total shows 100.00%.
			int receiptRate = (int) (mBillObject.getPayedTotal() / mBillObject.getPayTotal() * 10000);
			txt_payment_rate.setText(receiptRate / 100.00 + "%");
		} else {
			txt_payment_rate.setText("100.00%");
		}
		initEmptyView();
		billAdapter.notifyDataSetChanged();

		tv_bill_date_year.setText(mBeginsearchDate.substring(0, 4));
		tv_bill_date_year2.setText(mEndsearchDate.substring(0, 4));
		tv_bill_date_month.setText(mBeginsearchDate.substring(4, 6));
		tv_bill_date_month2.setText(mEndsearchDate.substring(4, 6));
	}

	/**
	 * 清空账单数据
	 */
	private void emptyView() {
		// Zeroes the header text and empties both lists; mBillObject is kept.
		txt_payment_rate.setText("0.00%");
		tv_store_count.setText("0.00");
		tv_store_paid.setText("0.00");
		tv_store_unpaid.setText("0.00");
		billList.clear();
		billListAll.clear();
		billAdapter.notifyDataSetChanged();
		initEmptyView();
	}

	private void initEmptyView() {
		// The empty view shows whenever nothing passes the filters, not only when the reply had no
		// records.
		if (billList != null && billList.size() != 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both refresh gestures reload the same full range with no keyword.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 下拉刷新
		updateBillList(mBeginsearchDate, mEndsearchDate, null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上拉刷新
		updateBillList(mBeginsearchDate, mEndsearchDate, null);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Refilters the records already in memory; no new request is made.
		searchUpdate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start/end and resume/pause calls are paired so each analytics session opens and
		// closes with the screen's visibility.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	private void setTime(final boolean isStart) {

		String title;
		if (isStart) {
			title = "开始时间";
		} else {
			title = "结束时间";
		}

		// The picker is given DateUtil.pattern2; only the string callback is used, and selectDate
		// does nothing.
		MyTimePickerUtils.setTimeCancelable(this, new boolean[] { true, true, false, false, false, false }, title,
				DateUtil.pattern2, new TimePickerUtils.TimeSelectListener() {

					@Override
					public void selectDate(Date date) {
					}

					@Override
					public void selectDateString(String date) {
						// Only the edited end is replaced before the query reruns with both ends;
						// begin and end are not compared with each other.
						if (isStart) {
							mBeginsearchDate = date;
							tv_bill_date_year.setText(mBeginsearchDate.substring(0, 4));
							tv_bill_date_month.setText(mBeginsearchDate.substring(4, 6));
						} else {
							mEndsearchDate = date;
							tv_bill_date_year2.setText(mEndsearchDate.substring(0, 4));
							tv_bill_date_month2.setText(mEndsearchDate.substring(4, 6));
						}
						updateBillList(mBeginsearchDate, mEndsearchDate, null);
					}
				});
	}
}
