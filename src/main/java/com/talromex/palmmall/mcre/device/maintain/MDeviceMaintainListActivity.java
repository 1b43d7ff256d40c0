/*
 * Shows a paged list of device maintenance records, with pull-to-refresh and load-more. The list
 * is filtered by a begin date, a state, the selected store, the user's groups and an optional
 * "related to me" switch held in a right-hand drawer. Every query goes through
 * deviceMaintainQuery, which fills the shared condition object, resets or advances the page index
 * and, in its callback, merges the results into listDatas and toggles the empty and network-error
 * overlays. Refresh gestures, the retry buttons, the drawer's confirm button, EventBus events and
 * returning to the activity all restart from page 0; only load-more advances a page. The state
 * filter's options are fetched once at startup.
 */
package com.talromex.palmmall.mcre.device.maintain;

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
import com.talromex.palmmall.data.remote.entity.condition.MListDeviceMaintainCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListOrderCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventScreen;
import com.talromex.palmmall.mcre.device.maintain.adapter.MDeviceMaintainListAdapter;
import com.talromex.palmmall.mcre.device.maintain.edit.DeviceMaintainListSearchActivity;
import com.talromex.palmmall.mcre.screen.ScreenState;
import com.talromex.palmmall.mcre.screen.ScreenTime;
import com.talromex.palmmall.model.MDeviceMaintainData;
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

