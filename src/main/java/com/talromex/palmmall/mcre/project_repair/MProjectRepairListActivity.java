/*
 * Shows a paged, pull-to-refresh list of project repair records and builds the query for it from
 * several filters: time, state and source popups, an "about mine" switch in a right-hand drawer, a
 * search keyword and a shared selected store. All filters write into one persistent condition
 * object, and every change ends in repairQuery, which sends it to PalmMallApiManager and fills the
 * adapter's list. A refresh resets to page 0, and load-more asks for the next page. The state
 * filter's options come from a separate server call at startup. Filter choices come back as
 * EventScreen events on the main thread.
 */
package com.talromex.palmmall.mcre.project_repair;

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
import com.talromex.palmmall.data.remote.entity.condition.MListProjectRepairCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventScreen;
import com.talromex.palmmall.mcre.project_repair.adapter.MProjectRepairListAdapter;
import com.talromex.palmmall.mcre.screen.ScreenSource;
import com.talromex.palmmall.mcre.screen.ScreenState;
import com.talromex.palmmall.mcre.screen.ScreenTime;
import com.talromex.palmmall.model.MProjectRepairData;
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

public class MProjectRepairListActivity extends TitleBaseActivity implements OnRefreshListener,
        OnLoadMoreListener {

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
    @Bind(R.id.view_shadow)
    View view_shadow;
    @Bind(R.id.switch_mine)
    Switch mSwitch;
    @Bind(R.id.popup_view_line)
    View popupViewLine;

    /**
     * These three screen models feed the popup menus and are also matched by getType() when an
     * EventScreen arrives, which decides which filter the event changes.
     */
    ScreenTime mScreenTime;
    ScreenState mScreenState;
    ScreenSource mScreenSource;

    /**
     * The adapter is built around this same list instance, so rows change by changing this list in
     * place and calling notifyDataSetChanged. Replacing the list would disconnect it from the
     * adapter.
     */
    List<MProjectRepairData> listDatas;
    MProjectRepairListAdapter mMProjectRepairListAdapter;
    /**
     * Filter values set here persist across queries. repairQuery sets the page, end time, stores,
     * user groups and params again on every call.
     */
    MListProjectRepairCondition mCondition;
    MListOrderCondition.ParamsBean mParamsBean;
    /**
     * Zero-based. A refresh asks for page 0, and each load-more asks for the next page.
     */
    private int pageNumber;// 当前页
    /**
     * Becomes true once a short page, one with fewer than 15 rows, has been appended after a full
     * list. Every refresh sets it back to false.
     */
    private boolean isLastLoading = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mproject_repair_list;
    }

    @Override
    protected String getTitleString() {
        return "工程报修";
    }

    @Override
    protected String getSearchString() {
        return null;
    }

    @Override
    protected void initalizeViewData() {
        super.initalizeViewData();
        listDatas = new ArrayList<>();
        mScreenTime = new ScreenTime();
        mScreenState = new ScreenState();
        mScreenSource = new ScreenSource();
        mCondition = new MListProjectRepairCondition();
        mParamsBean = new MListOrderCondition.ParamsBean();
        Calendar c = Calendar.getInstance();
        // The calendar is lenient, so a day below 1 rolls back into the previous month. For
        // example, the 3rd of March minus 7 gives the 24th of February in a non-leap year. The
        // default begin time is therefore one week before today.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE) - 7);
        mCondition.setBeginTime(new SimpleDateFormat(DateUtil.pattern1).format(c.getTime()));
    }

    @Override
    protected void initalizeViews() {
        super.initalizeViews();
        // The add button is shown only when the user has the "oper.maintainBill" permission.
        if (Constant.isHaveProcessPermissions("oper.maintainBill")) {
            btn_img_new_add.setVisibility(View.VISIBLE);
        } else {
            btn_img_new_add.setVisibility(View.GONE);
        }

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);

        mMProjectRepairListAdapter = new MProjectRepairListAdapter(this, R.layout.item_mprojectrepair_list_layout, listDatas);
        swipeMenuRecyclerView.setAdapter(mMProjectRepairListAdapter);
        mMProjectRepairListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes listDatas directly, which holds because the adapter displays
                // exactly that list.
                IntentStart.getInstance().startMProjectRepairDetailActivity(MProjectRepairListActivity.this, listDatas.get(position).getUuid());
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
                // A clickable drawer takes taps on its empty areas itself, so they do not reach
                // the list behind it.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer without OK puts the switch back to the value last applied by
                // repairQuery. The drawer is then locked again so it cannot be swiped open; only
                // txt_screen opens it.
                mSwitch.setChecked(mParamsBean.isAboutMine());
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // For shop logins the source filter and the drawer button are hidden and the switch is
        // forced on. As a result, every query sends the user's code as the user id.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            btn_source.setVisibility(View.GONE);
            txt_screen.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            mSwitch.setChecked(true);
        }

        // The first list query runs before the state options request. Both are asynchronous, so
        // neither waits for the other.
        repairQuery(false);
        repairOutgoingState();
    }

    private void repairOutgoingState() {
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.工程报修.type,
                new DataSource.DataSourceCallback<List<String>>() {

                    @Override
                    public void onSuccess(List<String> strings) {
                        // Builds parallel label and value arrays, with a first entry for all
                        // states that carries a null value. For example, a server list of A and B
                        // gives the labels [all states, A, B] and the values [null, A, B]. A null
                        // list leaves the menu unchanged.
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

                    // On failure the state menu keeps whatever options it already had.
                    @Override
                    public void onError(String message) {

                    }
                });
    }

    /**
     * isMore false means a refresh: page 0 with the list cleared first. isMore true appends the
     * next page. A loading dialog opens for every call and is closed in both callbacks.
     */
    private void repairQuery(final boolean isMore) {
        // The page size of 15 must match the 15 used below to detect the last page.
        mCondition.setPageSize(15);
        if (isMore) {
            pageNumber++;
        } else {
            pageNumber = 0;
            // The list is cleared before the request so that stale rows disappear while the new
            // page loads.
            listDatas.clear();
            mMProjectRepairListAdapter.notifyDataSetChanged();
        }
        mCondition.setPage(pageNumber);
        mCondition.setEndTime(DateUtil.getTodayStr());
        // The store filter is set only when a store has been selected. Otherwise the condition
        // keeps any stores set earlier.
        if (ProjectCommonView.selectStore != null) {
            mCondition.setStores(Arrays.asList(new String[]{ProjectCommonView.selectStore.getUuid()}));
        }
        mCondition.setUserGroups(PalmMallSharedPreferenceManager.getUserShop().getUserGroups());
        // The applied switch value is saved in the params, where onDrawerClosed reads it back.
        mParamsBean.setAboutMine(mSwitch.isChecked());
        if (mSwitch.isChecked()) {
            mParamsBean.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        } else {
            mParamsBean.setUserId(null);
        }
        mCondition.setParams(mParamsBean);
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");

        PalmMallApiManager.getInstance().repairQuery(mCondition,
                new DataSource.DataSourceCallback<List<MProjectRepairData>>() {
                    @Override
                    public void onSuccess(List<MProjectRepairData> mProjectRepairDatas) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        image_no_networks.setVisibility(View.GONE);
                        if (isMore) {
                            swipeToLoadLayout.setLoadingMore(false);
                            // Trace for a short page: zero rows gives only a toast. When the list
                            // holds at least 15 rows and no short page has been appended yet, the
                            // rows are appended and marked. In any other case a toast is shown and
                            // the rows are dropped. For example, with 15 rows shown, a page of 7
                            // makes 22 rows, and a second page of 7 only shows the toast.
                            if (mProjectRepairDatas.size() < 15) {
                                if (mProjectRepairDatas.size() == 0) {
                                    showToast(R.string.no_data_more);
                                } else if (!isLastLoading && listDatas.size() >= 15) {
                                    listDatas.addAll(mProjectRepairDatas);
                                    isLastLoading = true;
                                } else {
                                    showToast(R.string.no_data_more);
                                }
                            } else {
                                listDatas.addAll(mProjectRepairDatas);
                            }
                        } else {
                            // A refresh replaces the list completely and allows one short page to
                            // be appended again.
                            isLastLoading = false;
                            listDatas.clear();
                            listDatas.addAll(mProjectRepairDatas);
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        mMProjectRepairListAdapter.notifyDataSetChanged();

                        // The empty-state view is shown only when nothing at all is listed after
                        // the update.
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

                        // After a failed load-more the page number goes back, so the next
                        // load-more asks for the same page again.
                        if (isMore) {
                            pageNumber--;
                            swipeToLoadLayout.setLoadingMore(false);
                        } else {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Each menu is created on first use and kept. showMenu receives the previous instance, which
     * is null the first time, and returns the one to reuse.
     */
    SortAndFilterMenu menuTime;
    SortAndFilterMenu menuState;
    SortAndFilterMenu menuSource;

    /**
     * While the menu is open its label turns blue with a down arrow. Dismissing the menu restores
     * the gray colour and the right arrow.
     */
    private void setTimeMenu() {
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

    @OnClick({R.id.btn_img_new_add, R.id.btn_time, R.id.btn_state, R.id.btn_source, R.id.txt_screen,
            R.id.view_shadow, R.id.btn_Refresh_noData, R.id.btn_Refresh_noNetworks, R.id.txt_reset,
            R.id.txt_ok})
    void OnClick(View view) {
        // One handler serves every bound button, and the view id chooses the action.
        switch (view.getId()) {
            case R.id.btn_time:
                setTimeMenu();
                break;
            case R.id.btn_state:
                setStateMenu();
                break;
            case R.id.btn_source:
                setSourceMenu();
                break;
            case R.id.txt_screen:
                drawerLayout.openDrawer(Gravity.RIGHT);
                // The drawer is unlocked so it can be swiped closed. onDrawerClosed locks it
                // again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                break;
            case R.id.view_shadow:
                mSearchView.closeSearch();
                break;
            case R.id.btn_Refresh_noData:
            case R.id.btn_Refresh_noNetworks:
                repairQuery(false);
                break;
            case R.id.btn_img_new_add:
                IntentStart.getInstance().startNewMProjectRepairActivity(this);
                break;
            case R.id.txt_reset:
                // Reset only unchecks the switch. Nothing is queried until OK is pressed.
                mSwitch.setChecked(false);
                break;
            case R.id.txt_ok:
                // OK closes the drawer and queries page 0 again, which applies the switch's
                // current value.
                drawerLayout.closeDrawers();
                repairQuery(false);
                break;
        }
    }

    //筛选返回结果
    public void onEventMainThread(EventScreen event) {
        // Each filter whose type matches updates its label and its part of the condition. Any
        // non-null event triggers a refresh, even when no type matched. A time choice changes only
        // the begin time, since the end time is always set to today.
        if (event != null) {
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
            repairQuery(false);
        }
    }

    @Override
    public void onEventMainThread(EventRefresh event) {
        // Queries page 0 again only when the event asks for a refresh.
        if (event.isRefresh()) {
            repairQuery(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static store selection so that it no longer applies after this screen
        // is gone, and stops receiving events.
        ProjectCommonView.selectStore = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // An empty submission sets the keyword to null, which removes the keyword filter. Any
        // submission queries page 0 again.
        if (StringUtils.isNotEmpty(s)) {
            mCondition.setKeyword(s);
        } else {
            mCondition.setKeyword(null);
        }
        repairQuery(false);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public void onSearchViewShown() {
        view_shadow.setVisibility(View.VISIBLE);
        // While search is open the shadow is shown, and tapping it closes search. The last applied
        // keyword is put back into the search box.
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
        // Pull-to-refresh reloads from page 0, and onLoadMore below appends the next page.
        repairQuery(false);
    }

    @Override
    public void onLoadMore() {
        repairQuery(true);
    }
}
