/*
 * Lists brands page by page in a pull-to-refresh list, under a three-tab drop-down filter for
 * state, business type and grade, and opens the detail screen for a tapped brand. Every filter
 * choice, pull-down, EventRefresh or EventSearch goes through refreshQueryBrand, which empties the
 * list, resets paging to page 0 and calls queryBrand. Pull-up raises pageNumber and calls
 * queryBrand in append mode. queryBrand fills the shared QueryBrandCondition, which keeps earlier
 * filter and keyword settings between calls. Its callback reads mReflesh_State to decide whether
 * to replace the list or append to it.
 */
package com.talromex.palmmall.module.brand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.QueryBrandCondition;
import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.brand.BrandData;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventSearch;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.brand.adapter.BrandListAdapter;
import com.talromex.palmmall.module.system.QueryActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.dropdownmenu.DropDownMenu;
import com.talromex.palmmall.module.view.dropdownmenu.GirdDropDownAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class BrandListActivity extends TalromexTitleBaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Intent extra key for the tapped brand; BrandDetailActivity reads the same string.
     */
    public static final String BRAND_DATA = "BrandData";
    @BindView(id = R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * Default tab labels in tab order: state, business type, grade. Each tab shows its header
     * again when the first, all-inclusive entry of its menu is picked.
     */
    private String headers[] = {"全部状态", "全部业态", "全部档次"};
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter stateAdapter;
    private GirdDropDownAdapter bizTypeAdapter;
    private GirdDropDownAdapter gradeAdapter;
    /**
     * Labels for the state menu; entry i selects statePara.get(i), so both lists must keep the
     * same order and length (11).
     */
    private String stateList[] = {"全部状态", "未提交", "引入审批", "使用中", "冻结中", "解冻中", "已冻结", "变更中", "变更审批", "转库中", "已删除"};
    /**
     * Filled in initData: index 0 holds all ten state codes, and each later index holds a single
     * code.
     */
    private List<List<String>> statePara = new ArrayList<>();
    /**
     * Business-type menu labels: index 0 is the all-inclusive entry, and index i of 1 or more
     * names bizTypeBeanList.get(i - 1).
     */
    List<String> bizTypeList = new ArrayList<>();
    private List<BrandData.BizTypeBean> bizTypeBeanList = new ArrayList<>();
    /**
     * Grade labels: index 0 is the all-inclusive entry, and the rest are grade values sent to the
     * server as they are.
     */
    List<String> gradeList = new ArrayList<>();
    /**
     * One condition object is reused by every request, so filters, keyword and store list persist
     * until overwritten.
     */
    QueryBrandCondition mQueryBrandCondition;
    private List<BrandData> mListData = new ArrayList<>();

    /**
     * This list, the add button and the empty-state image are assigned in setSelectView from the
     * inflated content layout.
     */
    PullToRefreshListView mFragmentLv;

    ListView listView;

    ImageView btn_add_brand;

    ImageView img_not_data;

    private BrandListAdapter mBrandListAdapter;

    /**
     * Page size sent with each request, also used to judge whether a returned page was the last
     * one.
     */
    private int PageSize = 20;

    /**
     * Zero-based page index of the next request: reset on refresh, raised on pull-up, and lowered
     * again if a pull-up request fails.
     */
    private int pageNumber = 0;
    /**
     * Set once a short final page has been appended, so later short pages are not added again;
     * cleared on refresh.
     */
    private boolean is_last_loading = false;
    /**
     * 0 means the next result replaces the list (refresh); 1 means it is appended (pull-up load).
     */
    private int mReflesh_State;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        // Registered here and unregistered in onDestroy; the onEventMainThread methods receive
        // refresh and search events.
        EventBus.getDefault().register(this);
        // Must follow setContentView so the drop-down menu view is found.
        AnnotateUtil.initBindView(this);
        // initData must run first, because initView uses statePara.get(0) and
        // mQueryBrandCondition.
        initData();
        initView();
    }

    private void initData() {
        mQueryBrandCondition = new QueryBrandCondition();
        String[] stateAll = {"uncommitted", "uncommittedAndRequest", "using", "freezing", "unfreezing", "frozen", "changing", "changingAndRequest", "transporting", "deleted"};
        String[] stateUnCommit = {"uncommitted"};
        String[] stateUnCommittedAndRequest = {"uncommittedAndRequest"};
        String[] stateUsing = {"using"};
        String[] stateFreezing = {"freezing"};
        String[] stateUnFreezing = {"unfreezing"};
        String[] stateFrozen = {"frozen"};
        String[] stateChanging = {"changing"};
        String[] stateChangingAndRequest = {"changingAndRequest"};
        String[] stateTransporting = {"transporting"};
        String[] stateDeleted = {"deleted"};

        statePara.add(Arrays.asList(stateAll));
        statePara.add(Arrays.asList(stateUnCommit));
        statePara.add(Arrays.asList(stateUnCommittedAndRequest));
        statePara.add(Arrays.asList(stateUsing));
        statePara.add(Arrays.asList(stateFreezing));
        statePara.add(Arrays.asList(stateUnFreezing));
        statePara.add(Arrays.asList(stateFrozen));
        statePara.add(Arrays.asList(stateChanging));
        statePara.add(Arrays.asList(stateChangingAndRequest));
        statePara.add(Arrays.asList(stateTransporting));
        statePara.add(Arrays.asList(stateDeleted));
    }

    private void initView() {

        // Runs first because it inflates the list and button views that the following lines use.
        setSelectView();
        // The add button is hidden when the user lacks the brand creation permission.
        if (!Constant.isHavePermissions("/brand/create")) {
            btn_add_brand.setVisibility(View.GONE);
        }
        listView = mFragmentLv.getRefreshableView();
        listView.setDivider(null);
        // BOTH enables pull-down refresh and pull-up loading, which reach onPullDownToRefresh and
        // onPullUpToRefresh below.
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        mFragmentLv.setOnRefreshListener(this);
        mBrandListAdapter = new BrandListAdapter(this, mListData, R.layout.item_brand_list);
        listView.setAdapter(mBrandListAdapter);

        //点击item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle pBundle = new Bundle();
                // The position is shifted down by one before indexing mListData, so the row at
                // position 1 opens element 0.
                pBundle.putSerializable(BRAND_DATA, mListData.get(position - 1));
                openActivity(BrandDetailActivity.class, pBundle);
            }
        });

        // The first load asks for all states, matching the state tab's default label.
        mQueryBrandCondition.setStates(statePara.get(0));
        queryBrand(PageSize, pageNumber);
        // These two option requests run separately from the brand query; until they succeed, the
        // menus offer only their all-inclusive entry.
        brandBizType();
        brandGrades();
    }

    private void setSelectView() {
        //init menu View
        final ListView stateView = new ListView(this);
        stateAdapter = new GirdDropDownAdapter(this, Arrays.asList(stateList));
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateAdapter);
        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stateAdapter.setCheckItem(position);
                // Position 0 restores the header label; any other position shows the chosen
                // state's label.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : stateList[position]);
                mDropDownMenu.closeMenu();
                // Choosing a state replaces the state filter and reloads from page 0.
                mQueryBrandCondition.setStates(statePara.get(position));
                refreshQueryBrand();
            }
        });
        final ListView bizTypeView = new ListView(this);
        bizTypeList.add("全部业态");
        bizTypeAdapter = new GirdDropDownAdapter(this, bizTypeList);
        bizTypeView.setDividerHeight(0);
        bizTypeView.setAdapter(bizTypeAdapter);
        bizTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bizTypeAdapter.setCheckItem(position);
                // Positions in this menu are one ahead of bizTypeBeanList because of the leading
                // all-inclusive entry; for example, position 3 uses bean 2. Position 0 clears the
                // filter with null.
                mDropDownMenu.setTabText(position == 0 ? headers[1] : bizTypeBeanList.get(position - 1).getName());
                mDropDownMenu.closeMenu();
                mQueryBrandCondition.setBizTypeUuid(position == 0 ? null : bizTypeBeanList.get(position - 1).getUuid());
                refreshQueryBrand();
            }
        });
        final ListView gradeView = new ListView(this);
        gradeList.add("全部档次");
        gradeAdapter = new GirdDropDownAdapter(this, gradeList);
        gradeView.setDividerHeight(0);
        gradeView.setAdapter(gradeAdapter);
        gradeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradeAdapter.setCheckItem(position);
                // Grade labels double as filter values, so no offset is needed; position 0 clears
                // the grade filter with null.
                mDropDownMenu.setTabText(position == 0 ? headers[2] : gradeList.get(position));
                mDropDownMenu.closeMenu();
                mQueryBrandCondition.setBrandGrade(position == 0 ? null : gradeList.get(position));
                refreshQueryBrand();
            }
        });

        popupViews.add(stateView);
        popupViews.add(bizTypeView);
        popupViews.add(gradeView);

        //init constantView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pull_to_list_add_view, null);
        // The list, add button and empty-state image come from this inflated layout, which becomes
        // the drop-down menu's content below.
        mFragmentLv = (PullToRefreshListView) ButterKnife.findById(contentView, R.id.pull_refresh_list);
        btn_add_brand = (ImageView) ButterKnife.findById(contentView, R.id.btn_add_brand);
        btn_add_brand.setOnClickListener(this);
        img_not_data = (ImageView) ButterKnife.findById(contentView, R.id.img_not_data);

        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    private void brandBizType() {
        PalmMallApiManager.getInstance().queryBizTypeNew(new DataSource.DataSourceCallback<List<BrandData.BizTypeBean>>() {
            @Override
            public void onSuccess(List<BrandData.BizTypeBean> bizTypeBeans) {
                // Both lists are rebuilt from scratch so a repeated call adds no duplicates, and
                // the all-inclusive entry goes back to index 0 to keep the position - 1 mapping
                // used by the menu.
                bizTypeBeanList.clear();
                bizTypeBeanList.addAll(bizTypeBeans);
                bizTypeList.clear();
                bizTypeList.add("全部业态");
                for (int i = 0; i < bizTypeBeanList.size(); i++) {
                    bizTypeList.add(bizTypeBeanList.get(i).getName());
                }
                // The adapter was built over bizTypeList itself, so notifying is enough to show
                // the new entries.
                bizTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
            }
        });
    }

    private void brandGrades() {
        PalmMallApiManager.getInstance().brandGrades(new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                // Rebuilt the same way as the business-type list, keeping the all-inclusive entry
                // at index 0.
                gradeList.clear();
                gradeList.add("全部档次");
                gradeList.addAll(strings);
                gradeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
            }
        });
    }


    private void queryBrand(int pageSize, int pageNumber) {
        // The dialog is closed in both callback paths.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        mQueryBrandCondition.setPage(pageNumber);
        mQueryBrandCondition.setPageSize(pageSize);
        // Results are ordered by creation time, newest first.
        QueryOrder queryOrder = new QueryOrder("createInfo.time", "desc");
        mQueryBrandCondition.setOrder(queryOrder);
        // When the saved shop has stores, the query is limited to their uuids; when getStores() is
        // null, the store filter keeps whatever it held before.
        UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        if (userShop.getStores() != null) {
            List<String> stores = new ArrayList<String>();
            for (int i = 0; i < userShop.getStores().size(); i++) {
                stores.add(userShop.getStores().get(i).getUuid());
            }
            mQueryBrandCondition.setStores(stores);
        }
        PalmMallApiManager.getInstance().queryBrand(mQueryBrandCondition, new DataSource.DataSourceCallback<List<BrandData>>() {
            @Override
            public void onSuccess(List<BrandData> brandDatas) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Refresh mode replaces the list; an empty or null result shows the no-data image
                // and a toast.
                if (mReflesh_State == 0) { //刷新
                    mListData.clear();
                    if (brandDatas != null && brandDatas.size() > 0) {
                        mListData.addAll(brandDatas);
                        img_not_data.setVisibility(View.GONE);
                    }
                    else {
                        img_not_data.setVisibility(View.VISIBLE);
                        showShortToast("暂无数据!!!");
                    }
                }
                else if (mReflesh_State == 1) { //加载
                    // If the list already holds less than a full page, the first page was also the
                    // last, so nothing is appended; for example, 12 items with PageSize 20 stops
                    // here.
                    if (mListData.size() < PageSize) {
                        showShortToast("没有更多数据了！！");
                        mFragmentLv.onRefreshComplete();
                        return;
                    }
                    // A short page marks the end. An empty one only shows a toast. A non-empty one
                    // is appended the first time, and is_last_loading then blocks appending
                    // another. A full page of 20 is always appended.
                    if (brandDatas.size() < PageSize) {
                        if (brandDatas.size() == 0) {// 此时说明返回的已经是最后的
                            showShortToast("没有更多数据了！！");
                        }
                        else {
                            if (!is_last_loading) {
                                mListData.addAll(brandDatas);
                                is_last_loading = true;
                            }
                            else {
                                showShortToast("没有更多数据了！！！");
                            }
                        }
                    }
                    else {
                        mListData.addAll(brandDatas);
                    }
                }
                // Reached in both modes, except after the early return above; it redraws the list
                // and ends the pull gesture.
                mBrandListAdapter.notifyDataSetChanged();
                mFragmentLv.onRefreshComplete();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
                // A failed pull-up steps pageNumber back, so the next pull-up asks for the same
                // page again.
                if (mReflesh_State == 1) {
                    BrandListActivity.this.pageNumber -= 1;
                }
                mFragmentLv.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("品牌列表");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        // The right button leads to the search screen through widgetClick.
        titleBar.setRightImageButton(R.drawable.search_white, R.drawable.transparent, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {

            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.titlebar_right_imagebutton:
                openActivity(QueryActivity.class);
                break;
            case R.id.btn_add_brand:
                openActivity(NewBrandActivity.class);
                break;
        }

    }

    private void refreshQueryBrand() {
        // Clearing and notifying first empties the visible list while the new request is pending.
        mListData.clear();
        mBrandListAdapter.notifyDataSetChanged();
        is_last_loading = false;
        mReflesh_State = 0; //0 下拉刷新
        pageNumber = 0; //每次刷新新数据 页数归零
        queryBrand(PageSize, pageNumber);
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshQueryBrand();
    }

    public void onEventMainThread(EventRefresh event) {
        // Reloads only when the event's flag is true.
        if (event.isRefresh()) {
            refreshQueryBrand();
        }
    }

    public void onEventMainThread(EventSearch event) {
        if (event != null) {
            // The keyword stays in the shared condition, so later filter changes keep searching
            // with it.
            mQueryBrandCondition.setKeyword(event.getKeyWord());
            refreshQueryBrand();
        }
    }

    /**
     * 上啦加载
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Switches to append mode and asks for the next page; for example, from page 0 a pull-up
        // requests page 1.
        mReflesh_State = 1;
        pageNumber += 1;
        queryBrand(PageSize, pageNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

}
