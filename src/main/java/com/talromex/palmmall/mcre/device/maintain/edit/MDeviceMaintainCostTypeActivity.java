/*
 * Lists repair materials from a store's default warehouse so the user can pick one as a cost item.
 * On creation it reads the store uuid and wires up the list, search box and swipe layout. It then
 * loads the store's maintenance defaults, and only after that the first material page. Refresh,
 * load-more and search all go through getRepairMaterial. That method shares pageNumber,
 * isLastLoading and listDatas with the adapter. A tap turns the chosen row into a MaterialBean,
 * posts it on EventBus and closes the screen.
 */
package com.talromex.palmmall.mcre.device.maintain.edit;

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
 * 移动物业 -- 设备维护编辑 --费用类别
 */
public class MDeviceMaintainCostTypeActivity extends TalromexTitleBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * This is the intent extra key that carries the store uuid, which is later used to fetch the
     * maintenance defaults.
     */
    public static final String STORE_UUID = "storeUuid";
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
    /**
     * This is a zero-based page index. It is reset to 0 on refresh, raised before each load-more
     * and lowered back when that request fails.
     */
    private int pageNumber;//当前页数
    /**
     * This becomes true once a short final page has been appended, so a later short page is not
     * appended again. A full refresh clears it.
     */
    private boolean isLastLoading = false;//是否是把最后的数据显示出来
    /**
     * The adapter shares this list, so every change here must be followed by notifyDataSetChanged.
     */
    private List<Materials> listDatas = new ArrayList<>();
    private String storeUuid;
    MRepairMaterialListAdapter mRepairMaterialListAdapter;
    /**
     * This holds the store defaults from repairConfig. Item clicks and material queries need its
     * warehouse, and it stays null until that call succeeds.
     */
    MDeviceRepairDefault mDeviceRepairDefault;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_device_cost_type);
        ButterKnife.bind(this);
        // initData must run first, because initView ends by calling repairConfig with storeUuid.
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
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
                // A row can't be turned into a cost item until the defaults, which supply the
                // warehouse, have loaded.
                if (mDeviceRepairDefault == null) {
                    showShortToast("获取项目配置信息失败!");
                    return;
                }
                Materials materials = listDatas.get(position);
                MaterialBean materialBean = null;
                if (materials != null) {
                    materialBean = new MaterialBean();
                    materialBean.setMaterial(materials.getMaterialUCN());
                    materialBean.setWarehouse(mDeviceRepairDefault.getWarehouse());
                    // Warehouse quantity and the total both come from the row's qty, and the total
                    // is built from price and qty.
                    materialBean.setWarehouseQty(new Double(materials.getQty()));
                    materialBean.setTotal(new MaterialBean.Total(materials.getPrice(), materials.getQty()));
                }
                // Any EventBus subscriber for MaterialBean receives the choice, and then finish
                // returns to the calling screen.
                EventBus.getDefault().post(materialBean);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Each change to the search text starts a fresh first-page query. The keyword itself is
        // read again from et_search inside getRepairMaterial.
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                getRepairMaterial(false, true);
            }
        });
        // Materials are fetched only after the defaults request succeeds, because the query needs
        // their warehouse uuid.
        repairConfig(storeUuid);
    }

    /**
     * 获取项目报修配置
     *
     * @param uuid
     */
    private void repairConfig(String uuid) {
        // The success path does not close this dialog. getRepairMaterial(false, false) closes it
        // in its own callbacks or in its warehouse check.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().deviceMaintainDefault(uuid, new DataSource.DataSourceCallback<MDeviceRepairDefault>() {
            @Override
            public void onSuccess(MDeviceRepairDefault oDeviceRepairDefault) {
                mDeviceRepairDefault = oDeviceRepairDefault;
                getRepairMaterial(false, false);
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * 获取维修材料
     *
     * @param isMore 是否是更多
     * @param isShowDialog 是否显示加载提示框
     */
    private void getRepairMaterial(final boolean isMore, boolean isShowDialog) {
        if (isShowDialog) {
            ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        }
        RepairMaterialCondition condition = new RepairMaterialCondition();
        // Each page holds 15 items, and the load-more checks below use the same count.
        condition.setPageSize(15);
        if (isMore) {
            pageNumber += 1;
        } else {
            // A non-more request starts again from page 0 and empties the list at once, so old
            // rows don't stay on screen while the request runs.
            pageNumber = 0;
            listDatas.clear();
            mRepairMaterialListAdapter.notifyDataSetChanged();
        }
        condition.setPage(pageNumber);
        // The keyword is sent only when the search box is not empty, so an empty box queries all
        // materials.
        if (StringUtils.isNotEmpty(et_search.getText().toString())) {
            condition.setKeyword(et_search.getText().toString());
        }
        // Without a warehouse no query can be built. The dialog is closed, the page increment is
        // undone and the swipe indicator is stopped, so the list can be refreshed again.
        if (mDeviceRepairDefault == null || mDeviceRepairDefault.getWarehouse() == null) {
            ProgressUtils.getInstance().closeLoadingDialog();
            showShortToast("仓库数据为空!");
            if (isMore) {
                pageNumber -= 1;
                swipeToLoadLayout.setLoadingMore(false);
            } else {
                swipeToLoadLayout.setRefreshing(false);
            }
            return;
        }
        condition.setWarehouse(mDeviceRepairDefault.getWarehouse().getUuid());
        // Cost items always ask for internal resources.
        condition.setMaintainObject("inner");//费用项默认是内部资源
        PalmMallApiManager.getInstance().getRepairMaterial(condition, new DataSource.DataSourceCallback<List<Materials>>() {
            @Override
            public void onSuccess(List<Materials> materials) {
                ProgressUtils.getInstance().closeLoadingDialog();//关闭加载提示框
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // A page shorter than 15 means the server has no more data. Whether it is
                    // appended depends on the branch below.
                    if (materials.size() < 15) {
                        if (materials.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else if (!isLastLoading && listDatas.size() >= 15) { // 如果不是小于15条信息,并且没有把最后的数据显示出来,
                            listDatas.addAll(materials);
                            isLastLoading = true; // 把最后一条信息显示
                        } else {
                            showShortToast(R.string.no_data_more);
                        }
                    } else {
                        listDatas.addAll(materials);
                    }
                } else {
                    // A refresh replaces the whole list and allows the next short page to be
                    // appended again.
                    isLastLoading = false;
                    listDatas.clear();
                    listDatas.addAll(materials);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mRepairMaterialListAdapter.notifyDataSetChanged();
                // The empty-state view follows the final list size, so both an empty refresh and
                // an empty search show it.
                if (listDatas.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();//关闭加载提示框
                image_no_networks.setVisibility(View.VISIBLE);
                showShortToast(message);
                // Lowering the page undoes the increment, so the next load-more asks for the same
                // page again.
                if (isMore) {
                    pageNumber -= 1;
                    swipeToLoadLayout.setLoadingMore(false);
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
        MobclickAgent.onPageStart(getClass().getName()); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName()); // 统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page and shows the loading dialog.
        getRepairMaterial(false, true);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the next page, and the result is appended by getRepairMaterial's
        // rules.
        getRepairMaterial(true, true);
    }
}
