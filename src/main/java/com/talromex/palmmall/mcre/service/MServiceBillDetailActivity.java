/*
 * Shows one service application in detail and lets the user run the workflow actions attached to
 * it. Opening the screen starts a chain: initData picks the bill id, serviceBillLoading fetches
 * the bill, queryOutgoingState fetches the workflow states, and initView then fills the fields,
 * draws the progress map and adds action buttons. One loading dialog spans both requests. Each
 * action button stores its choice in mOperates, which signInExecuteTask reads after a
 * confirmation, and an exact approving title also chains into serviceBillFinish. A successful
 * action posts a refresh event and closes the screen.
 */
package com.talromex.palmmall.mcre.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.ServiceBillFinishCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.model.OutgoingStateType;
import com.talromex.palmmall.model.ServiceBillData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * M端 服务申请详情
 */
public class MServiceBillDetailActivity extends TalromexTitleBaseActivity {

    /**
     * Intent extra key for the bill id. When both extras are present, this id wins over the one
     * carried by the TaskDetail extra.
     */
    public static final String BILL_UUID = "billUuid";

    @Bind(R.id.process_map_view)
    ProcessMapView mProcessMapView;
    @Bind(R.id.txt_billNumber)
    TextView txt_billNumber;//单据
    @Bind(R.id.submitTime)
    TextView submitTime;//提交时间
    @Bind(R.id.layout_workOrder)
    LinearLayout layout_workOrder;//工单
    @Bind(R.id.workOrder)
    TextView workOrder;
    @Bind(R.id.serviceObject)
    TextView serviceObject;
    @Bind(R.id.serviceType)
    TextView serviceType;
    @Bind(R.id.contact)
    TextView contact;
    @Bind(R.id.contactInformation)
    TextView contactInformation;
    @Bind(R.id.problemDescription)
    TextView problemDescription;

    @Bind(R.id.layout_approve)
    LinearLayout layout_approve;
    @Bind(R.id.approveTime)
    TextView approveTime;
    @Bind(R.id.approveUser)
    TextView approveUser;
    @Bind(R.id.approveContent)
    TextView approveContent;

    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;
    //下方图片
    @Bind(R.id.pictures_container)
    TakePhotoContainerGrid mTakePhotoContainerSource;

    /**
     * Holds the loaded bill. It stays null until serviceBillLoading succeeds, and updateView does
     * nothing while it is null.
     */
    private ServiceBillData mServiceBillData;
    /**
     * Holds the action chosen by the last button tap. signInExecuteTask and its success callback
     * both read it, so it must be set before the confirmation is shown.
     */
    private Operates mOperates;
    /**
     * Holds the task passed in by the caller. Without it no action buttons are created; when
     * present, it is sent with each executed action.
     */
    private TaskDetail mTaskDetail;
    private String billUuid;

