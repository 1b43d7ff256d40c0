/*
 * Lists communication records for the logged-in user's stores, narrowed to one tenant when one was
 * passed in, with pull-down to reload and pull-up to load the next page. initData creates the
 * shared query object and reads the UserShop from preferences. initWidget sets up the list and
 * sends the first query. Pull-down and onResume reset paging and set refresh state 0, while
 * pull-up advances the page and sets state 1. The success callback reads that state to decide
 * whether to replace the list or append to it. mListData is shared by the adapter, the click
 * handler and the callbacks.
 */
package com.talromex.palmmall.module.shop.fragment;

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
import com.talromex.palmmall.entity.communicate.CommListResultBean;
import com.talromex.palmmall.entity.communicate.Communicate;
import com.talromex.palmmall.entity.communicate.QueryCommunicate;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.tenant.Tenant;
import com.talromex.palmmall.module.communication.CommunicateRecordDetailActivity;
import com.talromex.palmmall.module.communication.NewCommunicateRecordActivity;
import com.talromex.palmmall.module.shop.adapter.ShopComListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 商户沟通记录
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class ShopComRecordFragment extends TalromexBaseFragment implements PullToRefreshBase.OnRefreshListener2 {


    // PullToRefreshListView
    @BindView(id = R.id.pull_refresh_list)
    PullToRefreshListView mFragmentLv;

    // 图片
    @BindView(id = R.id.img_not_data)
    ImageView img_not_data;

    // 添加沟通记录
    @BindView(id = R.id.btn_add_shop_record, click = true)
    ImageView btn_add_shop_record;


    // Inner ListView taken from mFragmentLv in initWidget; the adapter and the item click listener
    // are set on it.
    private ListView listView;

    // 沟通记录列表Adapter
    private ShopComListAdapter mShopComListAdapter;
    // 沟通记录列表
    private List<Communicate> mListData = new ArrayList<Communicate>();
    // 分页及刷新状态
    private int PageSize = 20;
    // Zero-based page index. It goes up by one on each pull-up and is stepped back when that
    // pull-up's request fails.
    private int pageNumber = 0;
    // Set after a short final page has been appended, so a later short page shows the no-more
    // toast instead of being appended a second time.
    private boolean is_last_loading = false;
    // 0 means replace the list (pull-down or resume) and 1 means append (pull-up); as an int field
    // it starts at 0.
    private int mReflesh_State;
    // Reused for every request. Each call overwrites the paging, stores, order and user groups
    // fields.
    private QueryCommunicate mQueryCommunicate;

    // queryCommunicate calls getStores().size() on this without any null check.
    private UserShop userShop;
    private Tenant mTenant;

    // With this constructor mTenant stays null, so the query has no counterpart filter and the add
    // button passes a null Tenant extra.
    public ShopComRecordFragment() {

    }

    public ShopComRecordFragment(Tenant tenant) {
        mTenant = tenant;
    }


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_shop_record, null);
        // Binding on the inflated root fills the @BindView fields before initWidget uses them.
        AnnotateUtil.initBindView(rootView);
        return rootView;
    }


    @Override
    protected void initData() {
        super.initData();
        // 沟通记录查询条件
        mQueryCommunicate = new QueryCommunicate();
        userShop = PalmMallSharedPreferenceManager.getUserShop();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        listView = mFragmentLv.getRefreshableView();
        listView.setDivider(null);
        // BOTH turns on both pull-down and pull-up, which lead to the two OnRefreshListener2
        // callbacks below.
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        mFragmentLv.setOnRefreshListener(this);

        // 沟通记录列表Adapter
        mShopComListAdapter = new ShopComListAdapter(getActivity(), mListData, R.layout.item_shop_record_list);


        listView.setAdapter(mShopComListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen, passing the record uuid and a screen title as extras.
                Intent intent=new Intent(getActivity(), CommunicateRecordDetailActivity.class);
                // 列表带下拉刷新头部，position需减1
                intent.putExtra("ComRecordUuid",mListData.get(position - 1).getUuid());
                intent.putExtra("CommunicateTitle","商户沟通记录详情");
                startActivity(intent);
            }
        });

        // 获取沟通记录
        queryCommunicate(PageSize, pageNumber);

    }

    /**
     * 获取沟通记录
     *
     * @param pagesize 每页条数
     * @param page     页码
     */
    private void queryCommunicate(int pagesize, int page) {
        // 分页数
        mQueryCommunicate.setPageSize(pagesize);
        // 当前页
        mQueryCommunicate.setPage(page);
        // 门店UUID
        List<String> stores = new ArrayList<>();
        // Collects each store's uuid in order; for example, a user with two stores produces a list
        // of two uuids.
        for (int i = 0; i < userShop.getStores().size(); i++) {
            stores.add(userShop.getStores().get(i).getUuid());
        }
        mQueryCommunicate.setStores(stores);
        // 排序条件
        QueryOrder order = new QueryOrder();
        // Sorts by creation time in descending order, so the newest records come first and paging
        // moves toward older ones.
        order.setDirection("desc");
        order.setField("createInfo.time");
        mQueryCommunicate.setOrder(order);
        mQueryCommunicate.setUserGroups(userShop.getUserGroups());

        // 商户条件
        if (mTenant != null) {
            // The counterpart filter copies the tenant's code, name and uuid.
            UCN counterpart = new UCN();
            counterpart.setCode(mTenant.getCode());
            counterpart.setName(mTenant.getName());
            counterpart.setUuid(mTenant.getUuid());
            mQueryCommunicate.setCounterpart(counterpart);
        }


        // Both callbacks close this dialog.
        ProgressUtils.getInstance().showLoadingDialog(getActivity(), "数据加载中");
        PalmMallApiManager.getInstance().queryCommunicate(mQueryCommunicate, new DataSource.DataSourceCallback<CommListResultBean>() {
            @Override
            public void onSuccess(CommListResultBean commListResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // getData() is used directly, so a response without data throws here.
                ArrayList<Communicate> records = commListResultBean.getData().getRecords();
                // Replace mode: the old rows are dropped, and a null or empty result shows the
                // no-data image instead of the list.
                if (mReflesh_State == 0) {
                    mListData.clear();
                    if (records != null && records.size() > 0) {
                        mListData.addAll(records);
                        // 图片
                        img_not_data.setVisibility(View.GONE);
                    } else {
                        // 图片
                        img_not_data.setVisibility(View.VISIBLE);
                    }
                } else if (mReflesh_State == 1) {
                    // Append mode with fewer rows than PageSize means the first page was already
                    // short, so the method shows the toast and returns before notifying the
                    // adapter. For example, 12 rows with PageSize 20 lead here.
                    if (mListData.size() < PageSize) {

                        Toast.makeText(getActivity(), "没有更多数据了!!!", Toast.LENGTH_SHORT).show();
                        mFragmentLv.onRefreshComplete();
                        return;
                    } else {

                        // A full page of 20 is always appended. A short page, such as 7 rows, is
                        // appended once and sets is_last_loading. After that, any short or empty
                        // page only shows the toast.
                        if (records == null || records.size() < PageSize) {
                            if (records == null || records.size() == 0) {
                                Toast.makeText(getActivity(), "没有更多数据了!!!", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!is_last_loading) {
                                    mListData.addAll(records);
                                    is_last_loading = true;
                                } else {
                                    Toast.makeText(getActivity(), "没有更多数据了!!!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            mListData.addAll(records);
                        }
                    }
                }
                // Both replace and append paths end here, refreshing the rows and closing the pull
                // indicator.
                mShopComListAdapter.notifyDataSetChanged();
                mFragmentLv.onRefreshComplete();

            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The fragment may already be detached when the callback arrives, so the toast is
                // shown only when an activity is present.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                // This undoes the increment from onPullUpToRefresh, so the next pull-up asks for
                // the same page again.
                if (mReflesh_State == 1 && pageNumber > 0) {
                    pageNumber--;
                }
                mFragmentLv.onRefreshComplete();
            }
        });

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The list is cleared and the adapter notified before the request, so old rows disappear
        // at once.
        mListData.clear();
        mShopComListAdapter.notifyDataSetChanged();
        mReflesh_State = 0;
        pageNumber = 0;
        is_last_loading = false;
        queryCommunicate(PageSize, pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mReflesh_State = 1;
        pageNumber++;
        queryCommunicate(PageSize, pageNumber);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // 添加商户沟通记录
            case R.id.btn_add_shop_record:
                Intent intent = new Intent(getActivity(), NewCommunicateRecordActivity.class);
                // mTenant is passed to the new-record screen and is null when the no-argument
                // constructor was used.
                intent.putExtra("Tenant", mTenant);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking is started here and ended in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(getActivity());
        // This repeats the pull-down reset, so coming back to the fragment, for example after
        // adding a record, reloads from page 0.
        mListData.clear();
        mShopComListAdapter.notifyDataSetChanged();
        mReflesh_State = 0;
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
