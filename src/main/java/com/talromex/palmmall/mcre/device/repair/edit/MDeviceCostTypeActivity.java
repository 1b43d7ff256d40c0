/*
 * Shows a paged, searchable list of repair materials for one store and returns the tapped material
 * to the caller. On startup it fetches the store's repair configuration. Only after that succeeds
 * does it request the first page of materials for the configured warehouse. Refresh, load-more and
 * the search box all go through getRepairMaterial, which shares pageNumber, isLastLoading and
 * listDatas across calls. A tap turns the chosen Materials into a MaterialBean, posts it on
 * EventBus and closes the screen. Taps need the configuration to have loaded.
 */
package com.talromex.palmmall.mcre.device.repair.edit;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.RepairMaterialCondition;
import com.talromex.palmmall.mcre.project_repair.adapter.MRepairMaterialListAdapter;
import com.talromex.palmmall.model.MDeviceRepairDefault;
import com.talromex.palmmall.model.MaterialBean;
import com.talromex.palmmall.model.Materials;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择费用项
 */
public class MDeviceCostTypeActivity extends TalromexTitleBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Intent extra key for the store uuid. initData reads it, and repairConfig sends it with the
     * configuration request.
     */
    public static final String STORE_UUID = "storeUuid";
    private String storeUuid;
    /**
     * Becomes true once a short last page (fewer than 15 rows) has been appended, so later short
     * pages are not appended again. Every successful non-paging load sets it back to false.
     */
    private boolean isLastLoading = false;
    /**
     * Stays null until repairConfig succeeds. Item taps and material loads both check it before
     * using its warehouse.
     */
    MDeviceRepairDefault mDeviceRepairDefault;
    MRepairMaterialListAdapter mRepairMaterialListAdapter;
    /**
     * Backing list for the adapter. Click positions are looked up in it, so it must keep the order
     * shown.
     */
    private List<Materials> listDatas = new ArrayList<>();
    /**
     * Zero-based page index. A load-more increments it before sending the request and decrements
     * it again if the request fails or no warehouse is set. For example, after pages 0, 1 and 2, a
     * failed fourth load goes back to 2, so the next attempt requests page 3 again.
     */
    private int pageNumber;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @Bind(R.id.image_no_data)
    RelativeLayout image_no_data;
    @Bind(R.id.image_no_networks)
    RelativeLayout image_no_networks;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initView
        // touches the fields. initData runs first because initView ends by calling repairConfig
        // with storeUuid.
        setContentView(R.layout.activity_m_device_cost_type);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * 初始化全局数据
     */
    private void initData() {
        if (getIntent() != null) {
            // If the extra is absent, storeUuid stays null and is passed unchanged to
            // deviceRepairDefault.
            storeUuid = getIntent().getStringExtra(STORE_UUID);
        }
    }

    private void initView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);

        mRepairMaterialListAdapter = new MRepairMaterialListAdapter(this, R.layout.item_only_text, listDatas);
        swipeMenuRecyclerView.setAdapter(mRepairMaterialListAdapter);
        mRepairMaterialListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap before the configuration has loaded, or after it failed, shows a toast and
                // leaves the screen open.
                if (mDeviceRepairDefault == null) {
                    showShortToast("获取项目配置信息失败!");
                    return;
                }
                Materials mMaterials = listDatas.get(position);
                MaterialBean mMaterialBean = null;
                if (mMaterials != null) {
                    mMaterialBean = new MaterialBean();
                    mMaterialBean.setMaterial(mMaterials.getMaterialUCN());
                    // The warehouse comes from the store configuration, not from the list item.
                    mMaterialBean.setWarehouse(mDeviceRepairDefault.getWarehouse());
                    // The item's qty is stored as warehouseQty.
                    // MDeviceRepairCostItemActivity.saveCost later rejects quantities above it.
                    mMaterialBean.setWarehouseQty(new Double(mMaterials.getQty()));
                    mMaterialBean.setTotal(new MaterialBean.Total(mMaterials.getPrice(), mMaterials.getQty()));
                }

                // MDeviceRepairCostItemActivity receives this bean in onEventMainThread. finish
                // then returns to that screen.
                EventBus.getDefault().post(mMaterialBean);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The keyword passed in is not used. getRepairMaterial reads et_search itself, restarts
        // from page 0 and shows the loading dialog.
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String keyword) {
                getRepairMaterial(false, true);
            }
        });
        // Called last, so the listeners and the adapter are in place before any result arrives.
        repairConfig(storeUuid);
    }

    /**
     * 获取维修配置
     */
    private void repairConfig(String storeUuid) {
        // This dialog is not closed on success here. getRepairMaterial(false, false) closes it on
        // every path it takes: missing warehouse, success and error.
        ProgressUtils.getInstance().showLoadingDialog(MDeviceCostTypeActivity.this, "加载中...");
        PalmMallApiManager.getInstance().deviceRepairDefault(storeUuid, new DataSource.DataSourceCallback<MDeviceRepairDefault>() {
            @Override

            public void onSuccess(MDeviceRepairDefault deviceRepairDefault) {
                mDeviceRepairDefault = deviceRepairDefault;
                getRepairMaterial(false, false);
            }

            @Override
            public void onError(String msg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(msg);
            }
        });
    }

    /**
     * 获取物料
     */
    private void getRepairMaterial(final boolean isMore, boolean isShowDialog) {
        if (isShowDialog) {
            ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        }
        RepairMaterialCondition repairMaterialCondition = new RepairMaterialCondition();
        repairMaterialCondition.setPageSize(15);
        if (isMore) {
            pageNumber++;
        } else {
            pageNumber = 0;
            listDatas.clear();
            mRepairMaterialListAdapter.notifyDataSetChanged();
        }
        repairMaterialCondition.setPage(pageNumber);
        // A keyword is sent only when the search box is not empty, so an empty box lists
        // everything.
        if (StringUtils.isNotEmpty(et_search.getText().toString())) {
            repairMaterialCondition.setKeyword(et_search.getText().toString());
        }
        // A warehouse uuid is required. Without one, the paging step taken above is undone and the
        // matching swipe indicator is stopped.
        if (mDeviceRepairDefault == null || mDeviceRepairDefault.getWarehouse() == null) {
            ProgressUtils.getInstance().closeLoadingDialog();
            showShortToast("仓库数据为空!");
            if (isMore) {
                swipeToLoadLayout.setLoadingMore(false);
                pageNumber--;
            } else {
                swipeToLoadLayout.setRefreshing(false);
            }
            return;
        }
        repairMaterialCondition.setWarehouse(mDeviceRepairDefault.getWarehouse().getUuid());
        // Sent as the same fixed value on every request.
        repairMaterialCondition.setMaintainObject("inner");
        PalmMallApiManager.getInstance().getRepairMaterial(repairMaterialCondition, new DataSource.DataSourceCallback<List<Materials>>() {
            @Override

            public void onSuccess(List<Materials> list) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // Pages hold 15 rows. A full page is always appended. For a short page: with
                    // 15 rows shown, a load-more returning 7 appends them and sets isLastLoading.
                    // Any later short page only shows the no-more toast. If the first page itself
                    // had fewer than 15 rows, a short load-more page is not appended.
                    if (list.size() < 15) {
                        if (list.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else {
                            // 不足一页的最后一页数据只追加一次
                            if (!isLastLoading && listDatas.size() >= 15) {
                                listDatas.addAll(list);
                                isLastLoading = true;
                            } else {
                                showShortToast(R.string.no_data_more);
                            }
                        }
                    } else {
                        listDatas.addAll(list);
                    }
                } else {
                    // A non-paging result replaces the whole list and allows a short last page to
                    // be appended again.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(list);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mRepairMaterialListAdapter.notifyDataSetChanged();
                // The empty placeholder reflects the whole list, not just the last page received.
                if (listDatas.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The network placeholder stays visible until the next successful load hides it.
                image_no_networks.setVisibility(View.VISIBLE);
                showShortToast(msg);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    pageNumber--;
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("选择费用项");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 0 with the current search text and shows the loading
        // dialog.
        getRepairMaterial(false, true);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page. A failure rolls pageNumber back.
        getRepairMaterial(true, true);
    }
}
