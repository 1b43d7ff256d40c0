/*
 * Shows a paged, filterable list of work orders that are fetched from the remote API. `mCondition`
 * and `mParamsBean` hold the filter state that lasts across requests. Time, state and source
 * popups, the "mine" switch in the right drawer, and keyword search each update that state and
 * then call `workOrderQuery(false)`. `workOrderQuery` fills in page, page size, end date, store,
 * user groups and user params, then either replaces `mListData` (refresh) or appends the next page
 * (load more). The adapter wraps `mListData` itself, so each change is followed by
 * `notifyDataSetChanged`.
 */
package com.talromex.palmmall.mcre.work_order;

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
import com.talromex.palmmall.data.remote.entity.condition.MListWorkOrderCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventScreen;
import com.talromex.palmmall.mcre.screen.ScreenSourceAll;
import com.talromex.palmmall.mcre.screen.ScreenState;
import com.talromex.palmmall.mcre.screen.ScreenTime;
import com.talromex.palmmall.mcre.work_order.adapter.MWorkOrderListAdapter;
import com.talromex.palmmall.model.MWorkOrderData;
import com.talromex.palmmall.model.OutgoingStateType;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.talromex.palmmall.module.view.pulldownscreen.SortAndFilterMenu;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Description：移动端工单列表 <br/>
 */
