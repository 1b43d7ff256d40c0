/*
 * Shows a pageable list of operation inspection records and lets the user reload it, page through
 * it, sort it by inspection time and filter it by state. Pull-down, either dropdown selection or
 * an EventRefresh event resets to page 0 and replaces the list, while pull-up requests the next
 * page and appends it. All of these go through queryOpertList, which reads the shared order,
 * bizState and page fields, and onRequestResponse then uses mReflesh_State to decide whether to
 * replace or append DataList. initView must run before initData because initData uses the list
 * view found there.
 */
package com.talromex.palmmall.module.operation;

import com.talromex.palmmall.common.config.Url;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.QueryOperRequest;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.oper.OperResultBean;
import com.talromex.palmmall.entity.oper.OpersListResultBean;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.adapter.OperListAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.sortandselect.ExpandTabView;
import com.talromex.palmmall.module.view.sortandselect.ViewSort;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;
import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class OperListActivity extends TalromexTitleBaseActivity implements
		PullToRefreshBase.OnRefreshListener2 {

	/**
	 * This is the adapter's backing list, so adding or clearing rows followed by
	 * notifyDataSetChanged is what updates the screen.
	 */
	private List<OperResultBean> DataList = new ArrayList<OperResultBean>();
	private OperListAdapter adapter;
	private PullToRefreshListView mFragmentLv;
	private ListView listView;
	private String mOrderTabName = "降序", mStateTabName = "全部";
	/**
	 * onRequestResponse reads this mode to decide between replacing DataList and appending to it,
	 * so set it before each query.
	 */
	private int mReflesh_State; // 0表示下拉刷新，1表示上拉加载

	private ImageButton btn_add_operation;

	private ImageView img_not_data;

	private ViewSort orderSortView, stateSortView;
	private ArrayList<View> mOrderViewArray = new ArrayList<View>();
	private ArrayList<View> mStateViewArray = new ArrayList<View>();
	private ArrayList<String> mOrderTextArray = new ArrayList<String>();
	private ArrayList<String> mStateTextArray = new ArrayList<String>();

	@BindView(id = R.id.expandtab_view_left, click = true)
	private ExpandTabView expandtab_view_left;
	@BindView(id = R.id.expandtab_view_right, click = true)
	private ExpandTabView expandtab_view_right;

	/**
	 * PageSize is sent as the request size and is also the threshold for deciding that a page was
	 * the last one.
	 */
	private int PageSize = 20; // 每页显示多少行
	private int pageNumber = 0;
	/**
	 * Set once a page shorter than PageSize has been appended, so a repeated pull-up does not
	 * append that final page again; a full reload clears it.
	 */
	private boolean is_last_loading = false;

	/**
	 * Created in initData and read by the dropdown listeners, so those listeners rely on initData
	 * having run; its sort field is set again on every query.
	 */
	QueryOrder order;
	/**
	 * A null value sends no state filter, which is what the "全部" tab uses.
	 */
	String bizState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operat_list);
		// The annotated tab views are bound here, before initView uses them.
		AnnotateUtil.initBindView(this);
		// Registration lets onEventMainThread receive EventRefresh; onDestroy removes it.
		EventBus.getDefault().register(this);

		initView();
		initData();
	}

	private void initData() {
		order = new QueryOrder();
		order.setDirection("desc");
		pageNumber = 0;
		/**
		 * 获取网络中运营巡检所有巡检记录信息
		 */
		queryOpertList(PageSize, pageNumber);

		listView = mFragmentLv.getRefreshableView();
		listView.setDivider(null);
		// 设置下拉刷新和上拉加载更多都可用
		mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
		mFragmentLv.setOnRefreshListener(this);
		// The adapter gets the same DataList instance, so later changes to the list need no new
		// adapter.
		adapter = new OperListAdapter(this, DataList, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position includes the pull-to-refresh header row, so position 1 maps to DataList
			// index 0.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 启动运营巡检详情页面
				IntentStart.getInstance().startOperDetailActivity(
						OperListActivity.this, DataList.get(position - 1));
			}
		});
	}

	private void initView() {
		String[] orderWays = new String[] { "降序", "升序" };
		String[] stateWays = new String[] { "全部", "未生效", "处理中", "已解决",
				"已完成" };

		mFragmentLv = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		btn_add_operation = (ImageButton) findViewById(R.id.btn_add_operation);
		// 获取网络中运营巡检所有巡检记录信息为0时显示图片
		img_not_data = (ImageView) findViewById(R.id.img_not_data);

		// The click is routed to widgetClick, which opens NewOperActivity.
		btn_add_operation.setOnClickListener(this);
		// 判断是否有发起巡检的权限
		if (!Constant
				.isHaveProcessPermissions("property.operInspect.inspect")) {
			btn_add_operation.setVisibility(View.GONE);
		}

		orderSortView = new ViewSort(this, orderWays);
		stateSortView = new ViewSort(this, stateWays);

		orderSortView.setOnSelectListener(new ViewSort.OnSelectListener() {

			@Override
			public void getValue(int way) {
				// Both dropdown panels are closed before the new query is sent.
				onRefresh(orderSortView);

				// way: 0 降序 1 升序
				switch (way) {
				case 0:
					// 降序
					order.setDirection("desc");
					break;
				case 1:
					// 升序
					order.setDirection("asc");
					break;
				}

				// way indexes orderWays, so way 1 sets the tab title to "升序" and the direction to
				// "asc".
				expandtab_view_left.setTitle(orderWays[way], 0, true);

				// Any change of sort order reloads from page 0 and replaces the current rows.
				mReflesh_State = 0;
				pageNumber = 0;
				queryOpertList(PageSize, pageNumber);
			}
		});

		stateSortView.setOnSelectListener(new ViewSort.OnSelectListener() {

			@Override
			public void getValue(int way) {
				onRefresh(stateSortView);

				// way: 0 全部 1 未生效 2 处理中 3 已解决 4 已完成
				switch (way) {
				case 0:
					// 全部
					bizState = null;
					break;
				case 1:
					// 未生效
					bizState = "ineffect";
					break;
				case 2:
					// 处理中
					bizState = "dealing";
					break;
				case 3:
					// 已解决
					bizState = "solved";
					break;
				case 4:
					// 已完成
					bizState = "finished";
					break;
				}

				expandtab_view_right.setTitle(stateWays[way], 0, false);

				mReflesh_State = 0;
				pageNumber = 0;
				queryOpertList(PageSize, pageNumber);
			}
		});

		// Each tab gets exactly one popup view and one initial label, the default descending order
		// and "全部".
		mOrderViewArray.add(orderSortView);
		mStateViewArray.add(stateSortView);

		mOrderTextArray.add(mOrderTabName);
		mStateTextArray.add(mStateTabName);

		expandtab_view_left.setValue(mOrderTextArray, mOrderViewArray, null);
		expandtab_view_right.setValue(mStateTextArray, mStateViewArray, null);

	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle("运营巡检记录");
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back,
				0, this);
	}

	/**
	 * Builds the query from the current page, page size, bizState and order, always sorting on
	 * inspectTime, and POSTs it as JSON. If building it throws, the stack trace is printed and no
	 * request is sent.
	 */
	private void queryOpertList(int PageSize, int pageNumber) {
		try {
			UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
			QueryOperRequest queryOper = new QueryOperRequest();
			queryOper.setPage(pageNumber);
			queryOper.setPageSize(PageSize);
			queryOper.setBizState(bizState);
			order.setField("inspectTime");
			queryOper.setOrder(order);
			List<String> stores = new ArrayList<String>();
			// Adds one uuid per store of the saved shop, in the same order, so the query covers
			// every store the user has.
			for (int i = 0; i < userShop.getStores().size(); i++) {
				stores.add(userShop.getStores().get(i).getUuid());
			}
			queryOper.setStores(stores);
			queryOper.setUserGroups(userShop.getUserGroups());

			String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/inspect/query";
			LogUtil.d("", "requestUrl = " + requestUrl);
			request(Method.POST, requestUrl, new JSONObject(JackJsonUtils
					.toJson(queryOper)), getResources().getString(R.string.tips),
					getResources().getString(R.string.loading));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRequestResponse(JSONObject response) {
		super.onRequestResponse(response);
		LogUtil.d("queryOpertList", "response = " + response);
		try {
			OpersListResultBean data = JackJsonUtils.fromJson(
					response.toString(), OpersListResultBean.class);
			if (data.isSuccess()) {
				List<OperResultBean> records = data.data.records;
				// In reload mode the list is cleared first, and the empty-data image is shown when
				// no records come back.
				if (mReflesh_State == 0) {
					DataList.clear();
					is_last_loading = false;
					// 如果返回的巡检记录结果为0条
					if (records != null && records.size() > 0) {
						DataList.addAll(records);
						adapter.notifyDataSetChanged();
						img_not_data.setVisibility(View.GONE);
					} else {
						showShortToast("暂无数据!!!");
						adapter.notifyDataSetChanged();
						img_not_data.setVisibility(View.VISIBLE);
					}
				} else if (mReflesh_State == 1) {
					// If the list holds fewer than a full page, there can be no further page, so
					// this returns early and skips the notify at the end.
					if (DataList.size() < PageSize) {
						showShortToast("没有更多数据了！！");
						mFragmentLv.onRefreshComplete();
						return;
					}
					/**
					 * 当一次性加载出所有数据之后，records.size()结果为0，所以这里将其做一次过虑。
					 * */
					if (records == null || records.size() < PageSize) {
						if (records == null || records.size() == 0) {
							showShortToast("没有更多数据了！！！");
						} else {
							// A short page is appended only while is_last_loading is false.
							if (!is_last_loading) {
								DataList.addAll(records);
								adapter.notifyDataSetChanged();
								is_last_loading = true;
							} else {
								showShortToast("没有更多数据了！！！");
							}
						}
					} else {
						DataList.addAll(records);
						adapter.notifyDataSetChanged();
					}
				}
				// Reached after both modes, so the list redraws and the pull indicator stops.
				adapter.notifyDataSetChanged();
				mFragmentLv.onRefreshComplete();
			} else {
				// On a failed result the server message is shown, and a pull-up's page number is
				// rolled back so the next pull asks for the same page.
				showShortToast(data.getMessage());
				if (mReflesh_State == 1) {
					pageNumber--;
				}
				mFragmentLv.onRefreshComplete();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes both dropdown panels no matter which view is passed in.
	 */
	private void onRefresh(View view) {
		expandtab_view_left.onPressBack();
		expandtab_view_right.onPressBack();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch anywhere in the activity resets both tab arrows before the event is
		// dispatched.
		expandtab_view_left.setPhoto(R.drawable.arrow_right_gray, 0);
		expandtab_view_right.setPhoto(R.drawable.arrow_right_gray, 0);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onRequestErrorResponse(VolleyError error) {
		super.onRequestErrorResponse(error);
		// A failed pull-up rolls back the page it incremented, which keeps pageNumber pointing at
		// the last page loaded.
		if (mReflesh_State == 1) {
			pageNumber -= 1;
		}
		mFragmentLv.onRefreshComplete();
		LogUtil.d("queryOpertList", "error = " + error);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:
			finish();
			break;
		case R.id.btn_add_operation:
			openActivity(NewOperActivity.class);
			break;

		default:
			break;
		}

	}

	/**
	 * Pull-down always restarts at page 0 in replace mode.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mReflesh_State = 0;
		pageNumber = 0;
		queryOpertList(PageSize, pageNumber);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// pageNumber is incremented before the query; both failure paths undo this.
		mReflesh_State = 1;
		pageNumber++;
		queryOpertList(PageSize, pageNumber);
	}

	/**
	 * The MainThread suffix makes EventBus deliver the event on the UI thread, and only events
	 * with isRefresh true trigger a page-0 reload.
	 */
	public void onEventMainThread(EventRefresh event) {
		if (event.isRefresh()) {
			mReflesh_State = 0;
			pageNumber = 0;
			queryOpertList(PageSize, pageNumber);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page-level analytics tracking starts here and is closed in onPause.
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
