/*
 * Lists the electricity top-up history for the user number passed in the intent, newest first, in
 * pages of 20 starting at page 0. Pull-down resets to page 0 and replaces the list; pull-up moves
 * to the next page and appends. mReflesh_State tells the shared callback whether to replace or
 * append. is_last_loading lets a short last page be appended only once, and tapping a row opens
 * its detail screen.
 */
package com.talromex.palmmall.module.meterpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.meterpay.EleChargesData;
import com.talromex.palmmall.entity.meterpay.EleChargesDataList;
import com.talromex.palmmall.entity.meterpay.queryEleChargesRequest;
import com.talromex.palmmall.module.meterpay.adapter.MeterHisListAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class MeterPayHisActivity extends TalromexTitleBaseActivity implements PullToRefreshBase.OnRefreshListener2{

    @BindView(id = R.id.img_not_data)
    ImageView img_not_data;

    @BindView(id = R.id.pull_refresh_list)
    PullToRefreshListView mFragmentLv;

    private String UserNumber;

    private ListView listView;

    // 0: 下拉刷新, 1: 上拉加载更多
    private int mReflesh_State;

    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called, never replaced.
     */
    private List<EleChargesData> mEleChargesDataList = new ArrayList<>();
    MeterHisListAdapter mMeterHisListAdapter;

    private int PageSize = 20;
    /**
     * Zero-based page index. The pull-up handler increments it before the request, and onError
     * undoes that.
     */
    private int pageNumber = 0 ;

    /**
     * Becomes true after a partial page (fewer than PageSize rows) has been appended. Repeated
     * pull-ups that get the same short page then only show a toast instead of adding duplicates.
     * Pull-down clears it.
     */
    private boolean is_last_loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_pay_his);
        AnnotateUtil.initBindView(this);
        initView();
        initData();
    }

    private void initData() {

        pageNumber = 0;
        UserNumber = getIntent().getStringExtra(MeterPayActivity.USER_NUMBER);
        queryEleCharges(PageSize, pageNumber);
    }

    private void initView() {
        listView = mFragmentLv.getRefreshableView();
        listView.setDivider(null);
        // BOTH turns on pull-down refresh and pull-up load-more, which land in the two
        // OnRefreshListener2 callbacks.
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        mFragmentLv.setOnRefreshListener(this);
        mMeterHisListAdapter = new MeterHisListAdapter(this, mEleChargesDataList);
        listView.setAdapter(mMeterHisListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MeterPayHisActivity.this, MeterPayHisDetailActivity.class);
                // position - 1 makes up for the refresh header, which the list view counts as row
                // 0. The record passed in the extra must therefore be Serializable or Parcelable.
                intent.putExtra("EleChargesData", mEleChargesDataList.get(position - 1 ));
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for one page of this user's charges, sorted by createTime descending. The result is
     * handled by mReflesh_State, which the caller must set before calling.
     */
    private void queryEleCharges(int pageSize, int page) {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        queryEleChargesRequest queryEleChargesRequest = new queryEleChargesRequest();
        queryEleChargesRequest.setPageSize(pageSize);
        queryEleChargesRequest.setPage(page);

        QueryOrder order = new QueryOrder();
        order.setField("createTime");
        order.setDirection("desc");

        queryEleChargesRequest.setOrder(order);
        queryEleChargesRequest.setUserNumberEquals(UserNumber);

        PalmMallApiManager.getInstance().queryEleCharges(queryEleChargesRequest, new DataSource.DataSourceCallback<EleChargesDataList>() {
            @Override
            public void onSuccess(EleChargesDataList eleChargesDataList) {

                ProgressUtils.getInstance().closeLoadingDialog();
                List<EleChargesData> mData = eleChargesDataList.getRecords();
                // A refresh always clears the list first, so an empty result leaves nothing shown
                // and brings up the no-data image.
                if (mReflesh_State == 0) {
                    mEleChargesDataList.clear();

                    if (mData != null&&mData.size()>0) {
                        mEleChargesDataList.addAll(mData);
                        mMeterHisListAdapter.notifyDataSetChanged();
                        img_not_data.setVisibility(View.GONE);
                    } else {
                        img_not_data.setVisibility(View.VISIBLE);
                        showShortToast("暂无数据!!!");
                    }
                } else if (mReflesh_State == 1) {
                    // If the list holds fewer than PageSize rows, the first page was already
                    // short, so there is nothing more and the new data is dropped. This branch
                    // returns early, so it ends the refresh itself.
                    if (mEleChargesDataList.size() < PageSize) {
                        showShortToast("没有更多数据了！！");
                        mFragmentLv.onRefreshComplete();
                        return;
                    } else {
                        // Example: 20 rows loaded and the next page returns 7, so the list becomes
                        // 27 and is_last_loading is set. If a later pull returns 7 rows again,
                        // only the toast is shown. A full page of 20 is always appended.
                        if (mData == null || mData.size() < PageSize) {
                            if (mData == null || mData.size() == 0) {
                                showShortToast("没有更多数据了！！");
                            } else {
                                if (!is_last_loading) {
                                    mEleChargesDataList.addAll(mData);
                                    mMeterHisListAdapter.notifyDataSetChanged();
                                    is_last_loading = true;
                                } else {
                                    showShortToast("没有更多数据了！！！");
                                }
                            }
                        } else {
                            mEleChargesDataList.addAll(mData);
                            mMeterHisListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                mMeterHisListAdapter.notifyDataSetChanged();
                mFragmentLv.onRefreshComplete();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
                // Rolls back the pull-up increment so the next pull asks for the same page again.
                if (mReflesh_State == 1) {
                    pageNumber -= 1;
                }
                mFragmentLv.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("历史充值");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton: {
                finish();
                break;
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The list is cleared at once, before the reply arrives, and all paging state goes back to
        // the first page.
        mEleChargesDataList.clear();
        mMeterHisListAdapter.notifyDataSetChanged();
        mReflesh_State = 0;
        pageNumber = 0;
        is_last_loading = false;
        queryEleCharges(PageSize, pageNumber );
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mReflesh_State = 1;
        pageNumber ++ ;
        queryEleCharges(PageSize,pageNumber);
    }


}
