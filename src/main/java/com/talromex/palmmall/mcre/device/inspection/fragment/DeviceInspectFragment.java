/*
 * Shows a paged list of device inspection records for the state passed in as an argument, and lets
 * the user narrow it with a time popup, a normal/abnormal popup and a side drawer holding an
 * about-me switch. initWidget registers with EventBus, then initData builds the request condition
 * with a begin time seven days back, then initView wires the list, the drawer and the listeners
 * and fires the first query. Each reload (pull to refresh, the drawer's OK button, filter events
 * and refresh events) calls deviceInspectQuery(false), which restarts at page 0, while load-more
 * calls it with true to fetch the next page of 15. The shared mCondition and mParamsBean carry
 * filter choices from one query to the next, and pageNumber and isLastLoading track paging across
 * the asynchronous callbacks.
 */
package com.talromex.palmmall.mcre.device.inspection.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.MListDeviceInspectionCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListOrderCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventScreen;
import com.talromex.palmmall.mcre.common.TextViewStateUtil;
import com.talromex.palmmall.mcre.device.inspection.adapter.MInspectionListAdapter;
import com.talromex.palmmall.mcre.screen.ScreenNormal;
import com.talromex.palmmall.mcre.screen.ScreenTime;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilterMenu;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * MCRE-设备巡检
 */
public class DeviceInspectFragment extends TalromexBaseFragment implements OnRefreshListener, OnLoadMoreListener{
    /**
     * Argument key for the bill state; callers must supply it, because initView calls equals on
     * the value read under this key.
     */
    public static final String DEVICE_INSPECT_STATE = "deviceInspectState";
    @BindView(id = R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(id = R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @BindView(id = R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(id = R.id.switch_mine)
    Switch mSwitch;
    @BindView(click = true,id = R.id.txt_reset)
    View txt_reset;
    @BindView(click = true,id = R.id.txt_ok)
    View txt_ok;
    @BindView(click = true,id = R.id.txt_screen)
    View txt_screen;
    @BindView(click = true,id = R.id.btn_normal)
    View btn_normal;
    @BindView(click = true,id = R.id.btn_time)
    View btn_time;
    @BindView(click = true,id = R.id.btn_img_new_add)
    View btn_img_new_add;
    @BindView(click = true,id = R.id.line1)
    View line1;
    @BindView(id = R.id.text_normal)
    TextView textNormal;
    @BindView(id = R.id.text_time)
    TextView textTime;
    @BindView(id = R.id.popup_view_line)
    View popupViewLine;
    @BindView(id = R.id.image_no_networks)
    RelativeLayout image_no_networks;
    @BindView(id = R.id.image_no_data)
    RelativeLayout image_no_data;

    /**
     * Rows shown by the adapter; cleared and refilled in place and never reassigned after
     * initData, and the item click handler indexes into it by adapter position.
     */
    List<DeviceInspectData> listDatas;
    MInspectionListAdapter mMInspectionListAdapter;
    SortAndFilterMenu menuTime;
    SortAndFilterMenu menuNormal;
    ScreenTime mScreenTime;
    ScreenNormal mScreenNormal;
    /**
     * Holds aboutMine, userId and the normal flag; it lives across queries, so a normal choice
     * stays in force until another filter event changes it.
     */
    MListOrderCondition.ParamsBean mParamsBean;
    /**
     * One condition object reused by every query; the begin time comes from initData or the time
     * filter, while page, end time and user groups are rewritten on each call.
     */
    MListDeviceInspectionCondition mCondition;
    private String deviceInspectState;
    /**
     * Zero-based page index; raised before a load-more request and lowered again in onError so the
     * failed page is asked for once more.
     */
    private int pageNumber;
    /**
     * Becomes true once a short load-more page (1 to 14 rows) has been appended; after that,
     * further short pages only show a toast, and any fresh load clears it.
     */
    private boolean isLastLoading=false;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_m_to_inspection,null);
        // Fields marked with BindView are filled from this view here, so this must run before
        // initWidget touches any of them.
        AnnotateUtil.initBindView(view);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Needed for the two onEventMainThread handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initData must come first, since initView hands listDatas to the adapter and compares
        // deviceInspectState.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        if(getArguments().getString(DEVICE_INSPECT_STATE)!=null){
            deviceInspectState=getArguments().getString(DEVICE_INSPECT_STATE);
        }
        listDatas = new ArrayList<>();
        mScreenTime = new ScreenTime();
        mScreenNormal=new ScreenNormal();
        mCondition=new MListDeviceInspectionCondition();
        mParamsBean=new MListOrderCondition.ParamsBean();
        //获取系统时间
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // May be zero or negative early in a month; Calendar is lenient by default, so set rolls
        // back into the previous month, e.g. on 3 March day is -4 and the date becomes 24 February
        // in a non-leap year.
        int day = calendar.get(Calendar.DAY_OF_MONTH) - 7;
        //设置默认时间，减去7天
        calendar.set(year, month, day);
        SimpleDateFormat format = new SimpleDateFormat(DateUtil.pattern1);
        String date = format.format(calendar.getTime());
        mCondition.setBeginTime(date);
        // Stays null when the argument was absent.
        mCondition.setState(deviceInspectState);
    }

