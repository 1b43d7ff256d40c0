/*
 * Shows one equipment repair bill. It reads a bill uuid or a TaskDetail from the intent, fetches
 * the bill, then fetches the workflow states, and only after both succeed fills the screen and the
 * action buttons. The fetched MDeviceRepairData is the shared state that every handler reads and
 * several of them change. A TaskDetail, when present, supplies the buttons and is sent with each
 * submission. Successful submissions post EventRefresh on the default EventBus and close the
 * screen, and bus events also deliver a chosen assignee, an edited bill and refresh requests.
 */
package com.talromex.palmmall.mcre.device.repair;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.RepairAssignRequest;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.mcre.common.TextViewAppraiseUtil;
import com.talromex.palmmall.mcre.device.inspection.adapter.MDeviceItemReadAdapter;
import com.talromex.palmmall.mcre.device.repair.adapter.MDeviceRepairCostAdapter;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.model.KeyValue;
import com.talromex.palmmall.model.MDeviceRepairData;
import com.talromex.palmmall.model.OutgoingStateType;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MDeviceRepairDetailActivity extends TalromexTitleBaseActivity {
    /**
     * Intent extra key for the bill uuid; initData prefers it over TASK_DETAIL when both are
     * present.
     */
    public static final String BILL_UUID = "billUuid";
    /**
     * Intent extra key for a Serializable TaskDetail, whose operates become the button bar and
     * which is passed along with the submissions.
     */
    public static final String TASK_DETAIL = "TaskDetail";
    /**
     * Adapter for the abnormal-item list. initView creates a new one on every load, always over
     * the same listData that deviceInspectItems refills.
     */
    MDeviceItemReadAdapter mMInspectionItemReadAdapter;
    /**
     * Shared backing list: it is cleared and refilled in place, so every adapter built over it
     * sees the new rows after notifyDataSetChanged.
     */
    private List<DeviceItem> listData;
    /**
     * The loaded bill. It is replaced on each successful load and by an MDeviceRepairData event,
     * and is read by updateView, the button handlers and giveUpEdit.
     */
    private MDeviceRepairData mDeviceRepairData;
    private String billUuid;
    private TaskDetail mTaskDetail;
    /**
     * Read from shared preferences in initData; its user becomes the repairor on start and the
     * operator on dispatch.
     */
    private UserShop mUserShop;
    @Bind(R.id.process_map_view)
    ProcessMapView mProcessMapView;
    @Bind(R.id.layout_workOrder)
    LinearLayout layout_workOrder;
    @Bind(R.id.txt_billNumber)
    TextView txt_billNumber;
    @Bind(R.id.txt_create_time)
    TextView txt_create_time;
    @Bind(R.id.workOrder)
    TextView workOrder;
    @Bind(R.id.device)
    TextView device;
    @Bind(R.id.place)
    TextView place;
    @Bind(R.id.applicant)
    TextView applicant;
    @Bind(R.id.telephone)
    TextView telephone;
    @Bind(R.id.repairDate)
    TextView repairDate;
    @Bind(R.id.situation)
    TextView situation;
    @Bind(R.id.pictures_container_source)
    TakePhotoContainerGrid mTakePhotoContainerSource;
    @Bind(R.id.layout_abnormal_item)
    LinearLayout layout_abnormal_item;
    @Bind(R.id.list_view_abnormal_item)
    ListView list_view_abnormal_item;
    @Bind(R.id.layout_start_repair)
    LinearLayout layout_start_repair;
    @Bind(R.id.repairBeginTime)
    TextView repairBeginTime;
    @Bind(R.id.repairor)
    TextView repairor;
    @Bind(R.id.layout_device_repair_edit)
    LinearLayout layout_device_repair_edit;
    @Bind(R.id.repairEndTime)
    TextView repairEndTime;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.pictures_container_progress)
    TakePhotoContainerGrid mTakePhotoContainerProgress;
    @Bind(R.id.allTotal)
    TextView allTotal;
    @Bind(R.id.artificialFee)
    TextView artificialFee;
    @Bind(R.id.partsFee)
    TextView partsFee;
    @Bind(R.id.list_view_materials_item)
    ListView list_view_materials_item;
    @Bind(R.id.layout_evaluate)
    LinearLayout layout_evaluate;
    @Bind(R.id.evaluateTime)
    TextView evaluateTime;
    @Bind(R.id.evaluation)
    TextView evaluation;
    @Bind(R.id.tenantEvaluation)
    TextView tenantEvaluation;
    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;
    /**
     * Turns true once an edited MDeviceRepairData arrives by event and nothing here sets it back;
     * giveUpEdit then asks before leaving a task still in repair.
     */
    private boolean isEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder requires every bound
        // id to exist.
        setContentView(R.layout.activity_m_device_repair_detail);
        // Registered for the activity's whole life; onDestroy unregisters, so the
        // onEventMainThread handlers only run while the screen exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Only starts the network load. The views are filled later, from the callbacks.
        initData();
    }

    private void initData() {
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        listData = new ArrayList<>();
        // When neither extra is present, nothing is requested and the screen stays unfilled.
        if (getIntent() != null) {
            billUuid = getIntent().getStringExtra(BILL_UUID);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra(TASK_DETAIL);
            if (billUuid != null) {
                repairLoading(billUuid);
            } else if (mTaskDetail != null) {
                repairLoading(mTaskDetail.getBillUuid());
            }
        }
    }

    private void repairLoading(String billUuid) {
        // The dialog opened here stays up through queryOutgoingState and is closed by whichever
        // callback ends the chain.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().deviceRepairLoading(billUuid, new DataSource.DataSourceCallback<MDeviceRepairData>() {
            @Override
            public void onSuccess(MDeviceRepairData deviceRepairData) {
                mDeviceRepairData = deviceRepairData;
                // Chained so the workflow states are fetched only after the bill is stored, since
                // the process map marks the bill's current state among them.
                queryOutgoingState();
            }

            @Override
            public void onError(String error) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(error);
                // A failed load shows the error and closes the screen.
                finish();
            }
        });
    }

    /**
     * 获取发文节点
     */
    private void queryOutgoingState() {
        // Fetches the ordered node names of the repair workflow type for the process map.
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.设备报修.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> states) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // initView runs only here, so when this request fails the dialog closes but the
                // fields and buttons stay unfilled.
                initView();
                if (states != null) {
                    // Old nodes are removed first, so a reload after EventRefresh does not stack a
                    // second copy of the map.
                    mProcessMapView.removeAllViews();
                    mProcessMapView.addNodeView(MDeviceRepairDetailActivity.this, states, mDeviceRepairData.getBpmOutgoingState());
                }

            }

            @Override
            public void onError(String error) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(error);
            }
        });
    }

    private void initView() {
        mProcessMapView.setFocusable(true);
        mProcessMapView.setFocusableInTouchMode(true);
        mProcessMapView.requestFocus();

        // A new adapter per load over the shared listData; deviceInspectItems later fills that
        // list and notifies this adapter.
        mMInspectionItemReadAdapter = new MDeviceItemReadAdapter(this, listData, R.layout.item_m_inspection_read);
        list_view_abnormal_item.setAdapter(mMInspectionItemReadAdapter);
        // The task's operates win when a task was passed. Without one, a bill whose state equals
        // exactly "已完成" gets a single "评价" button, but only for users holding the evaluate
        // permission. In any other case getTaskBtn is not called and the bar keeps whatever it
        // held.
        if (mTaskDetail != null && mTaskDetail.getOperates() != null) {
            getTaskBtn(mTaskDetail.getOperates());
        } else if (mDeviceRepairData.getBpmOutgoingState() != null &&
                mDeviceRepairData.getBpmOutgoingState().equals("已完成") &&
                Constant.isHavePermissions("/deviceRepair/evaluate")) {
            List<Operates> operates = new ArrayList<>();
            operates.add(new Operates(null, "评价"));
            getTaskBtn(operates);
        }
        // Runs after the adapter exists, because updateView may start deviceInspectItems, whose
        // callback notifies that adapter.
        updateView();
    }

    private void updateView() {
        if (mDeviceRepairData != null) {
            // Null text fields are shown as empty strings throughout, so the previous text is
            // cleared rather than kept.
            txt_billNumber.setText(mDeviceRepairData.getBillNumber() == null ? "" : mDeviceRepairData.getBillNumber());
            if (mDeviceRepairData.getCreateInfo() != null) {
                // Reformats the stored time from pattern1 into patternChineseMin.
                txt_create_time.setText(mDeviceRepairData.getCreateInfo().getTime() == null ? "" :
                        DateUtil.setDateType(mDeviceRepairData.getCreateInfo().getTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }
            if (mDeviceRepairData.getWorkOrder() != null) {
                layout_workOrder.setVisibility(View.VISIBLE);
                // A work order numbered W001 shows as "工单W001". A work order without a number
                // shows an empty label, while the row itself stays visible.
                workOrder.setText(mDeviceRepairData.getWorkOrder().getBillNumber() == null ? "" : "工单" + mDeviceRepairData.getWorkOrder().getBillNumber());
            } else {
                layout_workOrder.setVisibility(View.GONE);
            }

            if (mDeviceRepairData.getDevice() != null) {
                // For example, name "Pump" and code "P01" show as "Pump【P01】".
                device.setText(mDeviceRepairData.getDevice().getName() + "【" + mDeviceRepairData.getDevice().getCode() + "】");
            }
            place.setText(mDeviceRepairData.getPlace() == null ? "" : mDeviceRepairData.getPlace());
            if (mDeviceRepairData.getApplicant() != null) {
                applicant.setText(mDeviceRepairData.getApplicant().getName() == null ? "" : mDeviceRepairData.getApplicant().getName());
            }
            telephone.setText(mDeviceRepairData.getTelephone() == null ? "" : mDeviceRepairData.getTelephone());
            repairDate.setText(mDeviceRepairData.getRepairDate() == null ? "" :
                    DateUtil.setDateType(mDeviceRepairData.getRepairDate(), DateUtil.pattern1, DateUtil.patternChineseMin));
            situation.setText(mDeviceRepairData.getSituation() == null ? "" : mDeviceRepairData.getSituation());
            // The section shows whenever the bill has items. Its rows are fetched only when the
            // category uuid is known; otherwise the section stays visible with the list unchanged.
            if (mDeviceRepairData.getItems() != null && mDeviceRepairData.getItems().size() > 0) {
                layout_abnormal_item.setVisibility(View.VISIBLE);
                if (mDeviceRepairData.getCategory() != null && mDeviceRepairData.getCategory().getUuid() != null) {
                    deviceInspectItems(mDeviceRepairData.getCategory().getUuid(), mDeviceRepairData.getItems());
                }
            } else {
                layout_abnormal_item.setVisibility(View.GONE);
            }


            // States are tested with contains, in this order, and the first match wins. "已完成" adds
            // the repair-result section, and "已评价" adds the evaluation section as well. A null
            // state leaves the visibilities as they were.
            if (mDeviceRepairData.getBpmOutgoingState() != null) {
                if (mDeviceRepairData.getBpmOutgoingState().contains("维修中")) {
                    layout_start_repair.setVisibility(View.VISIBLE);
                    layout_device_repair_edit.setVisibility(View.GONE);
                    layout_evaluate.setVisibility(View.GONE);
                } else if (mDeviceRepairData.getBpmOutgoingState().contains("已完成")) {
                    layout_start_repair.setVisibility(View.VISIBLE);
                    layout_device_repair_edit.setVisibility(View.VISIBLE);
                    layout_evaluate.setVisibility(View.GONE);
                } else if (mDeviceRepairData.getBpmOutgoingState().contains("已评价")) {
                    layout_start_repair.setVisibility(View.VISIBLE);
                    layout_device_repair_edit.setVisibility(View.VISIBLE);
                    layout_evaluate.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the buttons but keeps the bar's space in the layout.
                    layoutBtn.setVisibility(View.INVISIBLE);
                } else {
                    layout_start_repair.setVisibility(View.GONE);
                    layout_device_repair_edit.setVisibility(View.GONE);
                    layout_evaluate.setVisibility(View.GONE);
                }
            }


            repairBeginTime.setText(mDeviceRepairData.getRepairBeginTime() == null ? "" :
                    DateUtil.setDateType(mDeviceRepairData.getRepairBeginTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            if (mDeviceRepairData.getRepairor() != null)
                repairor.setText(mDeviceRepairData.getRepairor().getName() == null ? "" : mDeviceRepairData.getRepairor().getName());
            repairEndTime.setText(mDeviceRepairData.getRepairEndTime() == null ? "" :
                    DateUtil.setDateType(mDeviceRepairData.getRepairEndTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            remark.setText(mDeviceRepairData.getRemark() == null ? "" : mDeviceRepairData.getRemark());

            allTotal.setText(StringUtils.StrFormatNumber(mDeviceRepairData.getAllTotal()));
            // Fees are formatted through StringUtils.StrFormatNumber, as is the total above.
            artificialFee.setText(StringUtils.StrFormatNumber(mDeviceRepairData.getArtificialFee().doubleValue()));
            partsFee.setText(StringUtils.StrFormatNumber(mDeviceRepairData.getPartsFee().doubleValue()));
            // An adapter is set only when there are materials; otherwise the list keeps any
            // adapter it already had.
            if (mDeviceRepairData.getMaterials() != null && mDeviceRepairData.getMaterials().size() > 0) {
                MDeviceRepairCostAdapter adapter = new MDeviceRepairCostAdapter(this, mDeviceRepairData.getMaterials(), R.layout.item_mrepair_cost);
                list_view_materials_item.setAdapter(adapter);
            }
            evaluateTime.setText(mDeviceRepairData.getEvaluateTime() == null ? "" : DateUtil.setDateType(mDeviceRepairData.getEvaluateTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            //评价
            TextViewAppraiseUtil.setTextViewAppraise(this, evaluation, mDeviceRepairData.getEvaluation());
            tenantEvaluation.setText(mDeviceRepairData.getTenantEvaluation() == null ? "" : mDeviceRepairData.getTenantEvaluation());
            //图片
            ShowNetworkImage.getInstance().showNetworkImage(mDeviceRepairData.getPictures(), new NetworkImageListener() {
                @Override
                public void getPictureUrls(List<String> list) {
                    mTakePhotoContainerSource.setPhotoUrls(MDeviceRepairDetailActivity.this, list, 3);
                    ShowNetworkImage.getInstance().showNetworkImage(mDeviceRepairData.getAfterPictures(), new NetworkImageListener() {
                        @Override
                        public void getPictureUrls(List<String> list) {
                            mTakePhotoContainerProgress.setPhotoUrls(MDeviceRepairDetailActivity.this, list, 3);
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取设备巡检项目
     */
    private void deviceInspectItems(final String categoryUuid, final List<KeyValue> keyValues) {
        PalmMallApiManager.getInstance().deviceItems(categoryUuid, false, new DataSource.DataSourceCallback<List<DeviceItem>>() {
            @Override
            public void onSuccess(List<DeviceItem> deviceItems) {
                // Cleared first so a reload replaces the rows instead of appending to them.
                listData.clear();
                // Rows are built by DeviceItem.getDeviceItemForKeyValue from the category's items
                // and the bill's key-values.
                listData.addAll(DeviceItem.getDeviceItemForKeyValue(deviceItems, keyValues));
                mMInspectionItemReadAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // On failure only a toast appears; the list keeps its previous rows.
                showShortToast(error);
            }
        });
    }

    private void getTaskBtn(List<Operates> operates) {
        // A reload rebuilds the bar, and "派单" goes into a copy, not the task's own list.
        layoutBtn.removeAllViews();
        operates = new ArrayList<>(operates);
        //可开始维修且有派单权限时，在首位加入派单
        for (int i = 0; i < operates.size(); i++) {
            if (operates.get(i).getTitle() != null && operates.get(i).getTitle().equals("开始维修")) {
                if (Constant.isHavePermissions("/deviceRepair/sendSingle")) {
                    operates.add(0, new Operates("", "派单"));
                    // The break is required. Inserting at index 0 moves "开始维修" to i+1, where the
                    // loop would match it again and keep inserting without end.
                    break;
                }
            }
        }
        // The buttons index into this reordered list, not into operates.
        final List<Operates> finalOperates = Operates.rankPassOperates(operates);
        for (int i = 0; i < finalOperates.size(); i++) {
            DisplayMetrics dm = TalromexApplication.getDisplayMetrics();
            // Each button gets widthPixels/(n+1). For example, 1080 px and 2 buttons give 360 px
            // each, so n buttons together take n/(n+1) of the width.
            int width = dm.widthPixels / (finalOperates.size() + 1);
            // 35 dp converted to pixels: at density 3 the height is 105 px.
            int height = (int) (35 * dm.density);
            Button btn = new Button(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(10, 10, 10, 10);
            btn.setLayoutParams(params);
            btn.setPadding(20, 0, 20, 0);
            btn.setText(finalOperates.get(i).getTitle() == null ? "" : finalOperates.get(i).getTitle());
            btn.setTextSize(16);
            // The id is the index into finalOperates, which the click listener reads back through
            // v.getId().
            btn.setId(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Operates operates = finalOperates.get(v.getId());
                    if (operates != null) {
                        // Titles are tested with contains in this order, and the first match wins.
                        // Any title not matched here, or none, goes to the generic signInExecuteTask.
                        if (operates.getTitle() == null) {
                            signInExecuteTask(operates);
                        } else if (operates.getTitle().contains("开始维修")) {//判断是开始维修
                            // The repairor and begin time are set on the in-memory bill first, so
                            // the save request below carries them.
                            mDeviceRepairData.setRepairor(mUserShop.getUCNUser());
                            mDeviceRepairData.setRepairBeginTime(DateUtil.getTodayStr());
                            deviceRepairSaveSignInExecuteTask(operates);
                        } else if (operates.getTitle().contains("派单")) {//判断是派单
                            // Without a store on the bill the click does nothing; the assign
                            // screen is opened with the store uuid.
                            if (mDeviceRepairData.getStore() != null) {
                                IntentStart.getInstance().startMAssignActivity(MDeviceRepairDetailActivity.this, mDeviceRepairData.getStore().getUuid());//需要传入分店ID
                            }
                        } else if (operates.getTitle().contains("完成维修")) {
                            // Clears the shared static activity list and leaves this activity as
                            // its only entry before opening the edit screen.
                            TalromexBaseActivity.baseActivityList.clear();
                            baseActivityList.add(MDeviceRepairDetailActivity.this);
                            IntentStart.getInstance().startDeviceRepairEditActivity(MDeviceRepairDetailActivity.this, mDeviceRepairData, mTaskDetail, operates);
                        } else if (operates.getTitle().contains("评价")) {
                            // Evaluation goes to the shared appraise screen, tagged with the
                            // device-repair model constant.
                            IntentStart.getInstance().startAppraiseActivity(MDeviceRepairDetailActivity.this, mDeviceRepairData.getUuid(), AppraiseActivity.MODEL_DEVICE_REPAIR);
                        } else {
                            signInExecuteTask(operates);
                        }
                    }
                }
            });
            TaskBtnStytleUtil.getInstance().setBtnStytle(this, btn);
            layoutBtn.addView(btn);
        }
    }

    /**
     * 开始维修掉签到方法
     */
    private void deviceRepairSaveSignInExecuteTask(Operates operates) {
        // Unlike signInExecuteTask, this sends the whole bill with the task and the operation,
        // which is how the new repairor and begin time reach the server.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().deviceRepairSaveSignInExecuteTask(mDeviceRepairData, mTaskDetail, operates, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                // The posted EventRefresh also reaches this activity's own handler while it is
                // still registered, which starts a reload before finish runs.
                EventBus.getDefault().post(new EventRefresh(true));
                MDeviceRepairDetailActivity.this.finish();
            }

            @Override
            public void onError(String error) {
                showShortToast(error);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * 签到方法
     */
    private void signInExecuteTask(Operates operates) {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        // Sends only the task and the chosen operation; the bill itself is not submitted here.
        PalmMallApiManager.getInstance().signInExecuteTask(mTaskDetail, operates, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                MDeviceRepairDetailActivity.this.finish();
            }

            @Override
            public void onError(String error) {
                showShortToast(error);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * Builds the dispatch request from the chosen user and the current user as operator. The bill
     * and task uuids are left unset when the bill or task is missing.
     */
    private void deviceRepairAssign(UCN assignUser) {
        RepairAssignRequest repairAssignRequest = new RepairAssignRequest();
        repairAssignRequest.setUser(assignUser);
        repairAssignRequest.setOperatorUser(mUserShop.getUCNUser());
        if (mDeviceRepairData != null) {
            repairAssignRequest.setBillUuid(mDeviceRepairData.getUuid());
        }
        if (mTaskDetail != null) {
            repairAssignRequest.setTaskUuid(mTaskDetail.getUuid());
        }
        ProgressUtils.getInstance().showLoadingDialog(this, "提交中...");
        PalmMallApiManager.getInstance().deviceRepairAssign(repairAssignRequest, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean resultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("派单成功!");
                // Same ending as the other submissions: post a refresh, then close the screen.
                EventBus.getDefault().post(new EventRefresh(true));
                MDeviceRepairDetailActivity.this.finish();
            }

            @Override
            public void onError(String error) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(error);
            }
        });
    }

    /**
     * 确认派单?
     */
    public void onEventMainThread(UCN ucn) {
        // Runs for any UCN posted on the default bus. It asks for confirmation, naming the person
        // (or with an empty name), and dispatches only after confirmation.
        if (ucn != null) {
            final UCN finalUcn = ucn;
            String msg = "确认派单给" + (ucn.getName() != null ? ucn.getName() : "") + "吗?";
            DialogUtils.confirmDialog(this, "提示", msg, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    DialogUtils.closeLoadingDialog();
                    deviceRepairAssign(finalUcn);
                }
            });
        }
    }

    /**
     * Reloads using the loaded bill's uuid rather than the intent extra, and ignores refreshes
     * that arrive before the first load.
     */
    public void onEventMainThread(EventRefresh eventRefresh) {
        if (eventRefresh != null && eventRefresh.isRefresh() && mDeviceRepairData != null) {
            repairLoading(mDeviceRepairData.getUuid());
        }
    }

    /**
     * Only swaps in the edited bill and marks the edit; the screen is not redrawn from it.
     */
    public void onEventMainThread(MDeviceRepairData deviceRepairData) {
        if (deviceRepairData != null) {
            isEdit = true;
            mDeviceRepairData = deviceRepairData;
        }
    }

    /**
     * The binder routes the workOrder view's debounced click here.
     */
    @OnClick({R.id.workOrder})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.workOrder:
                //工单详情
                if (mDeviceRepairData.getWorkOrder() != null && mDeviceRepairData.getWorkOrder().getUuid() != null) {
                    IntentStart.getInstance().startMWorkOrderDetailActivity(MDeviceRepairDetailActivity.this, mDeviceRepairData.getWorkOrder().getUuid());
                }
                break;
        }
    }

    /**
     * 点击返回操作
     */
    @Override
    public void titleBarLeftOnClick() {
        // The title-bar back arrow and the hardware back key share the same leave logic.
        giveUpEdit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            giveUpEdit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 放弃修改保存的点击事件处理
     */
    private void giveUpEdit() {
        // The confirmation appears only when a task was passed, the state equals exactly "维修中",
        // and an edited bill has arrived; in every other case the screen closes at once.
        if (mTaskDetail != null && mDeviceRepairData != null && "维修中".equals(mDeviceRepairData.getBpmOutgoingState()) && isEdit) {
            DialogUtils.confirmDialog(this, "提示", "返回后维修信息将不被保存，确认返回?", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    DialogUtils.closeLoadingDialog();
                    finish();
                }
            }, 3);
        } else {
            finish();
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("报修单详情");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        // The left button gets the back icon, and this activity is passed as its handler, which
        // ends in titleBarLeftOnClick.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events posted after destruction no longer
        // reach this instance.
        EventBus.getDefault().unregister(this);
    }
}
