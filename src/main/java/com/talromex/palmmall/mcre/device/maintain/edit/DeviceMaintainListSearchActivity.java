/*
 * Searches maintenance orders page by page, shows them in a pull-to-refresh list and opens an
 * order's detail on tap. Creation, a keyword search, a refresh and a load-more all run
 * deviceMaintainQuery, which refills the reused condition object and sends it to the API. A QR
 * scan starts the capture screen; the scanned uuid comes back later as a String event on the
 * EventBus and is resolved to a device. Its code is put into the keyword box before a fresh
 * first-page query. The request callbacks share the list, the page counter and isLastLoading.
 */
package com.talromex.palmmall.mcre.device.maintain.edit;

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
import com.talromex.palmmall.data.remote.entity.condition.MListDeviceMaintainCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListOrderCondition;
import com.talromex.palmmall.mcre.device.maintain.adapter.MDeviceMaintainListAdapter;
import com.talromex.palmmall.model.DeviceData;
import com.talromex.palmmall.model.MDeviceMaintainData;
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

/**
 * 维修单扫码查询
 */
public class DeviceMaintainListSearchActivity extends AppCompatActivity implements OnRefreshListener, OnLoadMoreListener
{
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
     * Owned by this activity and given to the adapter, so the callbacks change it in place and
     * then call notifyDataSetChanged.
     */
    List<MDeviceMaintainData> listDatas;

    MDeviceMaintainListAdapter mDeviceMaintainListAdapter;

    MListDeviceMaintainCondition mCondition;

    MListOrderCondition.ParamsBean mParamsBean;

    /**
     * Zero-based page index sent with each query. It is reset to 0 for a fresh query and stepped
     * back after a failed load-more.
     */
    private int pageNumber;

