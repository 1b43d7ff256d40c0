/*
 * Lists the communication records for the user's stores, narrowed to one brand when one is given,
 * with pull-down to reload and pull-up to load further pages. Every load goes through
 * queryCommunicate, which rebuilds the shared mQueryCommunicate request; its callback then uses
 * mReflesh_State to choose between replacing mListData and appending to it. pageNumber and
 * is_last_loading carry paging state between pulls. The adapter renders straight from mListData,
 * so each change to that list is followed by notifyDataSetChanged.
 */
package com.talromex.palmmall.module.brand.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.brand.BrandData;
import com.talromex.palmmall.entity.communicate.CommListResultBean;
import com.talromex.palmmall.entity.communicate.Communicate;
import com.talromex.palmmall.entity.communicate.QueryCommunicate;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.brand.adapter.BrandComListAdapter;
import com.talromex.palmmall.module.communication.CommunicateRecordDetailActivity;
import com.talromex.palmmall.module.communication.NewCommunicateRecordActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

@SuppressLint({ "NewApi", "ValidFragment" })
public class BrandComRecordFragment extends TalromexBaseFragment
			implements PullToRefreshBase.OnRefreshListener2{

	@BindView(id = R.id.pull_refresh_list)
	PullToRefreshListView mFragmentLv;
	@BindView(id = R.id.img_not_data)
	ImageView img_not_data;
	@BindView(id = R.id.btn_add_brand_record, click = true)
	ImageView btn_add_brand_record;
	private ListView listView;
	private UserShop userShop;
	private BrandData mBrandData;
	// 0 means the pending request reloads the list from scratch, and 1 means it appends another
	// page; the value is read when the response arrives.
	private int mReflesh_State;
	private int PageSize = 20;
	// Zero-based page index sent to the server; it advances on pull-up and steps back if that
	// request fails.
	private int pageNumber = 0;
	// Set once a short final page has been appended, so a later short page is not appended again.
	private boolean is_last_loading = false;
	
	private BrandComListAdapter mBrandComListAdapter;
	private List<Communicate> mListData = new ArrayList<Communicate>();

	public BrandComRecordFragment(){
		super();
	}

	// Keeps the brand used both to filter the query and to pass to the new-record screen; with the
	// no-argument constructor no brand filter is applied.
	public BrandComRecordFragment(BrandData brandData){
		super();
		this.mBrandData = brandData;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.fragment_brand_record, null);
		AnnotateUtil.initBindView(rootView);
		return rootView;
	}

	@Override
	protected void initData(){
		super.initData();
		// queryCommunicate reads mQueryCommunicate and userShop, so both must be set before any
		// load runs.
		mQueryCommunicate = new QueryCommunicate();
		userShop = PalmMallSharedPreferenceManager.getUserShop();
	}

	@Override
	protected void initWidget(View parentView){
		super.initWidget(parentView);
		listView = mFragmentLv.getRefreshableView();
		listView.setDivider(null);
		mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
		mFragmentLv.setOnRefreshListener(this);
		mBrandComListAdapter = new BrandComListAdapter(getActivity(), mListData, R.layout.item_brand_record_list);
		listView.setAdapter(mBrandComListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						CommunicateRecordDetailActivity.class);
				// Positions from the refreshable list run one ahead of mListData, so tapping
				// position 1 opens mListData.get(0).
				intent.putExtra("ComRecordUuid", mListData.get(position-1).getUuid());
				intent.putExtra("CommunicateTitle", "品牌沟通记录详情");
				startActivity(intent);
			}
		});
		queryCommunicate(PageSize, pageNumber);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mListData.clear();
		mBrandComListAdapter.notifyDataSetChanged();
		mReflesh_State = 0;//0 刷新
		pageNumber = 0;
		is_last_loading = false;
		queryCommunicate(PageSize, pageNumber);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		mReflesh_State = 1;//1 加载更多
		pageNumber++;
		queryCommunicate(PageSize, pageNumber);
	}
	
	@Override
	protected void widgetClick(View v){
		super.widgetClick(v);
		switch(v.getId()){
		case R.id.btn_add_brand_record:
			Intent intent = new Intent(getActivity(), NewCommunicateRecordActivity.class);
			intent.putExtra("BrandData", mBrandData);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * 品牌沟通记录
	 */
	private QueryCommunicate mQueryCommunicate;
	// Reuses one request object, overwriting page size, page, stores, sort order and user groups
	// on every call, and sets the brand only when mBrandData exists. It shows a loading dialog
	// that both callbacks close.
	private void queryCommunicate(int pageSize, int page){
		mQueryCommunicate.setPageSize(pageSize);
		mQueryCommunicate.setPage(page);

		List<String> stores = new ArrayList<String>();
		// userShop must be non-null and hold a store list; each store's uuid is collected into the
		// request.
		for(int i = 0; i < userShop.getStores().size(); i++){
			stores.add(userShop.getStores().get(i).getUuid());
		}
		mQueryCommunicate.setStores(stores);

		QueryOrder order = new QueryOrder();//排序
		order.setDirection("desc");
		order.setField("createInfo.time");
		mQueryCommunicate.setOrder(order);

		mQueryCommunicate.setUserGroups(userShop.getUserGroups());

		if (mBrandData!=null) {
			UCN brand = new UCN();
			brand.setCode(mBrandData.getCode());
			brand.setName(mBrandData.getName());
			brand.setUuid(mBrandData.getUuid());
			mQueryCommunicate.setBrand(brand);
		}

		ProgressUtils.getInstance().showLoadingDialog(getActivity(), "数据加载中");
		PalmMallApiManager.getInstance().queryCommunicate(mQueryCommunicate, new DataSource.DataSourceCallback<CommListResultBean>() {
			@Override
			public void onSuccess(CommListResultBean commListResultBean) {
				ProgressUtils.getInstance().closeLoadingDialog();
				ArrayList<Communicate> records = commListResultBean.getData().getRecords();
				if (mReflesh_State == 0) {
					 mListData.clear();
					 if (records!=null) {
						 mListData.addAll(records);
						 img_not_data.setVisibility(View.GONE);
					}else{
						img_not_data.setVisibility(View.VISIBLE);
					}
				}else if(mReflesh_State == 1){
					// If the list holds fewer than a full page, the earlier load already reached
					// the end, so this response is dropped and only the end message shows.
					if (mListData.size()<PageSize) {
						Toast.makeText(getActivity(), "没有更多数据了！！！", Toast.LENGTH_SHORT).show();
						mFragmentLv.onRefreshComplete();
						return;
					}
					// Example with PageSize 20: after a 20-record first page, page 1 returning 7
					// records is appended and is_last_loading becomes true. A further pull that
					// again returns 7 only shows the end message, and a response with 0 or null
					// records never adds anything.
					if (records == null || records.size()<PageSize) {
						if (records == null || records.size()==0) {
							Toast.makeText(getActivity(), "没有更多数据了!!!", Toast.LENGTH_SHORT).show();
						}else{
							if (!is_last_loading) {//判断是否为最后一页数据
								mListData.addAll(records);
								is_last_loading = true;
							}else{
								Toast.makeText(getActivity(), "没有更多数据了!!!", Toast.LENGTH_SHORT).show();
							}
						}
					}else{
						mListData.addAll(records);
					}
				}
				mBrandComListAdapter.notifyDataSetChanged();
				mFragmentLv.onRefreshComplete();
			}
			@Override
			public void onError(String message) {
				ProgressUtils.getInstance().closeLoadingDialog();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				}
				// Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
				// same page again.
				if (mReflesh_State == 1 && pageNumber > 0) {
					pageNumber--;
				}
				mFragmentLv.onRefreshComplete();
				
			}
		});
	}
	
	/**
	 * 友盟
	 */
    @Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(getActivity());
		
		// Each resume, including a return from the detail or new-record screens, clears the list
		// and reloads from page 0 so newly added records appear.
		mListData.clear();
		mBrandComListAdapter.notifyDataSetChanged();
		mReflesh_State = 0;//0 刷新
		pageNumber = 0;
		is_last_loading = false;
		queryCommunicate(PageSize, pageNumber);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(getActivity());
	}

}