public class MDeviceMaintainListActivity extends TalromexBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * The bound fields are package-private because the generated binder in the same package
     * assigns them directly. They are non-null only between ButterKnife.bind and unbind.
     */
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_img_new_add)
    ImageButton btn_img_new_add;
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
    TextView txt_screen;
    @Bind(R.id.switch_mine)
    Switch mSwitch;
    @Bind(R.id.popup_view_line)
    View popupViewLine;

    /**
     * This condition is shared by every query. Begin time and state persist across calls once set,
     * while page, end time, stores, groups and params are rewritten on each deviceMaintainQuery.
     */
    MListDeviceMaintainCondition mCondition;
    /**
     * Holds the "related to me" flag from the most recent query. The drawer's close listener reads
     * it to restore the switch.
     */
    MListOrderCondition.ParamsBean mParamsBean;
    List<MDeviceMaintainData> listDatas;
    MDeviceMaintainListAdapter mDeviceMaintainListAdapter;
    /**
     * Zero-based page index. Refresh sets it to 0, load-more adds 1, and a failed load-more
     * subtracts 1 again.
     */
    private int pageNumber;


    ScreenState mScreenState;
    ScreenTime mScreenTime;
    /**
     * Each menu field is passed back into showMenu every time its menu opens, and the field is
     * replaced by whatever showMenu returns.
     */
    SortAndFilterMenu menuTime;
    SortAndFilterMenu menuState;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity registers with EventBus so the two onEventMainThread handlers receive
        // screen and refresh events. onDestroy pairs this with unregister.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_m_device_maintain_list);
        // ButterKnife.bind must follow setContentView, because every binding is a required lookup
        // in the inflated layout. initData must then run before initViews, because the adapter and
        // the first query in initViews use listDatas, mCondition and mParamsBean.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {
        listDatas = new ArrayList<>();
        mScreenTime = new ScreenTime();
        mScreenState = new ScreenState();
        mCondition = new MListDeviceMaintainCondition();
        mParamsBean = new MListOrderCondition.ParamsBean();
        Calendar c = Calendar.getInstance();
        // The default begin date is seven days before today. The calendar keeps the current time
        // of day, and an underflowing day rolls back into the previous month. For example, March 3
        // gives day -4, which becomes February 24 in a non-leap year.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE) - 7);
        mCondition.setBeginTime(new SimpleDateFormat(DateUtil.pattern1).format(c.getTime()));
    }


    private void initViews() {
        title.setText("设备维保");
        //设置添加权限
        if (Constant.isHaveProcessPermissions("property.device.maintain.register")) {
            btn_img_new_add.setVisibility(View.VISIBLE);
        } else {
            btn_img_new_add.setVisibility(View.GONE);
        }

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager lin = new MyLinearLayoutManager(MDeviceMaintainListActivity.this);
        swipeMenuRecyclerView.setLayoutManager(lin);
        // The adapter is given listDatas. The click handler below indexes that same list by
        // adapter position, so every change to listDatas must be followed by notifyDataSetChanged
        // to keep positions aligned.
        mDeviceMaintainListAdapter = new MDeviceMaintainListAdapter(MDeviceMaintainListActivity.this, R.layout.item_m_device_maintain_layout, listDatas);
        swipeMenuRecyclerView.setAdapter(mDeviceMaintainListAdapter);
        mDeviceMaintainListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //进入详情
                IntentStart.getInstance().startMDeviceMaintainDetailActivity(MDeviceMaintainListActivity.this, listDatas.get(position).getUuid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false means the long press is not consumed, so no long-click action is
                // taken.
                return false;
            }
        });
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // A clickable drawer consumes the touches it receives, so taps on the open drawer
                // do not reach the list beneath it.
                drawerView.setClickable(true);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Restores the switch to the flag used by the last query, so toggling it without
                // pressing OK is discarded. The drawer is then locked closed, so only the filter
                // text (which unlocks it in OnClick) can open it again.
                mSwitch.setChecked(mParamsBean.isAboutMine());
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
        });

        //登录状态为1时隐藏筛选，只看与我相关
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            txt_screen.setVisibility(View.GONE);
            mSwitch.setChecked(true);
        }

        deviceMaintainQuery(false);
        maintainOutgoingState();
    }

    /**
     * 查询状态筛选项
     */
    private void maintainOutgoingState() {
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.设备维保.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                // A null result, and any error, leaves the state menu without options. This method
                // is not called again.
                if (strings != null) {
                    List<String> dataSet = new ArrayList<String>();
                    List<String> dataValue = new ArrayList<String>();
                    dataSet.add("全部状态");
                    // Keeps labels and values index-aligned. The first label pairs with a null
                    // value, and each server string serves as both label and value. With
                    // ["A","B"], the labels become ["全部状态","A","B"] and the values become
                    // [null,"A","B"].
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

    private void deviceMaintainQuery(boolean isMore) {

        // The page size of 15 is the same threshold the success callback uses to decide whether a
        // page came back short.
        mCondition.setPageSize(15);
        if (isMore) {
            pageNumber += 1;
        } else {
            pageNumber = 0;
            // Clearing here empties the list before the response arrives. onError relies on this
            // when it calls notify after a failed page-0 query.
            listDatas.clear();
        }
        mCondition.setPage(pageNumber);
        // The end date is reset to today on every query, while the begin date persists from
        // initData or the last time-filter event.
        mCondition.setEndTime(DateUtil.getTodayStr());
        // The selected store is a static that onDestroy clears. When it is null, the stores set by
        // an earlier call are left unchanged.
        if (ProjectCommonView.selectStore != null) {
            mCondition.setStores(Arrays.asList(ProjectCommonView.selectStore.getUuid()));
        }
        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
        // The flag is copied from the switch at request time. The user id is sent only when the
        // switch is on and is cleared otherwise.
        mParamsBean.setAboutMine(mSwitch.isChecked());
        if (mSwitch.isChecked()) {
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        }else {
            mParamsBean.setUserId(null);
        }
        mCondition.setParams(mParamsBean);
        // The loading dialog opened here is closed in both callbacks.
        ProgressUtils.getInstance().showLoadingDialog(MDeviceMaintainListActivity.this, "数据加载中...");
        PalmMallApiManager.getInstance().deviceMaintainQuery(mCondition, new DataSource.DataSourceCallback<List<MDeviceMaintainData>>() {
            @Override
            public void onSuccess(List<MDeviceMaintainData> deviceMaintainDatas) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // A short page is appended only once per refresh cycle, and only after at
                    // least one full page is already shown. For example, with 30 items listed and
                    // a page of 7, the 7 are added and isLastLoading becomes true. A later short
                    // page then only shows a toast. An empty page toasts without appending, and
                    // pageNumber keeps its advanced value.
                    if (deviceMaintainDatas.size() < 15) {
                        if (deviceMaintainDatas.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else if (!isLastLoading && listDatas.size() >= 15) {
                            listDatas.addAll(deviceMaintainDatas);
                            isLastLoading = true;
                        } else {
                            showShortToast(R.string.no_data_more);
                        }
                    } else {
                        listDatas.addAll(deviceMaintainDatas);
                    }
                } else {
                    // A page-0 result replaces the list and re-arms the short-page append used in
                    // the load-more branch.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(deviceMaintainDatas);
                    swipeToLoadLayout.setRefreshing(false);

                }
                mDeviceMaintainListAdapter.notifyDataSetChanged();
                // The no-data overlay follows the merged list size, not the size of this response.
                // A load-more that returns nothing therefore keeps the overlay hidden while rows
                // remain.
                if (listDatas.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // On failure the network overlay is shown. A failed page-0 query leaves the list
                // empty, and a failed load-more steps the page index back. Only the spinner
                // belonging to the gesture that started the call is stopped.
                image_no_networks.setVisibility(View.VISIBLE);
                showShortToast(message);
                if (isMore) {
                    pageNumber -= 1;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    mDeviceMaintainListAdapter.notifyDataSetChanged();
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Set after a short final page has been appended during load-more, and cleared by any
     * successful page-0 query.
     */
    private boolean isLastLoading = false;


    private void setTimeMenu() {
        // Opening the menu highlights the label and shows a down arrow. The dismiss listener
        // restores the gray color and right arrow. The chosen value arrives separately through an
        // EventScreen event.
        menuTime = SortAndFilterMenu.showMenu(menuTime, MDeviceMaintainListActivity.this, popupViewLine, mScreenTime);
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
        menuState = SortAndFilterMenu.showMenu(menuState, MDeviceMaintainListActivity.this, popupViewLine, mScreenState);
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
     * One dispatcher serves every bound clickable view and switches on the view id. Ids not listed
     * in the switch do nothing.
     */
    @OnClick({R.id.btn_Refresh_noData, R.id.btn_Refresh_noNetworks, R.id.img_back, R.id.img_search, R.id.btn_img_new_add, R.id.btn_time, R.id.btn_state,
            R.id.txt_reset, R.id.txt_ok, R.id.txt_screen})
    void OnClick(View view) {

        switch (view.getId()) {
            case R.id.btn_time:
                setTimeMenu();
                break;
            case R.id.btn_state:
                setStateMenu();
                break;
            case R.id.txt_screen:
                drawerLayout.openDrawer(Gravity.RIGHT);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                break;
            case R.id.btn_img_new_add:
                IntentStart.getInstance().startMNewIDeviceMaintainActivity(this);
                break;
            case R.id.txt_reset:
                // Reset only unchecks the switch. No query runs until OK is pressed, and closing
                // the drawer without OK restores the previous state.
                mSwitch.setChecked(false);
                break;
            case R.id.txt_ok:
                // closeDrawers animates, so the close listener fires later. By then, the query on
                // the next line has already stored the switch state into mParamsBean, so the
                // listener keeps the new choice rather than reverting it.
                drawerLayout.closeDrawers();
                deviceMaintainQuery(false);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_search:
                openActivity(DeviceMaintainListSearchActivity.class);
                break;
            // Both retry buttons run a fresh page-0 query. The success callback hides the network
            // overlay and sets the empty overlay from the result.
            case R.id.btn_Refresh_noData:
            case R.id.btn_Refresh_noNetworks:
                deviceMaintainQuery(false);
                break;
        }
    }


    /**
     * Matches the event's type against the two menus to decide whether it sets the begin time or
     * the state. Any non-null event, even one matching neither menu, then triggers a page-0 query.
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
            deviceMaintainQuery(false);
        }
    }

    /**
     * Reloads from page 0 only when the event asks for a refresh. Other EventRefresh events are
     * ignored.
     */
    public void onEventMainThread(EventRefresh event) {
        if (event.isRefresh()) {
            deviceMaintainQuery(false);
        }
    }

    /**
     * Coming back from the detail, new-record or search screens re-queries from page 0, so edits
     * made there show up in the list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        deviceMaintainQuery(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static store selection so the next screen that reads it starts without one.
        // Unregistering stops further event delivery to this finished activity.
        ProjectCommonView.selectStore = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        deviceMaintainQuery(false);
    }

    @Override
    public void onLoadMore() {
        deviceMaintainQuery(true);
    }
}
