/*
 * Shows a paged, searchable list of meters. The keyword box, pull-to-refresh, load-more and the
 * retry buttons all funnel into meterQuery, which fills one reused MListMeterCondition and then
 * replaces or extends listDatas, the list the adapter displays. The filters live in state that
 * persists across requests: a begin time 90 days back fixed at creation, a shop-user restriction,
 * the selected store and the keyword. A String posted on EventBus is treated as a meter uuid: its
 * code is placed in the keyword box and the search reruns from the first page.
 */
package com.talromex.palmmall.mcre.meter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.MListMeterCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListOrderCondition;
import com.talromex.palmmall.entity.meter.MUseMeters;
import com.talromex.palmmall.mcre.meter.adapter.MMeterListAdapter;
import com.talromex.palmmall.model.MMeterData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 表计检索
 */

public class MeterListSearchActivity extends TalromexBaseActivity implements OnRefreshListener, OnLoadMoreListener {


    /**
     * ButterKnife.bind in onCreate fills these package-private fields, so they stay null until
     * that call.
     */
    @Bind(R.id.edt_keyword)
    EditText edt_keyword;
    @Bind(R.id.txt_clear)
    TextView txt_clear;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @Bind(R.id.image_no_data)
    RelativeLayout image_no_data;
    @Bind(R.id.image_no_networks)
    RelativeLayout image_no_networks;

