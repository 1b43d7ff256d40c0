/*
 * Lists contracts for the stores saved with the current user, with keyword search, pull-down
 * refresh and pull-up paging. A tapped contract is posted on EventBus and the screen then closes.
 * Every fetch goes through queryContract, and the base activity's request callbacks feed
 * onRequestResponse or onRequestErrorResponse. Those handlers share mReflesh_State, Page and
 * is_last_loading with the refresh listeners and the search box. Each new query must set these
 * fields before calling queryContract, because a response is read against whatever state is
 * current when it arrives.
 */
package com.talromex.palmmall.module.sale;

import com.talromex.palmmall.common.config.Url;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.QueryContractRequest;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.complaints.ContractListResultBean;
import com.talromex.palmmall.entity.complaints.ContractResultBean;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.adapter.ShopSelectChooseAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;

/**
 * 选择商户
 */
public class ChooseShopActivity extends TalromexTitleBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * 下拉刷新列表
     */
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView mFragmentLv;


    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;
    /**
     * 列表视图
     */
    private ListView mListView;

    /**
     * 列表适配器
     */
    private ShopSelectChooseAdapter adapter;

    /**
     * 存放集合对象
     */
    private List<ContractResultBean> DataList = new ArrayList<>();
    /**
     * 当前用户商铺
     */
    UserShop userShop;
    /**
     * 刷新状态：0 下拉刷新，1 上拉加载
     */
    private int mReflesh_State;

    /**
     * Current search keyword, kept so that pull-down and paging repeat the last search instead of
     * dropping it.
     */
    private String mKeyWord = "";
    /**
     * Page starts at 0, is reset to 0 by pull-down and search, and is advanced by pull-up;
     * is_last_loading records that a short final page has already been appended.
     */
    private int PageSize = 20;
    private int Page = 0;
    private boolean is_last_loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // 必须调用此方法
        setContentView(R.layout.activity_choose_shop);
        // ButterKnife.bind must run before initView, which reads mFragmentLv.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {


        mListView = mFragmentLv.getRefreshableView();
        // 去掉分割线
        mListView.setDivider(null);
        // 设置上拉下拉刷新
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新监听
        mFragmentLv.setOnRefreshListener(this);
        // The adapter wraps DataList itself, so later addAll and clear calls followed by
        // notifyDataSetChanged change the rows on screen.
        adapter = new ShopSelectChooseAdapter(ChooseShopActivity.this, DataList);

        mListView.setAdapter(adapter);

    }


    /**
     * The first query goes out with an empty keyword and page 0 while mReflesh_State is still 0,
     * so its response is handled as a fresh load.
     */
    private void initData() {
        //1  查询合同
        queryContract(mKeyWord, Page, PageSize);

        userShop = PalmMallSharedPreferenceManager.getUserShop();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有头部，位置需减一
                EventBus.getDefault().post(DataList.get(position-1));
                finish();
            }
        });
        EditTextUtil.searchEditText(
                et_search,
                img_clear,
                new EditTextUtil.EditTextSearchListener() {
                    @Override
                    public void search(String searchString) {
                        // Search resets the same state as pull-down, so results for the new
                        // keyword replace the list rather than extend it.
                        mKeyWord = searchString;
                        DataList.clear();
                        adapter.notifyDataSetChanged();
                        is_last_loading = false;
                        mReflesh_State = 0;
                        Page = 0;
                        queryContract(mKeyWord, Page, PageSize);
                    }
                }
        );
    }

    /**
     * 响应数据
     *
     * @param response
     */
    @Override
    protected void onRequestResponse(JSONObject response) {
        super.onRequestResponse(response);
        LogUtil.d("", "queryContract：response =" + response);
        try {
            ContractListResultBean data = JackJsonUtils.fromJson(response.toString(), ContractListResultBean.class);
            if (data.isSuccess()) {

                List<ContractResultBean> records = data.data.records;

                // In state 0, DataList has just been cleared by pull-down or search, so records
                // fill it from empty; an empty result only shows the no-data toast.
                if (mReflesh_State == 0) {
                    if (records != null && records.size() > 0) {
                        DataList.addAll(records);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                        showShortToast("暂无数据！");
                    }

                } else if (mReflesh_State == 1) {

                    // Fewer rows than a page already loaded means there is no next page. For
                    // example, 12 rows with PageSize 20 gives the toast and returns without
                    // appending.
                    if (DataList.size() < PageSize) {
                        showShortToast("没有更多数据了！！");
                        mFragmentLv.onRefreshComplete();
                        return;
                    } else {
                        // A page shorter than PageSize is the last one. It is appended only the
                        // first time, after which is_last_loading turns further pulls into a
                        // toast. A full page of 20 rows is always appended.
                        if (records.size() < PageSize) {
                            if (records.size() == 0) {
                                showShortToast("没有更多数据了！！！");
                            } else {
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


                }
                // For every response whose data reports success, the list is redrawn and the pull
                // indicator is stopped.
                adapter.notifyDataSetChanged();
                // 刷新完毕
                mFragmentLv.onRefreshComplete();
            }
        } catch (Exception e) {
            // A parse failure still ends the refresh indicator, so the list does not stay stuck in
            // its loading state.
            e.printStackTrace();
            mFragmentLv.onRefreshComplete();
        }
    }

    @Override
    protected void onRequestErrorResponse(VolleyError error) {
        super.onRequestErrorResponse(error);
        LogUtil.d("", "queryContract：error =" + error);
        // Pull-up increments Page before sending, so a failed page load steps it back and the next
        // pull asks for the same page again.
        if (mReflesh_State == 1) {
            Page -= 1;
        }
        mFragmentLv.onRefreshComplete();
    }

    /**
     * 查询合同
     */
    private void queryContract(String keyWords, int Page, int PageSize) {
        // The Page and PageSize parameters shadow the fields, so the request carries what the
        // caller passed. The store list is rebuilt from the saved UserShop on every call, one uuid
        // per store.
        try {
            QueryContractRequest queryContractRequest = new QueryContractRequest();
            queryContractRequest.setPage(Page);
            queryContractRequest.setPageSize(PageSize);
            queryContractRequest.setKeyword(keyWords);
            List<String> stores = new ArrayList<>();
            UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
            LogUtil.d("", "userShop.getStores().size() = " + userShop.getStores().size());
            for (int i = 0; i < userShop.getStores().size(); i++) {
                stores.add(userShop.getStores().get(i).getUuid());
            }
            queryContractRequest.setStores(stores);
            String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/complaint/contract/query";
            LogUtil.d("", "requestUrl = " + requestUrl);
            // The request object is serialized by JackJsonUtils, re-parsed into a JSONObject and
            // handed to the base request method as a POST body, together with a title and a
            // loading message.
            request(Request.Method.POST, requestUrl, new JSONObject(JackJsonUtils.toJson(queryContractRequest)), "提示", "数据查询中...");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("选择商户");
        titleBar
                .setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's back button is handled here; it closes the screen without
            // posting any selection.
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
        }
    }

    /**
     * 设置下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DataList.clear();
        adapter.notifyDataSetChanged();
        is_last_loading = false;
        mReflesh_State = 0;
        Page = 0;
        queryContract(mKeyWord, Page, PageSize);
    }

    /**
     * 设置上拉刷新
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Existing rows are kept, and state 1 makes the response handler append the next page to
        // them.
        mReflesh_State = 1;
        ++Page;
        queryContract(mKeyWord, Page, PageSize);
    }

    /**
     * 设置在此页统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计模块
        MobclickAgent.onPageStart(getClass().getName());
        // The page start and resume calls pair with the page end and pause calls in onPause, so
        // each visit is counted under this class name.
        MobclickAgent.onResume(this);
    }

    /**
     * 记录在此页之前的统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计模块
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
