/*
 * Shows a paged list of merchant communication records for the signed-in user's stores, 20 per
 * page, newest first by creation time. refreshData resets paging to page 0 with state 0, while
 * onLoadMore advances pageNumber with state 1. queryCommunicate sends the shared
 * mQueryCommunicate, and its callback either replaces mListData or appends to it depending on that
 * state. The activity registers with EventBus for its lifetime to receive search keywords and
 * refresh requests. deleteCommunicate sends a Volley DELETE and reloads from page 0 on success.
 * Tapping a row opens the detail screen for that record's uuid.
 */
package com.talromex.palmmall.module.communication;

import com.talromex.palmmall.common.config.Url;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.communicate.CommListResultBean;
import com.talromex.palmmall.entity.communicate.Communicate;
import com.talromex.palmmall.entity.communicate.QueryCommunicate;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventSearch;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.adapter.CommunicateAdapter;
import com.talromex.palmmall.module.system.QueryActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.zlistview.ZListView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 商户沟通
 */
public class CommunicateListActivity extends TalromexTitleBaseActivity {
	@BindView(click = true, id = R.id.btn_add_communicate)
	ImageButton btn_add_communicate;

	@BindView(id = R.id.img_not_data)
	ImageView img_not_data;

	/**
	 * Loaded in initData; queries read its stores and groups, and deletion reads its code and
	 * name.
	 */
	private UserShop userShop;// 登录信息

	private CommunicateAdapter adapter;

	/**
	 * Reused across every query, so a keyword set by a search stays in effect for later refreshes
	 * and load-more pages.
	 */
	private QueryCommunicate mQueryCommunicate;

	/**
	 * Backing list of the adapter, always cleared or appended in place.
	 */
	private ArrayList<Communicate> mListData = new ArrayList<Communicate>();

	@BindView(id = R.id.zlistview)
	ZListView zlistview;
	/**
	 * Becomes false once any page returns fewer than pageSize records; refreshData sets it back to
	 * true.
	 */
	boolean isLoadMore = true;

	private int PageSize = 20;
	private int pageNumber = 0;
	/**
	 * 0 means refresh (replace the list), 1 means load more (append).
	 */
	private int mReflesh_State;

