/*
 * Shows a paged, pull-to-refresh list of operation inspection records filtered by start date,
 * state, keyword, selected store and an "about me" switch. Each filter writes into the shared
 * mCondition and then calls operInspectListQuery(false), which restarts at page 0. Date and state
 * choices arrive as EventScreen events from the drop-down menus, the switch is applied from the
 * drawer's confirm button, and the keyword comes from the search view. onLoadMore calls
 * operInspectListQuery(true) to append the next page. listDatas, mCondition and mBeginDate, set up
 * in initalizeViewData, must exist before initalizeViews builds the adapter and runs the first
 * query.
 */
package com.talromex.palmmall.mcre.operinspect;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TitleBaseActivity;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.DateRange;
import com.talromex.palmmall.data.remote.entity.condition.OperInspectionQueryCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventScreen;
import com.talromex.palmmall.mcre.operinspect.adapter.OperInspectListAdapter;
import com.talromex.palmmall.mcre.screen.ScreenState;
import com.talromex.palmmall.mcre.screen.ScreenTime;
import com.talromex.palmmall.model.OperInspectData;
import com.talromex.palmmall.model.OutgoingStateType;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilterMenu;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class OperInspectListActivity extends TitleBaseActivity implements
		OnRefreshListener, OnLoadMoreListener {

	@Bind(R.id.btn_img_new_add)
	ImageButton btn_img_new_add;

	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout swipeToLoadLayout;

	@Bind(R.id.swipe_target)
	SwipeMenuRecyclerView swipeMenuRecyclerView;

	@Bind(R.id.image_no_data)
	RelativeLayout image_no_data;

	@Bind(R.id.image_no_networks)
	RelativeLayout image_no_networks;
	// 侧滑
	@Bind(R.id.drawer_layout)
	DrawerLayout drawerLayout;
	// 按时间
	@Bind(R.id.text_time)
	TextView textTime;
	// 按状态
	@Bind(R.id.text_state)
	TextView textState;
	// 筛选(侧滑按钮)
	@Bind(R.id.txt_screen)
	TextView txt_screen;
	@Bind(R.id.line2)
	View line2;
	// 下拉背景遮罩
	@Bind(R.id.view_shadow)
	View view_shadow;
	// 我相关的
	@Bind(R.id.switch_mine)
	Switch mSwitch;
	@Bind(R.id.popup_view_line)
	View popupViewLine;

	/** 巡检单集合 */
	List<OperInspectData> listDatas;
	/** 适配器 */
	OperInspectListAdapter mOperInspectListAdapter;

	/** 时间筛选 */
	ScreenTime mScreenTime;
	/** 状态筛选 */
	ScreenState mScreenState;

	/** 查询条件 */
	OperInspectionQueryCondition mCondition;

	/** 分页 */
	private int pageNumber;
	/** 是否是最后一页 */
	private boolean isLastLoading = false;
	/** 筛选起始日期 */
	String mBeginDate;
	/** 下拉菜单 不带时间 */
	SortAndFilterMenu menuState;
	// 下拉菜单带时间选择 日期，按多少天
	SortAndFilterMenu menuTime;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_oper_inspect_list;
	}

	@Override
	protected String getTitleString() {
		return "运营巡检登记单";
	}

	@Override
	protected String getSearchString() {
		return null;
	}

	@Override
	protected void initalizeViewData() {
		super.initalizeViewData();
		listDatas = new ArrayList<>();
		mScreenTime = new ScreenTime();
		mScreenState = new ScreenState();
		mCondition = new OperInspectionQueryCondition();
		// 将时间设置为一周
		Calendar calendar_start = Calendar.getInstance();
		// Subtracting 7 from the day of month can go below 1. For day 3 it gives -4, and the
		// lenient Calendar rolls that back into the previous month instead of failing. The time of
		// day is kept, but the format pattern decides whether it shows.
		calendar_start.set(calendar_start.get(Calendar.YEAR),
				calendar_start.get(Calendar.MONTH),
				calendar_start.get(Calendar.DAY_OF_MONTH) - 7);
		mBeginDate = new SimpleDateFormat(DateUtil.pattern1)
				.format(calendar_start.getTime());

	}

	@Override
	protected void initalizeViews() {
		super.initalizeViews();
		// The add button is shown only when the user holds the inspect process permission.
		if (Constant
				.isHaveProcessPermissions("property.operInspect2.inspect")) {
			btn_img_new_add.setVisibility(View.VISIBLE);
		} else {
			btn_img_new_add.setVisibility(View.GONE);
		}
		// Shop logins lose the drawer entry and its divider, and the switch is forced on. As a
		// result every query from such a login is limited to the user's own code.
		if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
			txt_screen.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			mSwitch.setChecked(true);
		}
		// 设置监听
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		// 创建默认的线性LayoutManager
		MyLinearLayoutManager mLinearLayoutManager = new MyLinearLayoutManager(
				this);
		swipeMenuRecyclerView.setLayoutManager(mLinearLayoutManager);
		// 创建并设置Adapter
		mOperInspectListAdapter = new OperInspectListAdapter(
				OperInspectListActivity.this, listDatas);
		// The adapter is given the same listDatas instance that the queries fill, so
		// notifyDataSetChanged is enough to show new rows.
		swipeMenuRecyclerView.setAdapter(mOperInspectListAdapter);

		mOperInspectListAdapter
				.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view,
							RecyclerView.ViewHolder holder, int position) {
						IntentStart
								.getInstance()
								.startOperInspectDetailActivity(
										OperInspectListActivity.this,
										listDatas.get(position).getUuid());
					}

					@Override
					public boolean onItemLongClick(View view,
							RecyclerView.ViewHolder holder, int position) {
						return false;
					}
				});
		// 侧滑监听，打开时拦截点击，关闭时恢复开关状态并锁定
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// Making the open drawer clickable stops touches from reaching the list
				// underneath.
				drawerView.setClickable(true);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				// Switch changes only reach mCondition when a query runs. Restoring the switch
				// from mCondition on close therefore discards any toggle the user did not confirm
				// with the OK button.
				mSwitch.setChecked(mCondition.isAboutMine());
				// The drawer is locked again after closing, so it can only be opened through
				// txt_screen, not by a swipe.
				drawerLayout.setDrawerLockMode(
						DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
						Gravity.RIGHT);
			}

			@Override
			public void onDrawerStateChanged(int newState) {

			}
		});
		if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
			txt_screen.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			mSwitch.setChecked(true);
		}
		// The first load runs here, after the adapter and listeners are in place. The state
		// options for the state menu are fetched separately.
		operInspectListQuery(false);

		// 获取运营巡检状态数据
		outgoingState();
	}

	/**
	 * 查询登记状态
	 */
	private void outgoingState() {
		// On success, builds parallel label and value arrays for the state menu, with "全部状态"
		// paired with a null value meaning no state filter. For example, a server list [A, B]
		// gives labels [全部状态, A, B] and values [null, A, B]. A null result or an error leaves
		// mScreenState unchanged.
		PalmMallApiManager
				.getInstance()
				.queryOutgoingState(
						OutgoingStateType.运营巡检登记单.type,
						new DataSource.DataSourceCallback<List<String>>() {
							@Override
							public void onSuccess(List<String> strings) {
								if (strings != null) {
									List<String> mDataSet = new ArrayList<>();
									List<String> mValues = new ArrayList<>();
									// 补上 全部状态选项
									mDataSet.add("全部状态");
									mValues.add(null);
									mDataSet.addAll(strings);
									mValues.addAll(strings);
									mScreenState.setDataSet(mDataSet
											.toArray(new String[mDataSet.size()]));
									mScreenState.setValues(mValues
											.toArray(new String[mValues.size()]));
								}
							}

							@Override
							public void onError(String result) {

							}
						});
	}

	/**
	 * 运营巡检登数据加载
	 */
	private void operInspectListQuery(final boolean isMore) {
		// Builds mCondition from the current page, date range, store, user groups and switch, then
		// requests one page of 15. A fresh query clears the visible list at once, before the
		// response arrives.
		mCondition.setPageSize(15);
		if (isMore) {
			pageNumber++;
		} else {
			pageNumber = 0;
			listDatas.clear();
			mOperInspectListAdapter.notifyDataSetChanged();
		}
		mCondition.setPage(pageNumber);
		mCondition.setDateRange(new DateRange(mBeginDate, DateUtil
				.getTodayStr()));
		if (ProjectCommonView.selectStore != null) {
			mCondition.setStores(Arrays
					.asList(new String[]{ProjectCommonView.selectStore
							.getUuid()}));
		}
		mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop()
				.getUserGroups());
		mCondition.setAboutMine(mSwitch.isChecked());

		if (mSwitch.isChecked()) {
			mCondition.setUserId(PalmMallSharedPreferenceManager.getUserShop()
					.getCode());
		} else {
			mCondition.setUserId(null);
		}
		// This list replaces the one set a few lines above, so the query carries the uuid of the
		// selected store's UCN.
		if (ProjectCommonView.selectStore != null) {
			List<String> stores = new ArrayList<>();
			stores.add(ProjectCommonView.selectStore.getStoreUCN().getUuid());
			mCondition.setStores(stores);
		}
		ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
		PalmMallApiManager.getInstance().operInspectListQuery(mCondition,
				new DataSource.DataSourceCallback<List<OperInspectData>>() {
					@Override
					public void onSuccess(final List<OperInspectData> mOperInspectData) {
						ProgressUtils.getInstance().closeLoadingDialog();
						image_no_networks.setVisibility(View.GONE);
						// When a load-more returns fewer than 15 rows, they are appended only if
						// no short page has been added yet and the list already holds at least 15.
						// For example, 15 loaded and then 6 returned gives 21 rows with
						// isLastLoading set. A later short page only shows the toast. pageNumber
						// is not lowered in these cases.
						if (isMore) {
							swipeToLoadLayout.setLoadingMore(false);
							if (mOperInspectData.size() < 15) {
								if (mOperInspectData.size() == 0) {
									showToast(R.string.no_data_more);
								} else if (!isLastLoading
										&& listDatas.size() >= 15) {
									listDatas.addAll(mOperInspectData);
									isLastLoading = true;
								} else {
									showToast(R.string.no_data_more);
								}
							} else {
								listDatas.addAll(mOperInspectData);
							}
						} else {
							// A fresh result replaces the whole list and clears the last-page
							// flag, so paging starts over.
							isLastLoading = false;
							listDatas.clear();
							listDatas.addAll(mOperInspectData);
							swipeToLoadLayout.setRefreshing(false);
						}
						mOperInspectListAdapter.notifyDataSetChanged();
						// 异常提示
						if (listDatas.size() == 0) {
							image_no_data.setVisibility(View.VISIBLE);
						} else {
							image_no_data.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(final String message) {
						ProgressUtils.getInstance().closeLoadingDialog();
						// 显示无网络视图
						image_no_networks.setVisibility(View.VISIBLE);
						showToast(message);
						// A failed load-more steps pageNumber back, so the next load-more asks for
						// the same page again.
						if (isMore) {
							swipeToLoadLayout.setLoadingMore(false);
							pageNumber--;
						} else {
							swipeToLoadLayout.setRefreshing(false);
						}
					}
				});
	}

	/**
	 * 设置时间分割栏
	 */
	private void setTimeMenu() {
		// showMenu receives the previous menu instance, which may be null, and returns the one now
		// shown. While it is open the label turns blue with a down arrow; dismissing it restores
		// gray and the right arrow.
		menuTime = SortAndFilterMenu
				.showMenu(menuTime, this, popupViewLine, mScreenTime);
		menuTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				textTime.setTextColor(getResources().getColor(
						R.color.text_default_color_gray));
				textTime.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_right_gray, 0);
			}
		});
		textTime.setTextColor(getResources().getColor(R.color.blue_textcolor));
		textTime.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.arrow_dwon_gray, 0);
	}

	/**
	 * 设置状态分割栏
	 */
	private void setStateMenu() {
		menuState = SortAndFilterMenu.showMenu(menuState, this, popupViewLine,
				mScreenState);
		menuState.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				textState.setTextColor(getResources().getColor(
						R.color.text_default_color_gray));
				textState.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.arrow_right_gray, 0);
			}
		});
		textState.setTextColor(getResources().getColor(R.color.blue_textcolor));
		textState.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.arrow_dwon_gray, 0);
	}

	@OnClick({R.id.btn_time, R.id.btn_state, R.id.txt_screen,
			R.id.btn_img_new_add, R.id.txt_reset, R.id.txt_ok, R.id.view_shadow,
			R.id.btn_Refresh_noData, R.id.btn_Refresh_noNetworks})
	void OnClick(View view) {
		// Drawer and reset only change the switch. Nothing is applied until txt_ok closes the
		// drawer and runs a fresh query.
		switch (view.getId()) {
			// 时间分割栏
			case R.id.btn_time:
				setTimeMenu();
				break;
			// 打开侧滑(筛选)
			case R.id.txt_screen:
				drawerLayout.openDrawer(Gravity.RIGHT);
				drawerLayout.setDrawerLockMode(
						DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
				break;
			case R.id.btn_state:
				setStateMenu();
				break;
			case R.id.btn_img_new_add:
				IntentStart.getInstance().startNewOperInspectActivity(
						OperInspectListActivity.this);
				break;
			case R.id.txt_reset:
				mSwitch.setChecked(false);
				break;
			case R.id.txt_ok:
				drawerLayout.closeDrawers();
				operInspectListQuery(false);
				break;
			// 搜索遮罩
			case R.id.view_shadow:
				mSearchView.closeSearch();
				break;
			case R.id.btn_Refresh_noNetworks:
			// Both refresh buttons rerun the fresh query, then reach the default case and stop.
			case R.id.btn_Refresh_noData:
				operInspectListQuery(false);
			default:
				break;
		}
	}

	/**
	 * 时间和状态筛选后刷新列表
	 */
	public void onEventMainThread(EventScreen event) {
		// The event type picks which filter changes: a time event replaces mBeginDate, a state
		// event sets the state value. A non-null event reloads the list even when its type matches
		// neither filter.
		if (event != null) {
			if (event.getType() != null && event.getType().equals(mScreenTime.getType())) {
				textTime.setText(event.getSelectString() != null ? event
						.getSelectString() : "");
				mBeginDate = event.getValue();
			}
			if (event.getType() != null && event.getType().equals(mScreenState.getType())) {
				textState.setText(event.getSelectString() != null ? event
						.getSelectString() : "");
				mCondition.setBpmOutgoingState(event.getValue());
			}
			operInspectListQuery(false);
		}
	}

	/**
	 * 收到刷新事件时重新加载列表
	 */
	@Override
	public void onEventMainThread(EventRefresh event) {
		// Only events that ask for a refresh reload the list, from page 0.
		if (event.isRefresh()) {
			this.operInspectListQuery(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The selected store is static and shared, so it is cleared here so that a later screen
		// does not start with this screen's store.
		ProjectCommonView.selectStore = null;
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// An empty query sets the keyword to null, which removes the keyword filter before the
		// list is reloaded.
		if (StringUtils.isNotEmpty(query)) {
			mCondition.setKeyword(query);
		} else {
			mCondition.setKeyword(null);
		}
		operInspectListQuery(false);
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public void onSearchViewShown() {
		view_shadow.setVisibility(View.VISIBLE);
		// Reopening the search view shows the keyword currently applied, so the user can edit it.
		if (StringUtils.isNotEmpty(mCondition.getKeyword())) {
			mSearchView.getSearchEditText().setText(mCondition.getKeyword());
		}
	}

	@Override
	public void onSearchViewClosed() {
		view_shadow.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		operInspectListQuery(false);
	}

	@Override
	public void onLoadMore() {
		operInspectListQuery(true);
	}
}
