/*
 * Lets the user pick one person from a paged, searchable list, then posts the chosen UCN on the
 * EventBus and closes. If a store uuid arrives in the intent, the store's repair setting is
 * fetched first and its roles narrow the people query; otherwise the query runs at once.
 * queryPeople is the single loader behind the first load, search, pull-to-refresh and load-more.
 * These paths share pageNumber, isLastLoading and mUcnList, which is the same list object the
 * adapter displays.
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
import com.talromex.palmmall.model.MProjectRepairSetting;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MAssignActivity extends TalromexTitleBaseActivity implements OnRefreshListener, OnLoadMoreListener {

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

    UCNShowNameAdapter mUCNShowNameAdapter;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place and never
     * reassigned after initData, so notifyDataSetChanged sees every change.
     */
    List<UCN> mUcnList;

    /**
     * Stays null until repairConfig succeeds. Once set, its roles are added to every later query,
     * including searches and refreshes.
     */
    MProjectRepairSetting mMProjectRepairSetting;

    /**
     * Intent extra key under which initData reads the store uuid.
     */
    public static final String STORE_UUID = "storeUuid";
    private String storeUuid;
    /**
     * Set once a short page has been appended on load-more, so a later short page only shows a
     * toast. Every fresh load resets it.
     */
    private boolean isLastLoading = false;
    /**
     * Zero-based page index. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_m_assign);
        ButterKnife.bind(this);

        // initData has to run first, because initView hands mUcnList to the adapter and may start
        // a query that reads storeUuid.
        initData();
        initView();
    }

    private void initData(){
        mUcnList = new ArrayList<>();
        if (getIntent() != null){
            storeUuid = getIntent().getStringExtra(STORE_UUID);
        }
    }

    private void initView(){
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        final MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);

        mUCNShowNameAdapter = new UCNShowNameAdapter(this, R.layout.item_only_text, mUcnList);
        swipeMenuRecyclerView.setAdapter(mUCNShowNameAdapter);
        //item 监听器
        mUCNShowNameAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The selected UCN object itself is posted as the event, and then the screen
                // closes.
                EventBus.getDefault().post(mUcnList.get(position));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //监听搜索框
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                // The passed text is not used here. queryPeople reads et_search directly and
                // restarts from page 0 with a loading dialog.
                queryPeople(false,true);
            }
        });

        //去查找内部员工信息
        if (storeUuid != null){
            // On this path repairConfig shows its own dialog, then queries without opening a
            // second one.
            repairConfig(storeUuid);
        }else {
            queryPeople(false,true);
        }

    }

    //拿到门店绑定的运维方信息
    private void repairConfig(String storeUuid){
        // The dialog stays open through the queryPeople call that follows, and that call's success
        // or error closes it. On a repairConfig error it is closed here instead.
        ProgressUtils.getInstance().showLoadingDialog(this,"加载中...");
        PalmMallApiManager.getInstance().repairConfig(storeUuid, new DataSource.DataSourceCallback<MProjectRepairSetting>() {
            @Override
            public void onSuccess(MProjectRepairSetting mProjectRepairSetting) {
                mMProjectRepairSetting = mProjectRepairSetting;
                // The first query runs only after the setting is stored, so its roles are already
                // applied.
                queryPeople(false,false);
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    //拼装查询条件 查询人员信息
    private void queryPeople(final boolean isMore,boolean isShowDialog){

        if (isShowDialog){
            ProgressUtils.getInstance().showLoadingDialog(this,"加载中...");
        }
        //人员查询条件
        QueryPeopleCondition condition = new QueryPeopleCondition();
        // A page size of 15 is also the threshold used below to recognise a short, final page.
        condition.setPageSize(15);

        // A fresh load goes back to page 0 and empties the visible list at once, before the
        // response arrives.
        if (isMore){
            pageNumber++;
        }else {
            pageNumber = 0;
            mUcnList.clear();
            mUCNShowNameAdapter.notifyDataSetChanged();
        }
        condition.setPage(pageNumber);
        // The name filter is set only for non-empty search text; otherwise the condition carries
        // no name.
        if (StringUtils.isNotEmpty(et_search.getText().toString())){
            condition.setName(et_search.getText().toString());
        }

        if (mMProjectRepairSetting != null){
            condition.setRoles(mMProjectRepairSetting.getRoles());
        }


        PalmMallApiManager.getInstance().queryPeople(condition, new DataSource.DataSourceCallback<List<UCN>>() {
            @Override
            public void onSuccess(List<UCN> ucnList) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                // Load-more, traced with pages of 15. A full page of 15 is appended. A short page,
                // say 7 rows, is appended only if no short page has been appended yet and at least
                // 15 rows are already shown; isLastLoading then blocks later appends. An empty
                // page, or any other short page, only shows the no-more-data toast.
                if (isMore){
                    swipeToLoadLayout.setLoadingMore(false);
                    if (ucnList.size() < 15) {
                        if (ucnList.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else  if(!isLastLoading && mUcnList.size() >= 15) {
                            mUcnList.addAll(ucnList);
                            isLastLoading = true;
                        } else {
                            showShortToast(R.string.no_data_more);
                        }
                    } else {
                        mUcnList.addAll(ucnList);
                    }
                }else {
                    // A fresh load replaces the whole list and clears isLastLoading, so the next
                    // short page can be appended again.
                    isLastLoading = false;
                    mUcnList.clear();
                    mUcnList.addAll(ucnList);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mUCNShowNameAdapter.notifyDataSetChanged();

                //显示隐藏缺省页
                if (mUcnList.size() == 0){
                    // The empty-data view follows the list size after every successful load,
                    // including an empty fresh result.
                    image_no_data.setVisibility(View.VISIBLE);
                }else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // A failed request shows the network-error view, and only a later successful load
                // hides it again.
                image_no_networks.setVisibility(View.VISIBLE);
                showShortToast(message);
                if (isMore){
                    // Rolling the page back lets the next load-more retry the same page instead of
                    // skipping it.
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                }else {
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
        //友盟统计
        MobclickAgent.onPageStart(getClass().getName());
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(getClass().getName());
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        //刷新加载人员数据
        queryPeople(false, true);
    }

    @Override
    public void onLoadMore() {
        //加载更多
        queryPeople(true, true);
    }

}
