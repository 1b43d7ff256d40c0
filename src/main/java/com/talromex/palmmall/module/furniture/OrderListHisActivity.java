/*
 * Shows a paged list of past orders from the remote API, with pull-down to reload from page 0 and
 * pull-up to append the next page. initData builds one QueryOrderCondition from the stored user
 * shop and starts the first load. Every later load (a pull, a successful void, returning to the
 * screen) reuses that condition, and queryYXOrder changes only its page fields. mListData is the
 * same list object the adapter shows, and mReflesh_State, pageNumber and is_last_loading must be
 * set before each request because the success callback reads them to decide between replacing and
 * appending.
 */
package com.talromex.palmmall.module.furniture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.PopupWindowHelper;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.QueryOrderCondition;
import com.talromex.palmmall.data.remote.entity.result.OrdersResultBean;
import com.talromex.palmmall.entity.furniture.HistoryOrder;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.furniture.adapter.OrderListHisAdapter;
import com.talromex.palmmall.module.furniture.listener.AbortedOrderListener;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 历史订单
 */
public class OrderListHisActivity extends TalromexTitleBaseActivity implements PullToRefreshBase.OnRefreshListener2, AbortedOrderListener {
    @BindView(id = R.id.pull_refresh_list)
    PullToRefreshListView mFragmentLv;
    @BindView(id = R.id.img_not_data)
    ImageView img_not_data;
    @BindView(id = R.id.layout_select)
    RelativeLayout layout_select;
    ListView listView;
    TitleBar mTitleBar;

    private PopupWindow mPopWindow;
    private PopupWindowHelper popupWindowHelper;

    private OrderListHisAdapter mOrderListHisAdapter;
    private List<HistoryOrder> mListData;

    public static final String ORDER_DATA = "OrderData";
    /**
     * Used both as the requested page size and as the threshold for the last page: any response
     * shorter than 20 rows means the server has no more.
     */
    private int PageSize = 20;
    /**
     * Zero-based page index, so every reset puts it back to 0 and load-more increments it before
     * the request.
     */
    private int pageNumber = 0;
    private QueryOrderCondition mQueryOrderCondition;
    private int mReflesh_State; // 刷新状态 0 == 下拉刷新 ，1 == 上拉加载


    private boolean is_last_loading = false; // 标志位 判断是否已加载过最后一批不足一页的数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_his);
        AnnotateUtil.initBindView(this);