    /**
     * Set once a short final page has been appended, so later short pages are not appended again;
     * every fresh query clears it.
     */
    private boolean isLastLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_title_qr_code_search);
        // Registered before any query so that String events posted after a QR scan reach
        // onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // initData must run first, because initView hands listDatas to the adapter and starts the
        // first query using mCondition and mParamsBean.
        initData();
        initView();
    }

    private void initData()
    {
        mCondition = new MListDeviceMaintainCondition();
        mParamsBean = new MListOrderCondition.ParamsBean();
        listDatas = new ArrayList<>();
    }

    private void initView()
    {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        mDeviceMaintainListAdapter = new MDeviceMaintainListAdapter(this, R.layout.item_m_device_maintain_layout, listDatas);
        swipeMenuRecyclerView.setAdapter(mDeviceMaintainListAdapter);
        mDeviceMaintainListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // position indexes listDatas directly, which lines up with the rows because the
                // adapter was built on this same list.
                IntentStart.getInstance().startMDeviceMaintainDetailActivity(DeviceMaintainListSearchActivity.this, listDatas.get(position).getUuid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }
        });
        // In the shop login state the params are flagged aboutMine and carry the shop's code as
        // userId; in other states they are sent unchanged.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            mParamsBean.setAboutMine(true);
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        }

        deviceMaintainQuery(false);

        // The search callback ignores searchString, because deviceMaintainQuery reads the keyword
        // straight from edt_keyword.
        EditTextUtil.searchEditText(edt_keyword, txt_clear, new EditTextUtil.EditTextSearchListener()
        {
            @Override
            public void search(String searchString)
            {
                deviceMaintainQuery(false);
            }
        });
    }

    private void deviceMaintainQuery(final boolean isMore)
    {
        // The page size of 15 is also the threshold onSuccess uses to spot a final, short page.
        mCondition.setPageSize(15);
        if (isMore) {
            pageNumber++;
        }
        else {
            pageNumber = 0;
        }
        mCondition.setPage(pageNumber);
        // End time is always today. A store filter is set only when a store is selected, so
        // mCondition, being reused, keeps stores from an earlier query otherwise.
        mCondition.setEndTime(DateUtil.getTodayStr());
        if (ProjectCommonView.selectStore != null) {
            mCondition.setStores(Arrays.asList(new String[]{ProjectCommonView.selectStore.getUuid()}));
        }
        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
        mCondition.setParams(mParamsBean);
        // A blank keyword is sent as null so that an earlier search term does not stay in the
        // reused condition.
        if (StringUtils.isNotEmpty(edt_keyword.getText().toString())) {
            mCondition.setKeyword(edt_keyword.getText().toString());
        }
        else {
            mCondition.setKeyword(null);
        }

        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().deviceMaintainQuery(mCondition, new DataSource.DataSourceCallback<List<MDeviceMaintainData>>()
        {
            @Override
            public void onSuccess(List<MDeviceMaintainData> deviceMaintainDatas)
            {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                // For load-more, a full page of 15 is appended and an empty page only shows a
                // toast. A short page is appended once, and only if the list already holds 15 or
                // more rows: e.g. 15 rows plus a page of 7 gives 22, and the next short page only
                // shows a toast.
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    if (deviceMaintainDatas.size() < 15) {
                        if (deviceMaintainDatas.size() == 0) {
                            showToast(R.string.no_data_more);
                        }
                        else {
                            if (!isLastLoading && listDatas.size() >= 15) {
                                listDatas.addAll(deviceMaintainDatas);
                                isLastLoading = true;
                            }
                            else
                                showToast(R.string.no_data_more);
                        }
                    }
                    else {
                        listDatas.addAll(deviceMaintainDatas);
                    }
                }
                else {
                    // A fresh query replaces the whole list and clears isLastLoading, so a later
                    // load-more may append a short page again.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(deviceMaintainDatas);
                    swipeToLoadLayout.setRefreshing(false);
                }

                mDeviceMaintainListAdapter.notifyDataSetChanged();
                if (listDatas.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                }
                else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message)
            {
                ProgressUtils.getInstance().closeLoadingDialog();
                // A failed load-more undoes its increment, e.g. page 2 fails and pageNumber goes
                // back to 1, so the next load-more asks for page 2 again.
                if (isMore) {
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                }
                else {
                    swipeToLoadLayout.setRefreshing(false);
                }
                showToast(message);
            }
        });

    }

    @OnClick({R.id.btn_img_qr_code})
    void OnClick(View view)
    {
        switch (view.getId()) {
            case R.id.btn_img_qr_code:
                // The scan result does not come back here; it arrives later through
                // onEventMainThread.
                IntentStart.getInstance().startMipcaActivityCapture(this);
                break;
            default:
                break;
        }
    }


    /**
     * 扫码内容
     *
     * @param deviceUuid
     */
    private void loadDevice(String deviceUuid)
    {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().loadDevice(deviceUuid, new DataSource.DataSourceCallback<DeviceData>()
        {
            @Override
            public void onSuccess(DeviceData deviceData)
            {
                // The loading dialog is not closed on this path: deviceMaintainQuery shows one
                // again and its callbacks close it.
                if (deviceData != null) {
                    // Writing the code into the search box makes it the keyword of the query that
                    // follows.
                    edt_keyword.setText(deviceData.getDevice().getCode());
                    deviceMaintainQuery(false);
                }
                else {
                    ProgressUtils.getInstance().closeLoadingDialog();
                }
            }

            @Override
            public void onError(String message)
            {
                ProgressUtils.getInstance().closeLoadingDialog();
                showToast(message);
            }
        });
    }

    /**
     * EventBus calls this on the main thread for any posted String, and each one is treated as a
     * scanned device uuid.
     */
    public void onEventMainThread(String uuid)
    {
        loadDevice(uuid);//只有一种情况，就是保养单扫码搜索
    }

    private void showToast(int stringId)
    {
        Toast.makeText(this, getString(stringId) == null ? "" : getString(stringId), Toast.LENGTH_SHORT).show();
    }

    private void showToast(String string)
    {
        Toast.makeText(this, string == null ? "" : string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMore()
    {
        // SwipeToLoadLayout calls this when the user pulls up at the end of the list, and it asks
        // for the next page.
        deviceMaintainQuery(true);
    }

    @Override
    public void onRefresh()
    {
        deviceMaintainQuery(false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
