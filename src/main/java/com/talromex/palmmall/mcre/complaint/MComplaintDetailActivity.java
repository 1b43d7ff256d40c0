/*
 * Shows one complaint or suggestion bill and offers the task actions that may be taken on it.
 * initData takes a bill uuid from the intent, or the bill uuid of a TaskDetail extra, and fetches
 * the bill. It then fetches the process states for the map, and only after that builds the action
 * buttons and fills the fields through initView and updateView. A button either makes a server
 * call that, on success, posts EventRefresh and closes the screen, or opens another screen. From
 * onCreate to onDestroy the instance is registered on the EventBus for a chosen dispatch user, an
 * edited bill and refresh requests.
 */
package com.talromex.palmmall.mcre.complaint;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.mcre.common.TextViewAppraiseUtil;
import com.talromex.palmmall.mcre.common.TextViewGradeUtil;
import com.talromex.palmmall.model.MComplaintData;
import com.talromex.palmmall.model.OutgoingStateType;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar comes from initTitleBar, and the back arrow and the hardware back key both go
 * through giveUpEdit.
 */
public class MComplaintDetailActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.process_map_view)
    ProcessMapView mProcessMapView;

    @Bind(R.id.txt_billNumber)
    TextView txt_billNumber;
    @Bind(R.id.submitTime)
    TextView submitTime;
    @Bind(R.id.layout_workOrder)
    LinearLayout layout_workOrder;
    @Bind(R.id.workOrder)
    TextView workOrder;
    @Bind(R.id.source)
    TextView source;
    @Bind(R.id.object)
    TextView object;
    @Bind(R.id.complainant)
    TextView complainant;
    @Bind(R.id.contactInfo)
    TextView contactInfo;
    @Bind(R.id.complaintContents)
    TextView complaintContents;

    @Bind(R.id.layout_complaint_edit)
    LinearLayout layout_complaint_edit;
    @Bind(R.id.layout_start_complaint)
    LinearLayout layout_start_complaint;

    @Bind(R.id.dealTime)
    TextView dealTime;
    @Bind(R.id.processPerson)
    TextView processPerson;

    @Bind(R.id.finishTime)
    TextView finishTime;
    @Bind(R.id.complaintType)
    TextView complaintType;
    @Bind(R.id.complaintGrade)
    TextView complaintGrade;
    @Bind(R.id.processInfo)
    TextView processInfo;

    @Bind(R.id.layout_evaluate)
    LinearLayout layout_evaluate;
    @Bind(R.id.evaluateTime)
    TextView evaluateTime;
    @Bind(R.id.evaluation)
    TextView evaluation;
    @Bind(R.id.tenantEvaluation)
    TextView solveInfo;

    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;

    /**
     * Intent extra key read by initData; a caller passes either this bill uuid or a serialized
     * "TaskDetail" extra.
     */
    public static final String BILL_UUID = "billUuid";
    private String billUuid;
    /**
     * Loaded bill, replaced by each successful load and by an MComplaintData event; the click
     * handlers and updateView read it.
     */
    private MComplaintData mComplaintData;
    /**
     * Task this screen was opened for, or null when opened by bill uuid alone; it decides whether
     * buttons come from the task's operates and is sent with every task call.
     */
    private TaskDetail mTaskDetail;
    /**
     * Set once an edited MComplaintData arrives, and never cleared; giveUpEdit asks for
     * confirmation only while it is true.
     */
    private boolean isEdit;
    /**
     * Current user from shared preferences, used as the acceptor and as the operator of a
     * dispatch.
     */
    private UserShop mUserShop;

    @Bind(R.id.pictures_container_source)
    TakePhotoContainerGrid mTakePhotoContainerSource;

    ArrayList<String> mAttachmentUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind because every binding is required, and bind
        // runs before initData so that the callbacks started there find their views set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcomplaint_detail);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        if (getIntent() != null) {
            billUuid = getIntent().getStringExtra(BILL_UUID);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
            // A bill uuid extra wins over the TaskDetail's own uuid. With neither, nothing is
            // loaded and the screen stays empty, with no buttons.
            if (billUuid != null) {
                complaintLoading(billUuid);
            } else {
                if (mTaskDetail != null) {
                    complaintLoading(mTaskDetail.getBillUuid());
                }
            }
        }
    }

    /**
     * 投诉建议加载数据
     *
     * @param billUuid
     */
    private void complaintLoading(String billUuid) {
        // The loading dialog stays open across both requests; it is closed in queryOutgoingState's
        // callbacks or here on error.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().complaintLoading(billUuid,
                new MStoresAndGroupsCondition(), new DataSource.DataSourceCallback<MComplaintData>() {
                    @Override
                    public void onSuccess(MComplaintData response) {
                        // The states are fetched only after the bill has arrived, because initView
                        // and the process map both read this bill.
                        mComplaintData = response;
                        queryOutgoingState();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(errorMsg);
                        // Without a bill there is nothing to show, so the screen closes.
                        finish();
                    }
                });
    }

    /**
     * 投诉状态图
     */
    private void queryOutgoingState() {
        // Fetches the names of all states in the complaint process; the map draws them with the
        // bill's current state.
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.投诉建议.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> response) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The views are filled even when the list is null, and on error too, so a failed
                // state fetch only costs the process map.
                initView();
                if (response != null) {
                    // The old nodes are removed first, so a reload after EventRefresh does not add
                    // a second row of nodes.
                    mProcessMapView.removeAllViews();
                    mProcessMapView.addNodeView(MComplaintDetailActivity.this, response, mComplaintData.getBpmOutgoingState());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(errorMsg);
                initView();
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Gives the map the focus, for the screen to open at its top.
        mProcessMapView.setFocusable(true);
        mProcessMapView.setFocusableInTouchMode(true);
        mProcessMapView.requestFocus();

        // Buttons come from the task's operates when there are any. Otherwise a finished bill gets
        // a single "评价" button, and only for a user with the evaluate permission. With neither,
        // the button bar is left as it was.
        if (mTaskDetail != null && mTaskDetail.getOperates() != null) {
            getTaskBtn(mTaskDetail.getOperates());
        } else {
            if (mComplaintData.getBpmOutgoingState() != null && mComplaintData.getBpmOutgoingState().equals("已完成")
                    && Constant.isHavePermissions("/complainAdvice/evaluate")) {
                List<Operates> operates = new ArrayList<>();
                // A null key with the title "评价" is enough, because the click handler picks the
                // action by title.
                operates.add(new Operates(null, "评价"));
                getTaskBtn(operates);
            }
        }

        // The fields are filled after the buttons are built, so "已评价" hiding the button bar in
        // updateView wins over any buttons just added.
        updateView();
    }


    /**
     * 更新界面
     */
    private void updateView() {
        if (mComplaintData != null) {
            // Every text is set to "" when its value is null, so a reload also clears what an
            // earlier bill had shown.
            txt_billNumber.setText(mComplaintData.getBillNumber() == null ? "" : mComplaintData.getBillNumber());
            submitTime.setText((mComplaintData.getCreate_time() == null ? "" : DateUtil.setDateType(mComplaintData.getCreate_time(),
                    DateUtil.pattern1, DateUtil.patternChineseMin)));

            // The work order row is shown only when the bill has a work order. Its number is
            // prefixed with "工单", and tapping it goes to OnClick.
            if (mComplaintData.getWorkOrder() != null) {
                layout_workOrder.setVisibility(View.VISIBLE);
                workOrder.setText(mComplaintData.getWorkOrder().getBillNumber() == null ? "" : "工单" + mComplaintData.getWorkOrder().getBillNumber());
            } else {
                layout_workOrder.setVisibility(View.GONE);
            }

            // The source text depends on the source kind: "顾客" for customer, the contract name for
            // tenant, the tenant name for lessee. For other kinds, or a missing party, the
            // previous text stays.
            if (mComplaintData.getComplaintSource() != null && mComplaintData.getComplaintSource().equals("customer")) {
                source.setText("顾客");
            } else if ("tenant".equals(mComplaintData.getComplaintSource())) {
                if (mComplaintData.getSourceContract() != null) {
                    source.setText(mComplaintData.getSourceContract().getName() == null ? "" : mComplaintData.getSourceContract().getName());
                }
            } else if ("lessee".equals(mComplaintData.getComplaintSource())) { //承租方
                if (mComplaintData.getSourceTenant() != null) {
                    source.setText(mComplaintData.getSourceTenant().getName() == null ? "" : mComplaintData.getSourceTenant().getName());
                }
            }

            // The object is handled like the source, but every unmatched or missing case sets ""
            // here.
            if (mComplaintData.getComplaintObject() != null) {
                if (mComplaintData.getComplaintObject().equals("market")) {
                    object.setText("商场");
                } else if (mComplaintData.getComplaintObject().equals("tenant")) {
                    if (mComplaintData.getObjectContract() != null) {
                        object.setText(mComplaintData.getObjectContract().getName() == null ? "" : mComplaintData.getObjectContract().getName());
                    } else {
                        object.setText("");
                    }
                } else if (mComplaintData.getComplaintObject().equals("lessee")) {
                    if (mComplaintData.getObjectTenant() != null) {
                        object.setText(mComplaintData.getObjectTenant().getName() == null ? "" : mComplaintData.getObjectTenant().getName());
                    } else {
                        object.setText("");
                    }
                } else {
                    object.setText("");
                }
            } else {
                object.setText("");
            }

            // The complainant text is kept as it was when the bill has no complainant.
            if (mComplaintData.getComplainant() != null) {
                complainant.setText(mComplaintData.getComplainant().getName() == null ? "" : mComplaintData.getComplainant().getName());
            }
            contactInfo.setText(mComplaintData.getContactInfo() == null ? "" : mComplaintData.getContactInfo());
            complaintContents.setText(mComplaintData.getComplaintContents() == null ? "" : mComplaintData.getComplaintContents());

            // The attachments are turned into image URLs and handed to the grid. The 3 is passed
            // along to setPhotoUrls with the URLs.
            ShowNetworkImage.getInstance().showNetworkImage(mComplaintData.getAttachmentInfos(), new NetworkImageListener() {
                @Override
                public void getPictureUrls(List<String> mImageUrls) {
                    mTakePhotoContainerSource.setPhotoUrls(MComplaintDetailActivity.this, mImageUrls, 3);
                }
            });

            // The state decides which sections show. "处理中" shows the acceptance section. "已完成"
            // adds the processing section. "已评价" shows all three and hides the buttons. Any other
            // state hides all three, and a null state leaves them as they were. The checks use
            // contains, so the first match in this order wins.
            if (mComplaintData.getBpmOutgoingState() != null) {
                if (mComplaintData.getBpmOutgoingState().contains("处理中")) {
                    layout_start_complaint.setVisibility(View.VISIBLE);
                    layout_complaint_edit.setVisibility(View.GONE);
                    layout_evaluate.setVisibility(View.GONE);
                } else if (mComplaintData.getBpmOutgoingState().contains("已完成")) {
                    layout_start_complaint.setVisibility(View.VISIBLE);
                    layout_complaint_edit.setVisibility(View.VISIBLE);
                    layout_evaluate.setVisibility(View.GONE);
                } else if (mComplaintData.getBpmOutgoingState().contains("已评价")) {
                    layout_start_complaint.setVisibility(View.VISIBLE);
                    layout_complaint_edit.setVisibility(View.VISIBLE);
                    layout_evaluate.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the space of the button bar in the layout.
                    layoutBtn.setVisibility(View.INVISIBLE);
                } else {
                    layout_start_complaint.setVisibility(View.GONE);
                    layout_complaint_edit.setVisibility(View.GONE);
                    layout_evaluate.setVisibility(View.GONE);
                }
            }

            // Every time goes through DateUtil from pattern1 to patternChineseMin.
            dealTime.setText(mComplaintData.getDealTime() == null ? "" : DateUtil.setDateType(mComplaintData.getDealTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            processPerson.setText(mComplaintData.getDealUser() == null ? "" : mComplaintData.getDealUser());

            finishTime.setText(mComplaintData.getFinishTime() == null ? "" : DateUtil.setDateType(mComplaintData.getFinishTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            complaintType.setText(mComplaintData.getComplaintType() == null ? "" : mComplaintData.getComplaintType());
            // Grade and evaluation are set by helper classes, which take the raw value, including
            // null.
            TextViewGradeUtil.setTextViewGrade(this, complaintGrade, mComplaintData.getComplaintGrade());
            processInfo.setText(mComplaintData.getProcessInfo() == null ? "" : mComplaintData.getProcessInfo());

            evaluateTime.setText(mComplaintData.getEvaluateTime() == null ? "" : DateUtil.setDateType(mComplaintData.getEvaluateTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            TextViewAppraiseUtil.setTextViewAppraise(this, evaluation, mComplaintData.getProcessEffect());
            solveInfo.setText(mComplaintData.getSolveInfo() == null ? "" : mComplaintData.getSolveInfo());
        }
    }

    /**
     * 生成按钮
     */
    private void getTaskBtn(List<Operates> mOperates) {
        // A reload rebuilds the bar from scratch.
        layoutBtn.removeAllViews();
        // A null list leaves the bar empty after the removeAllViews.
        if (mOperates != null) {
            mOperates = new ArrayList<>(mOperates);
            for (int i = 0; i < mOperates.size(); i++) {
                // When a "受理" operation exists and the user may dispatch, a "派单" operation is
                // inserted at the front of a copy, so the TaskDetail's own list is left alone.
                // The break keeps it to one insertion.
                if (mOperates.get(i).getTitle() != null && mOperates.get(i).getTitle().equals("受理")) {
                    if (Constant.isHavePermissions("/projectRepair/sendSingle")) {
                        mOperates.add(0, new Operates("", "派单"));
                    }
                    break;
                }
            }
            // Buttons are made from the ranked list rather than the copy, and each click reads
            // this same list.
            final List<Operates> passOperatesList = Operates.rankPassOperates(mOperates);
            for (int i = 0; i < passOperatesList.size(); i++) {
                DisplayMetrics dm = TalromexApplication.getDisplayMetrics();//获取屏幕宽高像素
                // The screen width is shared among one more slot than there are buttons. Example:
                // 3 buttons on a 1080 px wide screen gives 1080 / 4 = 270 px each, before the 10
                // px margins.
                int width = dm.widthPixels / (passOperatesList.size() + 1);
                // 35 dp in pixels; with a density of 3.0 that is 105 px.
                int height = (int) (35 * dm.density);

                LinearLayout.LayoutParams params = null;
                Button mBtn = new Button(this);
                params = new LinearLayout.LayoutParams(width, height);
                params.setMargins(10, 10, 10, 10);
                mBtn.setLayoutParams(params);
                mBtn.setPadding(20, 0, 20, 0);
                mBtn.setText(passOperatesList.get(i).getTitle() == null ? "" : passOperatesList.get(i).getTitle());
                mBtn.setTextSize(16.0f);
                // The button's id is its index in passOperatesList, which the click listener uses
                // to find its operate.
                mBtn.setId(i);
                mBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Actions are picked in this order: a null title signs in the task; "受理"
                        // records the current user as handler with today as the limit and saves
                        // the bill with the task; "派单" opens the dispatch screen; "处理完成" opens the
                        // edit screen; "评价" opens the evaluation screen; any other title signs in
                        // the task. Since contains is used, a title holding two of these words
                        // takes the first.
                        final Operates operate = passOperatesList.get(v.getId());
                        if (operate.getTitle() == null) {
                            signInExecuteTask(operate);
                        } else if (operate.getTitle().contains("受理")) {
                            if (mComplaintData != null) {
                                // Accepting needs mUserShop, which initData read from preferences;
                                // these fields are sent with the bill in
                                // complaintSaveSignInExecuteTask.
                                mComplaintData.setDealUser(mUserShop.getName());
                                mComplaintData.setProcessPerson(mUserShop.getUCNUser());
                                mComplaintData.setProcessLimitedTime(DateUtil.getTodayStr());
                                complaintSaveSignInExecuteTask(operate);
                            }
                        } else if (operate.getTitle().contains("派单")) {
                            // The chosen user comes back as a UCN event, handled by
                            // onEventMainThread(UCN).
                            IntentStart.getInstance().startMAssignActivity(MComplaintDetailActivity.this);
                        } else if (passOperatesList.get(v.getId()).getTitle().contains("处理完成")) {
                            //清空baseActivityList，只保留当前Activity
                            TalromexBaseActivity.baseActivityList.clear();
                            // After the clear, this activity is the only entry kept in the shared
                            // baseActivityList.
                            TalromexBaseActivity.baseActivityList.add(MComplaintDetailActivity.this);

                            IntentStart.getInstance().startMComplaintDetailEditActivity(MComplaintDetailActivity.this, mComplaintData, mTaskDetail, operate);
                        } else if (operate.getTitle().contains("评价")) {
                            IntentStart.getInstance().startAppraiseActivity(MComplaintDetailActivity.this, mComplaintData.getUuid(), AppraiseActivity.MODEL_COMPLAINT);
                        } else {
                            signInExecuteTask(operate);
                        }
                    }
                });

                TaskBtnStytleUtil.getInstance().setBtnStytle(this, mBtn);
                layoutBtn.addView(mBtn);
            }
        }
    }


    /**
     * Saves the bill together with the task step in one call. On success it posts EventRefresh and
     * closes the screen; on error the screen stays open so the user can try again.
     */
    private void complaintSaveSignInExecuteTask(Operates operate) {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().complaintSaveSignInExecuteTask(mComplaintData, mTaskDetail, operate, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean response) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                showShortToast(errorMsg);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * 签收执行任务
     */
    private void signInExecuteTask(Operates operate) {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().signInExecuteTask(mTaskDetail, operate, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean response) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                showShortToast(errorMsg);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }


    /**
     * 任务分派
     *
     * @param user
     */
    private void assignTask(UCN user) {
        // The request always names the chosen user and the current user as operator. The bill and
        // task uuids are set only when those are known, so a missing one is left unset.
        RepairAssignRequest assignRequest = new RepairAssignRequest();
        assignRequest.setUser(user);
        assignRequest.setOperatorUser(mUserShop.getUCNUser());
        if (mComplaintData != null) {
            assignRequest.setBillUuid(mComplaintData.getUuid());
        }
        if (mTaskDetail != null) {
            assignRequest.setTaskUuid(mTaskDetail.getUuid());
        }
        ProgressUtils.getInstance().showLoadingDialog(this, "提交中...");
        PalmMallApiManager.getInstance().assignTask(assignRequest, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean response) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("派单成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(errorMsg);
            }
        });
    }


    /**
     * Receives the user picked on the dispatch screen and asks for confirmation before sending.
     * Without a name the question leaves the name out.
     */
    public void onEventMainThread(final UCN ucn) {
        if (ucn != null) {
            String msg = "";
            if (ucn.getName() != null) {
                msg = "确认派单给" + ucn.getName() + "吗?";
            } else {
                msg = "确认派单给吗?";
            }

            DialogUtils.confirmDialog(this, "提示", msg, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // The dialog is closed before the request starts, and assignTask then shows
                    // its own loading dialog.
                    DialogUtils.closeLoadingDialog();
                    assignTask(ucn);
                }
            });
        }
    }

    /**
     * An edited bill posted by another screen replaces the shown one, and isEdit is set so that
     * leaving asks first. The views are not refreshed here.
     */
    public void onEventMainThread(MComplaintData complaintData) {
        if (complaintData != null) {
            mComplaintData = complaintData;
            isEdit = true;
        }
    }

    /**
     * Reloads the same bill by its uuid when a refresh is asked for; before the first load there
     * is no uuid to use, so the event is ignored.
     */
    public void onEventMainThread(EventRefresh eventRefresh) {
        if (eventRefresh != null && eventRefresh.isRefresh() && mComplaintData != null) {
            //重新加载数据
            complaintLoading(mComplaintData.getUuid());
        }
    }

    @Override
    public void titleBarLeftOnClick() {
        giveUpEdit();
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Only a back key press is taken here, so back goes through giveUpEdit like the title
        // arrow; other keys keep their default handling.
        boolean backSure = false;
        if ((KeyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            giveUpEdit();
            backSure = true;
        } else {
            backSure = super.onKeyDown(KeyCode, event);
        }
        return backSure;
    }


    /**
     * Confirmation is asked only when there is a task, the bill is in exactly "处理中" and an edited
     * bill has come in; in every other case the screen closes at once. The 3 is passed to
     * confirmDialog along with the listener.
     */
    private void giveUpEdit() {
        //判断是否在处理中
        if (mTaskDetail != null && mComplaintData != null
                && mComplaintData.getBpmOutgoingState() != null && mComplaintData.getBpmOutgoingState().equals("处理中")
                && isEdit) {
            DialogUtils.confirmDialog(this, "提示", "返回后处理信息将不被保存，确认返回?", new SweetAlertDialog.OnSweetClickListener() {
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


    @OnClick({R.id.workOrder})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.workOrder://工单单号
                // The bill's work order is opened only when it has a uuid; otherwise the tap does
                // nothing.
                if (mComplaintData.getWorkOrder() != null && mComplaintData.getWorkOrder().getUuid() != null) {
                    IntentStart.getInstance().startMWorkOrderDetailActivity(this, mComplaintData.getWorkOrder().getUuid());
                }
                break;
        }
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        // The title bar's back button is wired to this activity, which leads to
        // titleBarLeftOnClick.
        titleBar.setCenterTitle("投诉建议详情");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity, since the bus would
        // otherwise keep calling its handlers.
        EventBus.getDefault().unregister(this);
    }


}
