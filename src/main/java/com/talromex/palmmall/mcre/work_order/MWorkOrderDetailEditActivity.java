/*
 * Lets the user write a processing-log entry for a work order, submit it with a task operation,
 * and start new business orders linked to that work order. onCreate registers with EventBus and
 * binds views. initData then reads the work order, task detail and operation from the intent, and
 * initView fills the list, the log text and the button label from them. The finish button checks
 * the log and saves; the add layout fetches order types, asks for a type and a store, then opens
 * the matching form. A refresh event reloads the order list, and onDestroy posts the work order
 * with the current log text before unregistering.
 */
package com.talromex.palmmall.mcre.work_order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.MStoresAndGroupsCondition;
import com.talromex.palmmall.entity.BusinessOrderModule;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.work_order.adapter.MWorkBusinessOrderAdapter;
import com.talromex.palmmall.model.MWorkOrder;
import com.talromex.palmmall.model.MWorkOrderData;
import com.talromex.palmmall.model.WorkOrderType;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.select.BusinessOrderListListener;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MWorkOrderDetailEditActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.btn_finish)
    TextView btn_finish;
    @Bind(R.id.processingLogContent)
    EditText processingLogContent;

    @Bind(R.id.list_view_business_order)
    ListView list_view_business_order;

    /**
     * Stays null when the intent lacks the extra; every later step checks for that.
     */
    private MWorkOrderData mWorkOrderData;

    private Operates mOperate;

    private TaskDetail mTaskDetail;

    /**
     * Intent extra keys read by initData; callers must store Serializable MWorkOrderData,
     * TaskDetail and Operates values under these three keys.
     */
    public static final String WORK_ORDER_DATA = "WorkOrderData";
    public static final String TASK_DETAIL = "TaskDetail";
    public static final String OPERATE = "Operate";

    /**
     * The adapter holds this same list instance, so loadWorkOrder clears and refills it in place
     * and then notifies the adapter rather than replacing it.
     */
    List<MWorkOrderData.OrdersBean> mListData;
    MWorkBusinessOrderAdapter mProjectBusinessOrderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_work_order_detail_edit);
        EventBus.getDefault().register(this);
        // Binding must come before initView, which writes to the bound list, text field and
        // button.
        ButterKnife.bind(this);
        // initData creates mListData and reads the extras that initView depends on; reversing
        // these calls would give the adapter a null list.
        initData();
        initView();
    }

    private void initData() {
        mListData = new ArrayList<>();
        if (getIntent() != null) {
            mWorkOrderData = (MWorkOrderData) getIntent().getSerializableExtra(WORK_ORDER_DATA);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra(TASK_DETAIL);
            mOperate = (Operates) getIntent().getSerializableExtra(OPERATE);
        }
    }

    private void initView() {
        if (mWorkOrderData != null) {
            mListData.addAll(mWorkOrderData.getOrders());
        }

        mProjectBusinessOrderAdapter = new MWorkBusinessOrderAdapter(this, mListData, R.layout.item_m_business_order_layout);
        list_view_business_order.setAdapter(mProjectBusinessOrderAdapter);

        if (mWorkOrderData != null) {
            // A null log content is shown as an empty field rather than the text "null".
            processingLogContent.setText(mWorkOrderData.getProcessingLogContent() == null ? "" : mWorkOrderData.getProcessingLogContent());
        }
        if (mOperate != null) {
            // The button label is taken from the operation, so the same screen shows different
            // action titles per operation.
            btn_finish.setText(mOperate.getTitle() == null ? "" : mOperate.getTitle());
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("工单处理信息");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @OnClick({R.id.btn_finish, R.id.layout_add_business_order})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // Saving only proceeds once the log text passes the check below; otherwise a toast
                // is the only effect.
                if (isFinish()) {
                    workOrderSaveSignInExecuteTask();
                }
                break;
            case R.id.layout_add_business_order://创建新的业务工单
                AddBusinessOrder();

                break;
        }
    }

    /**
     * 判断是否填写完整
     */
    private boolean isFinish() {
        boolean isFinish = true;
        if (StringUtils.isEmpty(processingLogContent.getText().toString())) {
            showShortToast("请输入处理过程记录");
            isFinish = false;
        }
        return isFinish;
    }

    /**
     * 加载业务工单类型列表
     */
    private void AddBusinessOrder() {
        // The loading dialog opened here is closed in both the success and error callbacks.
        ProgressUtils.getInstance().showLoadingDialog(this,"加载中...");
        PalmMallApiManager.getInstance().workOrderAllTypes(new DataSource.DataSourceCallback<WorkOrderType>() {
            @Override
            public void onSuccess(WorkOrderType data) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // 工单类型选择
                ProjectCommonView.selectBusinessOrderList(MWorkOrderDetailEditActivity.this, data, new BusinessOrderListListener() {
                    @Override
                    public void selectModule(BusinessOrderModule module) {
                        // When no module comes back, nothing further happens.
                        if (module != null) {
                            // 添加工单
                            if (mWorkOrderData != null) {
                                // Ties the new business order to this work order by uuid and bill
                                // number; with no work order, the module is opened without that
                                // link.
                                module.setWorkOrder(new MWorkOrder(mWorkOrderData.getUuid(), mWorkOrderData.getBillNumber()));
                            }
                            gotoNewBusinessOrder(module);
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * 去不同实体单据页面
     */
    private void gotoNewBusinessOrder(final BusinessOrderModule module) {
        // Each supported type first asks for a user store and then opens its own form with the
        // module. The chosen position is not passed on, and any other type only shows a toast.
        switch (module.getModuleType()) {
            case maintain: // 项目报修
                ProjectCommonView.selectUserStore(this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        IntentStart.getInstance().startNewMProjectRepairActivity(MWorkOrderDetailEditActivity.this, module);
                    }
                });
                break;
            case complaint:// 投诉
                ProjectCommonView.selectUserStore(this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        IntentStart.getInstance().startNewMComplaintActivity(MWorkOrderDetailEditActivity.this, module);
                    }
                });
                break;
            case service://服务单
                ProjectCommonView.selectUserStore(this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        IntentStart.getInstance().startNewMServiceBillActivity(MWorkOrderDetailEditActivity.this, module);
                    }
                });
                break;
            case deviceRepair:// 设备报修
                ProjectCommonView.selectUserStore(this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        IntentStart.getInstance().startNewMDeviceRepairActivity(MWorkOrderDetailEditActivity.this, module);
                    }
                });
                break;
            default:
                showShortToast("暂不支持的单据!");
                break;
        }
    }

    /**
     * 事件总线-EventRefresh事件处理
     */
    public void onEventMainThread(EventRefresh event) {
        // Only a refresh event with the flag set reloads, and only when the work order has a uuid
        // to reload by.
        if (event != null && event.isRefresh() && mWorkOrderData != null && mWorkOrderData.getUuid() != null) {
            loadWorkOrder(mWorkOrderData.getUuid());
        }
    }

    /**
     * 加载工单数据
     */
    private void loadWorkOrder(String id) {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        // The request uses an empty, newly built condition object.
        PalmMallApiManager.getInstance().workOrderLoading(id, new MStoresAndGroupsCondition(), new DataSource.DataSourceCallback<MWorkOrderData>() {
            @Override
            public void onSuccess(MWorkOrderData data) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // A null result still clears the list, and the adapter is notified either way.
                mWorkOrderData = data;
                mListData.clear();
                if (mWorkOrderData != null) {
                    mListData.addAll(mWorkOrderData.getOrders());
                }
                // Notifies the adapter on every success, including a null result that leaves the
                // list empty.
                mProjectBusinessOrderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * 保存工单处理记录并执行任务
     */
    private void workOrderSaveSignInExecuteTask() {
        // Without an operation the button does nothing, not even stamping the log fields.
        if (mOperate != null) {
            if (this.mWorkOrderData != null) {
                // The date, the logged-in user and the typed text are written onto the work order
                // object itself before sending, so they stay set even if the request fails.
                this.mWorkOrderData.setProcessingLogTime(DateUtil.getTodayStr());
                this.mWorkOrderData.setProcessingLogUser(PalmMallSharedPreferenceManager.getUserShop().getUCNUser());
                this.mWorkOrderData.setProcessingLogContent(processingLogContent.getText().toString());
            }
            // The task detail is also required; when it is missing, the fields above are still
            // stamped but no request is made.
            if (mWorkOrderData != null && mTaskDetail != null && mOperate != null) {
                ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
                PalmMallApiManager.getInstance().workOrderSaveSignInExecuteTask(mWorkOrderData, mTaskDetail, mOperate
                        , new DataSource.DataSourceCallback<BaseResultBean>() {
                            @Override
                            public void onSuccess(BaseResultBean data) {
                                ProgressUtils.getInstance().closeLoadingDialog();
                                showShortToast("执行成功!");
                                // 清除activity list
                                removeBaseActivityList();
                                // The activity is finished before the refresh event is posted, so
                                // list screens reload after this one closes.
                                MWorkOrderDetailEditActivity.this.finish();
                                // 通知列表界面刷新
                                EventBus.getDefault().post(new EventRefresh(true));
                            }

                            @Override
                            public void onError(String message) {
                                // On error the activity stays open with the user's text intact, so
                                // the submit can be tried again.
                                showShortToast(message);
                                ProgressUtils.getInstance().closeLoadingDialog();
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts the work order with the latest typed log text, so an EventBus subscriber for
        // MWorkOrderData can keep unsaved edits. The field is read after super.onDestroy, while
        // the view object still holds its text.
        if (this.mWorkOrderData != null) {
            this.mWorkOrderData.setProcessingLogContent(processingLogContent.getText().toString());
            EventBus.getDefault().post(this.mWorkOrderData);
        }
        // Unregistering last keeps this activity from receiving further refresh events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
