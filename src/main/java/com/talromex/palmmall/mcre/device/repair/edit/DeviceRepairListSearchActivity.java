/*
 * A device-repair list screen with keyword search, QR scanning and paged loading. initView wires
 * pull-to-refresh, load-more and the search box to deviceRepairQuery. That method rebuilds the
 * shared mCondition and loads pages of 15 rows into listDatas, the same list the adapter shows. A
 * String event on the default EventBus is taken as a device uuid: loadDevice puts that device's
 * code into the keyword box and restarts the query from page 0. ButterKnife.bind must run before
 * initView touches the bound views, and the EventBus registration from onCreate is removed in
 * onDestroy.
 */
package com.talromex.palmmall.mcre.device.repair.edit;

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
import com.talromex.palmmall.data.remote.entity.condition.MListDeviceRepairCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListOrderCondition;
import com.talromex.palmmall.mcre.device.repair.adapter.MDeviceRepairListAdapter;
import com.talromex.palmmall.model.DeviceData;
import com.talromex.palmmall.model.MDeviceRepairData;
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
 * 设备报修列表页
 */

public class DeviceRepairListSearchActivity extends AppCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * These fields are filled by the binder during ButterKnife.bind, which assigns them directly,
     * so they cannot be private.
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
     * Zero-based page index. It is reset to 0 on refresh, raised by each load-more, and lowered
     * again when a load-more fails.
     */
    private int pageNumber;
    /**
     * This same instance is handed to the adapter, so it is only changed in place and never
     * replaced.
     */
    List<MDeviceRepairData> listDatas;
    MListDeviceRepairCondition mCondition;
    MDeviceRepairListAdapter mDeviceRepairListAdapter;
    /**
     * Created once and reused for every query; aboutMine and userId are set only once, in
     * initView.
     */
    MListOrderCondition.ParamsBean mParamsBean;
    /**
     * Set after a short final page has been appended, so later short pages are refused. A refresh
     * clears it.
     */
    private boolean isLastLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_qr_code_search);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // initData must come first because initView builds the adapter on listDatas and uses
        // mParamsBean.
        initData();
        initView();
    }


    private void initData() {
        mCondition = new MListDeviceRepairCondition();
        mParamsBean = new MListOrderCondition.ParamsBean();
        listDatas = new ArrayList<>();
    }

    private void initView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        mDeviceRepairListAdapter = new MDeviceRepairListAdapter(this, R.layout.item_m_device_repair_list_layout, listDatas);
        swipeMenuRecyclerView.setAdapter(mDeviceRepairListAdapter);
        mDeviceRepairListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes listDatas directly, because the adapter shows that list.
                IntentStart.getInstance().startMDeviceRepairDetailActivity(DeviceRepairListSearchActivity.this, listDatas.get(position).getUuid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // For a shop login, every query is marked aboutMine, with the shop's code as userId.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            mParamsBean.setAboutMine(true);
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        }
        // The first page is loaded before the search box is wired up.
        deviceRepairQuery(false);
        EditTextUtil.searchEditText(edt_keyword, txt_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                deviceRepairQuery(false);
            }
        });
    }

    /**
     * With isMore false, it restarts at page 0 and replaces the list. With isMore true, it
     * requests the next page and appends it. The refresh and load-more spinners are stopped in
     * both callbacks.
     */
    private void deviceRepairQuery(final boolean isMore) {
        // The page size of 15 must match the size-15 checks in onSuccess, which decide when the
        // end has been reached.
        mCondition.setPageSize(15);
        if (isMore) {
            pageNumber++;
        } else {
            // The list is emptied and redrawn before the request, so old rows disappear while the
            // new page loads.
            pageNumber = 0;
            listDatas.clear();
            mDeviceRepairListAdapter.notifyDataSetChanged();
        }
        mCondition.setPage(pageNumber);
        mCondition.setEndTime(DateUtil.getTodayStr());
        // The store comes from the static selection in ProjectCommonView and is sent as a
        // one-element list. When the selection is null, mCondition keeps whatever stores an
        // earlier query set.
        if (ProjectCommonView.selectStore != null)
            mCondition.setStores(Arrays.asList(ProjectCommonView.selectStore.getUuid()));
        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
        mCondition.setParams(mParamsBean);
        // An empty keyword is sent as null.
        if (StringUtils.isNotEmpty(edt_keyword.getText().toString())) {
            mCondition.setKeyword(edt_keyword.getText().toString());
        } else {
            mCondition.setKeyword(null);
        }
        // Each query opens one loading dialog, and both callbacks close it.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().deviceRepairQuery(mCondition, new DataSource.DataSourceCallback<List<MDeviceRepairData>>() {
            @Override
            public void onSuccess(final List<MDeviceRepairData> deviceRepairDatas) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // A page shorter than 15 means the end. Example: page 0 gave 15 rows and page
                    // 1 gives 7. listDatas has 15 and isLastLoading is false, so the 7 rows are
                    // appended (22 in all) and the flag is set. A further short page then only
                    // shows the no-more toast. pageNumber stays advanced in these cases.
                    if (deviceRepairDatas.size() < 15) {
                        if (deviceRepairDatas.size() == 0) {
                            showToast(R.string.no_data_more);
                        } else {
                            if (isLastLoading || listDatas.size() < 15) {
                                showToast(R.string.no_data_more);
                            } else {
                                listDatas.addAll(deviceRepairDatas);
                                isLastLoading = true;
                            }
                        }
                    } else {
                        listDatas.addAll(deviceRepairDatas);
                    }
                } else {
                    // A refresh starts a new run of pages, so the end-of-list flag is cleared.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(deviceRepairDatas);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mDeviceRepairListAdapter.notifyDataSetChanged();
                // The no-data view follows the list size after either branch.
                if (listDatas.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                if (isMore) {
                    // The page is stepped back so the next load-more asks for the same page again.
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
                showToast(message);
            }
        });
    }

    @OnClick({R.id.btn_img_qr_code})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_img_qr_code:
                IntentStart.getInstance().startMipcaActivityCapture(this);
                break;
        }
    }

    /**
     * Looks up a device by uuid and reruns the search with that device's code as the keyword.
     */
    private void loadDevice(String deviceUuid) {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().loadDevice(deviceUuid, new DataSource.DataSourceCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData deviceData) {
                // The device code becomes the keyword for a fresh first-page query. The loading
                // dialog opened here is closed in that query's callbacks, or here when no device
                // data is returned.
                if (deviceData != null) {
                    edt_keyword.setText(deviceData.getDevice().getCode());
                    deviceRepairQuery(false);
                } else {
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

    /**
     * EventBus calls this on the main thread for every String posted to the default bus while the
     * activity is registered.
     */
    public void onEventMainThread(String uuid) {
        loadDevice(uuid);
    }

    /**
     * getString is wrapped so a missing string still yields an empty toast.
     */
    private void showToast(int stringId) {
        Toast.makeText(this, getString(stringId) == null ? "" : getString(stringId), Toast.LENGTH_SHORT).show();
    }

    private void showToast(String string) {
        Toast.makeText(this, string == null ? "" : string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMore() {
        deviceRepairQuery(true);
    }

    @Override
    public void onRefresh() {
        deviceRepairQuery(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops String events from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
