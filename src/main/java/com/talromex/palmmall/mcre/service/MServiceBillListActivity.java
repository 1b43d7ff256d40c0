/*
 * Shows a paged, pull-to-refresh list of service bills filtered by time, state, type, keyword,
 * store and an "about me" switch. All filters write into the shared mCondition and mParamsBean,
 * and every change ends in serviceBillQuery, which rebuilds the request, loads one page of 15 and
 * either replaces or extends listDatas, which the adapter displays. Filter choices arrive through
 * EventBus as EventScreen events after the user picks an entry in a SortAndFilterMenu popup, whose
 * option lists are filled asynchronously by outgoingState and typeTag. A right-hand drawer holds
 * the switch, and its setting takes effect only when the OK button runs a new query.
 */
package com.talromex.palmmall.mcre.service;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TitleBaseActivity;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.MListOrderCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListServiceBillCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventScreen;
import com.talromex.palmmall.mcre.screen.ScreenState;
import com.talromex.palmmall.mcre.screen.ScreenTime;
import com.talromex.palmmall.mcre.screen.ScreenType;
import com.talromex.palmmall.mcre.service.adapter.MServiceBillListAdapter;
import com.talromex.palmmall.model.OutgoingStateType;
import com.talromex.palmmall.model.ServiceBillData;
import com.talromex.palmmall.model.TypeTagCategory;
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
 * 服务申请管理
 *
 */
