/*
 * Shows a screen where the user picks one fee item for a repair record, posts it on the EventBus
 * and closes. On create it reads the maintain object, store uuid and repair record from the
 * intent, and greys out the labour and parts fee labels already charged. It then loads the store's
 * repair setting, and only when that succeeds does it fetch the first page of materials.
 * Pull-to-refresh, load-more and the search box all go through getRepairMaterial, which shares
 * pageNumber, isLastLoading and listDatas with the adapter.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.mcre.project_repair.adapter.MRepairMaterialListAdapter;
import com.talromex.palmmall.model.FeeRecordsBean;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.model.MProjectRepairSetting;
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
 * @描述: (选择费用项页面)
 */
public class MCostTypeActivity extends TalromexTitleBaseActivity implements OnRefreshListener, OnLoadMoreListener {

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
    @Bind(R.id.txt_artificial)
    TextView txt_artificial;
    @Bind(R.id.txt_parts)
    TextView txt_parts;

    /**
     * Zero-based page index sent to the server. A refresh resets it to 0, and every load-more that
     * gets a reply adds 1, even when the reply adds no rows.
     */
    private int pageNumber;
    /**
     * Set when a load-more appends a short page (under 15 rows) onto a list of at least 15 rows;
     * after that, further short pages only show a no-more-data toast. A successful refresh resets
     * it to false.
     */
    private boolean isLastLoading = false;
    private String maintainObject;
    private String storeUuid;
    /**
     * Handed to the adapter and only changed in place (clear, addAll), never reassigned; each
     * change is followed by notifyDataSetChanged.
     */
    private List<Materials> listDatas = new ArrayList<>();
    MRepairMaterialListAdapter mRepairMaterialListAdapter;
    /**
     * Stays null until repairConfig succeeds; item taps, the fee labels and material loading all
     * check it first.
     */
    MProjectRepairSetting mMProjectRepairSetting;//项目配置
    MProjectRepairData.RepairRecord mRepairRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_cost_type);
        // Binding must come after setContentView and before initData, because initData already
        // uses txt_artificial and txt_parts.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // If an extra is missing its field stays null; a null maintainObject is passed into the
        // material query unchanged.
        if (getIntent() != null) {
            maintainObject = getIntent().getStringExtra("maintainObject");
            storeUuid = getIntent().getStringExtra("storeUuid");
            mRepairRecord = (MProjectRepairData.RepairRecord) getIntent().getSerializableExtra("RepairRecord");
        }
        //是否可以点击
        if (mRepairRecord != null) {
            if (mRepairRecord.isArtificialFeeCharge()) {
                // This runs after ButterKnife.bind has set the click listener, and the order
                // matters: setOnClickListener makes a view clickable again, so doing this earlier
                // would be undone.
                txt_artificial.setClickable(false);
                txt_artificial.setTextColor(getResources().getColor(R.color.dark_gray));
            }
            if (mRepairRecord.isPartsFeeCharge()) {
                txt_parts.setClickable(false);
                txt_parts.setTextColor(getResources().getColor(R.color.dark_gray));
            }
        }
    }

    private void initView() {
        //刷新加载
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        //recyclerview 相关
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        mRepairMaterialListAdapter = new MRepairMaterialListAdapter(this, R.layout.item_only_text, listDatas);
        swipeMenuRecyclerView.setAdapter(mRepairMaterialListAdapter);
        //点击事件
        mRepairMaterialListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //选择费用项 返回项目维修费用
                if (mMProjectRepairSetting == null) {
                    showShortToast("获取项目配置信息失败!");
                    return;
                }
                // Position indexes listDatas directly, which is the list the adapter shows.
                Materials materials = listDatas.get(position);
                FeeRecordsBean feeRecordsBean = new FeeRecordsBean();
                feeRecordsBean.setMaterial(materials.getMaterialUCN());
                feeRecordsBean.setWarehouse(mMProjectRepairSetting.getWarehouse());
                feeRecordsBean.setSubject(mMProjectRepairSetting.getMaterialSubject());
                feeRecordsBean.setSpecification(materials.getSpecification());
                feeRecordsBean.setPrice(materials.getPrice());
                feeRecordsBean.setQty(materials.getQty());
                // The material's qty fills both the quantity and the warehouse quantity.
                feeRecordsBean.setWarehouseQty(materials.getQty());
                // Any EventBus subscriber for FeeRecordsBean receives the choice, and the screen
                // closes right after posting.
                EventBus.getDefault().post(feeRecordsBean);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // 输入框相关
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                // Each search callback restarts from page 0 with the current text and shows the
                // loading dialog.
                getRepairMaterial(false, true);
            }
        });
        // Material loading is chained inside this call's onSuccess, because the query needs the
        // setting's warehouse.
        repairConfig(storeUuid);
    }


    /**
     * 获取项目配置
     */
    private void repairConfig(String storeUuid) {
        // On success this dialog is not closed here; getRepairMaterial(false, false) closes it on
        // every path it takes.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().repairConfig(storeUuid, new DataSource.DataSourceCallback<MProjectRepairSetting>() {
            @Override
            public void onSuccess(final MProjectRepairSetting mProjectRepairSetting) {
                mMProjectRepairSetting = mProjectRepairSetting;
                getRepairMaterial(false, false);
            }

            @Override
            public void onError(final String error) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(error);
            }
        });
    }


    /**
     * 获取费用项
     */
    private void getRepairMaterial(final boolean isMore, boolean isShowDialog) {
        // isMore chooses between appending the next page and resetting to page 0; isShowDialog is
        // false only when a dialog is already open.
        if (isShowDialog) {
            ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        }
        RepairMaterialCondition condition = new RepairMaterialCondition();
        // The 15 here must match the 15 checked in onSuccess, which uses it to detect the last
        // page.
        condition.setPageSize(15);
        if (isMore) {
            //加载更多，页码+1
            pageNumber++;
        } else {
            //刷新，页码重置，列表清空
            pageNumber = 0;
            // The list is emptied before the reply arrives, so a refresh clears the screen even if
            // the request then fails.
            listDatas.clear();
            mRepairMaterialListAdapter.notifyDataSetChanged();
        }
        condition.setPage(pageNumber);
        //判断是否根据搜索过滤
        if (StringUtils.isNotEmpty(et_search.getText().toString())) {
            condition.setKeyword(et_search.getText().toString());
        }
        condition.setMaintainObject(maintainObject);
        if (mMProjectRepairSetting == null || mMProjectRepairSetting.getWarehouse() == null) {
            ProgressUtils.getInstance().closeLoadingDialog();
            showShortToast("仓库数据为空!");
            if (isMore) {
                pageNumber--;
                // Each early return must stop the spinner of the gesture that started it, or the
                // layout stays in its loading state.
                swipeToLoadLayout.setLoadingMore(false);
            } else {
                swipeToLoadLayout.setRefreshing(false);
            }
            return;
        }
        condition.setWarehouse(mMProjectRepairSetting.getWarehouse().getUuid());
        PalmMallApiManager.getInstance().getRepairMaterial(condition, new DataSource.DataSourceCallback<List<Materials>>() {
            @Override
            public void onSuccess(final List<Materials> materials) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    //加载更多 通知刷新
                    swipeToLoadLayout.setLoadingMore(false);
                    // Worked example: after two full pages (30 rows), a load-more that returns 7
                    // rows is appended and sets isLastLoading. A later reply of 1 to 14 rows only
                    // toasts. If the first page held just 9 rows, a 9-row load-more also only
                    // toasts, since 9 is under 15.
                    if (materials.size() < 15) {
                        // 条数为0 提示没有数据了
                        // 首页不满15条 ，提示没有数据了
                        if (materials.size() == 0) {
                            showShortToast(R.string.no_data_more);
                        } else if (!isLastLoading && listDatas.size() >= 15) {
                            //最后一页
                            listDatas.addAll(materials);
                            isLastLoading = true;
                        } else {
                            // 首页不足15条，和上一次不够15条的做比较，如果一样，提示不要再请求了
                            showShortToast(R.string.no_data_more);
                        }
                    } else {
                        //整页数据，追加到列表
                        listDatas.addAll(materials);
                    }
                } else {
                    //刷新 通知刷新
                    isLastLoading = false;
                    // Cleared again because another reply may have appended rows between the
                    // request and this reply.
                    listDatas.clear();
                    listDatas.addAll(materials);
                    swipeToLoadLayout.setRefreshing(false);
                }
                mRepairMaterialListAdapter.notifyDataSetChanged();
                // The no-data view follows whatever the list holds after this reply.
                if (listDatas.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(final String error) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The no-network view stays visible until a later successful reply hides it.
                image_no_networks.setVisibility(View.VISIBLE);
                showShortToast(error);
                if (isMore) {
                    //加载更多 通知刷新
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    //刷新 通知刷新
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 监听事件
     */
    @OnClick({R.id.txt_artificial, R.id.txt_parts})
    void OnClick(View v) {
        // Both branches build a record from a subject in the setting and a UCN that holds only a
        // label. The two numbers are fixed at 1.0 and 0.0, and each branch posts the record and
        // finishes like an item tap.
        switch (v.getId()) {
            case R.id.txt_artificial://人工费
                if (mMProjectRepairSetting == null) {
                    showShortToast("获取项目配置信息失败!");
                    return;
                }
                FeeRecordsBean artificialRecordsBean = new FeeRecordsBean(mMProjectRepairSetting.getArtificialSubject(), new UCN(null, null, "人工费"), 1.0, 0.0);
                EventBus.getDefault().post(artificialRecordsBean);
                finish();
                break;
            case R.id.txt_parts://配件费
                if (mMProjectRepairSetting == null) {
                    showShortToast("获取项目配置信息失败!");
                    return;
                }
                FeeRecordsBean partsRecordsBean = new FeeRecordsBean(mMProjectRepairSetting.getPartsSubject(), new UCN(null, null, "配件费"), 1.0, 0.0);
                EventBus.getDefault().post(partsRecordsBean);
                finish();
                break;
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("选择费用项");
        // The title bar's left back button passes this activity as its listener.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause for umeng analytics.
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
        // Pull-to-refresh reloads page 0 with the current search text.
        getRepairMaterial(false, true);
    }

    @Override
    public void onLoadMore() {
        // The load-more gesture requests the page after pageNumber.
        getRepairMaterial(true, true);
    }
}