    /**
     * Reused by every query: meterQuery overwrites page, end time, params, user groups and keyword
     * each time, while begin time and stores keep their earlier values unless reset.
     */
    MListMeterCondition mCondition;
    MListOrderCondition.ParamsBean mParamsBean;
    /**
     * The adapter holds this same list instance, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    List<MMeterData> listDatas;
    MMeterListAdapter mMeterListAdapter;


    /**
     * Zero-based page sent to the server; reset to 0 on refresh, raised before each load-more and
     * lowered again when that request fails.
     */
    private int pageNumber;//数据分页
    /**
     * Set once a short page has been appended; later short pages then only show the no-more toast.
     * A refresh clears it.
     */
    private boolean isLastLoading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmeter_list_search);
        // Paired with the unregister in onDestroy so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);
        // initData must run first, because initViews builds the adapter over listDatas and its
        // first query reads mCondition and mParamsBean.
        initData();
        initViews();

    }

    protected void initData() {
        mCondition = new MListMeterCondition();
        mParamsBean = new MListOrderCondition.ParamsBean();
        listDatas = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar is lenient by default, so a day below 1 rolls back into earlier months; on day
        // 5 this sets day -85, which gives 90 days before today.
        calendar.set(year, month, day - 90);
        mCondition.setBeginTime(new SimpleDateFormat(DateUtil.pattern1).format(calendar.getTime()));

    }

    protected void initViews() {

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        mMeterListAdapter = new MMeterListAdapter(this, R.layout.item_mmeter_list_layout, listDatas);
        swipeMenuRecyclerView.setAdapter(mMeterListAdapter);
        mMeterListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes listDatas directly, which holds because the adapter shows
                // that same list.
                IntentStart.getInstance().startMMeterDetailActivity(MeterListSearchActivity.this, listDatas.get(position).getUuid(), null);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Shop-state logins limit results to their own records, using the shop code as the user
        // id. This must precede the first query because meterQuery attaches mParamsBean to the
        // condition.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            mParamsBean.setAboutMine(true);
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        }
        //*******************************下拉搜索、提交搜索*******************************//
        EditTextUtil.searchEditText(edt_keyword, txt_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                //执行搜索操作
                meterQuery(false);
            }
        });
        meterQuery(false);


    }

    /**
     * 表计查询
     */
    private void meterQuery(final boolean isMore) {
        // The page size of 15 must match the 15 that onSuccess uses to detect a short final page.
        mCondition.setPageSize(15);
        if (isMore) {
            ++pageNumber;
        } else {
            // A fresh search empties the list at once, so stale rows are not shown while the
            // request runs.
            pageNumber = 0;
            listDatas.clear();
            mMeterListAdapter.notifyDataSetChanged();
        }
        mCondition.setPage(pageNumber);
        mCondition.setEndTime(DateUtil.getTodayStr());
        mCondition.setParams(mParamsBean);
        if (ProjectCommonView.selectStore != null) {
            mCondition.setStores(Arrays.asList(ProjectCommonView.selectStore.getUuid()));
        }
        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
        // Clearing the keyword when the box is empty keeps an earlier search's keyword from
        // carrying over in the reused condition.
        if (StringUtils.isNotEmpty(edt_keyword.getText().toString())) {
            mCondition.setKeyword(edt_keyword.getText().toString());
        } else {
            mCondition.setKeyword(null);
        }
        // Closed in both callbacks, so the dialog is dismissed whether the request succeeds or
        // fails.
        ProgressUtils.getInstance().showLoadingDialog(MeterListSearchActivity.this, "数据加载中...");
        PalmMallApiManager.getInstance().meterQuery(mCondition, new DataSource.DataSourceCallback<List<MMeterData>>() {
            @Override
            public void onSuccess(List<MMeterData> meterDatas) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {

                    swipeToLoadLayout.setLoadingMore(false);
                    // A page under 15 rows is treated as the last one. It is appended only when
                    // the list already holds at least 15 rows and no short page has been appended
                    // since the last refresh; otherwise only the toast appears. Example: refresh
                    // returns 15 rows, load-more returns 7, giving 22 rows with isLastLoading
                    // true; a further load-more returning 7 only shows the toast.
                    if (meterDatas.size() < 15) {
                        if (meterDatas.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else {
                            if (isLastLoading) {
                                showShortToast(R.string.no_data_more);
                            } else {
                                if (listDatas.size() < 15) {
                                    showShortToast(R.string.no_data_more);
                                } else {
                                    listDatas.addAll(meterDatas);
                                    isLastLoading = true;
                                }

                            }
                        }

                    } else {
                        listDatas.addAll(meterDatas);
                    }
                } else {
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(meterDatas);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mMeterListAdapter.notifyDataSetChanged();
                // The empty-state view follows the merged list, so a load-more that adds nothing
                // still hides it when rows exist.
                if (listDatas.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
                if (isMore) {
                    // Undoes the increment from meterQuery so the next load-more asks for the same
                    // page again.
                    --pageNumber;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });

    }

    @OnClick({R.id.btn_img_qr_code, R.id.btn_Refresh_noData, R.id.btn_Refresh_noNetworks})
    void OnClick(View v) {
        switch (v.getId()) {

            case R.id.btn_img_qr_code:
                IntentStart.getInstance().startMipcaActivityCapture(this);
                break;
            case R.id.btn_Refresh_noNetworks:
            // Both retry buttons rerun the search from page 0.
            case R.id.btn_Refresh_noData:
                meterQuery(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        meterQuery(false);
    }

    @Override
    public void onLoadMore() {
        meterQuery(true);
    }

    /**
     * EventBus calls this on the main thread for any posted String, and the String is taken as a
     * meter uuid.
     */
    public void onEventMainThread(String uuid) {
        queryUseMeterUuid(uuid);
    }

    /**
     * 查特定表信息
     *
     * @param meterUuid
     */
    private void queryUseMeterUuid(String meterUuid) {
        ProgressUtils.getInstance().showLoadingDialog(MeterListSearchActivity.this, "加载中...");
        PalmMallApiManager.getInstance().queryUseMeterUuid(meterUuid,
                new DataSource.DataSourceCallback<MUseMeters>() {
                    @Override
                    public void onSuccess(MUseMeters meterInfo) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        // A null code becomes an empty box, which meterQuery then sends as no
                        // keyword. The text is set before querying because meterQuery reads it
                        // from the box.
                        edt_keyword.setText(meterInfo.getCode() == null ? "" : meterInfo.getCode());
                        meterQuery(false);
                    }

                    @Override
                    public void onError(String message) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(message);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
