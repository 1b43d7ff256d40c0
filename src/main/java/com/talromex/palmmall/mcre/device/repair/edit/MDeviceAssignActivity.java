/*
 * Lets the user pick one person from a searchable, paged list, then posts the chosen UCN on the
 * default EventBus and finishes. onCreate reads an optional store uuid from the intent and sets up
 * the list. With a store uuid, the default repair config is loaded first and its roles filter
 * every later query; without one, the query runs at once. queryPeople builds each request from
 * pageNumber, the search text, the roles and the store. Its callback replaces or appends to
 * mUcnList, which the adapter shows. Pull-to-refresh, load-more and search edits all lead back to
 * queryPeople.
 */
package com.talromex.palmmall.mcre.device.repair.edit;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.QueryPeopleCondition;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.mcre.project_repair.adapter.UCNShowNameAdapter;
import com.talromex.palmmall.model.MDeviceRepairDefault;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：设备维修 指定人员
 */
public class MDeviceAssignActivity extends TalromexTitleBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @Bind(R.id.image_no_data)
    RelativeLayout image_no_data;
    @Bind(R.id.image_no_networks)
    RelativeLayout image_no_networks;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;

    /**
     * Optional intent extra; when it is present it selects the config-first path and limits every
     * query to that one store.
     */
    private String storeUuid;

    UCNShowNameAdapter mUCNShowNameAdapter;
    /**
     * The same list instance the adapter was built with, so it is only cleared and refilled, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    List<UCN> mUcnList;

    /**
     * Zero-based page index: set to 0 for a fresh query, raised by one for load-more and lowered
     * again if that request fails.
     */
    private int pageNumber;
    /**
     * Set once a short but non-empty page has been appended; after that, short pages only show a
     * toast. A fresh query clears it.
     */
    private boolean isLastLoading = false;

    public static final String STORE_UUID = "storeUuid";

    /**
     * Stays null without a store uuid or when loading the config fails; otherwise its roles go
     * into every query.
     */
    MDeviceRepairDefault mMDeviceRepairDefault;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_assign);
        // Views must be bound before initView touches them. initData must run before initView
        // because the adapter wraps mUcnList and the first query depends on storeUuid.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mUcnList = new ArrayList<>();
        if (getIntent() != null) {
            storeUuid = getIntent().getStringExtra(STORE_UUID);
        }
    }

    private void initView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        MyLinearLayoutManager ml = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(ml);
        mUCNShowNameAdapter = new UCNShowNameAdapter(this, R.layout.item_only_text, mUcnList);
        swipeMenuRecyclerView.setAdapter(mUCNShowNameAdapter);
        mUCNShowNameAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                EventBus.getDefault().post(mUcnList.get(position));
                MDeviceAssignActivity.this.finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                // Each search callback restarts from page 0 with the loading dialog, using the
                // current text as the name filter.
                queryPeople(false, true);
            }
        });
        // With a store, the config is fetched first so its roles apply to the query that follows.
        if (storeUuid != null) {
            repairConfig(storeUuid);
        } else {
            queryPeople(false, true);
        }
    }

    /**
     * 获取默认配置
     */
    private void repairConfig(String storeUuid) {
        // The dialog opened here stays up through the follow-up query, whose callback closes it;
        // on error it is closed here and no people query is made.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().deviceRepairDefault(storeUuid, new DataSource.DataSourceCallback<MDeviceRepairDefault>() {
            @Override
            public void onSuccess(MDeviceRepairDefault deviceRepairDefault) {
                mMDeviceRepairDefault = deviceRepairDefault;
                // isShowDialog is false because the dialog from repairConfig is still showing.
                queryPeople(false, false);
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    private void queryPeople(final boolean isMore, final boolean isShowDialog) {
        if (isShowDialog) {
            ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        }
        QueryPeopleCondition cond = new QueryPeopleCondition();
        // Page size 15 is also the threshold the success callback uses to decide that a page came
        // back short.
        cond.setPageSize(15);

        if (isMore) {
            pageNumber++;
        } else {
            // A fresh query empties the list at once, so old rows vanish before the response
            // arrives.
            pageNumber = 0;
            mUcnList.clear();
            mUCNShowNameAdapter.notifyDataSetChanged();
        }
        cond.setPage(pageNumber);
        // Only a non-empty search text becomes a name filter; otherwise no name is set.
        if (StringUtils.isNotEmpty(et_search.getText().toString())) {
            cond.setName(et_search.getText().toString());
        }
        if (mMDeviceRepairDefault != null) {
            cond.setRoles(mMDeviceRepairDefault.getRoles());
        }
        if (StringUtils.isNotEmpty(storeUuid)) {
            List<String> stores = new ArrayList<>();
            stores.add(storeUuid);
            cond.setStores(stores);
        }

        PalmMallApiManager.getInstance().queryPeople(cond, new DataSource.DataSourceCallback<List<UCN>>() {
            @Override
            public void onSuccess(List<UCN> ucnList) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // Example: with 15 rows shown, a page of 7 is appended (22 rows) and
                    // isLastLoading becomes true; a second page of 7 then only gives the toast. If
                    // the list held fewer than 15 rows, a short page is not appended either.
                    if (ucnList.size() < 15) {
                        if (ucnList.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else if (!isLastLoading && mUcnList.size() >= 15) {
                            mUcnList.addAll(ucnList);
                            isLastLoading = true;
                        } else {
                            showShortToast(R.string.no_data_more);
                        }
                    } else {
                        mUcnList.addAll(ucnList);
                    }
                } else {
                    isLastLoading = false;
                    // The list is cleared again so that rows appended by another response between
                    // request and reply do not remain.
                    mUcnList.clear();
                    mUcnList.addAll(ucnList);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mUCNShowNameAdapter.notifyDataSetChanged();
                if (mUcnList.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.VISIBLE);
                showShortToast(message);
                if (isMore) {
                    // Rolling back the page means the next load-more asks for the same page again.
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("选择人员");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 0 with the loading dialog.
        queryPeople(false,true);
    }

    @Override
    public void onLoadMore() {
        queryPeople(true,true);
    }
}
