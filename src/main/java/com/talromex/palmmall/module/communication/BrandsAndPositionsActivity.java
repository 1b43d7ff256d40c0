/*
 * Shows a pick list of either brands or shop positions, chosen by the "sign" intent extra ("brand"
 * or "positions"). The matching query fetches the whole set in one request into AllDataList and
 * copies it into DataList, which backs the adapter. Typing in the search box rebuilds DataList
 * from AllDataList by name or code substring. Tapping a row posts an EventUCN on the default
 * EventBus, carrying the chosen UCN and the sign as its description, then closes the screen.
 * Pull-down reloads everything, while pull-up repeats the query only to show a no-more-data toast.
 */
package com.talromex.palmmall.module.communication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.QueryListRequest;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.QueryBrandCondition;
import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.UCNListResultBean;
import com.talromex.palmmall.entity.brand.BrandData;
import com.talromex.palmmall.entity.event.EventUCN;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.adapter.UCNAdaper;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 新建沟通记录选择品牌/铺位
 */
public class BrandsAndPositionsActivity extends TalromexTitleBaseActivity
	implements View.OnClickListener,com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2{

	/**
	 * Pull-to-refresh wrapper bound in onCreate; its inner ListView carries the adapter and the
	 * row clicks.
	 */
	@BindView(id = R.id.pull_refresh_list)
	PullToRefreshListView mFragmentLv;
	/**
	 * Rows the adapter displays; it is only cleared and refilled in place, so the adapter keeps
	 * seeing the same list object.
	 */
	List<UCN> DataList = new ArrayList<UCN>();
	/**
	 * Unfiltered result of the last load; the search filter always reads from this list, never
	 * from DataList.
	 */
	List<UCN> AllDataList = new ArrayList<UCN>();

	@BindView(id = R.id.et_search)
	EditText et_search;
	@BindView(id = R.id.img_clear)
	ImageView img_clear;

	private ListView mListView;
	private UCNAdaper adapter;

	/**
	 * Intent extra key; any value other than "brand" or "positions" leaves the list empty because
	 * no query runs.
	 */
	public static final String SIGN = "sign";
	private String sign = "";
	private String mTitle;
	private int PageSize = 20;
	private int pageNumber = 0;
	/**
	 * 0 for the first load and pull-down (the int defaults to 0), 1 for pull-up; the query
	 * callbacks read it to choose between replacing the list and showing a toast.
	 */
	private int mReflesh_State;

	private boolean is_last_loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brands_and_positions);
		// Views are bound only after setContentView has inflated the layout they are looked up in.
		AnnotateUtil.initBindView(this);
		// initView must run first because it reads sign from the intent, which initData branches
		// on, and it creates the adapter that the query callbacks notify.
		initView();
		initData();
	}

	private void initData() {
		if (sign.equals("brand")) {
			// 选择品牌
			mTitle = "选择品牌";
			queryBrands();// 获取品牌列表
		} else if (sign.equals("positions")) {
			// 选择铺位
			mTitle = "选择铺位";
			queryPositions();// 获取铺位列表
		}
	}

	/**
	 * Holds the request built by the most recent queryPositions call; each call replaces it.
	 */
	QueryListRequest mQueryListRequest;

	private void initView() {

		// Without the extra, sign stays "", so no list loads and a tapped row's event gets no
		// description.
		if (getIntent() != null && getIntent().getStringExtra(SIGN) != null) {
			sign = getIntent().getStringExtra(SIGN);
		}

		mListView = mFragmentLv.getRefreshableView();
		mListView.setDivider(null);
		// BOTH enables pull-down and pull-up, and both gestures arrive at this activity's
		// OnRefreshListener2 methods.
		mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
		mFragmentLv.setOnRefreshListener(this);

		adapter = new UCNAdaper(this, DataList);

		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EventUCN event = new EventUCN();
				// The refreshable list counts a header row at position 0, so the data index is
				// position minus one.
				event.setUcn(DataList.get(position - 1));
				if (sign.equals("brand")) {
					event.setDescribe("brand");
				} else if (sign.equals("positions")) {
					event.setDescribe("positions");
				}
				EventBus.getDefault().post(event);
				BrandsAndPositionsActivity.this.finish();
			}
		});

		// 搜索框实时检索
		EditTextUtil.searchRealTimeEditText(et_search, img_clear,
				new EditTextUtil.EditTextSearchListener() {
					@Override
					public void search(String searchString) {

						// Example: searching "A1" keeps each UCN whose name or code contains "A1".
						// An empty string matches every entry, since contains("") is true, which
						// restores the full list. Matching is case-sensitive.
						DataList.clear();
						for (int i = 0; i < AllDataList.size(); i++) {
							if (AllDataList.get(i).getName()
									.contains(searchString)
									|| AllDataList.get(i).getCode()
											.contains(searchString)) {
								DataList.add(AllDataList.get(i));
							}
						}
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		// Shows mTitle, which initData sets to the brand or position heading.
		titleBar.setCenterTitle(mTitle);

		titleBar.setLeftImageButton(R.drawable.transparent,
				R.drawable.title_back, 0, this);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:// 返回按钮
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取品牌列表
	 */
	private void queryBrands() {
		// Both callbacks close this dialog and end the pull indicator.
		ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
		QueryBrandCondition condition = new QueryBrandCondition();
		// Page 0 with size 9999 asks for every record at once, which is why pull-up has nothing
		// further to load.
		condition.setPage(0);
		condition.setPageSize(9999);
		QueryOrder queryOrder = new QueryOrder("createInfo.time", "desc");
		condition.setOrder(queryOrder);
		// All of these states are sent, including deleted, so brands in any of them are returned.
		String[] stateAll = { "uncommitted", "uncommittedAndRequest", "using",
				"freezing", "unfreezing", "frozen", "changing",
				"changingAndRequest", "transporting", "deleted" };
		condition.setStates(Arrays.asList(stateAll));

		UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
		// The query is limited to the uuids of the user's stores; when the store list is null, no
		// store filter is set.
		if (userShop.getStores() != null) {
			List<String> stores = new ArrayList<String>();
			for (int i = 0; i < userShop.getStores().size(); i++) {
				stores.add(userShop.getStores().get(i).getUuid());
			}

			condition.setStores(stores);
		}

		PalmMallApiManager.getInstance().queryBrand(condition,
				new DataSource.DataSourceCallback<List<BrandData>>() {

					@Override
					public void onSuccess(List<BrandData> listBrandData) {
						ProgressUtils.getInstance().closeLoadingDialog();
						// Each BrandData is reduced to its UCN before display.
						if (mReflesh_State == 0) {
							AllDataList.clear();
							DataList.clear();
							for (int i = 0; i < listBrandData.size(); i++) {
								AllDataList.add(listBrandData.get(i)
										.getBrandUCN());
							}
							DataList.addAll(AllDataList);
						} else {
							showShortToast("没有更多数据了！");
						}
						
						adapter.notifyDataSetChanged();
						mFragmentLv.onRefreshComplete();
					}

					@Override
					public void onError(String message) {
						ProgressUtils.getInstance().closeLoadingDialog();
						showShortToast(message);
						mFragmentLv.onRefreshComplete();
					}
				});
	}

	/**
	 * 查询铺位
	 */
	private void queryPositions() {
		// Same single-page approach as queryBrands, but it uses a QueryListRequest and also sends
		// the user's groups.
		ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
		mQueryListRequest = new QueryListRequest();
		mQueryListRequest.setPage(0);
		mQueryListRequest.setPagesize(9999);

		UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
		List<String> stores = new ArrayList<String>();
		// Requires the saved UserShop to have a non-null store list.
		for (int i = 0; i < userShop.getStores().size(); i++) {
			stores.add(userShop.getStores().get(i).getUuid());
		}
		mQueryListRequest.setStores(stores);
		mQueryListRequest.setUsergroups(userShop.getUserGroups());

		PalmMallApiManager.getInstance().queryPositions(mQueryListRequest,
				new DataSource.DataSourceCallback<UCNListResultBean>() {

					@Override
					public void onSuccess(UCNListResultBean bean) {
						ProgressUtils.getInstance().closeLoadingDialog();
						if (mReflesh_State == 0) {
							AllDataList.clear();
							DataList.clear();
							// AllDataList becomes the response's own records list, and only its
							// elements are copied into DataList, so the adapter's list object
							// stays the same.
							AllDataList = bean.getData().getRecords();
							DataList.addAll(AllDataList);
						} else {
							showShortToast("没有更多数据了！");
						}
						
						adapter.notifyDataSetChanged();
						mFragmentLv.onRefreshComplete();
					}

					@Override
					public void onError(String message) {
						ProgressUtils.getInstance().closeLoadingDialog();
						showShortToast(message);
						mFragmentLv.onRefreshComplete();
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Marks a full reload so the success callback replaces both lists.
		mReflesh_State = 0;
		if (sign.equals("brand")) {
			queryBrands();// 获取品牌列表
		} else if (sign.equals("positions")) {
			queryPositions();// 获取铺位列表
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Marks a pull-up so the success callback leaves the lists unchanged and only shows the
		// toast.
		mReflesh_State = 1;
		if (sign.equals("brand")) {
			queryBrands();// 获取品牌列表
		} else if (sign.equals("positions")) {
			queryPositions();// 获取铺位列表
		}
	}
}