public class MServiceBillListActivity extends TitleBaseActivity implements OnRefreshListener,
        OnLoadMoreListener {
    @Bind(R.id.btn_img_new_add)
    ImageButton btn_img_new_add;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;//列表控件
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
    @Bind(R.id.btn_type)
    LinearLayout btn_type;
    @Bind(R.id.text_type)
    TextView textType;
    @Bind(R.id.txt_screen)
    TextView txt_screen;
    @Bind(R.id.line3)
    View line3;
    @Bind(R.id.view_shadow)
    View view_shadow;


    /**
     * Created lazily on first tap by the setXxxMenu methods, which pass the previous instance back
     * to showMenu.
     */
    SortAndFilterMenu menuTime,menuState,menuType;
    @Bind(R.id.switch_mine)
    Switch mSwitch;//开关
    @Bind(R.id.popup_view_line)
    View popupViewLine;


    /**
     * Zero-based page index: reset to 0 on refresh, increased on load-more, and stepped back if a
     * load-more fails.
     */
    private int pageNumber;//页码
    MServiceBillListAdapter mServiceBillListAdapter;
    List<ServiceBillData> listDatas;
    ScreenTime mScreenTime;//时间筛选
    ScreenState mScreenState;//状态筛选
    ScreenType mScreenType;//类型筛选
    /**
     * Request object reused across queries, so filter values set once stay in effect for every
     * later page and refresh.
     */
    MListServiceBillCondition mCondition;
    /**
     * Extra parameters attached to mCondition; carries the "about me" flag, user id and service
     * type, and its aboutMine value is what the drawer switch is reset to on close.
     */
    MListOrderCondition.ParamsBean mParamsBean;

    /**
     * Set once a short final page has been appended after a refresh; a refresh clears it.
     */
    private boolean isLastLoading = false;//是否是在最后一页

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mservice_bill_list;
    }

    @Override
    protected String getTitleString() {
        return "服务申请";
    }

    @Override
    protected String getSearchString() {
        return null;
    }

    @Override
    protected void initalizeViewData() {
        super.initalizeViewData();
        // listDatas is the very list handed to the adapter in initalizeViews, so it must be
        // mutated in place, never replaced.
        listDatas = new ArrayList<ServiceBillData>();
        mScreenTime = new ScreenTime();
        mScreenState = new ScreenState();
        mScreenType = new ScreenType();
        mCondition = new MListServiceBillCondition();
        mParamsBean = new MListOrderCondition.ParamsBean();
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient, so a negative day rolls back into the previous month: on Jan 5 the
        // day becomes -2, which resolves to Dec 29 of the prior year.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE) - 7);
        // The default start of the time filter is seven days ago; the end is set to today on every
        // query.
        mCondition.setBeginTime(new SimpleDateFormat(DateUtil.pattern1).format(cal.getTime()));
    }

    @Override
    protected void initalizeViews() {
        super.initalizeViews();
        // The add button is shown only with the "oper.serviceBill" permission.
        if(Constant.isHaveProcessPermissions("oper.serviceBill")) {
            btn_img_new_add.setVisibility(View.VISIBLE);
        }else{
            btn_img_new_add.setVisibility(View.GONE);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        mServiceBillListAdapter = new MServiceBillListAdapter(this, R.layout.item_m_servicebill_list_layout, listDatas);
        swipeMenuRecyclerView.setAdapter(mServiceBillListAdapter);
        mServiceBillListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes listDatas directly, which holds because the adapter was built
                // on this same list.
                IntentStart.getInstance().startMServiceBillDetailActivity(MServiceBillListActivity.this,
                        listDatas.get(position).getUuid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        //设置抽屉监听器
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) { //开关回调
            }

            @Override
            public void onDrawerOpened(View drawerView) { //打开
                // Makes the open drawer consume taps so they do not reach the list underneath.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) { //关闭
                // Discards an unconfirmed switch change: the switch falls back to the value used
                // by the last query. When closing via OK, serviceBillQuery runs before this
                // callback and has already copied the switch into mParamsBean, so the confirmed
                // value survives.
                mSwitch.setChecked(mParamsBean.isAboutMine());
                // Locked closed so a swipe cannot open the drawer; only the txt_screen tap unlocks
                // and opens it.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) { //状态
            }
        });
        // In shop login state the drawer's button and its divider are hidden and the switch is
        // forced on, so every query is limited to the current user's bills.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE){
            txt_screen.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            mSwitch.setChecked(true);
        }
        // The first page loads at once while the state and type option lists are fetched in
        // parallel; a menu opened before they return shows whatever its screen object held
        // initially.
        serviceBillQuery(false);
        outgoingState();
        typeTag();
    }

    private void outgoingState(){
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.服务申请.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                // Builds parallel label and value arrays with a leading "all" entry whose value is
                // null: for a reply ["A","B"] the labels are [all,"A","B"] and the values are
                // [null,"A","B"], so picking the first entry sends null and clears the state
                // filter.
                if(strings!=null){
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

            // On failure the state filter keeps its previous option lists.
            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Same pattern as outgoingState, applied to the type filter.
     */
    private void typeTag(){
        // Unlike the state filter, the chosen type goes into mParamsBean as the service type
        // rather than into mCondition.
        PalmMallApiManager.getInstance().typeTag(TypeTagCategory.服务登记单.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> tags) {
                if(tags!=null){
                    List<String> dataSet = new ArrayList<String>();
                    List<String> dataValue = new ArrayList<String>();
                    dataSet.add("全部类型");
                    dataValue.add(null);
                    dataSet.addAll(tags);
                    dataValue.addAll(tags);
                    mScreenType.setDataSet(dataSet.toArray(new String[dataSet.size()]));
                    mScreenType.setValues(dataValue.toArray(new String[dataValue.size()]));
                }
            }

            @Override
            public void onError(String message) {

            }
        });



    }

    /*服务申请列表查询*/
    private void serviceBillQuery(final boolean isMore) {
        mCondition.setPageSize(15);
        if (isMore) {
            pageNumber += 1;
        } else {
            pageNumber = 0;
            // The list is emptied before the request, but the adapter learns of it only in a
            // callback; on failure onError notifies it, so the list then shows empty.
            listDatas.clear();
        }
        mCondition.setPage(pageNumber);
        // The end of the time range is always today, so the time filter only moves the start.
        mCondition.setEndTime(DateUtil.getTodayStr());
        // A selected store is sent as a one-element list; with no selection the stores field is
        // left as it was.
        if (ProjectCommonView.selectStore != null) {
            mCondition.setStores(Arrays.asList(new String[]{ProjectCommonView.selectStore.getUuid()}));
        }
        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
        // The switch drives both aboutMine and the user id: on sends the current user's code, off
        // sends null so no user restriction applies.
        mParamsBean.setAboutMine(mSwitch.isChecked());
        if(mSwitch.isChecked()){
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        }else{
            mParamsBean.setUserId(null);
        }
        mCondition.setParams(mParamsBean);
        // Every query, including pull-to-refresh and load-more, also shows the modal loading
        // dialog; each callback closes it.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().serviceBillQuery(mCondition, new DataSource.DataSourceCallback<List<ServiceBillData>>() {
            @Override
            public void onSuccess(List<ServiceBillData> serviceBillDataList) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // A short page means the end was reached. For example, with 30 rows listed and
                    // a load-more returning 7, the 7 are appended and isLastLoading is set; a
                    // later short page only shows the no-more toast. A short page is also not
                    // appended when fewer than 15 rows are already listed.
                    if(serviceBillDataList.size()<15){
                        if (serviceBillDataList.size() == 0) {
                            showToast(R.string.no_data_more);
                        }else if(!isLastLoading && listDatas.size()>=15){
                            listDatas.addAll(serviceBillDataList);
                            isLastLoading = true;
                        }else{
                            showToast(R.string.no_data_more);
                        }
                    }else{
                        listDatas.addAll(serviceBillDataList);
                    }
                } else {
                    // A refresh starts a new paging cycle, so a short final page may be appended
                    // again.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(serviceBillDataList);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mServiceBillListAdapter.notifyDataSetChanged();
                // The empty view reflects the whole list, so an empty load-more page leaves
                // earlier rows visible.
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
                showToast(message);
                if (isMore) {
                    // Undoes the increment so the next load-more asks for the same page again.
                    pageNumber -= 1;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    mServiceBillListAdapter.notifyDataSetChanged();
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });
    }


    private void setTimeMenu() {
        // showMenu receives the previous instance, null on first use, and the returned menu is
        // kept for the next call; popupViewLine is the anchor below which it appears.
        menuTime = SortAndFilterMenu.showMenu(menuTime, this, popupViewLine, mScreenTime);
        // While the popup is open the label is blue with a down arrow; dismissal restores gray and
        // the right arrow.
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
        // Same open and dismiss styling as the time menu, applied to the state label.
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

    private void setTypeMenu() {
        // Same open and dismiss styling as the time menu, applied to the type label.
        menuType = SortAndFilterMenu.showMenu(menuType, this, popupViewLine, mScreenType);
        menuType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textType.setTextColor(getResources().getColor(R.color.text_default_color_gray));
                textType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
            }
        });
        textType.setTextColor(getResources().getColor(R.color.blue_textcolor));
        textType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_dwon_gray, 0);
    }

    @OnClick({R.id.btn_Refresh_noData, R.id.btn_img_new_add, R.id.btn_time, R.id.btn_state, R.id.txt_screen,
            R.id.txt_reset, R.id.txt_ok, R.id.view_shadow,R.id.btn_type, R.id.btn_Refresh_noNetworks})
    void OnClick(View v) {
        switch (v.getId()) {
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
                IntentStart.getInstance().startNewMServiceBillActivity(this);
                break;
            // Only unchecks the switch; nothing is queried until OK, and closing without OK
            // restores the previous value.
            case R.id.txt_reset://抽屉重置按钮
                mSwitch.setChecked(false);
                break;
            case R.id.txt_ok://抽屉确定按钮
                // closeDrawers animates, so the query below reads the switch before onDrawerClosed
                // runs.
                drawerLayout.closeDrawers();
                serviceBillQuery(false);
                break;
            case R.id.view_shadow:
                // The shadow is shown only while the search view is open and closes it on tap.
                mSearchView.closeSearch();
                break;
            case R.id.btn_type:
                setTypeMenu();
                break;
            // Both empty-state buttons fall through to a fresh first-page query.
            case R.id.btn_Refresh_noData:
            case R.id.btn_Refresh_noNetworks:
                serviceBillQuery(false);
                break;
        }
    }

    public void onEventMainThread(EventScreen event) {
        //筛选属性条件刷新
        if (event != null) {
            // Each screen object has its own type, so the event updates only the filter whose type
            // matches. The value becomes the begin time, the state or the service type, and a null
            // label shows as empty text.
            if (event.getType() != null
                    && event.getType().equals(mScreenTime.getType())) {
                textTime.setText(event.getSelectString()!=null?event.getSelectString():"");
                mCondition.setBeginTime(event.getValue());
            }
            if (event.getType() != null
                    && event.getType().equals(mScreenState.getType())) {
                textState.setText(event.getSelectString()!=null?event.getSelectString():"");
                mCondition.setState(event.getValue());
            }
            if (event.getType() != null
                    && event.getType().equals(mScreenType.getType())) {
                textType.setText(event.getSelectString()!=null?event.getSelectString():"");
                mParamsBean.setServiceType(event.getValue());
            }
            // Any non-null event triggers a refresh, even one whose type matches none of the three
            // filters.
            serviceBillQuery(false);
        }

    }

    @Override
    public void onEventMainThread(EventRefresh eventRefresh) {
        if (eventRefresh.isRefresh()) {
            serviceBillQuery(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // selectStore is static and shared, so it is cleared here so that a later screen does not
        // inherit this store filter.
        ProjectCommonView.selectStore = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // An empty or null query sets the keyword to null, so submitting blank text removes the
        // keyword filter.
        if (StringUtils.isNotEmpty(s)) {
            mCondition.setKeyword(s);
        } else {
            mCondition.setKeyword(null);
        }
        serviceBillQuery(false);
        // Returning false lets the search view apply its own default handling of the submit.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public void onSearchViewShown() {
        view_shadow.setVisibility(View.VISIBLE);
        // Refills the search box with the keyword in effect, so reopening search shows the active
        // filter.
        if (StringUtils.isNotEmpty(mCondition.getKeyword())) {
            mSearchView.getSearchEditText().setText(mCondition.getKeyword());
        }
    }

    @Override
    public void onSearchViewClosed() {
        view_shadow.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Pull-down and pull-up map to a first-page query and to the next page respectively; each
        // callback stops the matching layout indicator.
        serviceBillQuery(false);
    }

    @Override
    public void onLoadMore() {
        serviceBillQuery(true);
    }
}
