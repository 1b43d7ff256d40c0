/*
 * Shows the complaint and suggestion list ("投诉建议") as pages of 15 records fetched through
 * PalmMallApiManager.complaintQuery, with pull-to-refresh, load-more and tap-to-open-detail. Every
 * filter writes into the shared mCondition and mParamsBean and then calls complaintQuery(false) to
 * reload from page 0. Popup menus for time, state and source report back through EventScreen, the
 * right drawer holds the "about mine" switch applied by txt_ok, and the search box sets the
 * keyword. complaintQuery(true) asks for the next page and appends it, with pageNumber and
 * isLastLoading tracking the paging position. initalizeViewData must run before initalizeViews,
 * because the latter builds the adapter over listData and starts the first query against
 * mCondition.
 */
package com.talromex.palmmall.mcre.complaint;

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
import com.talromex.palmmall.data.remote.entity.condition.MListComplaintCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListOrderCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventScreen;
import com.talromex.palmmall.mcre.complaint.adapter.MComplaintListAdapter;
import com.talromex.palmmall.mcre.screen.ScreenSource;
import com.talromex.palmmall.mcre.screen.ScreenState;
import com.talromex.palmmall.mcre.screen.ScreenTime;
import com.talromex.palmmall.model.MComplaintData;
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
 * 功能描述:客诉建议列表
 */