        initData();
        initView();
    }

    /**
     * Only the first store and that store's first contract go into the filter. With no stores the
     * filter carries neither; a store with an empty contract list adds only the store uuid. An
     * assistant type of exactly "店长" gets a null creator code so orders from every creator match;
     * anyone else sees only orders carrying their own code.
     */
    private void initData() {
        mListData = new ArrayList<>();

        mQueryOrderCondition = new QueryOrderCondition();

        QueryOrderCondition.FilterBean filter = new QueryOrderCondition.FilterBean();
        UserShop mUserShop = PalmMallSharedPreferenceManager.getUserShop();

        if (mUserShop.getStores() != null && mUserShop.getStores().size() > 0) {
            filter.setStoreUuid(mUserShop.getStores().get(0).getUuid());
            if (mUserShop.getStores().get(0).getContracts().size() > 0) {
                List<String> contractsBeans = new ArrayList<>();
                contractsBeans.add(mUserShop.getStores().get(0).getContracts().get(0).getUuid());
                filter.setContracts(contractsBeans);
            }

        }

        if (mUserShop.getAssistantType() != null && mUserShop.getAssistantType().equals("店长")) {
            filter.setCreatorCode(null);
        } else {
            filter.setCreatorCode(mUserShop.getCode());
        }
        mQueryOrderCondition.setFilter(filter);

        // mReflesh_State is still 0 here, so the success callback treats this first load as a
        // replace, not an append.
        queryYXOrder(PageSize, pageNumber);
    }

    private void initView() {
        listView = mFragmentLv.getRefreshableView();
        listView.setDivider(null);
        //上拉加载、下拉刷新,两者都可以
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        mFragmentLv.setOnRefreshListener(this);

        // The adapter is given mListData itself, so clearing or appending to that list is what
        // changes the rows shown.
        mOrderListHisAdapter = new OrderListHisAdapter(this, mListData);
        mOrderListHisAdapter.setAbortedOrderListener(this);
        listView.setAdapter(mOrderListHisAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle pBundle = new Bundle();
                // The pull-to-refresh list's header row takes position 0, so position - 1 maps the
                // tapped row back to its index in mListData.
                pBundle.putSerializable(ORDER_DATA, mListData.get(position - 1));
                openActivity(OrderDetailActivity.class, pBundle);

            }
        });


        // The select popup is built once here; every dismiss hides layout_select again, keeping
        // the overlay in step with the popup.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_order_list_select, null);
        popupWindowHelper = new PopupWindowHelper(view);
        popupWindowHelper.initPopupWindow(1);
        mPopWindow = popupWindowHelper.getPopupWindow();
        if (mPopWindow != null) {
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    layout_select.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * 查询历史订单
     *
     * @param pageSize
     * @param page
     */
    private void queryYXOrder(int pageSize, int page) {
        // Only the page fields are rewritten on each call, so the filter set in initData is kept
        // for every page.
        mQueryOrderCondition.setPageSize(pageSize);
        mQueryOrderCondition.setPage(page);

        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().queryYXOrder(mQueryOrderCondition, new DataSource.DataSourceCallback<OrdersResultBean>() {
            @Override
            public void onSuccess(OrdersResultBean ordersResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Assumes getData() is non-null. records may be null.
                List<HistoryOrder> records = ordersResultBean.getData().getRecords();
                if (mReflesh_State == 0) {   // 下拉刷新
                    mListData.clear();
                    if (records != null && records.size() > 0) {
                        mListData.addAll(records);
                        img_not_data.setVisibility(View.GONE);
                    } else {
                        img_not_data.setVisibility(View.VISIBLE);
                        showShortToast("暂无数据!!!");
                    }

                } else if (mReflesh_State == 1) {   // 上拉加载更多

                    // Checked before appending: fewer than 20 rows in the list means the previous
                    // load was already short, so this result is ignored and the method returns
                    // without notifying the adapter. Example: the first page gave 12 rows, and a
                    // pull-up then finds 12 < 20 and stops here.
                    if (mListData.size() < PageSize) {  // 当之前已经加载完没有更多数据时
                        showShortToast("没有更多数据了！！！");
                        mFragmentLv.onRefreshComplete();
                        return;
                    }

                    // A short batch is appended only once; is_last_loading then keeps a later
                    // short batch from being added again. Example: pages of 20 and 20, then 7 rows
                    // arrive, giving 47 rows and setting the flag; a further short response only
                    // shows the toast.
                    if (records == null || records.size() < PageSize) {   // if records的大小小于pagesize说明是最后一批的加载
                        if (records == null || records.size() == 0) {
                            showShortToast("没有更多数据了！！");
                        } else {
                            if (!is_last_loading) {
                                mListData.addAll(records);
                                is_last_loading = true;
                            } else {
                                showShortToast("没有更多数据了！！！");
                            }
                        }
                    } else {  // 正常加载整页的数据
                        mListData.addAll(records);
                    }

                }

                mOrderListHisAdapter.notifyDataSetChanged();
                mFragmentLv.onRefreshComplete();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
                if (mReflesh_State == 1) {
                    // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                    // same page again; a failed pull-down needs nothing, since it always asks for
                    // page 0.
                    pageNumber -= 1;
                }
                mFragmentLv.onRefreshComplete();
            }
        });
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
        titleBar.setCenterTitle("历史订单");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {

            case R.id.titlebar_left_imagebutton:
                finish();
                break;

            case R.id.titlebar_right_imagebutton:  // 点击右上角的选择

                // The popup drops below the title bar with layout_select shown under it; a second
                // tap dismisses it, and the dismiss listener from initView hides layout_select.
                if (mPopWindow != null) {
                    if (mPopWindow.isShowing()) {
                        popupWindowHelper.dismiss();
                    } else {
                        popupWindowHelper.showAsDropDown(mTitleBar);
                        layout_select.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }


    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing the list and resetting the flag, mode and page before the request gives a full
        // reload from page 0; the same sequence follows a successful void and runs in onRestart.
        mListData.clear();
        mOrderListHisAdapter.notifyDataSetChanged();
        is_last_loading = false;
        mReflesh_State = 0;
        pageNumber = 0;
        queryYXOrder(PageSize, pageNumber);
    }

    // 上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mReflesh_State = 1;
        // The page index is moved forward before the request and is rolled back if the request
        // fails.
        pageNumber++;
        queryYXOrder(PageSize, pageNumber);
    }


    // 作废当前订单
    @Override
    public void AbortedOrder(final HistoryOrder order) {
        DialogUtils.confirmDialog(this, "提示", "确认作废此订单?",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        DialogUtils.closeLoadingDialog();
                        // The void request starts only after the user confirms, and the list is
                        // reloaded only if the server reports success.
                        YXAbortOrder(order);
                    }
                }, 3);
    }


    /**
     * 作废当前订单
     *
     * @param order
     */
    private void YXAbortOrder(HistoryOrder order) {
        PalmMallApiManager.getInstance().YXAbortOrder(order, new DataSource.DataSourceCallback<BaseResultBean>() {

            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                showShortToast("成功作废！");
                // 重新刷新页面
                mListData.clear();
                mOrderListHisAdapter.notifyDataSetChanged();
                is_last_loading = false;
                mReflesh_State = 0;
                pageNumber = 0;
                queryYXOrder(PageSize, pageNumber);
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
            }
        });
    }


    @Override
    protected void onRestart() {
        // Runs when the activity returns to the foreground, for example after the detail screen
        // opened by a row tap closes, so changes made there appear in a fresh page-0 load.
        super.onRestart();
        // 返回重新刷新页面
        mListData.clear();
        mOrderListHisAdapter.notifyDataSetChanged();
        is_last_loading = false;
        mReflesh_State = 0;
        pageNumber = 0;
        queryYXOrder(PageSize, pageNumber);
    }
}
