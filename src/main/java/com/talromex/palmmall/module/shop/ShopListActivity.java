/*
 * Lists merchants in pages of 20, with pull-down refresh, pull-up load-more, search, and
 * navigation to the detail and creation screens. Every load goes through queryTenant with the
 * shared request condition. mReflesh_State tells the success callback whether to replace the list
 * (0) or append to it (1), while pageNumber and is_last_loading track paging. A pull-down, a
 * search event and a refresh event all reset to page 0 in replace mode; a pull-up advances the
 * page in append mode. EventBus registration in onCreate is undone in onDestroy.
 */
package com.talromex.palmmall.module.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.TenantRequest;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventSearch;
import com.talromex.palmmall.entity.tenant.Tenant;
import com.talromex.palmmall.entity.tenant.TenantResultBean;
import com.talromex.palmmall.module.shop.adapter.ShopListAdapter;
import com.talromex.palmmall.module.system.QueryActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class ShopListActivity extends TalromexTitleBaseActivity implements PullToRefreshBase.OnRefreshListener2 {

	/**
	 * Bundle key that ShopDetailActivity reads back.
	 */
	public static final String TENANT_DATA = "Tenant";
	@BindView(click = true, id = R.id.btn_add_shop)
	ImageView btn_add_shop;
	@BindView(id = R.id.img_not_data)
	ImageView img_not_data;
	@BindView(id = R.id.pull_refresh_list)
	PullToRefreshListView mFragmentLv;
	ListView listView;
	private ShopListAdapter mShopListAdapter;
	List<Tenant> mListData = new ArrayList<>();

	private int mReflesh_State;
	private int PageSize = 20;
	private int pageNumber = 0;
	private boolean is_last_loading = false;
	/**
	 * Kept across loads, so a keyword set by a search stays in effect for later pages and
	 * refreshes.
	 */
	TenantRequest condition = new TenantRequest();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_list);
		EventBus.getDefault().register(this);
		AnnotateUtil.initBindView(this);
		initView();
	}

	private void initView() {
		// 没有新建商户权限就隐藏
		if (!Constant.isHavePermissions("/tenant/create")) {
			btn_add_shop.setVisibility(View.GONE);
		}
		listView = mFragmentLv.getRefreshableView();
		listView.setDivider(null);
		mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
		mFragmentLv.setOnRefreshListener(this);
		mShopListAdapter = new ShopListAdapter(ShopListActivity.this, mListData, R.layout.item_shop_list);
		listView.setAdapter(mShopListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle pBundle = new Bundle();
				// The pull-to-refresh list's header row takes position 0, so the data index is
				// position minus one.
				pBundle.putSerializable(TENANT_DATA, mListData.get(position - 1));
				openActivity(ShopDetailActivity.class, pBundle);
			}
		});
		queryTenant(PageSize, pageNumber);
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle("商户列表");
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
		titleBar.setRightImageButton(R.drawable.search_white, R.drawable.transparent, 0, this);
	}

	private void queryTenant(int pageSize, int pageNumber) {
		ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
		condition.setPage(pageNumber);
		condition.setPageSize(pageSize);
		// Newest first, by creation time.
		QueryOrder queryOrder = new QueryOrder("createInfo.time", "desc");// 排序规则
		condition.setOrder(queryOrder);
		// Scopes the query to the stored user's groups, read again on every load.
		condition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
		PalmMallApiManager.getInstance().queryTenant(condition, new DataSource.DataSourceCallback<TenantResultBean>() {
			@Override
			public void onSuccess(TenantResultBean tenantResultBean) {
				ProgressUtils.getInstance().closeLoadingDialog();
				List<Tenant> records = tenantResultBean.getData().getRecords();
				// Replace mode clears the list even though the caller already did, and an empty
				// result shows the no-data image.
				if (mReflesh_State == 0) {
					mListData.clear();
					if (records != null && records.size() > 0) {
						mListData.addAll(records);
						img_not_data.setVisibility(View.GONE);
					} else {
						img_not_data.setVisibility(View.VISIBLE);
						showShortToast("暂无数据!!!");
					}
				} else if (mReflesh_State == 1) {
					// In append mode, a list holding less than one page means the first page was
					// already the last, so nothing is appended.
					if (mListData.size() < PageSize) {
						showShortToast("没有更多数据了！！");
						mFragmentLv.onRefreshComplete();
						return;
					}
					// A short page is appended once and sets is_last_loading, and a later short
					// page is ignored. With 45 records, page 0 gives 20, page 1 brings the list to
					// 40, page 2 adds the last 5, and page 3 returns nothing, so only the toast
					// appears.
					if (records == null || records.size() < PageSize) {
						if (records == null || records.size() == 0) {
							showShortToast("没有更多数据了！！");
						} else {
							if (!is_last_loading) {
								mListData.addAll(records);
								is_last_loading = true;
							} else {
								showShortToast("没有更多数据了！！！");
							}
						}
					} else {
						mListData.addAll(records);
					}

				}
				mShopListAdapter.notifyDataSetChanged();
				mFragmentLv.onRefreshComplete();
			}

			@Override
			public void onError(String message) {
				ProgressUtils.getInstance().closeLoadingDialog();
				showShortToast(message);
				if (mReflesh_State == 1) {
					// Undoes the increment from onPullUpToRefresh, so the next pull-up asks for
					// the same page again.
					ShopListActivity.this.pageNumber -= 1;
				}
				mFragmentLv.onRefreshComplete();
			}
		});

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:// 返回
			finish();
			break;
		case R.id.titlebar_right_imagebutton:// 查询
			openActivity(QueryActivity.class);
			break;
		case R.id.btn_add_shop:// 新增
			openActivity(NewShopActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Main-thread EventBus handler; a non-null search stores its keyword and reloads from page 0.
	 */
	public void onEventMainThread(EventSearch event) {
		if (event != null) {
			condition.setKeyword(event.getKeyWord());
			mListData.clear();
			mShopListAdapter.notifyDataSetChanged();
			is_last_loading = false;
			mReflesh_State = 0;
			pageNumber = 0;
			queryTenant(PageSize, pageNumber);
		}
	}

	/**
	 * Posted by NewShopActivity after a successful save; reloads from page 0.
	 */
	public void onEventMainThread(EventRefresh event) {
		if (event.isRefresh()) {
			mListData.clear();
			mShopListAdapter.notifyDataSetChanged();
			is_last_loading = false;
			mReflesh_State = 0;
			pageNumber = 0;
			queryTenant(PageSize, pageNumber);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 下拉刷新
		mListData.clear();
		mShopListAdapter.notifyDataSetChanged();
		is_last_loading = false;
		mReflesh_State = 0;
		pageNumber = 0;
		queryTenant(PageSize, pageNumber);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上拉加载更多
		mReflesh_State = 1;
		// Pages are numbered from 0, and each pull-up requests the next one.
		pageNumber = pageNumber + 1;
		queryTenant(PageSize, pageNumber);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
