/*
 * Searchable, paged list of device inspection records. Each query sends one reused condition to
 * the API: page size 15, today's date as end time, the selected store, user groups, shop-user
 * params and the keyword box. The results go into listDatas, which the adapter renders. A fresh
 * page-0 query runs on start, on pull-to-refresh, on keyword search and after a device is
 * resolved; load-more requests the next page and appends it. A String posted through EventBus is
 * passed to loadDevice as a device UUID, so registering in onCreate is paired with unregistering
 * in onDestroy.
 */
package com.talromex.palmmall.mcre.device.inspection.edit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.MListDeviceInspectionCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListOrderCondition;
import com.talromex.palmmall.mcre.device.inspection.adapter.MInspectionListAdapter;
import com.talromex.palmmall.model.DeviceData;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InspectionListSearchActivity extends AppCompatActivity implements OnRefreshListener, OnLoadMoreListener{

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
     * listDatas is the same list instance the adapter holds, so it is changed in place with
     * clear/addAll and followed by notifyDataSetChanged rather than reassigned.
     */
    MInspectionListAdapter mMInspectionListAdapter;
    List<DeviceInspectData> listDatas;

    /**
     * One condition object is reused for every query; fields not set in a given call keep their
     * earlier values.
     */
    MListDeviceInspectionCondition mCondition;
    MListOrderCondition.ParamsBean mParamsBean;

    /**
     * Zero-based index of the last page requested; incremented before a load-more request and
     * rolled back if that request fails.
     */
    private int pageNumber;
    /**
     * Set once a short page (1 to 14 items) has been appended during load-more, so later short
     * pages are not appended; cleared by each fresh query's success.
     */
    private boolean isLastLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_qr_code_search);
        // Registered here so onEventMainThread receives String events for the activity's lifetime.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // initData must run before initView because the adapter is built around listDatas and the
        // first query uses mCondition and mParamsBean.
        initData();
        initView();
    }

    private void initData(){
        mCondition = new MListDeviceInspectionCondition();
        mParamsBean = new MListOrderCondition.ParamsBean();
        listDatas = new ArrayList<>();
    }

    private void initView(){
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        mMInspectionListAdapter = new MInspectionListAdapter(InspectionListSearchActivity.this, R.layout.item_minspection_list_layout, listDatas);
        swipeMenuRecyclerView.setAdapter(mMInspectionListAdapter);

        mMInspectionListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes listDatas directly, which matches the rows because the adapter
                // shares that list.
                IntentStart.getInstance().startMInspectionDetailActivity(InspectionListSearchActivity.this, listDatas.get(position).getUuid());
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Shop-state logins set aboutMine and the shop user's code on the params; other login
        // states leave mParamsBean at its defaults.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            mParamsBean.setAboutMine(true);
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        }
        deviceInspectQuery(false);

        // The callback ignores str; deviceInspectQuery reads the keyword straight from
        // edt_keyword.
        EditTextUtil.searchEditText(edt_keyword, txt_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String str) {
                deviceInspectQuery(false);
            }
        });
    }

    /**
     * isMore true advances pageNumber and appends the result; false restarts at page 0 and
     * replaces the list.
     */
    private void deviceInspectQuery(final boolean isMore){
        mCondition.setPageSize(15);
        if (isMore){
            pageNumber ++;
        }
        else {
            // A fresh query empties the visible list before the request, so stale rows aren't
            // shown while loading.
            pageNumber = 0;
            listDatas.clear();
            mMInspectionListAdapter.notifyDataSetChanged();
        }
        mCondition.setPage(pageNumber);
        mCondition.setEndTime(DateUtil.getTodayStr());
        // Stores are overwritten only when a store is selected; otherwise the reused condition
        // keeps any earlier value.
        if ( ProjectCommonView.selectStore != null )
            mCondition.setStores(Arrays.asList(ProjectCommonView.selectStore.getUuid()));
        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
        mCondition.setParams(mParamsBean);
        // An empty keyword is sent as null rather than as an empty string.
        if (StringUtils.isNotEmpty(edt_keyword.getText().toString()))
            mCondition.setKeyword(edt_keyword.getText().toString());
        else
            mCondition.setKeyword(null);

        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().deviceInspectQuery(mCondition, new DataSource.DataSourceCallback<List<DeviceInspectData>>() {
            @Override
            public void onSuccess(List<DeviceInspectData> deviceInspectDatas) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                // Example with page size 15: page 0 returns 15 items, and load-more then gets 7.
                // listDatas holds 15, which is at least 15, and isLastLoading is false, so the 7
                // are appended (22 in total) and the flag is set. A later short page only shows
                // the no-more-data toast, as does an empty page. A full page of 15 is always
                // appended.
                if (isMore){
                    swipeToLoadLayout.setLoadingMore(false);
                    if (deviceInspectDatas.size() < 15){
                        if (deviceInspectDatas.size() == 0){
                            showToast(R.string.no_data_more);
                        }
                        else if( !isLastLoading && listDatas.size() >= 15){
                            listDatas.addAll(deviceInspectDatas);
                            isLastLoading = true;
                        }
                        else {
                            showToast(R.string.no_data_more);
                        }
                    }
                    else {
                        listDatas.addAll(deviceInspectDatas);
                    }
                }
                else {
                    // A successful refresh resets the short-page guard and replaces the list with
                    // exactly this page.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(deviceInspectDatas);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mMInspectionListAdapter.notifyDataSetChanged();
                // The empty-state view reflects the whole list, not just the page just received.
                if (listDatas.size() == 0){
                    image_no_data.setVisibility(View.VISIBLE);
                }
                else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                if (isMore){
                    swipeToLoadLayout.setLoadingMore(false);
                    // Undo the increment so the next load-more retries the same page.
                    pageNumber --;
                }
                else {
                    swipeToLoadLayout.setRefreshing(false);
                }
                showToast(message);
            }
        });
    }

    @OnClick({R.id.btn_img_qr_code})
    void OnClick(View mView) {
        switch (mView.getId()) {
            case R.id.btn_img_qr_code://扫描二维码
                IntentStart.getInstance().startMipcaActivityCapture(this);
                break;
        }
    }

    /**
     * Resolves a device UUID into its code, writes the code into the search box and reruns a fresh
     * query. The dialog shown here is closed only on the null and error paths; on success,
     * deviceInspectQuery's callbacks close it.
     */
    private void loadDevice(String deviceUuid){
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().loadDevice(deviceUuid, new DataSource.DataSourceCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData deviceData) {
                if (deviceData != null){
                    edt_keyword.setText(deviceData.getDevice().getCode());
                    deviceInspectQuery(false);
                }
                else {
                    ProgressUtils.getInstance().closeLoadingDialog();
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showToast(message);
            }
        });
    }

    // 在MainThread线程执行
    public void onEventMainThread(String str) {
        // Every posted String is treated as a device UUID, with no format check before the
        // request.
        loadDevice(str);
    }


    private void showToast(int stringId){
        // Both overloads fall back to an empty string, so Toast never receives null text.
        Toast.makeText(this, getString(stringId) == null ? "" : getString(stringId), Toast.LENGTH_SHORT).show();
    }
    private void showToast(String str){
        Toast.makeText(this, str == null ? "" : str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMore() {
        // SwipeToLoadLayout calls this on the load-more gesture; setLoadingMore(false) is reset in
        // both query callbacks.
        deviceInspectQuery(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 0; setRefreshing(false) is reset in both query
        // callbacks.
        deviceInspectQuery(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
