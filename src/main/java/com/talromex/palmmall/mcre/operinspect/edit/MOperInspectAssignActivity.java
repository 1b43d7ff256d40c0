/*
 * Shows a paged, searchable list of people and lets the user pick one; the chosen UCN is posted on
 * the EventBus and the screen closes. On start it first loads role values, then runs the first
 * people query, filtered by those roles and by the optional user group and store passed in the
 * intent. queryPeople is the single query path. The initial load, refresh and search edits call it
 * with isMore false, which resets to page 0 and clears the list; pull-up load-more calls it with
 * true to fetch and append the next page of 15. pageNumber, isLastLoading and mUcnList are the
 * paging state these calls share.
 */
package com.talromex.palmmall.mcre.operinspect.edit;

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
import com.talromex.palmmall.model.KeyValue;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MOperInspectAssignActivity extends TalromexTitleBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Set once a short final page has been appended to a list of at least 15. After that, a
     * further load-more that returns a short page only shows the no-more-data toast and appends
     * nothing. A refresh clears the flag.
     */
    private boolean isLastLoading = false;
    List<UCN> mUcnList;
    UCNShowNameAdapter mUCNShowNameAdapter;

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
     * Zero-based page index sent with each query. It is reset to 0 on refresh, incremented before
     * a load-more, and decremented again if that request fails.
     */
    private int pageNumber;
    // 存在维保项目组，则只能选择屋保项目组的人员 没有则不受限制
    public static final String USER_GROUP = "userGroup";
    String userGroup;
    //地址Id,则只能选择该地址所属项目组下的人员
    public static final String STORE_UUID = "storeUuid";
    String storeUuid;

    /**
     * Role values from operInspectGetRoles, sent as a filter on every people query; the list stays
     * empty if that call fails.
     */
    List<String> roles = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_assign);
        // Binding must come before initView, which configures the bound views. initData must run
        // before initView so that mUcnList exists when the adapter is created.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * 初期化数据
     */
    private void initData() {
        mUcnList = new ArrayList<>();
        if (getIntent() != null) {
            // Either extra may be missing; queryPeople adds a filter only for a non-empty value.
            userGroup = getIntent().getStringExtra(USER_GROUP);
            storeUuid = getIntent().getStringExtra(STORE_UUID);
        }
    }

    /**
     * 初期化控件
     */
    private void initView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        mUCNShowNameAdapter = new UCNShowNameAdapter(this, R.layout.item_only_text, mUcnList);
        swipeMenuRecyclerView.setAdapter(mUCNShowNameAdapter);

        mUCNShowNameAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mUcnList, the list the adapter was built with, and the
                // posted UCN is the picked person.
                EventBus.getDefault().post(mUcnList.get(position));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //实时搜索
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                // The query reads the text from et_search itself rather than from searchString,
                // and restarts from page 0 with a loading dialog.
                queryPeople(false, true);
            }
        });
        operInspectGetRoles();//刷新数据
    }

    private void operInspectGetRoles() {
        // This dialog is not closed in this method. The following queryPeople(false, false) closes
        // it in its callbacks, which is why that query does not open a dialog of its own.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().operInspectGetRoles(new DataSource.DataSourceCallback<List<KeyValue>>() {
            @Override
            public void onSuccess(List<KeyValue> list) {
                roles.clear();
                // Only the value of each KeyValue is kept as a role.
                if (list != null && list.size() > 0) {
                    for (int index = 0; index < list.size(); index++) {
                        roles.add(list.get(index).getValue());
                    }
                }
                queryPeople(false, false);

            }

            @Override
            public void onError(String message) {
                // A failed role lookup still runs the first query, using whatever roles already
                // holds.
                queryPeople(false, false);
            }
        });

    }

    private void queryPeople(boolean isMore, boolean isShowDialog) {
        if (isShowDialog) {
            ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        }
        QueryPeopleCondition condition = new QueryPeopleCondition();
        // The page size of 15 is also the threshold used in onSuccess to decide that no more pages
        // exist, so the two numbers must stay equal.
        condition.setPageSize(15);
        if (isMore) {
            pageNumber++;
        } else {
            pageNumber = 0;
            // A non-paged query empties the list before the request, so old entries vanish while
            // it runs; the success path clears the list again before adding the results.
            mUcnList.clear();
            mUCNShowNameAdapter.notifyDataSetChanged();
        }
        condition.setPage(pageNumber);
        // With an empty search box no name filter is sent, so every person matching the other
        // filters is returned.
        if (StringUtils.isNotEmpty(et_search.getText().toString())) {
            condition.setName(et_search.getText().toString());
        }
        condition.setRoles(roles);

        if (StringUtils.isNotEmpty(userGroup)) {
            List<String> userGroups = new ArrayList<>();
            userGroups.add(userGroup);
            condition.setUserGroups(userGroups);
        }
        if (StringUtils.isNotEmpty(storeUuid)) {
            List<String> stores = new ArrayList<>();
            stores.add(storeUuid);
            condition.setStores(stores);
        }

        PalmMallApiManager.getInstance().queryPeople(condition, new DataSource.DataSourceCallback<List<UCN>>() {
            @Override
            public void onSuccess(List<UCN> ucnList) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // Worked example: with 15 people shown, a load-more returning 7 appends them
                    // (22 in total) and sets isLastLoading. Another load-more returning 7 then
                    // only shows the toast. If the list held fewer than 15, a short page is not
                    // appended at all.
                    if (ucnList.size() < 15) {//没有更多数据
                        if (ucnList.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else {
                            if (!isLastLoading && mUcnList.size() >= 15) {//之前还有数据
                                mUcnList.addAll(ucnList);
                                isLastLoading = true;
                            } else {
                                showShortToast(R.string.no_data_more);
                            }
                        }
                    } else {
                        // A full page of 15 is appended and further load-more stays possible.
                        mUcnList.addAll(ucnList);
                    }
                } else {
                    isLastLoading = false;
                    mUcnList.clear();
                    mUcnList.addAll(ucnList);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mUCNShowNameAdapter.notifyDataSetChanged();
                // The empty-state view follows the list as it stands after this update, on both
                // refresh and load-more.
                if (mUcnList.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The no-network view stays visible until a later query succeeds and hides it.
                image_no_networks.setVisibility(View.VISIBLE);
                showShortToast(message);
                if (isMore) {
                    // Undoes the increment made for this failed page, so the next load-more asks
                    // for the same page again.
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
        //友盟页面跳转统计此处为页面名称，可自定义
        MobclickAgent.onPageStart(this.getClass().getName());
        //友盟正常启动数据的采集代码，将以下代码放在每个Activity的onResume函数中
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面跳转统计此处为页面名称，可自定义
        MobclickAgent.onPageEnd(this.getClass().getName());
        //友盟正常启动数据的采集代码，将以下代码放在每个Activity的onPause函数中
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 0 with a dialog.
        queryPeople(false, true);
    }

    @Override
    public void onLoadMore() {
        // Pull-up fetches the next page and appends it.
        queryPeople(true, true);
    }
}
