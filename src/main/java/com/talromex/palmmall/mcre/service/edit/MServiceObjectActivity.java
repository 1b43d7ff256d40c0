/*
 * Shows a screen for choosing a service target: the user either taps one of two fixed labels or
 * picks a contract from a paged, searchable list loaded from the server. The choice is posted on
 * the default EventBus and the activity closes. onCreate binds the views and then calls initView,
 * which wires pull-to-refresh, load-more, the adapter and the search box, and then starts the
 * first query. queryContract is the only loading path, and pageNumber, listDatas and isLastLoading
 * carry state from each request into its callback.
 */
package com.talromex.palmmall.mcre.service.edit;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.QueryContractRequest;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.complaints.ContractResultBean;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.mcre.project_repair.adapter.MRepairSourceListAdapter;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MServiceObjectActivity extends TalromexTitleBaseActivity implements OnRefreshListener, OnLoadMoreListener {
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
    @Bind(R.id.txt_customer)
    TextView txt_customer;
    @Bind(R.id.txt_inside)
    TextView txt_inside;

    UserShop userShop;
    /**
     * Zero-based index of the last page requested; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNumber;
    /**
     * This same list instance is passed to the adapter, so it is always changed in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<ContractResultBean> listDatas = new ArrayList<>();
    private MRepairSourceListAdapter adapter;
    /**
     * Set once a short final page (1 to 14 items) has been appended, so a later short page is not
     * appended again; each refresh clears it.
     */
    private boolean isLastLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_servicebill_object);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        userShop = PalmMallSharedPreferenceManager.getUserShop();
    }

    private void initView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);

        // The adapter reads listDatas directly, so its positions match indexes into listDatas.
        adapter = new MRepairSourceListAdapter(this, R.layout.item_m_repair_source, listDatas);
        swipeMenuRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Posts the tapped ContractResultBean itself, not a copy of its fields, and then
                // closes the screen.
                EventBus.getDefault().post(listDatas.get(position));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The callback ignores searchString because queryContract reads et_search again; each
        // search restarts from page 0 and replaces the list.
        EditTextUtil.searchEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                queryContract(false);
            }
        });
        // Initial load: page 0 with no keyword unless the search box already has text.
        queryContract(false);
    }

    @OnClick({R.id.txt_customer, R.id.txt_inside})
    void OnClick(View view) {
        // Both labels post their displayed text as a plain String on the EventBus and close the
        // screen.
        switch (view.getId()) {
            case R.id.txt_inside:
                EventBus.getDefault().post(txt_inside.getText().toString());
                finish();
                break;
            case R.id.txt_customer:
                EventBus.getDefault().post(txt_customer.getText().toString());
                finish();
                break;
        }
    }

    private void queryContract(final boolean isMore) {
        // One loading dialog is shown per request, and both callbacks close it.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        QueryContractRequest queryContractRequest = new QueryContractRequest();
        // Example: a refresh sets the page to 0, the first load-more sets it to 1, the next to 2,
        // and any refresh or search goes back to 0.
        if (isMore) {
            pageNumber++;
        } else {
            pageNumber = 0;
        }
        queryContractRequest.setPage(pageNumber);
        // The page size of 15 is also the threshold checked in onSuccess for "no more data", so
        // both must change together.
        queryContractRequest.setPageSize(15);
        // The keyword is sent only when the box is non-empty, so an empty box queries with no text
        // filter.
        if (StringUtils.isNotEmpty(et_search.getText().toString())) {
            queryContractRequest.setKeyword(et_search.getText().toString());
        }
        // A store chosen in ProjectCommonView, held in a static field, narrows the query to that
        // single store uuid; otherwise the query uses the store uuids of the shop saved in
        // preferences.
        if (ProjectCommonView.selectStore != null) {
            queryContractRequest.setStores(Arrays.asList(ProjectCommonView.selectStore.getUuid()));
        } else {
            queryContractRequest.setStores(PalmMallSharedPreferenceManager.getUserShop().getStoreUuid());
        }
        PalmMallApiManager.getInstance().queryContract(queryContractRequest, new DataSource.DataSourceCallback<List<ContractResultBean>>() {
            @Override
            public void onSuccess(List<ContractResultBean> contracts) {
                ProgressUtils.getInstance().closeLoadingDialog();

                // Any success hides the no-network view left by an earlier error.
                image_no_networks.setVisibility(View.GONE);

                if (isMore)//加载更多
                {
                    swipeToLoadLayout.setLoadingMore(false);
                    // A page with fewer than 15 items means the server has no more. Example: 0
                    // items only shows a toast. 7 items are appended and the list marked last only
                    // if at least 15 items are already loaded and no short page came before.
                    // Otherwise, for example after a first page of 10, the 7 items are not added
                    // and a toast is shown.
                    if (contracts.size() < 15)//没有新数据了
                    {
                        if (contracts.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else {
                            if (!isLastLoading && listDatas.size() >= 15) {
                                listDatas.addAll(contracts);
                                isLastLoading = true;//到最后一页了
                            } else {
                                showShortToast(R.string.no_data_more);
                            }
                        }
                    } else {
                        // A full page of 15 is appended, and further load-more requests stay
                        // possible.
                        listDatas.addAll(contracts);
                    }

                } else {
                    // A refresh or search replaces the whole list and resets isLastLoading, so a
                    // short page can be appended again later.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(contracts);
                    swipeToLoadLayout.setRefreshing(false);
                }

                // The empty view depends on the total list size after the update, not on the size
                // of this page.
                adapter.notifyDataSetChanged();
                if (listDatas.size() == 0)
                    image_no_data.setVisibility(View.VISIBLE);
                else
                    image_no_data.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();

                // Every error shows the no-network view and leaves the current list as it is.
                image_no_networks.setVisibility(View.VISIBLE);

                showShortToast(message);
                if (isMore) {
                    // Undoing the increment makes the next load-more ask for the same page again;
                    // the refresh path needs no undo because it set the page to 0.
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
        titleBar.setCenterTitle("选择服务对象");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking starts here and ends in onPause, so the two calls must stay paired.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // The pull-down gesture reloads from page 0.
        queryContract(false);
    }

    @Override
    public void onLoadMore() {
        // The pull-up gesture requests the next page and appends it.
        queryContract(true);
    }
}