public class MWorkOrderListActivity extends TitleBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Shown only when the user holds the `oper.workOrder` permission. Tapping it opens the
     * new-order screen.
     */
    @Bind(R.id.btn_img_new_add)
    ImageButton btn_img_new_add;

    /**
     * Made visible after a successful query leaves `mListData` empty, and hidden otherwise.
     */
    @Bind(R.id.image_no_data)
    RelativeLayout image_no_data;
    /**
     * Made visible on any query error and hidden again on the next success. The list contents are
     * left as they were.
     */
    @Bind(R.id.image_no_networks)
    RelativeLayout image_no_networks;

    //时间筛选
    @Bind(R.id.text_time)
    TextView textTime;
    //状态筛选
    @Bind(R.id.text_state)
    TextView textState;

    /**
     * Label of the source filter. Its text is set from the selected item of an `EventScreen`.
     */
    @Bind(R.id.text_source)
    TextView textSource;

    /**
     * Hidden, together with `txt_screen`, `line2` and `line3`, when the login state is
     * `SHOP_STATE`.
     */
    @Bind(R.id.btn_source)
    LinearLayout btn_source;
    @Bind(R.id.txt_screen)
    TextView txt_screen;

    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.line3)
    View line3;

    /**
     * Read at the start of every query. When checked, the query is limited to the current user's
     * code through `mParamsBean`.
     */
    @Bind(R.id.switch_mine)
    Switch mSwitch;

    /**
     * Built in `initalizeViews` over the same `mListData` instance, so item positions index
     * straight into `mListData`.
     */
    MWorkOrderListAdapter mWorkOrderListAdapter;

    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Created in `initalizeViewData`. It must exist before `initalizeViews` builds the adapter
     * around it.
     */
    private List<MWorkOrderData> mListData;

    /**
     * Kept for the activity's lifetime, so the begin time, state and keyword persist between
     * queries. Page, page size, end time and params are rewritten on every call to
     * `workOrderQuery`.
     */
    MListWorkOrderCondition mCondition;
    /**
     * Carries `aboutMine`, `userId` and `source`. It is attached to `mCondition` on each query.
     */
    MListOrderCondition.ParamsBean mParamsBean;

    /**
     * 页码
     */
    private int pageNumber;

	/**
	 * Each popup is passed back into `SortAndFilterMenu.showMenu` on every open, so an existing
	 * instance can be reused.
	 */
	SortAndFilterMenu menuTime;
	SortAndFilterMenu menuState;
	SortAndFilterMenu menuSource;

    /**
     * Supply the options for their popups. Their `getType()` is also used to tell which filter an
     * incoming `EventScreen` belongs to.
     */
    ScreenTime mScreenTime;
    ScreenState mScreenState;

    //来源
    ScreenSourceAll mScreenSource;

    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Bind(R.id.popup_view_line)
    View popupViewLine;

    //是否加载到尽头
    private boolean isLastLoading = false;

    /**
     * Visible only while the search view is open.
     */
    @Bind(R.id.view_shadow)
    View view_shadow;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_m_work_order_list;
    }

    @Override
    protected String getTitleString() {
        return "工单列表";
    }

    @Override
    protected String getSearchString() {
        return null;
    }

    @Override
    protected void initalizeViewData() {
        super.initalizeViewData();
        mListData = new ArrayList<>();

        mScreenTime=new ScreenTime();
        mScreenState=new ScreenState();
        mScreenSource=new ScreenSourceAll();

        mCondition=new MListWorkOrderCondition();
        mParamsBean=new MListOrderCondition.ParamsBean();

        /*** 设置默认时间查询最近七天的工单 */
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // `set(year, month, day)` changes only the date fields. The hour, minute and second of
        // `beginCalendar` stay at the current time.
        Calendar beginCalendar = Calendar.getInstance();
        // Calendar is lenient by default, so a negative day rolls back into the previous month. On
        // March 3, day -4 becomes February 24.
        beginCalendar.set(year, month, day-7);

        SimpleDateFormat formatDate = new SimpleDateFormat(DateUtil.pattern1);
        String strDate = formatDate.format(beginCalendar.getTime());
        mCondition.setBeginTime(strDate);

    }

    @Override
    protected void initalizeViews() {
        super.initalizeViews();

        // Permission key checked once when the views are set up. The button's visibility is not
        // updated afterwards.
        if (Constant.isHaveProcessPermissions("oper.workOrder")) {
            btn_img_new_add.setVisibility(View.VISIBLE);
        } else {
            btn_img_new_add.setVisibility(View.GONE);
        }

        // Pull-down calls `onRefresh` (page 0, list replaced). Pull-up calls `onLoadMore` (next
        // page appended).
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        mWorkOrderListAdapter = new MWorkOrderListAdapter(this, R.layout.item_mproject_order_list_layout, mListData);
        swipeMenuRecyclerView.setAdapter(mWorkOrderListAdapter);

        // 条目点击
        mWorkOrderListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
               // `pos` indexes `mListData` directly, which is valid because the adapter is built
               // over that same list.
               IntentStart.getInstance().startMWorkOrderDetailActivity(MWorkOrderListActivity.this, mListData.get(pos).getUuid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });

        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                // A clickable drawer consumes touches on its empty area instead of passing them to
                // the list underneath.
                drawerView.setClickable(true);
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                // Puts the switch back to the value the last query used, so a toggle that was not
                // applied with OK is discarded. On OK, `workOrderQuery` has already stored the new
                // value before the close animation ends, so the restore keeps it.
                mSwitch.setChecked(mParamsBean.isAboutMine());
                // Locked shut after each close. The drawer can then be opened only through
                // `txt_screen`, which unlocks it.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Shop logins cannot reach the source filter or the drawer. The switch is checked here, so
        // every query from this screen is limited to the user's own orders.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            //隐藏来源筛选和筛选入口，只显示我的工单
            btn_source.setVisibility(View.GONE);
            txt_screen.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            mSwitch.setChecked(true);

        }

        //初始化数据
        workOrderQuery(false);
        // Runs alongside the first list query. Until it succeeds, the state popup keeps whatever
        // options `ScreenState` starts with.
        outgoingState();
    }

    /**
     * Loads the selectable work order states. It builds parallel label and value arrays, with
     * "全部状态" at index 0 paired with a null value, followed by each returned state as both label
     * and value. For example, `["A","B"]` gives labels `[全部状态, A, B]` and values `[null, A, B]`. A
     * null result or an error leaves the popup unchanged.
     */
    private void outgoingState() {

        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.工单.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings){
                if (strings != null) {
                    List<String> dataSet = new ArrayList<>();
                    List<String> dataValue = new ArrayList<>();
                    dataSet.add("全部状态");
                    dataValue.add(null);
                    dataSet.addAll(strings);
                    dataValue.addAll(strings);
                    mScreenState.setDataSet(dataSet.toArray(new String[dataSet.size()]));
                    mScreenState.setValues(dataValue.toArray(new String[dataValue.size()]));
                }
            }
            @Override
            public void onError(String error) {

            }
        });
    }


 // ==================================Tools====================================================
    private void workOrderQuery(boolean isMore) {
        // The page size of 15 must match the `< 15` and `>= 15` checks in `onSuccess`, which
        // decide whether the end has been reached.
        mCondition.setPageSize(15);
        if (isMore){
            // The page counter moves forward before the request is sent. onError moves it back,
            // and an empty result leaves it moved forward.
            pageNumber++;
        }else {
            pageNumber=0;
            // Cleared before the request, so the list is already empty while a refresh is loading.
            mListData.clear();
            mWorkOrderListAdapter.notifyDataSetChanged();
        }
        mCondition.setPage(pageNumber);

        // Rewritten on every query, so the range always ends at the current day even if the screen
        // stays open past midnight.
        mCondition.setEndTime(DateUtil.getTodayStr());

        // The store filter is set only when a store has been chosen through `ProjectCommonView`.
        if (ProjectCommonView.selectStore != null){
            mCondition.setStores(Arrays.asList(ProjectCommonView.selectStore.getUuid()));
        }

        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());

        // `aboutMine` and `userId` always follow the switch. Checked sends the user's code,
        // unchecked sends null.
        mParamsBean.setAboutMine(mSwitch.isChecked());
        if (mSwitch.isChecked()){
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        }else {
            mParamsBean.setUserId(null);
        }

        mCondition.setParams(mParamsBean);

        // Closed again in both `onSuccess` and `onError`.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().workOrderQuery(mCondition, new DataSource.DataSourceCallback<List<MWorkOrderData>>() {
            @Override
            public void onSuccess(List<MWorkOrderData> workOrderDatas) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore){
                    swipeToLoadLayout.setLoadingMore(false);
                    // With 15 items already listed, a page of 7 is appended and sets
                    // `isLastLoading`. A later page of 7 only shows the no-more toast. A page of 0
                    // always just shows the toast, and `pageNumber` stays advanced.
                    if (workOrderDatas.size() < 15) {
                        if ( workOrderDatas.size() == 0) {
                            showToast(R.string.no_data_more);
                        }else if (!isLastLoading && mListData.size() >= 15){
                            mListData.addAll(workOrderDatas);
                            isLastLoading = true;
                        }else {
                            showToast(R.string.no_data_more);
                        }
                    } else {
                        mListData.addAll(workOrderDatas);
                    }
                }else {
                    isLastLoading = false;
                    // Cleared again so the response replaces whatever the list holds when it
                    // arrives, not only what it held when the request left.
                    mListData.clear();
                    mListData.addAll(workOrderDatas);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mWorkOrderListAdapter.notifyDataSetChanged();
                // Runs after both refresh and load more. An empty load-more page therefore keeps
                // showing the existing rows.
                if (mListData.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.VISIBLE);
                showToast(error);
                if (isMore){
                    // Rolls back the early increment, so the next load-more asks for the same page
                    // again.
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                }else {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        workOrderQuery(false);
    }

    @Override
    public void onLoadMore() {
        workOrderQuery(true);
    }

    //时间筛选
    private void setTimeMenu() {
        // Opens the popup under `popupViewLine`. The label stays blue with a down arrow while the
        // popup is open, and the dismiss listener resets it to gray with a right arrow. The state
        // and source menus below follow the same pattern.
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

    //状态筛选
    private void setStateMenu() {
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

    private void setSourceMenu() {
        menuSource = SortAndFilterMenu.showMenu(menuSource, this, popupViewLine, mScreenSource);
        menuSource.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textSource.setTextColor(getResources().getColor(R.color.text_default_color_gray));
                textSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
            }
        });
        textSource.setTextColor(getResources().getColor(R.color.blue_textcolor));
        textSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_dwon_gray, 0);
    }

    //===============================回调====================================
    @OnClick({R.id.btn_time,R.id.btn_state,R.id.txt_screen,R.id.btn_img_new_add,R.id.txt_reset,R.id.txt_ok,R.id.btn_source,R.id.btn_Refresh_noData,R.id.btn_Refresh_noNetworks})
    void OnClick(View view) {
        // Single dispatcher for all ids bound in the view binder. Opening a filter popup does not
        // query by itself. The query runs when the popup's selection arrives as an `EventScreen`.
        switch (view.getId()){
            case R.id.btn_time:
                setTimeMenu();
                break;
            case R.id.btn_state:
                setStateMenu();
                break;
            case R.id.txt_screen:
                drawerLayout.openDrawer(Gravity.RIGHT);
                // Unlocked so the open drawer can be swiped. `onDrawerClosed` locks it again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                break;
            case R.id.btn_img_new_add:
                IntentStart.getInstance().startNewMProjectOrderActivity(MWorkOrderListActivity.this);
                break;
            case R.id.txt_reset:
                // Only unchecks the switch. Nothing is queried until OK. Closing the drawer
                // without OK restores the previous value.
                mSwitch.setChecked(false);
                break;
            case R.id.txt_ok:
                drawerLayout.closeDrawers();
                workOrderQuery(false);
                break;

            case R.id.btn_source:
                setSourceMenu();
                break;

            case R.id.btn_Refresh_noData:
            case R.id.btn_Refresh_noNetworks:
                workOrderQuery(false);
                break;
        }
    }

    /**
     * Handles a filter selection. `getType()` is compared with each screen's type to pick which
     * filter to update. Any non-null event triggers a full reload from page 0, even if its type
     * matches none of the three filters.
     */
    public void onEventMainThread(EventScreen event) {
        if (event != null) {
            if (event.getType() != null && event.getType().equals(mScreenTime.getType())) {
                textTime.setText(event.getSelectString() == null ? "" : event.getSelectString());
                // For the time filter, the event value becomes the new begin time. The end time
                // remains today.
                mCondition.setBeginTime(event.getValue());
            }
            if (event.getType() != null && event.getType().equals(mScreenState.getType())) {
                textState.setText(event.getSelectString() == null ? "" : event.getSelectString());
                mCondition.setState(event.getValue());
            }

            if (event.getType() != null && event.getType().equals(mScreenSource.getType())) {
                textSource.setText(event.getSelectString() == null ? "" : event.getSelectString());

                // The source value `"inner"` is sent as `"inside"`. Any other value, including
                // null, is passed through unchanged.
                if (event.getValue()!=null && event.getValue().equals("inner")){
                    mParamsBean.setSource("inside");
                }else {
                    mParamsBean.setSource(event.getValue());
                }
            }
            //筛选之后刷新数据
            workOrderQuery(false);
        }
    }

    /**
     * 刷新界面
     * event.isRefresh():true 刷新界面
     *                false 不刷新界面
     * @param event EventRefresh： 刷新界面 类
     */
    @Override
    public void onEventMainThread(EventRefresh event) {
        // A refresh event reloads from page 0. A false flag does nothing.
        if (event.isRefresh()) {
            workOrderQuery(false);
        }
    }

    //搜索
    @Override
    public boolean onQueryTextSubmit(String s) {
        // An empty or null query is stored as a null keyword, which removes the keyword filter on
        // the reload that follows.
        if (StringUtils.isNotEmpty(s)) {
            mCondition.setKeyword(s);
        } else {
            mCondition.setKeyword(null);
        }
        workOrderQuery(false);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    //=====================搜索===================================
    @Override
    public void onSearchViewShown() {
        view_shadow.setVisibility(View.VISIBLE);
        // Puts the active keyword back into the search field, so a reopened search shows the
        // filter currently applied.
        if (StringUtils.isNotEmpty(mCondition.getKeyword())){
            mSearchView.getSearchEditText().setText(mCondition.getKeyword());
        }
    }

    @Override
    public void onSearchViewClosed() {
        view_shadow.setVisibility(View.GONE);
    }
}
