/*
 * Shows one project repair bill and offers the task actions the current user may take on it.
 * onCreate reads a bill id from the intent and calls repairLoading. Its success calls
 * queryOutgoingState, which then runs initView to build the action buttons and updateView to fill
 * the fields and picture grids. Button clicks lead to sign-in, start-repair or assignment
 * requests; each success posts an EventRefresh and finishes the screen. Event bus handlers take an
 * assignee, a refresh request or edited repair data, and back navigation goes through giveUpEdit.
 */
package com.talromex.palmmall.mcre.project_repair;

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
import com.talromex.palmmall.data.remote.entity.condition.MStoresAndGroupsCondition;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.mcre.common.TextViewAppraiseUtil;
import com.talromex.palmmall.mcre.device.repair.edit.MDeviceRepairEditActivity;
import com.talromex.palmmall.mcre.project_repair.adapter.MProjectRepairCostAdapter;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.model.OutgoingStateType;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MProjectRepairDetailActivity extends TalromexTitleBaseActivity {
    /**
     * Intent extra key for the bill id; when present it takes precedence over the TaskDetail
     * extra.
     */
    public static final String BILL_UUID = "billUuid";
    /**
     * BEFORE_URL and AFTER_URL choose which URL list and photo grid the picture loading fills:
     * report pictures or after-repair pictures.
     */
    public static final int BEFORE_URL = 1;
    public static final int AFTER_URL = 2;

    @Bind(R.id.txt_billNumber)
    TextView txt_billNumber;//单号
    @Bind(R.id.process_map_view)
    ProcessMapView mProcessMapView;//流程图

    @Bind(R.id.submitTime)
    TextView submitTime;//报修时间
    @Bind(R.id.layout_workOrder)
    LinearLayout layout_workOrder;//故障工单
    @Bind(R.id.workOrder)
    TextView workOrder;//工单
    @Bind(R.id.maintainObject)
    TextView maintainObject;//维修对象
    @Bind(R.id.applicant)
    TextView applicant;//申请人
    @Bind(R.id.contactInfo)
    TextView contactInfo;//联系方式
    @Bind(R.id.appointmentTime)
    TextView appointmentTime;//预约维修时间
    @Bind(R.id.maintainContent)
    TextView maintainContent;//维修内容
    @Bind(R.id.pictures_container_source)
    TakePhotoContainerGrid mTakePhotoContainerSource;//报修图片

    @Bind(R.id.layout_start_repair)
    LinearLayout layout_start_repair;//维修开始信息 隐藏
    @Bind(R.id.layout_project_edit)
    LinearLayout layout_project_edit;//工程填报 隐藏
    @Bind(R.id.dealTime)
    TextView dealTime;//维修时间
    @Bind(R.id.dealUser)
    TextView dealUser;//维修人员
    @Bind(R.id.finishTime)
    TextView finishTime;//维修完成时间
    @Bind(R.id.maintainType)
    TextView maintainType;//维修工种
    @Bind(R.id.otherServiceMans)
    TextView otherServiceMans;//辅助维修人员
    @Bind(R.id.maintainAddress)
    TextView maintainAddress;//维修地点
    @Bind(R.id.processes)
    TextView processes;//处理过程
    @Bind(R.id.pictures_container_progress)
    TakePhotoContainerGrid mTakePhotoContainerProgress;//工程照片
    @Bind(R.id.feeRecordsTotal)
    TextView feeRecordsTotal;//费用统计
    @Bind(R.id.list_view_cost_item)
    ListView list_view_cost_item;//费用情况
    /**
     * Replaced with a new adapter on every updateView that finds a repair record, so it never
     * outlives one load.
     */
    MProjectRepairCostAdapter mMProjectRepairCostAdapter;

    @Bind(R.id.layout_transferInfo)
    LinearLayout layout_transferInfo;//外委信息
    @Bind(R.id.TransferInfoTotal)
    TextView TransferInfoTotal;//合计
    @Bind(R.id.transferServiceProvider)
    TextView transferServiceProvider;
    @Bind(R.id.transferArtificialFee)
    TextView transferArtificialFee;
    @Bind(R.id.transferMaterialFee)
    TextView transferMaterialFee;

    @Bind(R.id.layout_evaluate)
    LinearLayout layout_evaluate;//管理评价
    @Bind(R.id.evaluateTime)
    TextView evaluateTime;//评价时间
    @Bind(R.id.evaluation)
    TextView evaluation;//评价等级
    @Bind(R.id.tenantEvaluation)
    TextView tenantEvaluation;//租客评价

    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;

    /**
     * Read from shared preferences in initData. It supplies the current user as a serviceman on
     * start repair and as the operator on assignment.
     */
    private UserShop mUserShop;
    /**
     * Set by each successful load and replaced by MProjectRepairData events. Most handlers read it
     * without a null check, so they assume a load has finished.
     */
    MProjectRepairData mProjectRepairData;
    private String billUuid;
    private TaskDetail mTaskDetail;
    /**
     * Becomes true only when edited repair data arrives on the event bus. giveUpEdit uses it to
     * decide whether to ask before leaving.
     */
    private boolean isEdit;

    /**
     * The resolved picture URLs, filled one request at a time. Each list is cleared before its
     * chain restarts, so reloads do not pile up old URLs.
     */
    ArrayList<String> mBeforeUrls = new ArrayList<>();
    ArrayList<String> mAfterUrls = new ArrayList<>();

    /**
     * The content view must be set before ButterKnife.bind, which looks views up in it. The
     * activity registers on the event bus here and unregisters in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mproject_repair_detail);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * If neither the bill id extra nor a TaskDetail is supplied, no request is made and the screen
     * stays empty, with no buttons.
     */
    private void initData() {
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        if (getIntent() != null) {
            billUuid = getIntent().getStringExtra(BILL_UUID);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
            if (billUuid != null) {
                repairLoading(billUuid);
            } else {
                if (mTaskDetail != null) {
                    repairLoading(mTaskDetail.getBillUuid());
                }
            }
        }
    }

    // 获取流程图状态
    private void queryOutgoingState() {
        // Runs only after repairLoading has stored mProjectRepairData; the success path reads its
        // current state for the process map.
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.工程报修.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> outgoingStates) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The loading dialog opened by repairLoading stays up until this callback. On
                // error, initView never runs, so the fields and buttons stay unfilled while the
                // screen remains open.
                initView();
                if (outgoingStates != null) {
                    mProcessMapView.removeAllViews();
                    // The process map is cleared before nodes are added, so a reload after an
                    // EventRefresh does not duplicate them. The second argument marks the bill's
                    // current state.
                    mProcessMapView.addNodeView(MProjectRepairDetailActivity.this, outgoingStates, mProjectRepairData.getBpmOutgoingState());
                }
            }

            @Override
            public void onError(String msg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(msg);
            }
        });
    }

    /***
     * 加载工程报修Detail
     *
     * @param billUuid
     */
    private void repairLoading(String billUuid) {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        // On success it does not close the loading dialog; it chains straight into
        // queryOutgoingState, which closes it.
        PalmMallApiManager.getInstance().repairLoading(billUuid, new MStoresAndGroupsCondition(), new DataSource.DataSourceCallback<MProjectRepairData>() {
            @Override
            public void onSuccess(MProjectRepairData data) {
                mProjectRepairData = data;
                queryOutgoingState();
            }

            @Override
            public void onError(String msg) {
                // A failed load closes the screen after the toast, unlike a failed state query.
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(msg);
                finish();
            }
        });
    }


    /**
     * 动态设置按钮
     */
    private void getTaskBtn(final List<Operates> opts) {
        // A "派单" entry is inserted at the front of a copy of the passed list only when a "开始维修" entry exists
        // and the user holds the sendSingle permission. The break keeps it to one insertion.
        layoutBtn.removeAllViews();
        // The list is copied so the inserted "派单" entry never changes the TaskDetail's own
        // operates list.
        final List<Operates> allOpts = new ArrayList<>(opts);
        for (int i = 0; i < opts.size(); i++) {
            if (opts.get(i).getTitle() != null && opts.get(i).getTitle().equals("开始维修") && Constant.isHavePermissions("/projectRepair/sendSingle")) {
                allOpts.add(0, new Operates("", "派单"));
                break;
            }
        }
        // The button order is whatever rankPassOperates returns. Button ids below are indexes into
        // this list, not into opts.
        final List<Operates> finalOperates = Operates.rankPassOperates(allOpts);
        for (int i = 0; i < finalOperates.size(); i++) {
            DisplayMetrics dm = TalromexApplication.getDisplayMetrics();
            int w_screen = dm.widthPixels;
            // Buttons share the screen width divided by count plus one. For example, 1080 px with
            // 3 buttons gives 270 px each; height is 35 dp, which is 105 px at density 3.
            int width = w_screen / (finalOperates.size() + 1);
            int height = (int) (35 * dm.density);
            Button btn = new Button(this);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(width, height);//定义控件的属性  宽度,高度
            btnParams.setMargins(10, 10, 10, 10);
            btn.setLayoutParams(btnParams);
            btn.setPadding(20, 0, 20, 0);
            btn.setText(finalOperates.get(i).getTitle() == null ? "" : finalOperates.get(i).getTitle());
            btn.setTextSize(16);
            // The view id is set to the loop index so the shared click handler can find its
            // Operates with finalOperates.get(v.getId()).
            btn.setId(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branches test titles in a fixed order and the first match wins. A title
                    // matching none of them, like a null title, is sent as a plain task execution.
                    Operates operate = finalOperates.get(v.getId());
                    if (operate != null) {
                        //开始维修传流程 ,派单和维修编辑成功后传流程
                        if (operate.getTitle() == null) {
                            signInExecuteTask(operate);
                        } else if (operate.getTitle().contains("开始维修")) {
                            // Starting a repair replaces the repair record with one holding only
                            // the current user as serviceman and sets the user as deal user,
                            // before the save request sends mProjectRepairData.
                            List<UCN> servicemans = new ArrayList<UCN>();
                            servicemans.add(mUserShop.getUCNUser());
                            MProjectRepairData.RepairRecord record = new MProjectRepairData.RepairRecord(servicemans);
                            mProjectRepairData.setRepairRecord(record);
                            mProjectRepairData.setDealUser(mUserShop.getName());
                            repairSaveSignInExecuteTask(operate);
                        } else if (operate.getTitle().contains("派单")) {
                            // Assignment only opens the picker when the bill has a store. The
                            // chosen user is handled later in onEventMainThread(UCN).
                            if (mProjectRepairData.getStore() != null) {
                                IntentStart.getInstance().startMAssignActivity(MProjectRepairDetailActivity.this,mProjectRepairData.getStore().getUuid());
                            }
                        } else if (operate.getTitle().contains("完成维修")) {
                            // The static activity list is emptied and left holding only this
                            // screen before the edit screen opens.
                            TalromexBaseActivity.baseActivityList.clear();
                            TalromexBaseActivity.baseActivityList.add(MProjectRepairDetailActivity.this);
                            IntentStart.getInstance().startMProjectRepairEditActivity(MProjectRepairDetailActivity.this, mProjectRepairData, mTaskDetail, operate);
                        } else if (operate.getTitle().contains("评价")) {
                            // Evaluation opens the appraise screen for this bill's uuid with the
                            // project-repair mode; this screen stays open.
                            IntentStart.getInstance().startAppraiseActivity(MProjectRepairDetailActivity.this, mProjectRepairData.getUuid(), AppraiseActivity.MODEL_PROJECT_REPAIR);
                        } else {
                            signInExecuteTask(operate);
                        }
                    }
                }
            });
            TaskBtnStytleUtil.getInstance().setBtnStytle(MProjectRepairDetailActivity.this, btn);
            layoutBtn.addView(btn);
        }
    }

    //开始维修
    private void repairSaveSignInExecuteTask(final Operates operate) {
        // Sends the repair data changed by the start-repair branch together with the task and
        // operate.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().repairSaveSignInExecuteTask(mProjectRepairData, mTaskDetail, operate, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean resultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                // On success the screen finishes, and the EventRefresh asks other registered
                // screens to reload. On error the screen and dialog stay so the user can retry.
                EventBus.getDefault().post(new EventRefresh(true));
                finish();
            }

            @Override
            public void onError(String msg) {
                showShortToast(msg);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    //签收任务
    private void signInExecuteTask(final Operates operate) {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().signInExecuteTask(mTaskDetail, operate, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean resultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                finish();
            }

            @Override
            public void onError(String msg) {
                showShortToast(msg);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * Focus goes to the process map so the screen opens at its top rather than at a focusable
     * field lower down.
     */
    private void initView() {
        mProcessMapView.setFocusable(true);
        mProcessMapView.setFocusableInTouchMode(true);
        mProcessMapView.requestFocus();
        // Task operates, when present, decide the buttons. Otherwise a lone "评价" button appears
        // only for state exactly "已完成" and only with the evaluate permission.
        if (mTaskDetail != null && mTaskDetail.getOperates() != null) {
            getTaskBtn(mTaskDetail.getOperates());
        } else {
            if (mProjectRepairData.getBpmOutgoingState() != null) {
                if (mProjectRepairData.getBpmOutgoingState().equals("已完成")) {
                    if (Constant.isHavePermissions("/projectRepair/evaluate")) {
                        List<Operates> opts = new ArrayList<>();
                        opts.add(new Operates(null, "评价"));
                        getTaskBtn(opts);
                    }
                }
            }
        }
        // Fields are filled after the buttons are built, so the "已评价" case in updateView can hide
        // the button bar that was just filled.
        updateView();
    }

    //更新UI
    private void updateView() {
        // Each text falls back to "" when its source is null. Date strings are reformatted from
        // DateUtil.pattern1 to the Chinese minute pattern.
        if (mProjectRepairData != null) {
            txt_billNumber.setText(mProjectRepairData.getBillNumber() == null ? "" : mProjectRepairData.getBillNumber());
            if (mProjectRepairData.getCreateInfo() != null) {
                submitTime.setText(mProjectRepairData.getCreateInfo().getTime() == null ? "" : DateUtil.setDateType(mProjectRepairData.getCreateInfo().getTime(), DateUtil.pattern1, DateUtil.patternChineseMin));//报修时间
            }
            if (mProjectRepairData.getWorkOrder() != null) {
                layout_workOrder.setVisibility(View.VISIBLE);
                // A work order with a null bill number shows an empty text, not a bare "工单"
                // prefix.
                workOrder.setText(mProjectRepairData.getWorkOrder().getBillNumber() == null ? "" : "工单" + mProjectRepairData.getWorkOrder().getBillNumber());//工单
            } else {
                layout_workOrder.setVisibility(View.GONE);
            }
            // "inner" shows "内部", "tenant" shows the contract's name and "lessee" shows the
            // tenant's name. Any other or null value, or a missing contract or tenant, shows "".
            if (mProjectRepairData.getMaintainObject() != null) {//维修对象
                if (mProjectRepairData.getMaintainObject().equals("inner")) {
                    maintainObject.setText("内部");
                } else if (mProjectRepairData.getMaintainObject().equals("tenant")) {
                    if (mProjectRepairData.getContract() != null) {
                        maintainObject.setText(mProjectRepairData.getContract().getName() == null ? "" : mProjectRepairData.getContract().getName());
                    } else {
                        maintainObject.setText("");
                    }
                } else if (mProjectRepairData.getMaintainObject().equals("lessee")) {
                    if (mProjectRepairData.getTenant() != null) {
                        maintainObject.setText(mProjectRepairData.getTenant().getName() == null ? "" : mProjectRepairData.getTenant().getName());
                    } else {
                        maintainObject.setText("");
                    }
                } else {
                    maintainObject.setText("");
                }
            } else {
                maintainObject.setText("");
            }

            if (mProjectRepairData.getApplicant() != null) {
                applicant.setText(mProjectRepairData.getApplicant().getName() == null ? "" : mProjectRepairData.getApplicant().getName());//申请人
            }
            contactInfo.setText(mProjectRepairData.getContactInfo() == null ? "" : mProjectRepairData.getContactInfo());//联系方式
            appointmentTime.setText(mProjectRepairData.getAppointmentTime() == null ? "" : DateUtil.setDateType(mProjectRepairData.getAppointmentTime(), DateUtil.pattern1, DateUtil.patternChineseMin));//预计维修时间
            maintainContent.setText(mProjectRepairData.getMaintainContent() == null ? "" : mProjectRepairData.getMaintainContent());//维修内容
            // Starts the asynchronous URL chain for the report pictures; the grid is filled later
            // in a callback, not by this call.
            getUrlByFileID(mProjectRepairData.getBeforePictures(), BEFORE_URL);
            // Sections are chosen by substring: "维修中" shows only the start section, "已完成" adds the
            // completion section and "已评价" adds the evaluation section too. Any other state hides
            // all three, and a null state leaves the layout's defaults.
            if (mProjectRepairData.getBpmOutgoingState() != null) {
                if (mProjectRepairData.getBpmOutgoingState().contains("维修中")) {
                    layout_start_repair.setVisibility(View.VISIBLE);
                    layout_project_edit.setVisibility(View.GONE);
                    layout_evaluate.setVisibility(View.GONE);
                } else if (mProjectRepairData.getBpmOutgoingState().contains("已完成")) {
                    layout_start_repair.setVisibility(View.VISIBLE);
                    layout_project_edit.setVisibility(View.VISIBLE);
                    layout_evaluate.setVisibility(View.GONE);
                } else if (mProjectRepairData.getBpmOutgoingState().contains("已评价")) {
                    layout_start_repair.setVisibility(View.VISIBLE);
                    layout_project_edit.setVisibility(View.VISIBLE);
                    layout_evaluate.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the buttons but keeps the bar's space in the layout.
                    layoutBtn.setVisibility(View.INVISIBLE);
                } else {
                    layout_start_repair.setVisibility(View.GONE);
                    layout_project_edit.setVisibility(View.GONE);
                    layout_evaluate.setVisibility(View.GONE);
                }
            }
            dealTime.setText(mProjectRepairData.getDealTime() == null ? "" : DateUtil.setDateType(mProjectRepairData.getDealTime(), DateUtil.pattern1, DateUtil.patternChineseMin));//维修时间
            dealUser.setText(mProjectRepairData.getDealUser() == null ? "" : mProjectRepairData.getDealUser());//维修人员
            processes.setText(mProjectRepairData.getCompletionInfo() == null ? "" : mProjectRepairData.getCompletionInfo());//处理过程
            //增加实体数据
            MProjectRepairData.RepairRecord RepairRecord = mProjectRepairData.getRepairRecord();
            // Without a repair record, the cost list, cost total and other servicemen keep their
            // earlier content.
            if (RepairRecord != null) {
                mMProjectRepairCostAdapter = new MProjectRepairCostAdapter(this, RepairRecord.getAllFeeRecord(), R.layout.item_mrepair_cost);
                list_view_cost_item.setAdapter(mMProjectRepairCostAdapter);
                //费用合计
                feeRecordsTotal.setText(StringUtils.parseSeparatorNumber(RepairRecord.getAllTotal()));
                //辅助维修人员

                if (RepairRecord.getServicemans() != null && RepairRecord.getServicemans().size() > 0) {
                    // The text is set only when the first serviceman is non-null. Index 0 is left
                    // out of the text, so [A, B, C] shows "B、C" and a single serviceman gives "".
                    if (RepairRecord.getServicemans().get(0) != null) {
                        String Servicemans = "";
                        if (RepairRecord.getServicemans() != null && RepairRecord.getServicemans().size() > 1) {
                            for (int i = 1; i < RepairRecord.getServicemans().size(); i++) {
                                Servicemans += RepairRecord.getServicemans().get(i).getName();
                                if (i < RepairRecord.getServicemans().size() - 1) {
                                    Servicemans += "、";
                                }
                            }
                        }
                        otherServiceMans.setText(Servicemans);
                    }
                }
            }

            //外委信息
            if (mProjectRepairData.isTransferOther()) {
                // Only the first transfer info is shown; its total is shown as plain text, while
                // the two fees go through the separator formatting.
                layout_transferInfo.setVisibility(View.VISIBLE);
                if (mProjectRepairData.getTransferInfos() != null && mProjectRepairData.getTransferInfos().size() > 0) {
                    MProjectRepairData.TransferInfo TransferInfo = mProjectRepairData.getTransferInfos().get(0);
                    if (TransferInfo != null) {
                        TransferInfoTotal.setText(TransferInfo.getTotal() + "");
                        transferServiceProvider.setText(TransferInfo.getServiceProvider() == null ? "" : TransferInfo.getServiceProvider());
                        transferArtificialFee.setText(StringUtils.parseSeparatorNumber(TransferInfo.getArtificalFee()));
                        transferMaterialFee.setText(StringUtils.parseSeparatorNumber(TransferInfo.getMaterialFee()));
                    }
                }
            } else {
                layout_transferInfo.setVisibility(View.GONE);
            }
            finishTime.setText(mProjectRepairData.getFinishTime() == null ? "" : DateUtil.setDateType(mProjectRepairData.getFinishTime(), DateUtil.pattern1, DateUtil.patternChineseMin));//完成时间
            maintainType.setText(mProjectRepairData.getMaintainType() == null ? "" : mProjectRepairData.getMaintainType());//维修工种
            maintainAddress.setText(mProjectRepairData.getMaintainAddress() == null ? "" : mProjectRepairData.getMaintainAddress());//维修地点
            // Starts the after-repair picture chain, independent of the report chain started
            // earlier; both may run at the same time.
            getUrlByFileID(mProjectRepairData.getAfterPictures(), AFTER_URL);
            evaluateTime.setText(mProjectRepairData.getEvaluateTime() == null ? "" : DateUtil.setDateType(mProjectRepairData.getEvaluateTime(), DateUtil.pattern1, DateUtil.patternChineseMin));//评价时间
            // The evaluation grade is rendered by TextViewAppraiseUtil rather than set as plain
            // text.
            TextViewAppraiseUtil.setTextViewAppraise(this, evaluation, mProjectRepairData.getEvaluation());//评价等级
            tenantEvaluation.setText(mProjectRepairData.getTenantEvaluation() == null ? "" : mProjectRepairData.getTenantEvaluation());//租客评价
        }
    }

    /**
     * Entry point for one picture group: it clears that group's list, then fetches URLs starting
     * at index 0. A null or empty group clears the list and shows an empty grid at once.
     */
    private void getUrlByFileID(List<MPictures> pictures, int urlType) {

        if (pictures != null && pictures.size() > 0) {
            if (urlType == BEFORE_URL) {
                mBeforeUrls.clear();
            } else if (urlType == AFTER_URL) {
                mAfterUrls.clear();
            }
            // Only the first request starts here; each callback issues the next one, so the URLs
            // are added in picture order.
            getUrlByFileID(pictures.get(0).getId(), 0, pictures, urlType);
        } else {
            switch (urlType) {
                case BEFORE_URL:
                    mBeforeUrls.clear();
                    mTakePhotoContainerSource.setPhotoUrls(this, mBeforeUrls, 3);
                    break;
                case AFTER_URL:
                    mAfterUrls.clear();
                    mTakePhotoContainerProgress.setPhotoUrls(this, mAfterUrls, 3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches the URL for pictures[queryNumber], then chains to the next index. The grid is filled
     * once, after the last picture's request; a failed picture is skipped.
     */
    private void getUrlByFileID(String fileID, final int queryNumber, final List<MPictures> pictures, final int urlType) {
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String url) {
                switch (urlType) {
                    case BEFORE_URL:
                        mBeforeUrls.add(url);
                        // With 3 pictures and all requests succeeding, index 2 reaches 2 + 1 == 3
                        // and fills the grid with 3 URLs; earlier indexes only chain to the next.
                        if (queryNumber + 1 == pictures.size()) {
                            mTakePhotoContainerSource.setPhotoUrls(MProjectRepairDetailActivity.this, mBeforeUrls, 3);
                        } else {
                            if (queryNumber + 1 < pictures.size()) {
                                getUrlByFileID(pictures.get(queryNumber + 1).getId(), queryNumber + 1, pictures, BEFORE_URL);
                            }
                        }
                        break;
                    case AFTER_URL:
                        mAfterUrls.add(url);
                        if (queryNumber + 1 == pictures.size()) {
                            mTakePhotoContainerProgress.setPhotoUrls(MProjectRepairDetailActivity.this, mAfterUrls, 3);
                        } else {
                            if (queryNumber + 1 < pictures.size()) {
                                getUrlByFileID(pictures.get(queryNumber + 1).getId(), queryNumber + 1, pictures, AFTER_URL);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            // A failed request skips its picture: the chain goes on, or the grid is filled after
            // the last one.
            @Override
            public void onError(String msg) {
                if (queryNumber + 1 < pictures.size()) {
                    getUrlByFileID(pictures.get(queryNumber + 1).getId(), queryNumber + 1, pictures, urlType);
                } else if (urlType == BEFORE_URL) {
                    mTakePhotoContainerSource.setPhotoUrls(MProjectRepairDetailActivity.this, mBeforeUrls, 3);
                } else if (urlType == AFTER_URL) {
                    mTakePhotoContainerProgress.setPhotoUrls(MProjectRepairDetailActivity.this, mAfterUrls, 3);
                }
            }
        });
    }

    /**
     * 指派任务
     */
    private void assignTask(UCN user) {
        // The bill and task uuids are set only when their objects exist; the assignee and operator
        // are always set.
        RepairAssignRequest request = new RepairAssignRequest();
        request.setUser(user);
        request.setOperatorUser(mUserShop.getUCNUser());
        if (mProjectRepairData != null) {
            request.setBillUuid(mProjectRepairData.getUuid());
        }
        if (mTaskDetail != null) {
            request.setTaskUuid(mTaskDetail.getUuid());
        }
        // On success the screen finishes after posting EventRefresh; on error it stays open for
        // another attempt.
        ProgressUtils.getInstance().showLoadingDialog(this, "提交中...");
        PalmMallApiManager.getInstance().assignTask(request, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean resultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("派单成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                finish();
            }

            @Override
            public void onError(String msg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(msg);
            }
        });
    }


    /**
     * Any UCN arriving on the event bus is taken as the chosen assignee. Nothing is sent until the
     * user confirms the dialog.
     */
    public void onEventMainThread(final UCN user) {
        if (user != null) {
            // A null name still gives a valid question, just without the name.
            String msg = "确认派单给" + (user.getName() != null ? user.getName() + "吗?" : "吗?");
            DialogUtils.confirmDialog(this, "提示", msg, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    DialogUtils.closeLoadingDialog();
                    assignTask(user);
                }
            });

        }
    }

    /**
     * Reloads by the bill's uuid only once data has loaded. Before that, mProjectRepairData is
     * null and the event is ignored.
     */
    public void onEventMainThread(EventRefresh event) {
        if (event != null && event.isRefresh()) {
            if (mProjectRepairData != null) {
                repairLoading(mProjectRepairData.getUuid());
            }
        }
    }

    /**
     * Replaces the shown data and marks the screen as edited without redrawing it. The new data is
     * what a later start-repair save would send.
     */
    public void onEventMainThread(MProjectRepairData event) {
        if (event != null) {
            isEdit = true;
            mProjectRepairData = event;
        }
    }

    //放弃编辑
    private void giveUpEdit() {
        // Leaves at once unless all four hold: a task is present, data has loaded, the state
        // equals "维修中" exactly, and edited data has arrived.
        if (mTaskDetail == null || mProjectRepairData == null || !"维修中".equals(mProjectRepairData.getBpmOutgoingState()) || !isEdit) {
            finish();
        } else {
            final String msg = "返回后维修信息将不被保存，确认返回?";
            DialogUtils.confirmDialog(this, "提示", msg, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Confirming discards the static RepairPictures held by
                    // MDeviceRepairEditActivity before closing.
                    MDeviceRepairEditActivity.RepairPictures = null;
                    DialogUtils.closeLoadingDialog();
                    finish();
                }
            }, 3);
        }


    }

    @Override
    public void titleBarLeftOnClick() {
        giveUpEdit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is consumed and routed through giveUpEdit; other keys
        // and actions go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            giveUpEdit();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.workOrder)
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.workOrder:
                // Opens the work order screen only when the work order and its uuid exist.
                // mProjectRepairData itself is read unchecked, since the row is visible only after
                // a load.
                if (mProjectRepairData.getWorkOrder() != null && mProjectRepairData.getWorkOrder().getUuid() != null) {
                    IntentStart.getInstance().startMWorkOrderDetailActivity(MProjectRepairDetailActivity.this, mProjectRepairData.getWorkOrder().getUuid());
                }
                break;

        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("工程报修");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        // The back image registers this activity as listener; its clicks arrive in
        // titleBarLeftOnClick.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no event is handled after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
