/*
 * Shows a paged list of device repair orders that can be filtered by time, state, store and
 * whether an order concerns the current user. `onCreate` registers for `EventBus` events, binds
 * the views, builds the default query condition and then wires the list and the drawer.
 * `deviceRepairQuery` fills `mCondition` from the page number, the "mine" switch, the selected
 * store and the user groups, then calls the API. Its callback mutates `listDatas`, which is the
 * same list the adapter shows. Pull-to-refresh, the drawer's confirm button, filter events and
 * refresh events all restart at page 0; load-more fetches the next page.
 */
package com.talromex.palmmall.mcre.device.repair;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.MListDeviceRepairCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListOrderCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventScreen;
import com.talromex.palmmall.mcre.device.repair.adapter.MDeviceRepairListAdapter;
import com.talromex.palmmall.mcre.device.repair.edit.DeviceRepairListSearchActivity;
import com.talromex.palmmall.mcre.screen.ScreenState;
import com.talromex.palmmall.mcre.screen.ScreenTime;
import com.talromex.palmmall.model.MDeviceRepairData;
import com.talromex.palmmall.model.OutgoingStateType;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilterMenu;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 设备维修单
 */
public class MDeviceRepairListActivity extends TalromexBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Zero-based page index: reset to 0 on refresh, incremented on load-more, and decremented
     * again if that load-more fails.
     */
    private int pageNumber;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_img_new_add)
    ImageButton btn_img_new_add;                                                        /*新增*/
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @Bind(R.id.image_no_data)
    RelativeLayout image_no_data;
    @Bind(R.id.image_no_networks)
    RelativeLayout image_no_networks;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.text_time)
    TextView textTime;
    @Bind(R.id.text_state)
    TextView textState;
    @Bind(R.id.txt_screen)
    TextView txt_screen;                                                                /*筛选*/
    @Bind(R.id.switch_mine)
    Switch mSwitch;                                                                     /*我的*/
    @Bind(R.id.popup_view_line)
    View popupViewLine;
    /**
     * Created once in `initData` and handed to the adapter, so it is only cleared and added to,
     * never reassigned; reassigning it would disconnect the adapter.
     */
    List<MDeviceRepairData> listDatas;
    MListDeviceRepairCondition mCondition;
    /**
     * Holds the "mine" flag last sent to the server; `onDrawerClosed` reads it to undo switch
     * changes that were never confirmed.
     */
    MListOrderCondition.ParamsBean mParamsBean;
    MDeviceRepairListAdapter mDeviceRepairListAdapter;
    ScreenState mScreenState;//订单状态
    ScreenTime mScreenTime;//订单时间
    SortAndFilterMenu menuState, menuTime;
    /**
     * Set after load-more appends a short final page; a later short page then only shows a toast.
     * A refresh clears it.
     */
    private boolean isLastLoading = false;

    /**
     * `initData` must run before `initViews`, because `initViews` builds the adapter on
     * `listDatas` and starts the first query using `mCondition` and `mParamsBean`.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_m_device_repair_list);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    protected void initData() {
        listDatas = new ArrayList<MDeviceRepairData>();
        //设置时间筛选
        mScreenTime = new ScreenTime();
        //设置状态筛选
        mScreenState = new ScreenState();
        mCondition = new MListDeviceRepairCondition();
        mParamsBean = new MListOrderCondition.ParamsBean();
        //默认开始时间为7天前
        Calendar cale = Calendar.getInstance();
        // Calendar is lenient by default, so a negative day rolls back a month: on 3 March this
        // becomes day -4 of March, which is 24 February in a non-leap year. The time of day is
        // kept.
        cale.set(cale.get(Calendar.YEAR), cale.get(Calendar.MONTH), cale.get(Calendar.DAY_OF_MONTH) - 7);
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.pattern1);
        String start = sdf.format(cale.getTime());
        mCondition.setBeginTime(start);
    }

    protected void initViews() {
        title.setText("设备维修");
        //判断是否有新增设备维修的权限
        if (Constant.isHaveProcessPermissions("property.device.repair")) {
            btn_img_new_add.setVisibility(View.VISIBLE);
        } else {
            btn_img_new_add.setVisibility(View.GONE);
        }
        //下拉刷新控件
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        mDeviceRepairListAdapter = new MDeviceRepairListAdapter(this, R.layout.item_m_device_repair_list_layout, listDatas);
        swipeMenuRecyclerView.setAdapter(mDeviceRepairListAdapter);
        mDeviceRepairListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes `listDatas` directly, which works because the adapter
                // displays that same list.
                IntentStart.getInstance().startMDeviceRepairDetailActivity(MDeviceRepairListActivity.this, listDatas.get(position).getUuid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerView.setClickable(true);//防止点击穿透
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Resets the switch to the value used by the last query, so toggling it without
                // tapping confirm has no lasting effect. Locking the drawer afterwards means it
                // can only be reopened through the filter text.
                mSwitch.setChecked(mParamsBean.isAboutMine());
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int arg0) {
            }
        });
        //该登录类型下隐藏筛选，只显示与我相关
        if(PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE){
            txt_screen.setVisibility(View.GONE);
            mSwitch.setChecked(true);
        }
        deviceRepairQuery(false);
        repairOutgoingState();
    }

    /**
     * 获取设备维修单状态
     */
    private void repairOutgoingState() {
        // On success, builds parallel label and value arrays with an "all states" entry at index 0
        // whose value is null. For example, [A, B] becomes labels [all, A, B] and values [null, A,
        // B], so choosing "all" sends a null state. Errors are ignored, which leaves
        // `mScreenState` as it was.
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.设备报修.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                if (strings != null) {
                    List<String> dataSet = new ArrayList<String>();
                    List<String> dataValue = new ArrayList<String>();
                    dataSet.add("全部状态");
                    dataValue.add(null);
                    dataSet.addAll(strings);
                    dataValue.addAll(strings);
                    mScreenState.setDataSet(dataSet.toArray(new String[dataSet.size()]));
                    mScreenState.setValues(dataValue.toArray(new String[dataValue.size()]));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 获取设备维修单列表
     *
     * @param isMore
     */
    private void deviceRepairQuery(final boolean isMore) {
        // The page size of 15 must match the thresholds of 15 in `onSuccess`, which decide whether
        // a page was full.
        mCondition.setPageSize(15);
        if (isMore) {
            pageNumber++;
        } else {
            pageNumber = 0;
            listDatas.clear();
        }
        mCondition.setPage(pageNumber);
        // The end time is recomputed as today on every query, while the begin time comes from
        // `initData` or from a time-filter event.
        mCondition.setEndTime(DateUtil.getTodayStr());
        //设置门店
        if(ProjectCommonView.selectStore != null){
            mCondition.setStores(Arrays.asList(new String[]{ProjectCommonView.selectStore.getUuid()}));
        }
        //设置用户组
        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
        // The switch is copied into the params on every query, so tapping confirm applies whatever
        // the switch shows at that moment.
        mParamsBean.setAboutMine(mSwitch.isChecked());
        if (mSwitch.isChecked()) {
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        } else {
            mParamsBean.setUserId(null);
        }
        mCondition.setParams(mParamsBean);
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().deviceRepairQuery(mCondition, new DataSource.DataSourceCallback<List<MDeviceRepairData>>() {
            @Override
            public void onSuccess(List<MDeviceRepairData> deviceRepairDatas) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // On load-more, a full page is always appended. A short, non-empty page is
                    // appended only once, and only if the list already holds at least 15 items.
                    // For example, with 15 loaded and 7 returned, the list grows to 22 and
                    // `isLastLoading` is set; if the next load-more returns 7 again, only the
                    // toast appears. `pageNumber` still advances either way.
                    if (deviceRepairDatas.size() < 15) {
                        if (deviceRepairDatas.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else if (!isLastLoading && listDatas.size() >= 15) {
                            listDatas.addAll(deviceRepairDatas);
                            isLastLoading = true;
                        } else {
                            showShortToast(R.string.no_data_more);
                        }
                    } else {
                        listDatas.addAll(deviceRepairDatas);
                    }
                } else {
                    isLastLoading = false;
                    // A refresh replaces the whole list with the first page; the earlier clear at
                    // the top only empties the list while the request is in flight.
                    listDatas.clear();
                    listDatas.addAll(deviceRepairDatas);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mDeviceRepairListAdapter.notifyDataSetChanged();
                // The empty-state view depends on the list's size after the merge, so a load-more
                // that adds nothing never shows it.
                if (listDatas.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.VISIBLE);
                showShortToast(message);
                if (isMore) {
                    // Rolls back the increment so the next load-more requests the same page again;
                    // the already-loaded rows are kept.
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                    mDeviceRepairListAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @OnClick({R.id.img_back, R.id.img_search, R.id.txt_reset, R.id.txt_ok, R.id.btn_time,
            R.id.btn_state, R.id.btn_Refresh_noData, R.id.btn_Refresh_noNetworks, R.id.txt_screen, R.id.btn_img_new_add})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_time:
                //设置时间筛选
                setTimeMenu();
                break;
            case R.id.btn_state:
                //设置状态筛选
                setStateMenu();
                break;
            case R.id.txt_screen:
                drawerLayout.openDrawer(Gravity.RIGHT);
                // The drawer is unlocked only while it is open; `onDrawerClosed` locks it again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                break;
            case R.id.btn_img_new_add:
                IntentStart.getInstance().startNewMDeviceRepairActivity(this);
                break;
            case R.id.txt_reset:
                // Only unchecks the switch; nothing is queried until confirm is tapped.
                mSwitch.setChecked(false);
                break;
            case R.id.txt_ok:
                // The query runs synchronously and copies the switch into `mParamsBean` before the
                // close animation ends, so `onDrawerClosed` then keeps the confirmed value.
                drawerLayout.closeDrawers();
                deviceRepairQuery(false);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_search:
                openActivity(DeviceRepairListSearchActivity.class);
                break;
            case R.id.btn_Refresh_noData:
            case R.id.btn_Refresh_noNetworks:
                deviceRepairQuery(false);
                break;
            default:
                break;
        }
    }

    private void setTimeMenu() {
        // `showMenu` receives the previous menu instance and returns the one to keep. Opening
        // turns the label blue with a down arrow, and the dismiss listener restores gray text with
        // a right arrow.
        menuTime = SortAndFilterMenu.showMenu(menuTime, this, popupViewLine, mScreenTime);
        menuTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textTime.setTextColor(getResources().getColor(R.color.text_default_color_gray));
                textTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
            }
        });
        textTime.setTextColor(getResources().getColor(R.color.blue_textcolor));
        textTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_dwon_gray, 0);
    }

    private void setStateMenu() {
        // Same flow as the time menu, but for the state filter and its label.
        menuState = SortAndFilterMenu.showMenu(menuState, this, popupViewLine, mScreenState);
        menuState.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textState.setTextColor(getResources().getColor(R.color.text_default_color_gray));
                textState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
            }
        });
        textState.setTextColor(getResources().getColor(R.color.blue_textcolor));
        textState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_dwon_gray, 0);
    }

    /**
     * EventBus的状态值，通知变更
     */
    public void onEventMainThread(EventScreen event) {
        if (event != null) {
            if (event.getType() != null && event.getType().equals(mScreenTime.getType())) {
                textTime.setText(event.getSelectString() == null ? "" : event.getSelectString());
                mCondition.setBeginTime(event.getValue());
            }

            if (event.getType() != null && event.getType().equals(mScreenState.getType())) {
                textState.setText(event.getSelectString() == null ? "" : event.getSelectString());
                mCondition.setState(event.getValue());
            }
            deviceRepairQuery(false);
        }
    }

    /**
     * 刷新维修单列表
     *
     * @param event
     */
    public void onEventMainThread(EventRefresh event) {
        //刷新
        if (event.isRefresh()) {
            // Only events flagged as refresh reload the list from page 0.
            deviceRepairQuery(false);
        }
    }


    /**
     * 重置所选门店，并注销EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // `selectStore` is static, so clearing it keeps the next screen that uses it from
        // inheriting this screen's store choice.
        ProjectCommonView.selectStore = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-down reloads from page 0 and clears the last-page flag on success.
        deviceRepairQuery(false);
    }

    @Override
    public void onLoadMore() {
        // Pull-up requests the page after the current one.
        deviceRepairQuery(true);
    }
}