	/**
	 * Keeps a final partial page from being appended a second time.
	 */
	private boolean is_last_loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communicate_list);
		// Registered here and unregistered in onDestroy, so search and refresh events are
		// delivered only while the activity exists.
		EventBus.getDefault().register(this);
		AnnotateUtil.initBindView(this);
		// initData binds the adapter and starts the first load; initView only adjusts button
		// visibility.
		initData();
		initView();
	}

	private void initData() {
		userShop = PalmMallSharedPreferenceManager.getUserShop();
		mQueryCommunicate = new QueryCommunicate();

		adapter = new CommunicateAdapter(this, mListData);
		zlistview.setAdapter(adapter);
		zlistview.setXListViewListener(new ZListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}

			@Override
			public void onLoadMore() {
				if (isLoadMore) {
					mReflesh_State = 1;
					// The page number is advanced before the request; onError steps it back so the
					// same page is requested again next time.
					pageNumber++;
					queryCommunicate(pageNumber, PageSize);
				} else {
					zlistview.noLoadMore();
				}
			}
		});
		zlistview.setPullLoadEnable(true);

		zlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CommunicateListActivity.this,
						CommunicateRecordDetailActivity.class);
				intent.putExtra("ComRecordUuid",
						mListData.get(position - 1).getUuid());
				intent.putExtra("CommunicateTitle", "商户沟通记录详情");
				startActivity(intent);
			}
		});

		refreshData();
	}

	private void initView() {
		// Without the create permission, the add button is removed from the layout.
		if (!Constant.isHavePermissions("/communicate/create")) {
			btn_add_communicate.setVisibility(View.GONE);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:
			finish();
			break;
		case R.id.titlebar_right_imagebutton:
			openActivity(QueryActivity.class);
			break;
		case R.id.btn_add_communicate:
			openActivity(NewCommunicateRecordActivity.class);
			break;
		}
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle("商户沟通记录");
		titleBar.setLeftImageButton(R.drawable.transparent,
				R.drawable.title_back, 0, this);
		titleBar.setRightImageButton(R.drawable.search_white,
				R.drawable.transparent, 0, this);
	}

	/**
	 * Resets every paging flag before requesting page 0, so the callback clears and replaces the
	 * list.
	 */
	private void refreshData() {
		isLoadMore = true;
		is_last_loading = false;
		mReflesh_State = 0;
		pageNumber = 0;
		queryCommunicate(pageNumber, PageSize);
	}

	/**
	 * 搜索通知
	 * 
	 * @param event
	 */
	public void onEventMainThread(EventSearch event) {
		if (event != null) {
			// The keyword stays in mQueryCommunicate, so later refreshes keep filtering by it.
			mQueryCommunicate.setKeyword(event.getKeyWord());
			refreshData();
		}
	}

	/**
	 * 查询沟通记录列表
	 * 
	 * @param page
	 *            页码
	 * @param pageSize
	 *            每页条数
	 */
	private void queryCommunicate(int page, int pageSize) {
		mQueryCommunicate.setPageSize(pageSize);
		mQueryCommunicate.setPage(page);

		// Store uuids, order and user groups are rebuilt on each call from the cached userShop.
		List<String> stores = new ArrayList<String>();
		for (int i = 0; i < userShop.getStores().size(); i++) {
			stores.add(userShop.getStores().get(i).getUuid());
		}
		mQueryCommunicate.setStores(stores);

		QueryOrder order = new QueryOrder();
		order.setDirection("desc");
		order.setField("createInfo.time");
		mQueryCommunicate.setOrder(order);

		mQueryCommunicate.setUserGroups(userShop.getUserGroups());

		ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中");
		PalmMallApiManager.getInstance().queryCommunicate(mQueryCommunicate,
				new DataSource.DataSourceCallback<CommListResultBean>() {

					@Override
					public void onSuccess(CommListResultBean bean) {
						ProgressUtils.getInstance().closeLoadingDialog();
						ArrayList<Communicate> mList = bean.getData()
								.getRecords();

						// On refresh, an empty or null result hides the list and shows the
						// empty-data image instead.
						if (mReflesh_State == 0) {
							zlistview.stopRefresh();
							// 下拉刷新回调
							mListData.clear();
							if (mList != null && mList.size() > 0) {
								mListData.addAll(mList);
								zlistview.setVisibility(View.VISIBLE);
								img_not_data.setVisibility(View.GONE);
							} else {
								zlistview.setVisibility(View.GONE);
								img_not_data.setVisibility(View.VISIBLE);
								showShortToast("暂无数据!!!");
							}
						} else if (mReflesh_State == 1) {
							// 上拉加载更多回调
							if (mList == null || mList.size() < PageSize) {
								zlistview.noLoadMore();

								if (mList == null || mList.size() == 0) {
									showShortToast("没有更多数据了！！！");
								} else {
									if (!is_last_loading) {
										mListData.addAll(mList);
										is_last_loading = true;
									} else {
										showShortToast("没有更多数据了！！！");
									}
								}
							} else {
								// A full page of 20 keeps load-more enabled and is appended.
								zlistview.stopLoadMore();
								mListData.addAll(mList);
							}
						}

						// This applies to both states, so a first page with, say, 5 of 20 records
						// also disables load-more.
						if (mList == null || mList.size() < pageSize) {
							isLoadMore = false;
							zlistview.noLoadMore();
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(String message) {
						ProgressUtils.getInstance().closeLoadingDialog();
						showShortToast(message);
						// A failed load-more undoes the page increment; a failed refresh only
						// stops the header spinner.
						if (mReflesh_State == 1) {
							pageNumber -= 1;
							zlistview.stopLoadMore();
						} else {
							zlistview.stopRefresh();
						}
					}

				});
	}

	/**
	 * 删除商户沟通记录
	 * 
	 * @param uuid
	 *            商户沟通记录uuid
	 * @param version
	 *            版本号
	 */
	public void deleteCommunicate(String uuid, int version) {
		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				ProgressUtils.getInstance().closeLoadingDialog();
				try {
					// optBoolean yields false when "success" is absent, so that case counts as a
					// failed delete.
					if (response.optBoolean("success")) {
						refreshData();
					} else {
						showShortToast("删除失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// 失败回调
		Response.ErrorListener errListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ProgressUtils.getInstance().closeLoadingDialog();
				// Errors are only logged; the user sees no toast.
				LogUtil.d("", "queryRepair error = " + error);
			}
		};

		ProgressUtils.getInstance().showLoadingDialog(this, "请稍后...");
		try {
			// The date string and operator name are URL-encoded as UTF-8 because they go into the
			// query string; uuid, version and code are inserted unencoded.
			String mTime = URLEncoder.encode(DateUtil.getTodayStr(), "utf8");

			String mUserSing = URLEncoder.encode(userShop.getName(), "utf8");

			// Resulting form: host +
			// /palmmall-server/rest/communicate/{uuid}?version=…&time=…&operator.operId=…&operator.operName=….
			String urlRoute = Url.IMAGE_HOST + "/palmmall-server/rest/"
					+ "communicate" + "/" + uuid + "?version="
					+ version + "&time=" + mTime + "&operator.operId="
					+ userShop.getCode() + "&operator.operName=" + mUserSing;
			request(Request.Method.DELETE, urlRoute, successListener,
					errListener, null, null, null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 商户沟通记录提交成功刷新事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(EventRefresh event) {
		// Events whose flag is false are ignored; a true flag reloads from page 0 with the current
		// keyword.
		if (event.isRefresh()) {
			refreshData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so a destroyed activity no longer receives events.
		EventBus.getDefault().unregister(this);// 解除注册
	}
}