public class MComplaintListActivity extends TitleBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @Bind(R.id.image_no_data)
    RelativeLayout image_no_data;
    @Bind(R.id.image_no_networks)
    RelativeLayout image_no_networks;
    @Bind(R.id.btn_img_new_add)
    ImageButton btn_img_new_add;//新增

    @Bind(R.id.text_time)
    TextView textTime;
    @Bind(R.id.text_state)
    TextView textState;
    @Bind(R.id.btn_source)
    LinearLayout btn_source;
    @Bind(R.id.text_source)
    TextView textSource;
    @Bind(R.id.txt_screen)
    TextView txt_screen;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.line3)
    View line3;

    @Bind(R.id.switch_mine)
    Switch mSwitch;
    @Bind(R.id.popup_view_line)
    View popupViewLine;
    @Bind(R.id.view_shadow)
    View view_shadow;//遮罩

    /**
     * Zero-based page index sent with each query: reset to 0 on refresh, raised by one per
     * load-more and lowered again when that request fails, so a retry asks for the same page.
     */
    private int pageNumber;

    private List<MComplaintData> listData;
    /**
     * Set once a short page (1 to 14 rows) has been appended during load-more; while true, later
     * short pages are not appended. Cleared on every successful refresh.
     */
    private boolean isLastLoading = false;
    ScreenTime mScreenTime;
    ScreenState mScreenState;
    ScreenSource mScreenSource;
    MComplaintListAdapter mMComplaintListAdapter;
    /**
     * Query condition reused across requests; a filter written into it stays until it is replaced,
     * and complaintQuery fills in paging, end time, store, user groups and params before each
     * call.
     */
    MListComplaintCondition mCondition;
    MListOrderCondition.ParamsBean mParamsBean;

    /**
     * Each menu is passed into SortAndFilterMenu.showMenu when its button is tapped and is then
     * replaced by the returned menu.
     */
    SortAndFilterMenu menuTime;
    SortAndFilterMenu menuState;
    SortAndFilterMenu menuSource;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mcomplaint_list;
    }

    @Override
    protected String getTitleString() {
        return "投诉建议";
    }

    @Override
    protected String getSearchString() {
        return null;
    }

    @Override
    protected void initalizeViewData(){
        super.initalizeViewData();
        mScreenTime = new ScreenTime();
        mScreenState = new ScreenState();
        mScreenSource = new ScreenSource();
        mCondition = new MListComplaintCondition();
        mParamsBean = new MListOrderCondition.ParamsBean();
        // The default begin time is seven days back. Calendar is lenient, so a negative day rolls
        // into the previous month: on March 3 in a year with a 28-day February the day becomes -4,
        // which resolves to February 24. The time of day is kept from now.
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) - 7);
        mCondition.setBeginTime(new SimpleDateFormat(DateUtil.pattern1).format(today.getTime()));
        listData = new ArrayList<>();
    }

    @Override
    protected void initalizeViews() {
        super.initalizeViews();
        // The add button shows only for users with the oper.complaintBill process permission.
        if (Constant.isHaveProcessPermissions("oper.complaintBill")) {
            btn_img_new_add.setVisibility(View.VISIBLE);
        } else {
            btn_img_new_add.setVisibility(View.GONE);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        final MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);

        mMComplaintListAdapter = new MComplaintListAdapter(this, R.layout.item_mcomplaint_list_layout, listData);
        swipeMenuRecyclerView.setAdapter(mMComplaintListAdapter);
        mMComplaintListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen for the uuid of the row at the tapped position in
                // listData.
                IntentStart.getInstance().startMComplaintDetailActivity(MComplaintListActivity.this, listData.get(position).getUuid());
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
                // A clickable drawer consumes its own touches, so they do not fall through to the
                // list behind it.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Restores the switch to the last applied aboutMine value, so toggling it and
                // closing the drawer without txt_ok discards the change. The drawer is then locked
                // shut, so only txt_screen, which unlocks it, can open it.
                mSwitch.setChecked(mParamsBean.isAboutMine());
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Shop logins lose the source filter and the drawer button, and the switch is forced on,
        // so every query from this screen is limited to the current user's code.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            btn_source.setVisibility(View.GONE);
            txt_screen.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            mSwitch.setChecked(true);
        }

        // complaintOutgoingState and complaintQuery run back to back, so the first page is
        // requested without waiting for the state options.
        complaintOutgoingState();
        complaintQuery(false);
    }

    private void complaintOutgoingState() {
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.投诉建议.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // Builds index-aligned label and value arrays with a leading all-states entry
                // whose value is null. For a response of [A, B] the labels are [全部状态, A, B] and
                // the values [null, A, B]. A null response or an error leaves mScreenState
                // unchanged.
                if (data != null) {
                    List<String> dataSet = new ArrayList<>();
                    List<String> dataValue = new ArrayList<>();

                    dataSet.add("全部状态");
                    dataValue.add(null);
                    dataSet.addAll(data);
                    dataValue.addAll(data);
                    mScreenState.setDataSet(dataSet.toArray(new String[dataSet.size()]));
                    mScreenState.setValues(dataValue.toArray(new String[dataValue.size()]));
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 数据请求
     */
    private void complaintQuery(final boolean isMore) {
        // This page size must match the 15 that onSuccess uses to detect the last page.
        mCondition.setPageSize(15);
        if (isMore) {
            pageNumber++;
        } else {
            // A refresh clears the list and redraws at once, so old rows disappear while the
            // request is pending.
            pageNumber = 0;
            listData.clear();
            mMComplaintListAdapter.notifyDataSetChanged();
        }
        mCondition.setPage(pageNumber);// 添加访问第几页

        mCondition.setEndTime(DateUtil.getTodayStr());// 结束时间为今天
        // The store list is written only when a store is selected in ProjectCommonView.
        if (ProjectCommonView.selectStore != null) {
            mCondition.setStores(Arrays.asList(ProjectCommonView.selectStore.getUuid()));// 门店
        }
        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());// 添加用户组参数
        mParamsBean.setAboutMine(mSwitch.isChecked());// 是否是与我相关
        // aboutMine is read from the switch at query time, and the user id is sent only when the
        // switch is on; this stored value is what onDrawerClosed restores.
        if (mSwitch.isChecked()) {
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());// 添加处理人参数
        } else {
            mParamsBean.setUserId(null);
        }
        mCondition.setParams(mParamsBean);
        // The loading dialog opened here is closed in both callbacks.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().complaintQuery(mCondition, new DataSource.DataSourceCallback<List<MComplaintData>>() {
            @Override
            public void onSuccess(List<MComplaintData> data) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                // A full page of 15 is appended. A short page is appended only if no short page
                // was appended before and the list already holds at least 15 rows. Otherwise, as
                // with an empty page, only the no-more-data toast shows. Example: with 30 rows, a
                // next page of 7 is appended and sets isLastLoading; another load-more returning 7
                // only shows the toast. pageNumber stays incremented in every case.
                if (isMore) {//加载更多
                    swipeToLoadLayout.setLoadingMore(false);
                    if (data.size() < 15) {
                        if (data.size() == 0) {//如果下一页没有数据，到底了
                            showToast(R.string.no_data_more);
                        } else if (isLastLoading || listData.size() < 15) {
                            showToast(R.string.no_data_more);
                        } else {
                            listData.addAll(data);
                            isLastLoading = true;
                        }
                    } else {
                        listData.addAll(data);
                    }
                } else {//刷新
                    // A refresh replaces the whole list and allows a short page to be appended
                    // again.
                    isLastLoading = false;
                    listData.clear();
                    listData.addAll(data);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mMComplaintListAdapter.notifyDataSetChanged();
                // The empty-data overlay follows the list size after either path.
                if (listData.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showToast(msg);
                image_no_networks.setVisibility(View.VISIBLE);
                if (isMore) {
                    // Undoes the increment so the next load-more requests the page that failed.
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });
    }

    //选择时间
    private void setTimeMenu() {
        // Highlights the time label in blue with a down arrow while its menu is open; the dismiss
        // listener restores gray and the right arrow. The state and source menus below follow the
        // same pattern.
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

    //选择状态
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

    //选择来源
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

    @OnClick({R.id.btn_time, R.id.btn_source, R.id.btn_state, R.id.btn_img_new_add, R.id.txt_screen, R.id.view_shadow,
            R.id.txt_ok, R.id.txt_reset, R.id.btn_Refresh_noData, R.id.btn_Refresh_noNetworks})
    void OnClick(View view) {
        // Every bound click arrives here and is dispatched by view id.
        switch (view.getId()) {
            case R.id.btn_time:
                setTimeMenu();
                break;
            case R.id.btn_state:
                setStateMenu();
                break;
            case R.id.txt_screen://筛选
                drawerLayout.openDrawer(Gravity.RIGHT);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                break;
            case R.id.btn_img_new_add:
                IntentStart.getInstance().startNewMComplaintActivity(this);
                break;
            case R.id.txt_reset://重置
                // Reset only unchecks the switch; nothing is queried until txt_ok.
                mSwitch.setChecked(false);
                break;
            case R.id.txt_ok:
                // closeDrawers animates, so onDrawerClosed runs after complaintQuery has already
                // stored the switch in mParamsBean, and the restore there keeps the newly applied
                // value.
                drawerLayout.closeDrawers();
                complaintQuery(false);
                break;
            case R.id.btn_source:
                setSourceMenu();
                break;
            case R.id.view_shadow:
                // Tapping the shadow shown during search closes the search view.
                mSearchView.closeSearch();
                break;
            case R.id.btn_Refresh_noData:
            case R.id.btn_Refresh_noNetworks:
                complaintQuery(false);
                break;
        }
    }

    @Override
    public void onEventMainThread(EventRefresh event) {
        // Reloads from page 0 only when the event asks for a refresh.
        if (event.isRefresh()) {
            complaintQuery(false);
        }
    }

    /**
     * 筛选菜单回调
     **/
    public void onEventMainThread(EventScreen event) {
        // The event's type is matched against each of the three menus. The matching label shows
        // the selection (empty when it is null), and the value is stored: time as the begin time,
        // replacing the seven-day default, state in mCondition, and source in mParamsBean. Any
        // non-null event triggers a reload, even one whose type matches none of the three.
        if (null != event) {
            if (event.getType() != null && event.getType().equals(mScreenTime.getType())) {
                textTime.setText(event.getSelectString() == null ? "" : event.getSelectString());
                mCondition.setBeginTime(event.getValue());
            }
            if (event.getType() != null && event.getType().equals(mScreenState.getType())) {
                textState.setText(event.getSelectString() == null ? "" : event.getSelectString());
                mCondition.setState(event.getValue());
            }
            if (event.getType() != null && event.getType().equals(mScreenSource.getType())) {
                textSource.setText(event.getSelectString() == null ? "" : event.getSelectString());
                mParamsBean.setSource(event.getValue());
            }
            complaintQuery(false);
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        complaintQuery(false);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        complaintQuery(true);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // An empty submission sets the keyword to null instead of an empty string, then the list
        // reloads from page 0.
        if (StringUtils.isNotEmpty(s)) {
            mCondition.setKeyword(s);
        } else {
            mCondition.setKeyword(null);
        }
        complaintQuery(false);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public void onSearchViewShown() {
        view_shadow.setVisibility(View.VISIBLE);
        // The edit text is refilled with the keyword currently applied, so the active search is
        // visible when the box reopens.
        if (StringUtils.isNotEmpty(mCondition.getKeyword()))
            mSearchView.getSearchEditText().setText(mCondition.getKeyword());
    }

    @Override
    public void onSearchViewClosed() {
        view_shadow.setVisibility(View.GONE);
    }
}
