/*
 * Shows a paged, pull-to-refresh list of sales-input records and lets the user open one, add a new
 * one or open the history screen. saleInputQuery builds a POST query from the saved user shop, and
 * the base activity's callbacks deliver the reply to onRequestResponse or onRequestErrorResponse.
 * mReflesh_State tells the response handler whether the reply belongs to a reload (0, replace
 * listData) or a pull-up (1, append), and pageNumber holds the page last asked for. Pull-down and
 * an EventRefresh from the EventBus both restart at page 0; the bus registration made in onCreate
 * is undone in onDestroy.
 */
package com.talromex.palmmall.module.sale.input;

import com.talromex.palmmall.common.config.Url;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.SaleListRequest;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.sale.SaleInputData;
import com.talromex.palmmall.entity.sale.SaleInputListResult;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.adapter.SaleCheckAdapter;
import com.talromex.palmmall.module.sale.HistoricalDataActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;

public class SaleInputListActivity extends TalromexTitleBaseActivity
        implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {

    private PullToRefreshListView mFragmentLv;

    /**
     * 0 means the next response replaces the list, 1 means it is appended as the following page;
     * it is set just before each query is sent.
     */
    private int mReflesh_State;

    /**
     * Backing list handed to the adapter, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<SaleInputData> listData = new ArrayList<SaleInputData>();
    SaleCheckAdapter adapter;

    private ImageButton btn_add_sale;

    private ListView listView;


    //pagesize 默认20
    private int PageSize = 20;

    //页码 默认0
    private int pageNumber = 0;

    /**
     * Becomes true once a short page has been appended on pull-up, so a later short page is not
     * appended again; each reload response clears it.
     */
    private boolean is_last_loading = false;

    ImageView img_no_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_check);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }


    private void initData() {
        saleInputQuery(PageSize, pageNumber);
    }

    /*销售录入列表*/
    private void initView() {
        // 无数据
        img_no_data = findViewById(R.id.img_not_data);
        btn_add_sale = findViewById(R.id.btn_add_sale);
        btn_add_sale.setOnClickListener(this);
        mFragmentLv = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        //权限设置
        if (Constant.isHaveProcessPermissions("sales.salesinput")) {
            btn_add_sale.setVisibility(View.VISIBLE);
        } else {
            btn_add_sale.setVisibility(View.GONE);
        }

        // BOTH enables pull-down (reload from page 0) and pull-up (next page) callbacks.
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        listView = mFragmentLv.getRefreshableView();
        listView.setDivider(null);
        mFragmentLv.setOnRefreshListener(this);
        adapter = new SaleCheckAdapter(this, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts a header row at position 0, so the data index is
                // position - 1 (tapping position 3 opens listData index 2).
                IntentStart.getInstance().startSaleInputDetailActivity(SaleInputListActivity.this, listData.get(position - 1).getBillNumber());
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("销售数据列表");
        titleBar.setCenterTextColor(this.getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("历史", R.drawable.transparent, 0, this);
    }


    @Override
    protected void onRequestResponse(JSONObject response) {
        super.onRequestResponse(response);
        LogUtil.d("", "response = " + response.toString());

        try {
            SaleInputListResult result = JackJsonUtils.fromJson(response.toString(), SaleInputListResult.class);
            if (result.isSuccess()) {
                List<SaleInputData> records = result.getData().getRecords();
                // A reload response replaces the whole list; an empty result keeps the list empty
                // and only shows a toast.
                if (mReflesh_State == 0) {
                    listData.clear();
                    is_last_loading = false;
                    if (records != null && records.size() > 0) {
                        listData.addAll(records);
                        adapter.notifyDataSetChanged();
                    } else {
                        showShortToast("暂无数据！！！");
                    }
                } else if (mReflesh_State == 1) {

                    // A list shorter than one page means the previous load already reached the
                    // end: with PageSize 20 and 12 rows shown, a pull-up stops here without
                    // touching listData.
                    if (listData.size() < PageSize) {
                        showShortToast("没有更多数据了！！");
                        mFragmentLv.onRefreshComplete();
                        return;
                    }

                    // A page shorter than PageSize is the last one: with 20 per page, 7 returned
                    // rows are appended and is_last_loading is set, and a further short page only
                    // raises the no-more-data toast.
                    if (records.size() < PageSize) {
                        if (records.size() == 0) {
                            showShortToast("没有更多数据了！！！");
                        } else {
                            if (!is_last_loading) {
                                listData.addAll(records);
                                adapter.notifyDataSetChanged();
                                is_last_loading = true;
                            } else {
                                showShortToast("没有更多数据了！！！");
                            }
                        }
                    } else {
                        listData.addAll(records);
                        adapter.notifyDataSetChanged();
                    }
                }

                // The no-data image tracks whether any rows remain after this response.
                if (listData.size() > 0) {
                    img_no_data.setVisibility(View.GONE);
                } else {
                    img_no_data.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                mFragmentLv.onRefreshComplete();
            } else {
                // A non-success result shows the server message; the empty-string concatenation
                // prints "null" instead of failing when no message is set.
                showShortToast(result.getMessage() + "");
                finishFailedQuery();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishFailedQuery();
        }
    }

    /**
     * Rolls back the increment made by onPullUpToRefresh, so a failed pull-up retries the same
     * page: pageNumber 2 drops to 1, and the next pull-up asks for 2 again.
     */
    private void finishFailedQuery() {
        if (mReflesh_State == 1) {
            pageNumber -= 1;
        }
        adapter.notifyDataSetChanged();
        mFragmentLv.onRefreshComplete();
    }

    @Override
    protected void onRequestErrorResponse(VolleyError error) {
        super.onRequestErrorResponse(error);
        LogUtil.d("", "error = " + error);
        finishFailedQuery();
    }


    /**
     * The parameters shadow the fields of the same names, so only the values passed in are sent.
     */
    private void saleInputQuery(int PageSize, int pageNumber) {

        try {
            SaleListRequest request = new SaleListRequest();
            request.setPage(pageNumber);
            request.setPagesize(PageSize);

            QueryOrder order = new QueryOrder();
            order.setDirection("desc");
            order.setField("createInfo.time");
            request.setOrder(order);

            UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
            // 合同
            List<UCN> contracts = new ArrayList<UCN>();
            // Only stores with at least one contract add a contract UCN, so contracts can be
            // shorter than stores.
            for (int i = 0; i < userShop.getStores().size(); i++) {
                if (userShop.getStores().get(i).getContracts().size() > 0) {
                    contracts.add(userShop.getStores().get(i).getContractUCN());

                }

            }
            request.setContracts(contracts);

            // Every store's uuid is sent, whether or not it has contracts.
            List<String> stores = new ArrayList<>();
            for (int i = 0; i < userShop.getStores().size(); i++) {
                stores.add(userShop.getStores().get(i).getUuid());
            }
            request.setStores(stores);

            request.setUsergroups(userShop.getUserGroups());

            String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/salesinput/query";
            request(Request.Method.POST,
                    requestUrl,
                    new JSONObject(JackJsonUtils.toJson(request)), "提示", "数据加载中...");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.titlebar_right_btn:
                HistoricalDataActivity.startActivityWithBundle(this);
                break;
            case R.id.btn_add_sale:
                openActivity(NewSaleInputActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * A posted EventRefresh with isRefresh true reloads from page 0, the same as a pull-down.
     */
    public void onEventMainThread(EventRefresh event) {
        if (event.isRefresh()) {
            listData.clear();
            adapter.notifyDataSetChanged();
            mReflesh_State = 0;
            pageNumber = 0;
            saleInputQuery(PageSize, pageNumber);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing before the request empties the list at once; the reply then refills it as a
        // reload (state 0).
        listData.clear();
        adapter.notifyDataSetChanged();
        mReflesh_State = 0;
        pageNumber = 0;
        saleInputQuery(PageSize, pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is raised before the request; finishFailedQuery lowers it again if the
        // request fails.
        mReflesh_State = 1;
        pageNumber += 1;
        saleInputQuery(PageSize, pageNumber);
    }
}
