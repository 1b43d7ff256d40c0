/*
 * Lets the user pick where a repair request comes from, either a contract from a paged, searchable
 * list or the internal option, and passes the choice back through EventBus before closing.
 * onCreate binds the views. initView then attaches the swipe refresh and load-more callbacks, the
 * list adapter and the search box, and sends the first query. Every query goes through
 * queryContract, whose callbacks update listDatas, pageNumber, isLastLoading, the swipe indicators
 * and the empty and no-network overlays.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class MRepairSourceActivity extends TalromexTitleBaseActivity implements OnRefreshListener,
        OnLoadMoreListener {
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @Bind(R.id.image_no_data)
    RelativeLayout image_no_data;//暂无数据
    @Bind(R.id.image_no_networks)
    RelativeLayout image_no_networks;//暂无网络
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;
    private MRepairSourceListAdapter adapter;
    /**
     * The adapter is given this same list object, which is then changed only in place, each time
     * followed by notifyDataSetChanged.
     */
    private List<ContractResultBean> listDatas = new ArrayList<>();
    /**
     * Set after a short page has been appended to a full first page; later short pages then only
     * show a toast and are not added. A refresh clears it.
     */
    private boolean isLastLoading = false;
    /**
     * Zero-based page index sent with each request. A refresh resets it to 0, each load-more
     * increments it first, and a failed load-more decrements it again.
     */
    private int pageNumber;
    UserShop userShop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrepair_source);
        ButterKnife.bind(this);
        initView();
        initData();


    }

    private void initView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        adapter = new MRepairSourceListAdapter(this, R.layout.item_m_repair_source, listDatas);
        swipeMenuRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Posts the tapped contract object itself, so subscribers for ContractResultBean
                // receive it, and then closes the screen.
                EventBus.getDefault().post(listDatas.get(position));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // queryContract reads the keyword from et_search itself, so a search restarts at page 0
        // with whatever the box holds.
        EditTextUtil.searchEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                queryContract(false);
            }
        });
        queryContract(false);
    }

    private void initData() {
        userShop = PalmMallSharedPreferenceManager.getUserShop();
    }

    @OnClick({R.id.txt_inside})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txt_inside:
                // Posts a fixed String event instead of a contract, so only String subscribers see
                // this choice.
                EventBus.getDefault().post("内部");
                finish();
                break;

        }
    }

    private void queryContract(final boolean isMore) {
        QueryContractRequest queryContractRequest = new QueryContractRequest();
        // A refresh empties the rows and redraws before the request goes out, so old results are
        // not shown while loading.
        if (isMore) {
            pageNumber++;
        } else {
            pageNumber = 0;
            listDatas.clear();
            adapter.notifyDataSetChanged();
        }
        queryContractRequest.setPage(pageNumber);
        queryContractRequest.setPageSize(15);
        // A keyword is sent only when StringUtils finds text in the box; otherwise the query has
        // no keyword filter.
        if (StringUtils.isNotEmpty(et_search.getText().toString())) {
            queryContractRequest.setKeyword(et_search.getText().toString());
        }
        // The store filter comes from the static selection held by ProjectCommonView; when nothing
        // is selected, no store list is sent.
        if (ProjectCommonView.selectStore != null) {
            queryContractRequest.setStores(Arrays.asList(ProjectCommonView.selectStore.getUuid()));
        }
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().queryContract(queryContractRequest, new DataSource.DataSourceCallback<List<ContractResultBean>>() {
            @Override
            public void onSuccess(List<ContractResultBean> contracts) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // The page size of 15 marks the end. With a full first page of 15 rows, a
                    // load-more for page 1 that returns 7 rows is appended (22 rows) and sets
                    // isLastLoading. A following load-more for page 2 that returns 7 rows only
                    // shows the no-more toast. An empty page always shows the toast, and
                    // pageNumber stays advanced in each of these cases.
                    if (contracts.size() < 15) {
                        if (contracts.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else {
                            if (!isLastLoading && listDatas.size() >= 15) {
                                listDatas.addAll(contracts);
                                isLastLoading = true;
                            } else {
                                showShortToast(R.string.no_data_more);
                            }
                        }
                    } else {
                        listDatas.addAll(contracts);
                    }
                } else {
                    // A refresh replaces the list rather than appending, so its result never mixes
                    // with rows already present.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(contracts);
                    swipeToLoadLayout.setRefreshing(false);
                }
                adapter.notifyDataSetChanged();
                // The empty overlay depends on the whole list, not on this reply, so an empty
                // load-more page leaves the existing rows showing.
                if (listDatas.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // An error leaves listDatas as it was; only the no-network overlay, the toast and
                // the swipe indicator change.
                image_no_networks.setVisibility(View.VISIBLE);
                showShortToast(message);
                if (isMore) {
                    // Undoes the increment made before the request, so the next load-more asks for
                    // the same page again.
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar mTitleBar) {
        mTitleBar.setCenterTitle("选择报修来源");
        mTitleBar.setLeftImageButton(R.drawable.transparent,
                R.drawable.title_back, 0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end, and resume and pause, are paired across onResume and onPause so the
        // analytics SDK times this screen by its class name.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * Pull-to-refresh and pull-up each map to one queryContract mode: false restarts at page 0 and
     * true fetches the next page.
     */
    @Override
    public void onRefresh() {
        queryContract(false);
    }

    @Override
    public void onLoadMore() {
        queryContract(true);
    }
}