    /**
     * Read once in initData from stored preferences; serviceBillFinish uses it to fill the
     * operator field.
     */
    private UserShop mUserShop;//操作人ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mservice_bill_detail);
        ButterKnife.bind(this);
        // Binding must come before initData, because the load callbacks write into the bound
        // views.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        if (getIntent() != null) {
            billUuid = getIntent().getStringExtra(BILL_UUID);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
            // When neither extra is present no request is made, so the screen keeps its unfilled
            // layout and shows no loading dialog.
            if (billUuid != null) {
                serviceBillLoading(billUuid);
            } else if (mTaskDetail != null) {
                serviceBillLoading(mTaskDetail.getBillUuid());
            }
        }
    }

    /**
     * 获取服务管理详情
     */
    private void serviceBillLoading(String uuid) {
        // The dialog opened here is closed either by queryOutgoingState's callbacks or by the
        // error branch below.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().serviceBillLoading(uuid, new DataSource.DataSourceCallback<ServiceBillData>() {
            @Override
            public void onSuccess(ServiceBillData serviceBillData) {
                mServiceBillData = serviceBillData;

                queryOutgoingState();
            }

            @Override
            public void onError(String errorMsg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(errorMsg);
                // A bill that cannot be loaded closes the screen, so the later steps never run on
                // this path.
                finish();
            }
        });
    }

    /**
     * 获取流程表
     */
    private void queryOutgoingState() {
        // Requests the ordered state names for service applications. The bill's current state is
        // then passed alongside them so the map can mark how far the bill has progressed.
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.服务申请.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The fields and buttons are bound here and from the error path. A null list skips
                // the map but still fills the fields.
                initView();

                if (list != null) {
                    //绘制流程图
                    mProcessMapView.addNodeView(MServiceBillDetailActivity.this, list, mServiceBillData.getBpmOutgoingState());
                }

            }

            @Override
            public void onError(String error) {
                // A failed state query still fills the fields and buttons; only the process map is
                // left undrawn.
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(error);
                initView();
            }
        });

    }

    /**
     * 绑定基本信息
     */
    private void initView() {
        //滑动之前让当前页获取焦点
        mProcessMapView.setFocusable(true);
        mProcessMapView.setFocusableInTouchMode(true);
        mProcessMapView.requestFocus();
        //动态显示按钮
        if (mTaskDetail != null && mTaskDetail.getOperates() != null) {
            // Buttons are built only when the screen was opened with a TaskDetail that carries
            // operations. Each call appends to layoutBtn without clearing it first.
            getTaskBtn(mTaskDetail.getOperates());
        }
        updateView();
    }

    private void updateView() {
        if (mServiceBillData != null) {
            // Most text fields fall back to an empty string for null values. Submit time and
            // contact are the exceptions: they keep their layout text when their parent object is
            // null.
            txt_billNumber.setText(mServiceBillData.getBillNumber() == null ? "" : mServiceBillData.getBillNumber());
            if (mServiceBillData.getCreateInfo() != null) {
                // The stored time string is converted from DateUtil.pattern1 to patternChineseMin
                // for display.
                submitTime.setText(mServiceBillData.getCreateInfo().getTime() == null ? "" :
                        DateUtil.setDateType(mServiceBillData.getCreateInfo().getTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }
            if (mServiceBillData.getWorkOrder() != null) {
                layout_workOrder.setVisibility(View.VISIBLE);
                // A work order with a null number still shows the row, but with empty text; the
                // prefix is added only when a number exists.
                workOrder.setText(mServiceBillData.getWorkOrder().getBillNumber() == null ? "" : "工单" + mServiceBillData.getWorkOrder().getBillNumber());
            } else {
                layout_workOrder.setVisibility(View.GONE);
            }
            if (mServiceBillData.getServiceObject() != null) {
                // The service-object code picks the label. Two codes map to fixed text, tenant
                // shows the contract's name, and lessee shows the tenant's name. Any other code,
                // or a missing name, clears the field.
                if (mServiceBillData.getServiceObject().equals("customer")) {
                    serviceObject.setText("顾客");
                } else if (mServiceBillData.getServiceObject().equals("inside")) {
                    serviceObject.setText("内部");
                } else if (mServiceBillData.getServiceObject().equals("tenant")) {
                    if (mServiceBillData.getContract() != null) {
                        serviceObject.setText(mServiceBillData.getContract().getName() == null ? "" : mServiceBillData.getContract().getName());
                    } else {
                        serviceObject.setText("");
                    }
                } else if (mServiceBillData.getServiceObject().equals("lessee")) {
                    if (mServiceBillData.getTenant() != null) {
                        serviceObject.setText(mServiceBillData.getTenant().getName() == null ? "" : mServiceBillData.getTenant().getName());
                    } else {
                        serviceObject.setText("");
                    }
                } else {
                    serviceObject.setText("");
                }
            } else {
                serviceObject.setText("");
            }
            serviceType.setText(mServiceBillData.getServiceType() == null ? "" : mServiceBillData.getServiceType());
            if (mServiceBillData.getContact() != null) {
                contact.setText(mServiceBillData.getContact().getName() == null ? "" : mServiceBillData.getContact().getName());
            }

            contactInformation.setText(mServiceBillData.getContactInformation() == null ? "" : mServiceBillData.getContactInformation());
            problemDescription.setText(mServiceBillData.getProblemDescription() == null ? "" : mServiceBillData.getProblemDescription());
            // Attachments are turned into URLs asynchronously, and the picture grid is filled only
            // inside the listener.
            ShowNetworkImage.getInstance().showNetworkImage(mServiceBillData.getAttachments(), new NetworkImageListener() {
                @Override
                public void getPictureUrls(List<String> urls) {
                    mTakePhotoContainerSource.setPhotoUrls(MServiceBillDetailActivity.this, urls, 3);
                }
            });

            // The approval block appears only when the approve-user value is non-empty. Otherwise
            // it is hidden, even if a time or content exists.
            if (StringUtils.isNotEmpty(mServiceBillData.getApproveUser())) {
                layout_approve.setVisibility(View.VISIBLE);
                approveTime.setText(mServiceBillData.getApproveTime() == null ? "" : DateUtil.setDateType(mServiceBillData.getApproveTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
                approveUser.setText(mServiceBillData.getApproveUser() == null ? "" : mServiceBillData.getApproveUser());
                approveContent.setText(mServiceBillData.getApproveContent() == null ? "" : mServiceBillData.getApproveContent());
            } else {
                layout_approve.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 获取动态按钮
     */
    private void getTaskBtn(List<Operates> operates) {
        if (operates != null) {
            // Buttons follow the order returned by rankPassOperates. Each button's id is its index
            // in that list, and the click handler uses that index to look the operation back up.
            final List<Operates> finalOperates = Operates.rankPassOperates(operates);
            for (int i = 0; i < finalOperates.size(); i++) {
                final DisplayMetrics dm = TalromexApplication.getDisplayMetrics();
                // Width leaves room for one extra slot. With 1080 px and two operations, each
                // button gets 1080 / 3 = 360 px. Height is 35 dp, which is 105 px at density 3.
                int width = dm.widthPixels / (finalOperates.size() + 1);
                int height = (int) (35 * dm.density);
                Button btn = new Button(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // Margins and padding are raw pixels, unlike the height, which is scaled by
                // density.
                layoutParams.setMargins(10, 10, 10, 10);
                btn.setLayoutParams(layoutParams);
                btn.setPadding(20, 0, 20, 0);// 左,上,右,下 各一点点的距离
                btn.setText(finalOperates.get(i).getTitle() == null ? "" : finalOperates.get(i).getTitle());
                btn.setTextSize(16f);
                btn.setId(i);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOperates = finalOperates.get(v.getId());
                        String title = mOperates.getTitle() == null ? "" : mOperates.getTitle();
                        // Titles are matched with contains. A title with either approval word
                        // opens the comment dialog, but only once the bill is loaded. A title with
                        // the submit word opens the edit screen. Any other title goes straight to
                        // confirmation with no comment.
                        if (title.contains("审核") || title.contains("审批")) {//审核或审批
                            if (mServiceBillData != null) {
                                showApproveDialog();
                            }
                        } else if (title.contains("提交")) {// 提交/再次编辑
                            // The shared static list is emptied and left holding only this
                            // activity before the edit screen starts.
                            TalromexBaseActivity.baseActivityList.clear();
                            TalromexBaseActivity.baseActivityList.add(MServiceBillDetailActivity.this);// 传递BaseActivity的list
                            IntentStart.getInstance().startMServiceBillEditActivity(MServiceBillDetailActivity.this, mServiceBillData, mTaskDetail, mOperates);
                        } else {//驳回等
                            signInExecuteTask(null);
                        }
                    }
                });
                // Style is applied to each finished button, and layoutBtn receives the buttons in
                // ranked order.
                TaskBtnStytleUtil.getInstance().setBtnStytle(this, btn);
                layoutBtn.addView(btn);
            }
        }

    }

    /**
     * 审批弹框
     */
    private void showApproveDialog() {
        //Dialog view
        View view = LayoutInflater.from(this).inflate(R.layout.approve_dialog_layout, null);
        //获取对话框
        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // The dialog is shown before its buttons are wired. This works because the listeners are
        // set on the same inflated view the dialog holds.
        dialog.show();
        final EditText approveContent = (EditText) view.findViewById(R.id.edt_approve_content);
        view.findViewById(R.id.txt_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text keeps the dialog open with a prompt. Only non-empty text dismisses it
                // and goes on to confirmation.
                if (StringUtils.isNotEmpty(approveContent.getText().toString())) {
                    dialog.dismiss();
                    signInExecuteTask(approveContent.getText().toString());
                } else {
                    showShortToast("请输入审核意见!");
                }
            }
        });

    }

    /**
     * 执行任务操作
     */
    private void signInExecuteTask(final String approveContent) {
        // A null operation title falls back to the submit word in the prompt. approveContent is
        // null for actions that take no comment. mOperates must already be set by a button tap.
        DialogUtils.confirmDialog(this, "提示", "确认" + (mOperates.getTitle() == null ? "提交" : mOperates.getTitle()) + "?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Closes any DialogUtils loading dialog before the progress dialog for the request
                // is shown.
                DialogUtils.closeLoadingDialog();
                ProgressUtils.getInstance().showLoadingDialog(MServiceBillDetailActivity.this, "提交中...");
                PalmMallApiManager.getInstance().signInExecuteTask(mTaskDetail, mOperates, approveContent, new DataSource.DataSourceCallback<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean baseResultBean) {
                        // Unlike the button dispatch, this check needs an exact title. Only the
                        // two full pass titles chain into serviceBillFinish, and the progress
                        // dialog stays open for that second request.
                        if ("审核通过".equals(mOperates.getTitle()) || "审批通过".equals(mOperates.getTitle())) {
                            serviceBillFinish();
                        } else {
                            ProgressUtils.getInstance().closeLoadingDialog();
                            showShortToast("执行成功!");
                            // Posts a refresh event for subscribers, then closes the screen; the
                            // finish path in serviceBillFinish repeats the same steps.
                            EventBus.getDefault().post(new EventRefresh(true));
                            finish();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        showShortToast(error);
                        ProgressUtils.getInstance().closeLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * 服务管理-完成处理
     */
    private void serviceBillFinish() {
        // Marks the bill finished, using the bill's uuid, today's date from DateUtil and the
        // stored user. It needs both mServiceBillData and mUserShop to be set.
        ServiceBillFinishCondition serviceBillFinishCondition = new ServiceBillFinishCondition();
        serviceBillFinishCondition.setUuid(mServiceBillData.getUuid());//服务管理UUID
        serviceBillFinishCondition.setTime(DateUtil.getTodayStr());//完成时间
        serviceBillFinishCondition.setUser(mUserShop.getUCNUser());//操作人ID
        PalmMallApiManager.getInstance().serviceBillFinish(serviceBillFinishCondition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean resultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                finish();
            }

            @Override
            public void onError(String s) {
                // On this path the preceding task action has already been reported as successful,
                // yet the screen stays open with the error shown.
                showShortToast(s);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    @OnClick(R.id.workOrder)
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.workOrder://根据工单uuid查询工单详情
                // Opens the work order only when the loaded bill has one with a uuid. updateView
                // hides the row otherwise.
                if (mServiceBillData.getWorkOrder() != null && mServiceBillData.getWorkOrder().getUuid() != null) {
                    IntentStart.getInstance().startMWorkOrderDetailActivity(this, mServiceBillData.getWorkOrder().getUuid());
                }
                break;
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("服务申请详情");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        // The left button passes this activity as its click listener.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }
}
