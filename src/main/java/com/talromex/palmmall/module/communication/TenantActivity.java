/*
 * Lets the user pick a tenant from a keyword-searchable list that the server returns in pages of
 * 20, then sends the choice back over the event bus. DataList is shared with the adapter, and the
 * fields Page, mReflesh_State and is_last_loading track where paging stands. Search and pull-down
 * reset all three and reload from page 0, while pull-up advances Page and appends. queryTenant
 * sends each request, and its callback uses mReflesh_State to decide whether to fill the list,
 * append to it or stop. A tap builds an EventUCN tagged "Tenant" from the row's uuid, code and
 * name, posts it, and closes the screen.
 */
package com.talromex.palmmall.module.communication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.TenantRequest;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.event.EventUCN;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.tenant.Tenant;
import com.talromex.palmmall.entity.tenant.TenantResultBean;
import com.talromex.palmmall.module.adapter.TenantSelectChooseAdaper;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TenantActivity extends TalromexTitleBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2{

    private EditText et_search;
    private ImageView img_clear;

    private PullToRefreshListView mFragmentLv;
    private ListView mListView;

    private TenantSelectChooseAdaper adapter;
    /**
     * Handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<Tenant> DataList = new ArrayList<>();
    private String mKeyWord = "";
    private int PageSize = 20;
    /**
     * Zero-based page index sent to the server; a failed load-more lowers it again so the next
     * pull-up retries the same page.
     */
    private int Page = 0;//当前页数
    /**
     * 0 means the response fills a freshly cleared list, 1 means it is appended as the next page;
     * any other value makes onSuccess add nothing.
     */
    private int mReflesh_State;//下拉刷新 状态
    /**
     * Set once a short, non-empty page has been appended, so a later short page is reported as the
     * end instead of being added a second time.
     */
    private boolean is_last_loading = false;//最后一页是否 已加载

    UserShop userShop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch_pulltorefresh);
        initView();
        initData();
    }

    private void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        mFragmentLv = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mListView = mFragmentLv.getRefreshableView();
        mListView.setDivider(null);
        // BOTH enables pull-down (reload from page 0) and pull-up (next page), which arrive in the
        // two OnRefreshListener2 callbacks below.
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        mFragmentLv.setOnRefreshListener(this);

        adapter = new TenantSelectChooseAdaper(this,DataList);
        mListView.setAdapter(adapter);
    }

    private void initData() {
        queryTenant(mKeyWord, Page, PageSize);
        userShop = PalmMallSharedPreferenceManager.getUserShop();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                EventUCN event = new EventUCN();
                event.setDescribe("Tenant");
                UCN ucn = new UCN();
                // The refreshable list carries the pull-to-refresh header as its first row, so
                // ListView position 1 maps to DataList index 0.
                ucn.setUuid(DataList.get(arg2 - 1).getUuid());
                ucn.setCode(DataList.get(arg2 - 1).getCode());
                ucn.setName(DataList.get(arg2 - 1).getName());
                event.setUcn(ucn);
                // The selection leaves this screen only through this posted event, after which the
                // activity closes.
                EventBus.getDefault().post(event);
                finish();
            }
        });

        /*搜索*/
        EditTextUtil.searchEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                // Reads the field's current text rather than the callback argument, and stores it
                // so later page loads reuse the same keyword.
                mKeyWord = et_search.getText().toString();
                DataList.clear();
                adapter.notifyDataSetChanged();
                // Same reset as a pull-down: cleared list, replace mode, first page, last-page
                // flag off.
                mReflesh_State = 0;
                Page = 0;
                is_last_loading = false;
                queryTenant(mKeyWord, Page, PageSize);
            }
        });
    }

    /**
     * The Page parameter shadows the field, which is why the error path writes
     * TenantActivity.this.Page; PageSize is final so the callback can read it.
     */
    private void queryTenant(String keyWords, int Page, final int PageSize) {
        TenantRequest request = new TenantRequest();
        request.setPage(Page);
        request.setPageSize(PageSize);
        request.setKeyword(keyWords);
        // User groups are read from shared preferences on every request.
        request.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中");
        PalmMallApiManager.getInstance().queryTenant(request, new DataSource.DataSourceCallback<TenantResultBean>() {
            @Override
            public void onSuccess(TenantResultBean tenantResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                List<Tenant> records = tenantResultBean.getData().getRecords();
                // Fill mode: the records are added to the list the caller already cleared, and a
                // null record list only shows a toast.
                if (mReflesh_State == 0){
                    if (records != null){
                        DataList.addAll(records);
                    }else{
                        showShortToast("暂无数据！");
                    }
                } else if (mReflesh_State == 1){
                    // If the list held fewer than one full page, the earlier load was already the
                    // last, so this page is ignored; e.g. 12 tenants on page 0 with PageSize 20
                    // means nothing more is appended.
                    if (DataList.size() < PageSize) {
                        showShortToast("没有更多数据了！！！");
                        mFragmentLv.onRefreshComplete();
                        return;
                    }
                    // A short page is the last page: an empty one means nothing more, and a
                    // partial one such as 5 of 20 records is appended once and flagged.
                    if (records == null || records.size() < PageSize) {
                        if (records == null || records.size() == 0) {
                            showShortToast("没有更多数据了！！！");
                        } else {
                            if (!is_last_loading) {//最后一页未被加载
                                DataList.addAll(records);
                                is_last_loading = true;
                            } else {
                                showShortToast("没有更多数据了！！！");
                            }
                        }
                    } else {
                        // A full page of 20 is appended, and more pages may follow.
                        DataList.addAll(records);
                    }
                }
                adapter.notifyDataSetChanged();
                // Ends the pull animation; the early return above does this itself before leaving.
                mFragmentLv.onRefreshComplete();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
                // Undoes the increment from onPullUpToRefresh so the failed page is requested
                // again on the next pull-up.
                if (mReflesh_State == 1) {
                    TenantActivity.this.Page -= 1;
                }
                mFragmentLv.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("选择商户");
        // The left button reports its clicks to this activity, where widgetClick closes the
        // screen.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DataList.clear();
        adapter.notifyDataSetChanged();
        mReflesh_State = 0;
        Page = 0;
        is_last_loading = false;
        queryTenant(mKeyWord, Page, PageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mReflesh_State = 1;
        // Page is raised before the request, and onError lowers it back if the request fails.
        Page++;
        queryTenant(mKeyWord, Page, PageSize);
    }
}
