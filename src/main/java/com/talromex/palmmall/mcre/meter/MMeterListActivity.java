/*
 * Shows a paged list of meter records fetched from the remote API, with time and state filter
 * menus and a right-side drawer holding an "about me" switch. Every query goes through meterQuery,
 * which builds mCondition from the filters, the selected store, the user's groups and the switch.
 * It then either replaces listDatas (refresh) or appends a page to it (load more); the adapter
 * shares that same list and is notified after each change. Filter choices arrive as EventScreen
 * events on the EventBus, refresh requests as EventRefresh, and pull gestures through the
 * SwipeToLoadLayout listeners, and all of these end in meterQuery. The activity registers with the
 * bus in onCreate and unregisters in onDestroy.
 */
package com.talromex.palmmall.mcre.meter;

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
import com.talromex.palmmall.data.remote.entity.condition.MListMeterCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListOrderCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventScreen;
import com.talromex.palmmall.mcre.meter.adapter.MMeterListAdapter;
import com.talromex.palmmall.mcre.screen.ScreenState;
import com.talromex.palmmall.mcre.screen.ScreenTime;
import com.talromex.palmmall.model.MMeterData;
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

public class MMeterListActivity extends TalromexBaseActivity implements
        OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.btn_img_new_add)
    ImageButton btn_img_new_add;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout; // 自定义刷新加载控件
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView; //重用控件
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;


    @Bind(R.id.image_no_data)
    RelativeLayout image_no_data;

    @Bind(R.id.image_no_networks)
    RelativeLayout image_no_networks;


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


    // 时间选择菜单实体类
    ScreenTime mScreenTime;
    // 状态选择菜单实体类
    ScreenState mScreenState;

    // 时间选择菜单控制对象
    SortAndFilterMenu menuTime;
    // 状态选择菜单控制对象
    SortAndFilterMenu menuState;

    MMeterListAdapter mMeterListAdapter;

    // 数据请求条件
    MListMeterCondition mCondition;
    /**
     * Holds the about-me flag and user id sent with each query; its aboutMine value is what
     * onDrawerClosed restores the switch to.
     */
    MListOrderCondition.ParamsBean mParamsBean;

    /**
     * The same instance is handed to the adapter in initViews, so it is only changed in place
     * (clear, addAll) and never reassigned.
     */
    List<MMeterData> listDatas; // 展示列表

    /**
     * Zero-based page index sent with each query: reset to 0 on refresh, raised before a load-more
     * request and lowered again if that request fails.
     */
    private int pageNumber; // 页数

    /**
     * Set once a load-more has appended a short page (1 to 14 rows); while set, further short
     * pages are not appended. A successful refresh clears it.
     */
    private boolean isLastLoading = false; // 是否上次下载不完整

    // Activity 创建函数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mmeter_list);
        ButterKnife.bind(this);
        // initData must run before initViews, because initViews hands listDatas to the adapter and
        // its first meterQuery reads mCondition and mParamsBean. Both must run after
        // ButterKnife.bind, since they use the bound views.
        initData();
        initViews();
    }

    /**
     * 初始化数据对象
     */
    protected void initData() {

        mScreenTime = new ScreenTime();

        mScreenState = new ScreenState();
        // Labels and values pair by index, and the first label pairs with a null value.
        mScreenState.setDataSet(new String[]{"全部状态", "未生效", "已生效", "已作废"});
        mScreenState.setValues(new String[]{null, "ineffect", "effect", "aborted"});

        mCondition = new MListMeterCondition();
        mParamsBean = new MListOrderCondition.ParamsBean();
        listDatas = new ArrayList<>();


        // 默认开始时间为七天前
        Calendar now = Calendar.getInstance();
        // Calendar is lenient by default, so a day below 1 rolls back into the previous month: on
        // 3 May, DATE − 7 = −4 becomes 26 April. Only year, month and day are set, so the time of
        // day stays at the current time.
        now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE) - 7);
        // Only the begin time is set here. meterQuery sets the end time to today on every query,
        // so the window always runs up to the current date.
        mCondition.setBeginTime(new SimpleDateFormat(DateUtil.pattern1).format(now.getTime()));
    }

    /**
     * 初始化刷新加载控制器控件
     */
    protected void initViews() {
        // 权限控制
        if (Constant.isHavePermissions("/meterInput/create")) {
            btn_img_new_add.setVisibility(View.VISIBLE);
        } else {
            // Without the create permission the add button is removed from the layout, so its
            // branch in OnClick can't be reached.
            btn_img_new_add.setVisibility(View.GONE);
        }

        swipeToLoadLayout.setOnRefreshListener(this); // 刷新监听
        swipeToLoadLayout.setOnLoadMoreListener(this); // 加载监听


        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);

        // The adapter gets the same listDatas instance that meterQuery fills.
        mMeterListAdapter = new MMeterListAdapter(this, R.layout.item_mmeter_list_layout, listDatas);
        swipeMenuRecyclerView.setAdapter(mMeterListAdapter);

        // 点击监听
        mMeterListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // position indexes listDatas directly, which works because the adapter shows that
                // same list.
                IntentStart.getInstance().
                        startMMeterDetailActivity(MMeterListActivity.this, listDatas.get(position).getUuid(), null);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // 设置监听器来检测用户和抽屉视图中的交互抽屉。
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Puts the switch back to the value used by the last query, so toggling it and
                // closing the drawer without OK discards the change. txt_ok runs meterQuery right
                // after closeDrawers, which copies the switch into mParamsBean, so an OK choice is
                // kept.
                mSwitch.setChecked(mParamsBean.isAboutMine());
                // 关闭后锁定右侧抽屉
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // 登录状态为1时隐藏筛选，只显示与本人相关的表单
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            txt_screen.setVisibility(View.GONE);
            mSwitch.setChecked(true);
        }
        meterQuery(false);
    }

    /**
     * @param isMore 判断是否是加载更多
     */
    private void meterQuery(final boolean isMore) {

        // 15 is also the count onSuccess uses to tell a full page from a short one, so the two
        // must change together.
        mCondition.setPageSize(15);


        if (isMore) {
            ++pageNumber;
        } else {
            // A refresh clears the list and notifies at once, so the old rows vanish while the
            // request is in flight.
            pageNumber = 0;
            listDatas.clear();
            mMeterListAdapter.notifyDataSetChanged();
        }
        mCondition.setPage(pageNumber);
        // 时间
        mCondition.setEndTime(DateUtil.getTodayStr());

        // 默认门店选项
        if (ProjectCommonView.selectStore != null) {

            // Applied only when a store is selected. If selectStore is null, whatever stores value
            // mCondition already holds is sent again.
            mCondition.setStores(Arrays.asList(
                    ProjectCommonView.selectStore.getUuid()));


        }


        // 默认用户组
        mCondition.setUserGroups(
                PalmMallSharedPreferenceManager.getUserShop().getUserGroups());

        // The switch is copied into mParamsBean on every query. This copy is the value
        // onDrawerClosed restores.
        mParamsBean.setAboutMine(mSwitch.isChecked());
        // 是否筛选与自己相关
        if (mSwitch.isChecked()) {
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        } else {
            mParamsBean.setUserId(null);
        }


        mCondition.setParams(mParamsBean);

        // 网络请求显示弹框
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");

        // Both callbacks close the loading dialog and stop whichever SwipeToLoadLayout indicator
        // matches isMore.
        PalmMallApiManager.getInstance().meterQuery(mCondition, new DataSource.DataSourceCallback<List<MMeterData>>() {
            @Override
            public void onSuccess(List<MMeterData> meterDatas) {
                ProgressUtils.getInstance().closeLoadingDialog();

                image_no_networks.setVisibility(View.GONE);

                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // A full page of 15 is always appended. For a shorter non-empty page with 15
                    // rows shown and isLastLoading false, say 7 rows, the rows are appended (list
                    // becomes 22) and the flag is set, so the next short page only shows the
                    // no-more toast. An empty page only shows the toast.
                    if (meterDatas.size() < 15) {
                        if (meterDatas.size() == 0) {
                            showShortToast(R.string.no_data_more);

                        } else {
                            if (!isLastLoading && listDatas.size() >= 15) {
                                listDatas.addAll(meterDatas);
                                isLastLoading = true;
                            } else {
                                showShortToast(R.string.no_data_more);
                            }
                        }
                    } else {
                        listDatas.addAll(meterDatas);
                    }
                } else {
                    // A refresh resets the flag, so one short page can be appended again after it.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(meterDatas);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mMeterListAdapter.notifyDataSetChanged();


                // The no-data view follows the list size after every success, whether refresh or
                // load more.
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
                    // Undoes the increment so the next load-more asks for the same page again.
                    --pageNumber;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }

            }
        });
    }


    /**
     * 日期选择 PopupWindow 视图
     */
    private void setTimeMenu() {
        // showMenu receives the previous menu and returns the one to keep, so the field is passed
        // back in on each tap.
        menuTime = SortAndFilterMenu.showMenu(
                menuTime, this, popupViewLine, mScreenTime);
        menuTime.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // On dismiss, textTime goes back to gray with a right arrow; the lines after
                // showMenu make it blue with a down arrow while the menu is open.
                textTime.setTextColor(getResources().getColor(R.color.text_default_color_gray));
                textTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
            }
        });

        textTime.setTextColor(getResources().getColor(R.color.blue_textcolor));
        textTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_dwon_gray, 0);

    }


    /**
     * 状态选择 PopupWindow 视图
     */
    private void setStateMenu() {
        menuState = SortAndFilterMenu.showMenu(
                menuState, this, popupViewLine, mScreenState);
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
     * 点击监听事件
     *
     * @param view
     */
    @OnClick({R.id.btn_time, R.id.btn_state, R.id.img_back, R.id.img_search, R.id.btn_img_new_add, R.id.txt_screen, R.id.txt_ok,
            R.id.txt_reset, R.id.btn_Refresh_noData, R.id.btn_Refresh_noNetworks})
    void OnClick(View view) {
        // One handler serves every bound click id and tells them apart by view id.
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

            // 新建表单
            case R.id.btn_img_new_add:
                IntentStart.getInstance().startNewMMeterActivity(this);
                break;

            case R.id.txt_reset:
                // Reset only unchecks the switch. Nothing is queried until txt_ok, and closing
                // without OK restores the old value.
                mSwitch.setChecked(false);
                break;

            case R.id.txt_ok:
                drawerLayout.closeDrawers();
                meterQuery(false);
                break;

            case R.id.img_back:
                finish();
                break;

            case R.id.img_search:
                openActivity(MeterListSearchActivity.class);
                break;

            case R.id.btn_Refresh_noData:
            case R.id.btn_Refresh_noNetworks:
                meterQuery(false);
                break;
        }
    }


    public void onEventMainThread(EventScreen event) {
        if (event != null) {
            // The event's type decides which menu it belongs to: time sets the begin time and
            // state sets the state filter. Any non-null event then runs a first-page query,
            // including one that matches neither menu.
            if (event.getType() != null && event.getType().equals(mScreenTime.getType())) {
                textTime.setText(event.getSelectString() == null ? "" : event.getSelectString());
                mCondition.setBeginTime(event.getValue());
            }

            if (event.getType() != null && event.getType().equals(mScreenState.getType())) {
                textState.setText(event.getSelectString() == null ? "" : event.getSelectString());
                mCondition.setState(event.getValue());
            }
            meterQuery(false);
        }
    }


    public void onEventMainThread(EventRefresh event) {
        if (event.isRefresh()) {
            meterQuery(false);
        }
    }

    @Override
    public void onRefresh() {
        meterQuery(false);
    }

    @Override
    public void onLoadMore() {
        // Pull-up asks for the next page, which meterQuery appends to the current list.
        meterQuery(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