    private void initView() {
        //判断是否已经权限新增按钮
        if (Constant.isHaveProcessPermissions("property.device.inspect.register")){
            btn_img_new_add.setVisibility(View.VISIBLE);
        }else {
            btn_img_new_add.setVisibility(View.GONE);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager myLinearLayoutManager=new MyLinearLayoutManager(getActivity());
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        mMInspectionListAdapter=new MInspectionListAdapter(getActivity(),R.layout.item_minspection_list_layout,listDatas,deviceInspectState);
        swipeMenuRecyclerView.setAdapter(mMInspectionListAdapter);
        mMInspectionListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                IntentStart.getInstance().startMInspectionDetailActivity(getActivity(),listDatas.get(position).getUuid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        //筛选抽屉监听
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //抽屉滑动
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // A clickable drawer consumes its own touches, so taps inside it do not reach the
                // list behind.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // deviceInspectQuery copies the switch into aboutMine before the close animation
                // ends, so after OK the switch keeps its value; closing without OK puts the switch
                // back to the last queried value.
                mSwitch.setChecked(mParamsBean.isAboutMine());
                // Locked closed so it cannot be swiped open; only the txt_screen button opens and
                // unlocks it.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // 抽屉改变状态
            }
        });
        //如果状态是已完成，则显示
        if(deviceInspectState.equals(TextViewStateUtil.BillState.已完成.mStateName)){
            // The normal/abnormal filter and its divider appear only for the completed state.
            line1.setVisibility(View.VISIBLE);
            btn_normal.setVisibility(View.VISIBLE);
        }else
        {
            line1.setVisibility(View.GONE);
            btn_normal.setVisibility(View.GONE);
        }
        //登录状态为1时隐藏筛选，只查看与我相关
        if (com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager.getLoginState()==LoginActivity.SHOP_STATE)
        {
            txt_screen.setVisibility(View.GONE);
            // With the switch checked, every query from this fragment sends aboutMine true and the
            // user's code, and the hidden screen button leaves no way to switch it off.
            mSwitch.setChecked(true);
        }
        //请求数据
        deviceInspectQuery(false);
    }

    private void deviceInspectQuery(final boolean isMore){
        // 15 also serves as the threshold in onSuccess: a page shorter than this is treated as the
        // last one.
        mCondition.setPageSize(15);
        if(isMore)
        {
            pageNumber++;
        }else{
            // A fresh load clears the rows and notifies at once, so old results vanish while the
            // request is in flight.
            pageNumber = 0 ;
            listDatas.clear();
            mMInspectionListAdapter.notifyDataSetChanged();
        }
        mCondition.setPage(pageNumber);
        // The end of the time range is set to today on every query; only the begin time is
        // user-chosen.
        mCondition.setEndTime(DateUtil.getTodayStr());
        //已选择项目时按项目过滤
        if (ProjectCommonView.selectStore!=null)
        {
            // With no project selected, whatever stores value mCondition already holds is left as
            // it is.
            mCondition.setStores(Arrays.asList(ProjectCommonView.selectStore.getUuid()));
        }
        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
        mParamsBean.setAboutMine(mSwitch.isChecked());
        if (mSwitch.isChecked())
        {
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        }else {
            // Cleared so that a user id from an earlier about-me query is not sent after the
            // switch is turned off.
            mParamsBean.setUserId(null);
        }
        mCondition.setParams(mParamsBean);
        ProgressUtils.getInstance().showLoadingDialog(getActivity(),"数据加载中...");
        PalmMallApiManager.getInstance().deviceInspectQuery(mCondition, new DataSource.DataSourceCallback<List<DeviceInspectData>>() {
            @Override
            public void onSuccess(List<DeviceInspectData> deviceInspectDataList) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore)
                {
                    swipeToLoadLayout.setLoadingMore(false);
                    //完全加载完数据
                    if (deviceInspectDataList.size()<15)
                    {
                        if (deviceInspectDataList.size()==0){
                            showToast(com.talromex.palmmall.R.string.no_data_more);
                        }else if (!isLastLoading&&listDatas.size()>=15){
                            listDatas.addAll(deviceInspectDataList);
                            isLastLoading=true;
                        }else {
                            showToast(com.talromex.palmmall.R.string.no_data_more);
                        }
                    }else {
                        listDatas.addAll(deviceInspectDataList);
                    }
                }else {
                    // A refresh starts paging over, so the last-page guard is dropped.
                    isLastLoading=false;
                    listDatas.clear();
                    listDatas.addAll(deviceInspectDataList);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mMInspectionListAdapter.notifyDataSetChanged();
                //判断是否显示无数据界面
                if (listDatas.size()==0)
                {
                    image_no_data.setVisibility(View.VISIBLE);
                }else {
                    image_no_data.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(String errorMsg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Only load-more advanced the page, so only that case is rolled back; both
                // spinners are stopped because either kind of request may have failed.
                if (isMore) pageNumber--;
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                showToast(errorMsg);
            }
        });
    }

    protected void showToast(int resId) {
        // Falls back to an empty string so makeText always receives text.
        Toast.makeText(getActivity(), getString(resId) == null ? "" : getString(resId), Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String text) {
        Toast.makeText(getActivity(), text == null ? "" : text, Toast.LENGTH_SHORT).show();
    }

    private void setTimeMenu() {
        // showMenu receives the previous menu and returns the one to keep; the dismiss listener
        // restores the gray text and right arrow, while the lines after it mark the button as
        // open.
        menuTime = SortAndFilterMenu.showMenu(menuTime, getActivity(), popupViewLine, mScreenTime);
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
    private void setNormal() {
        // Same pattern as setTimeMenu, for the normal/abnormal filter.
        menuNormal = SortAndFilterMenu.showMenu(menuNormal, getActivity(), popupViewLine, mScreenNormal);
        menuNormal.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textNormal.setTextColor(getResources().getColor(R.color.text_default_color_gray));
                textNormal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
            }
        });
        textNormal.setTextColor(getResources().getColor(R.color.blue_textcolor));
        textNormal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_dwon_gray, 0);
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_time:
                setTimeMenu();
                break;
            case R.id.txt_screen:
                drawerLayout.openDrawer(Gravity.RIGHT);
                // Unlocked while open so the drawer can be swiped shut; onDrawerClosed locks it
                // again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                break;
            case R.id.btn_img_new_add:
                IntentStart.getInstance().startMNewInspectionActivity(getActivity());
                break;
            case R.id.txt_reset:
                // Only unchecks the switch; nothing is queried until OK is tapped.
                mSwitch.setChecked(false);
                break;
            case R.id.txt_ok:
                drawerLayout.closeDrawers();
                // Closing and querying in this order still sends the switch state, because the
                // query reads the switch before onDrawerClosed runs.
                deviceInspectQuery(false);
                break;
            case R.id.btn_normal:
                setNormal();
                break;
        }
    }
    //筛选回调
    public void onEventMainThread(EventScreen e) {
        // The event type decides which filter changed: a time event's value becomes the begin
        // time, and a normal event's value "true" gives true, any other non-null value gives
        // false, and null clears the filter. A reload follows any non-null event, even one whose
        // type matches neither filter.
        if (e != null) {
            if (e.getType() != null && e.getType().equals(mScreenTime.getType())) {
                textTime.setText(e.getSelectString() == null ? "" : e.getSelectString());
                mCondition.setBeginTime(e.getValue());
            } else if (e.getType() != null && e.getType().equals(mScreenNormal.getType())) {
                textNormal.setText(e.getSelectString() == null ? "" : e.getSelectString());
                if (e.getValue()!=null)
                {
                    if (e.getValue().equals("true"))
                    {
                        mParamsBean.setNormal(true);
                    }else {
                        mParamsBean.setNormal(false);
                    }
                }else {
                    mParamsBean.setNormal(null);
                }
            }
            deviceInspectQuery(false);
        }
    }

    //刷新回调
    public void onEventMainThread(EventRefresh event) {
        // Only a refresh flag set to true reloads; other refresh events are ignored.
        if (event.isRefresh()){
            deviceInspectQuery(false);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause so each visit is counted
        // once.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initWidget.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; results are appended rather than replacing the list.
        deviceInspectQuery(true);
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads from page 0 with the current filters.
        deviceInspectQuery(false);
    }

}
