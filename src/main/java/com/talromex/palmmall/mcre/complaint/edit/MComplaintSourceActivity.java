/*
 * Shows a paged, searchable list of contracts from which the user picks a complaint source or
 * object, then sends the choice over EventBus and closes. onCreate reads the complaint type from
 * the intent, sets up the pull-to-refresh list, the search box and the txt_inside shortcut, and
 * loads the first page. queryContract is the single loading path: the first load, refresh and
 * search restart at page 0, while load-more moves to the next page. Its callback merges the
 * results into listDatas, which the adapter displays. complaintType decides both the title and
 * which store ids filter the request.
 */
package com.talromex.palmmall.mcre.complaint.edit;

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
import com.talromex.palmmall.mcre.complaint.NewMComplaintActivity;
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

public class MComplaintSourceActivity extends TalromexTitleBaseActivity implements OnRefreshListener, OnLoadMoreListener {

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
    @Bind(R.id.txt_inside)
    TextView txt_inside;

    /**
     * Zero-based page sent with each request; it is reset to 0 on refresh and advanced by one on
     * each load-more.
     */
    private int pageNumber;
    private MRepairSourceListAdapter adapter;

    /**
     * Intent extra key for the complaint type; when the extra is absent the value stays -1, which
     * matches neither NewMComplaintActivity case.
     */
    public static final String COMPLAINT_TYPE = "complaintType";
    int complaintType = -1;//1 顾客 2 商场
    UserShop userShop;


    /**
     * Handed to the adapter when it is built; each change to this list is followed by
     * notifyDataSetChanged so the rows redraw.
     */
    private List<ContractResultBean> listDatas = new ArrayList<>();

    //是否已做加载更多操作
    private boolean isLastLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_m_complaint_source);
        ButterKnife.bind(this);

        // initData must run before initView, because initView's label switch and the first
        // queryContract both read complaintType.
        initData();

        initView();
    }

    private void initData() {

        if (getIntent() != null) {

            complaintType = getIntent().getIntExtra(COMPLAINT_TYPE, -1);
        }


        userShop = PalmMallSharedPreferenceManager.getUserShop();

    }

    /**
     * 初始化
     */
    private void initView() {

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        MyLinearLayoutManager myLayoutManager = new MyLinearLayoutManager(this);

        swipeMenuRecyclerView.setLayoutManager(myLayoutManager);

        adapter = new MRepairSourceListAdapter(this, R.layout.item_m_repair_source, listDatas);

        swipeMenuRecyclerView.setAdapter(adapter);

        // A tapped row posts its ContractResultBean and closes the screen; long presses are not
        // consumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                EventBus.getDefault().post(listDatas.get(position));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The typed text passed to search is ignored; queryContract(false) reads et_search itself,
        // so every search starts again from page 0.
        EditTextUtil.searchEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                queryContract(false);
            }
        });

        //投诉来源类型
        switch (complaintType) {
            // When complaintType matches neither case, txt_inside keeps the text it has from the
            // layout.
            case NewMComplaintActivity.COMPLAINT_SOURCE://顾客
                txt_inside.setText("顾客");
                break;
            case NewMComplaintActivity.COMPLAINT_OBJECT://商场
                txt_inside.setText("商场");
                break;
        }


        queryContract(false);
    }

    @OnClick({R.id.txt_inside})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txt_inside:

                // Posts the shortcut's text as a String rather than a contract, so EventBus
                // delivers this choice to subscribers of a different event type than a row tap.
                EventBus.getDefault().post(txt_inside.getText().toString());
                finish();
                break;
        }
    }

    /**
     * Builds and sends one page request; isMore chooses between fetching the next page to append
     * and reloading from page 0.
     */
    private void queryContract(boolean isMore) {

        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");

        QueryContractRequest queryContractRequest = new QueryContractRequest();

        if (isMore)

        {
            pageNumber++;
        } else

        {
            // A fresh load empties the list at once, so old rows are not shown while the request
            // is in flight.
            pageNumber = 0;

            listDatas.clear();
            adapter.notifyDataSetChanged();
        }

        queryContractRequest.setPage(pageNumber);
        // 15 is also the size onSuccess compares against to detect a short last page, so the two
        // values must stay equal.
        queryContractRequest.setPageSize(15);

        // A keyword is only set when the box has text, so an empty search sends no keyword at all.
        if (StringUtils.isNotEmpty(et_search.getText().toString())) {
            queryContractRequest.setKeyword(et_search.getText().toString());
        }

        switch (complaintType) {
            case NewMComplaintActivity.COMPLAINT_SOURCE://顾客
                // For the source type, the filter is the store selected in ProjectCommonView, and
                // with none selected no store filter is sent. For the object type, the filter is
                // the current user shop's store ids.
                if (ProjectCommonView.selectStore != null) {
                    queryContractRequest.setStores(Arrays.asList(ProjectCommonView.selectStore.getUuid()));
                }
                break;
            case NewMComplaintActivity.COMPLAINT_OBJECT://商场
                queryContractRequest.setStores(PalmMallSharedPreferenceManager.getUserShop().getStoreUuid());
                break;
        }


        PalmMallApiManager.getInstance().queryContract(queryContractRequest, new DataSource.DataSourceCallback<List<ContractResultBean>>() {
            @Override
            public void onSuccess(List<ContractResultBean> contracts) {
                ProgressUtils.getInstance().closeLoadingDialog();

                image_no_networks.setVisibility(View.GONE);

                // Load-more results: a full page of 15 is always appended. A short page is
                // appended only once. With 15 rows loaded and isLastLoading false, a page of 7
                // makes 22 rows and sets the flag, so any later short page only shows the no-more
                // toast. An empty page shows the toast and changes nothing.
                if (isMore) {

                    swipeToLoadLayout.setLoadingMore(false);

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

                    // A refresh replaces the whole list and clears isLastLoading, so the next
                    // short load-more page can be appended again.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(contracts);
                    swipeToLoadLayout.setRefreshing(false);
                }

                adapter.notifyDataSetChanged();

                // The empty view follows the size of the merged list, not the size of this
                // response.
                if (listDatas.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();

                // Any error shows the no-network view; the next successful response hides it
                // again.
                image_no_networks.setVisibility(View.VISIBLE);

                showShortToast(message);

                if (isMore) {
                    // The failed page was not loaded, so the next load-more asks for it again.
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Sets the title from complaintType; if neither case matches, the centre title is not set
     * here.
     */
    @Override
    protected void initTitleBar(TitleBar titleBar) {

        //投诉来源类型
        switch (complaintType) {
            case NewMComplaintActivity.COMPLAINT_SOURCE://顾客
                titleBar.setCenterTitle("选择投诉来源");
                break;
            case NewMComplaintActivity.COMPLAINT_OBJECT://商场
                titleBar.setCenterTitle("选择投诉对象");
                break;
        }



        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    /**
     * Page tracking is keyed by class name; onPageStart here is paired with onPageEnd in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
     * Both swipe gestures go through queryContract, whose callbacks turn the layout's refreshing
     * or loading-more state off.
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
