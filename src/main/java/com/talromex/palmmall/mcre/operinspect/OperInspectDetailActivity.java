/*
 * Shows one operational-inspection bill and offers the workflow actions the current task allows on
 * it. onCreate binds the views and registers with EventBus, then initData reads a bill uuid or a
 * TaskDetail from the Intent and loads the bill from the server. On success, initView builds one
 * button per task operation and updateView fills the fields, showing or hiding each section
 * according to the bill's state string. A button either opens a follow-up screen, asks for a
 * reason and then submits, or submits the task step directly; every successful submit posts
 * EventRefresh(true) and finishes. A UCN delivered through EventBus starts a confirm dialog that
 * leads to assignTask.
 */
package com.talromex.palmmall.mcre.operinspect;

import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.mcre.common.TextViewAppraiseUtil;
import com.talromex.palmmall.model.OperInspectData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.talromex.palmmall.module.view.select.ProjectCommonView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营巡检详情.
 */
public class OperInspectDetailActivity extends TalromexTitleBaseActivity {

    /**
     * Key of the Intent extra holding the bill uuid. initData prefers it over the bill uuid inside
     * a TaskDetail extra.
     */
    public static final String BILL_UUID = "billUuid";
    public static final String OPERATES = "Operates";
    public static final String OPER_INSPECT_DATA = "OperInspectData";

    /**
     * Fields bound by ButterKnife.bind in onCreate; they must not be read before that call.
     */
    @Bind(R.id.txt_billNumber)
    TextView txt_billNumber;
    @Bind(R.id.txt_state)
    TextView txt_state;
    @Bind(R.id.applicant)
    TextView applicant;
    @Bind(R.id.applicationTime)
    TextView applicationTime;
    @Bind(R.id.floor)
    TextView floor;
    @Bind(R.id.region)
    TextView region;
    @Bind(R.id.inspectType)
    TextView inspectType;
    @Bind(R.id.category)
    TextView category;
    @Bind(R.id.property)
    TextView property;
    @Bind(R.id.describe)
    TextView describe;
    /**
     * Container of the before-pictures grid; updateView hides it when the bill has no before
     * pictures.
     */
    @Bind(R.id.layout_pictures_before)
    LinearLayout layout_pictures_before;
    @Bind(R.id.pictures_before)
    TakePhotoContainerGrid pictures_before;
    @Bind(R.id.layout_approve_oper_inspect)
    LinearLayout layout_approve_oper_inspect;
    @Bind(R.id.deadline)
    TextView deadline;
    @Bind(R.id.handlerDept)
    TextView handlerDept;
    @Bind(R.id.layout_start_oper_inspect)
    LinearLayout layout_start_oper_inspect;
    @Bind(R.id.handler)
    TextView handler;
    @Bind(R.id.layout_delay_oper_inspect)
    LinearLayout layout_delay_oper_inspect;
    @Bind(R.id.delayTime)
    TextView delayTime;
    @Bind(R.id.layout_deal_info_oper_inspect)
    LinearLayout layout_deal_info_oper_inspect;
    @Bind(R.id.dealTime)
    TextView dealTime;
    @Bind(R.id.dealInfo)
    TextView dealInfo;
    @Bind(R.id.layout_pictures_after)
    LinearLayout layout_pictures_after;
    @Bind(R.id.pictures_after)
    TakePhotoContainerGrid pictures_after;
    @Bind(R.id.layout_evaluation_oper_inspect)
    LinearLayout layout_evaluation_oper_inspect;
    @Bind(R.id.evaluation)
    TextView evaluation;
    @Bind(R.id.confirmInfo)
    TextView confirmInfo;
    /**
     * Receives one Button per operation, added in order by getTaskBtn.
     */
    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;

    /**
     * Null when the screen is started with only a TaskDetail; the bill is then loaded by the
     * task's bill uuid.
     */
    private String billUuid;
    /**
     * Supplies the operation list for the buttons and is sent with every task submit. When it is
     * null, initView builds no buttons, so the screen is read-only.
     */
    private TaskDetail mTaskDetail;
    /**
     * Null until the load succeeds. Button handlers change it in place (handler, deadline) before
     * sending it with operInspectSaveSignInExecuteTask.
     */
    OperInspectData mOperInspectData;
    /**
     * Read once in initData. Its UCN user becomes the handler on 开始 and the operator in
     * assignTask.
     */
    private UserShop mUserShop;

    /**
     * 界面启动.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the required views exist when the
        // binder looks them up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oper_inspect_detail);
        ButterKnife.bind(this);
        // Registered before loading starts so a UCN event can reach onEventMainThread; paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        if (getIntent() != null) {
            billUuid = getIntent().getStringExtra(BILL_UUID);
            // This extra is read under the literal key "TaskDetail", not one of the constants
            // above.
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
            // billUuid wins when both extras are present. If neither is present, nothing loads and
            // the screen stays empty with no buttons.
            if (billUuid != null) {
                //加载运营巡检信息
                operInspectLoading(billUuid);
            } else {
                if (mTaskDetail != null) {
                    operInspectLoading(mTaskDetail.getBillUuid());
                }
            }
        }
    }

    /**
     * 加载运营巡检信息
     */
    private void operInspectLoading(String billUuid) {
        // The dialog is closed in both callbacks, so it never outlives the request.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().operInspectLoading(billUuid, new DataSource.DataSourceCallback<OperInspectData>() {
            @Override
            public void onSuccess(OperInspectData operInspectData) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Stored before initView because getTaskBtn and updateView both read it.
                mOperInspectData = operInspectData;
                initView();
            }

            @Override
            public void onError(String msg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(msg);
                // A failed load closes the screen after the toast, since there is nothing to show.
                finish();
            }
        });
    }

    /**
     * Buttons are built before the fields are filled; both run once, from the load callback, after
     * mOperInspectData has been set.
     */
    private void initView() {
        //获取任务详情按钮
        if (mTaskDetail != null && mTaskDetail.getOperates() != null) {
            getTaskBtn(mTaskDetail.getOperates());
        }
        //更新view
        updateView();
    }

    /**
     * 更新view
     **/
    private void updateView() {

        //运营巡检信息
        if (mOperInspectData != null) {
            //编号
            txt_billNumber.setText(mOperInspectData.getBillNumber() == null ? "" : mOperInspectData.getBillNumber());

            //状态
            txt_state.setText(mOperInspectData.getBpmOutgoingState() == null ? "" : mOperInspectData.getBpmOutgoingState());

            //申请人
            if (mOperInspectData.getApplicant() != null) {
                // When the applicant is null, the TextView keeps its layout text.
                applicant.setText(mOperInspectData.getApplicant().getName() == null ? "" : mOperInspectData.getApplicant().getName());
            }

            //申请时间
            applicationTime.setText(mOperInspectData.getApplicationTime() == null ? "" : DateUtil.setDateType(mOperInspectData.getApplicationTime(), DateUtil.pattern1, DateUtil.patternChineseMin));

            //楼层
            if (mOperInspectData.getFloor() != null) {
                floor.setText(mOperInspectData.getFloor().getName() == null ? "" : mOperInspectData.getFloor().getName());
            }

            //区域
            region.setText(mOperInspectData.getRegion() == null ? "" : mOperInspectData.getRegion());

            //巡检类型
            inspectType.setText(mOperInspectData.getInspectType() == null ? "" : mOperInspectData.getInspectType());

            //巡检类别
            category.setText(mOperInspectData.getInspectCategory() == null ? "" : mOperInspectData.getInspectCategory());

            //巡检属性
            property.setText(mOperInspectData.getInspectProperty() == null ? "" : mOperInspectData.getInspectProperty());

            //描述
            describe.setText(mOperInspectData.getDescribe() == null ? "" : mOperInspectData.getDescribe());

            //巡检前图片
            ShowNetworkImage.getInstance().showNetworkImage(mOperInspectData.getBeforePictures(), new NetworkImageListener() {
                // The after pictures are requested only once the before-picture URLs arrive, so
                // the two grids always fill in that order.
                @Override
                public void getPictureUrls(List<String> beforePictureUrls) {
                    //动态设置显示条目的个数。
                    pictures_before.setPhotoUrls(OperInspectDetailActivity.this, beforePictureUrls, 3);
                    //巡检后图片
                    ShowNetworkImage.getInstance().showNetworkImage(mOperInspectData.getAfterPictures(), new NetworkImageListener() {
                        @Override
                        public void getPictureUrls(List<String> afterPictureUrls) {
                            //动态设置显示条目个数。
                            pictures_after.setPhotoUrls(OperInspectDetailActivity.this, afterPictureUrls, 3);
                        }
                    });
                }
            });

            //审批信息区域
            if (mOperInspectData.getBpmOutgoingState() == null || (mOperInspectData.getBpmOutgoingState().equals("已发起")
                    || mOperInspectData.getBpmOutgoingState().equals("待受理")
                    || mOperInspectData.getBpmOutgoingState().equals("受理打回")
                    || mOperInspectData.getBpmOutgoingState().equals("部门打回"))) {
                // The approval section is hidden for a null state or one of the four early states.
                // Every other state string, including unknown ones, shows it; for example 待处理
                // shows the deadline and handler department.
                layout_approve_oper_inspect.setVisibility(View.GONE);
            } else {
                layout_approve_oper_inspect.setVisibility(View.VISIBLE);
                //完成期限
                deadline.setText(mOperInspectData.getDeadline() == null ? "" : DateUtil.setDateType(mOperInspectData.getDeadline(), DateUtil.pattern1, DateUtil.patternChineseMin));
                //处理人部门
                handlerDept.setText(mOperInspectData.getPermGroupTitle() == null ? "" : mOperInspectData.getPermGroupTitle());
            }

            //开始执行区域
            if (mOperInspectData.getBpmOutgoingState() != null && (mOperInspectData.getBpmOutgoingState().equals("待处理") || mOperInspectData.getBpmOutgoingState().equals("待验收")
                    || mOperInspectData.getBpmOutgoingState().equals("延期待审批") || mOperInspectData.getBpmOutgoingState().equals("已完成") || mOperInspectData.getBpmOutgoingState().equals("已延期") || mOperInspectData.getBpmOutgoingState().equals("延期不通过"))) {
                // Only the six listed states show the handler; a null state hides the section.
                // With no handler object, the text is set to empty.
                layout_start_oper_inspect.setVisibility(View.VISIBLE);
                if (mOperInspectData.getHandler() != null) {
                    //处理人
                    handler.setText(mOperInspectData.getHandler().getName() == null ? "" : mOperInspectData.getHandler().getName());
                } else {
                    handler.setText("");
                }
            } else {
                layout_start_oper_inspect.setVisibility(View.GONE);
            }

            //延期申请区域
            if (mOperInspectData.getBpmOutgoingState() != null && mOperInspectData.getDelayTime() != null &&
                    (mOperInspectData.getBpmOutgoingState().equals("待验收") || mOperInspectData.getBpmOutgoingState().equals("延期待审批")
                            || mOperInspectData.getBpmOutgoingState().equals("已完成") || mOperInspectData.getBpmOutgoingState().equals("已延期") || mOperInspectData.getBpmOutgoingState().equals("延期不通过"))) {
                // Both conditions must hold: for example, state 已完成 with a null delay time hides
                // the section. This is why the formatting call needs no null check on delayTime.
                layout_delay_oper_inspect.setVisibility(View.VISIBLE);
                //延期时间
                delayTime.setText(DateUtil.setDateType(mOperInspectData.getDelayTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            } else {
                layout_delay_oper_inspect.setVisibility(View.GONE);
            }

            //处理信息区域
            if (mOperInspectData.getBpmOutgoingState() != null && (mOperInspectData.getBpmOutgoingState().equals("待验收") || mOperInspectData.getBpmOutgoingState().equals("已完成"))) {
                // Deal info and the after-pictures grid are shown only for 待验收 and 已完成. In other
                // states the grid is hidden even though its URLs were loaded above.
                layout_deal_info_oper_inspect.setVisibility(View.VISIBLE);
                //处理时间
                dealTime.setText(mOperInspectData.getDealTime() == null ? "" : DateUtil.setDateType(mOperInspectData.getDealTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
                //处理信息
                dealInfo.setText(mOperInspectData.getDealInfo() == null ? "" : mOperInspectData.getDealInfo());
                // This toggles the grid itself; its container layout_pictures_after is hidden
                // separately below when there are no after pictures.
                pictures_after.setVisibility(View.VISIBLE);
            } else {
                layout_deal_info_oper_inspect.setVisibility(View.GONE);
                pictures_after.setVisibility(View.GONE);
            }

            //评价信息区域
            if (mOperInspectData.getBpmOutgoingState() != null && mOperInspectData.getBpmOutgoingState().equals("已完成")) {
                // The evaluation section appears only for the final state 已完成.
                layout_evaluation_oper_inspect.setVisibility(View.VISIBLE);
                //评价
                if (mOperInspectData.getEvaluation() != null) {
                    // When evaluation is null, the TextView is left as the layout set it.
                    TextViewAppraiseUtil.setTextViewAppraise(this, evaluation, mOperInspectData.getEvaluation());
                }
                //确认信息
                confirmInfo.setText(mOperInspectData.getConfirmInfo() == null ? "" : mOperInspectData.getConfirmInfo());
            } else {
                layout_evaluation_oper_inspect.setVisibility(View.GONE);
            }

            // These two checks only ever hide their containers and never set them back to VISIBLE,
            // which holds because updateView runs once per screen.
            if (mOperInspectData.getBeforePictures() == null || mOperInspectData.getBeforePictures().size() == 0) {
                layout_pictures_before.setVisibility(View.GONE);
            }

            if (mOperInspectData.getAfterPictures() == null || mOperInspectData.getAfterPictures().size() == 0) {
                layout_pictures_after.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取任务详情按钮
     */
    private void getTaskBtn(List<Operates> operates) {
        // The loop looks for the first operation with a title. In state 待派工 or 验收不通过 it edits the
        // list once and breaks; in any other state it changes nothing.
        for (int i = 0; i < operates.size(); i++) {
            if (operates.get(i).getTitle() != null) {
                if (mOperInspectData.getBpmOutgoingState() != null) {
                    if (mOperInspectData.getBpmOutgoingState().equals("待派工") || mOperInspectData.getBpmOutgoingState().equals("验收不通过")) {
                        // With the send-single permission, a 派单 operation is put first. Without
                        // it, every 打回 entry is removed by copying the list, clearing it and
                        // re-adding the rest; for example, [受理, 打回] becomes [受理]. The list passed
                        // in is changed in place.
                        if (Constant.isHavePermissions("/operInspect2/sendSingle")) {
                            operates.add(0, new Operates("", "派单"));
                        } else {
                            List<Operates> operatesAll = new ArrayList<Operates>();
                            operatesAll.addAll(operates);
                            //清除所有条目
                            operates.clear();
                            for (int j = 0; j < operatesAll.size(); j++) {
                                //过滤掉“打回”的条目，其余存入到条目集合中
                                if (!operatesAll.get(j).getTitle().equals("打回")) {
                                    operates.add(operatesAll.get(j));
                                }
                            }
                        }
                        // Breaking after the first titled entry keeps 派单 from being inserted once
                        // per operation.
                        break;
                    }
                }
            }
        }

        // Buttons are built from the list returned by Operates.rankPassOperates. A button's index
        // in this list is also its view id.
        final List<Operates> finalOperates = Operates.rankPassOperates(operates);
        for (int i = 0; i < finalOperates.size(); i++) {
            DisplayMetrics dm = TalromexApplication.getDisplayMetrics();
            // Each button gets an equal share of the screen width, with one extra share for
            // spacing. For example, 1080 px and 3 operations give 1080 / 4 = 270 px per button.
            int width = dm.widthPixels / (finalOperates.size() + 1);
            // 35 dp converted to pixels; at density 3.0 this is 105 px.
            int height = (int) (35 * dm.density);
            Button btn = new Button(this);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            lp.setMargins(10, 10, 10, 10);
            btn.setLayoutParams(lp);
            btn.setPadding(20, 0, 20, 0);
            btn.setText(finalOperates.get(i).getTitle() == null ? "" : finalOperates.get(i).getTitle());
            btn.setTextSize(16);
            // The index is stored as the id so the shared listener can find its operation with
            // finalOperates.get(v.getId()).
            btn.setId(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Operates operate = finalOperates.get(v.getId());
                    if (operate != null) {
                        // Titles are matched as exact strings in order. 通过 and 不通过 match only in
                        // state 待验收; in other states they fall through to the plain submit at the
                        // end.
                        if (operate.getTitle().equals("打回")) {//打回
                            ProjectCommonView.inputMsg(OperInspectDetailActivity.this, "请填写打回原因", new ProjectCommonView.InputMsgListListener() {
                                @Override
                                public void getMsg(String msg) {
                                    signInExecuteTask(operate, msg);
                                }
                            });
                        } else if (operate.getTitle().equals("提交")) {//提交
                            // Before each follow-up screen opens, the shared baseActivityList is
                            // reset to hold only this activity.
                            TalromexBaseActivity.baseActivityList.clear();
                            TalromexBaseActivity.baseActivityList.add(OperInspectDetailActivity.this);
                            IntentStart.getInstance().startSubmitOperInspectActivity(OperInspectDetailActivity.this, mOperInspectData, mTaskDetail, operate);
                        } else if (operate.getTitle().equals("受理")) {//受理
                            TalromexBaseActivity.baseActivityList.clear();
                            TalromexBaseActivity.baseActivityList.add(OperInspectDetailActivity.this);
                            IntentStart.getInstance().startApproveOperInspectActivity(OperInspectDetailActivity.this, mOperInspectData, mTaskDetail, operate);
                        } else if (operate.getTitle().equals("开始")) {//开始
                            //将当前用户指定为处理人
                            mOperInspectData.setHandler(mUserShop.getUCNUser());
                            // The current user is stored as handler locally first, so the save
                            // request carries it.
                            operInspectSaveSignInExecuteTask(operate);
                        } else if (operate.getTitle().equals("派单")) {//派单
                            // Without a store, 派单 does nothing. Otherwise the chosen assignee
                            // comes back as a UCN event handled by onEventMainThread.
                            if(mOperInspectData.getStore() != null){
                                //跳转到派单界面
                                IntentStart.getInstance().startMOperInspectAssignActivity(OperInspectDetailActivity.this, mOperInspectData.getPermGroupId(),
                                        mOperInspectData.getStore() == null ? null : mOperInspectData.getStore().getUuid());
                            }
                        } else if (operate.getTitle().equals("延期申请")) {//延期申请
                            TalromexBaseActivity.baseActivityList.clear();
                            TalromexBaseActivity.baseActivityList.add(OperInspectDetailActivity.this);
                            IntentStart.getInstance().startDelayOperInspectActivity(OperInspectDetailActivity.this, mOperInspectData, mTaskDetail, operate);
                        } else if (operate.getTitle().equals("审批不通过")) {//审批不通过
                            ProjectCommonView.inputMsg(OperInspectDetailActivity.this, "请填写审批不通过原因", new ProjectCommonView.InputMsgListListener() {
                                @Override
                                public void getMsg(String msg) {
                                    signInExecuteTask(operate, msg);
                                }
                            });
                        } else if (operate.getTitle().equals("审批通过")) {//审批通过
                            //将延期时间赋值到完成期限中
                            mOperInspectData.setDeadline(mOperInspectData.getDelayTime());
                            // Approving a delay makes the requested delay time the new deadline
                            // before the bill is saved.
                            operInspectSaveSignInExecuteTask(operate);
                        } else if (operate.getTitle().equals("完成")) {//完成
                            TalromexBaseActivity.baseActivityList.clear();
                            TalromexBaseActivity.baseActivityList.add(OperInspectDetailActivity.this);
                            IntentStart.getInstance().startFinishOperInspectActivity(OperInspectDetailActivity.this, mOperInspectData, mTaskDetail, operate);
                        } else if (operate.getTitle().equals("通过") && mOperInspectData.getBpmOutgoingState() != null && mOperInspectData.getBpmOutgoingState().equals("待验收")) {//通过
                            TalromexBaseActivity.baseActivityList.clear();
                            TalromexBaseActivity.baseActivityList.add(OperInspectDetailActivity.this);
                            IntentStart.getInstance().startAcceptOperInspectActivity(OperInspectDetailActivity.this, mOperInspectData, mTaskDetail, operate);
                        } else if (operate.getTitle().equals("不通过") && mOperInspectData.getBpmOutgoingState() != null && mOperInspectData.getBpmOutgoingState().equals("待验收")) {//不通过
                            ProjectCommonView.inputMsg(OperInspectDetailActivity.this, "请填写验收不通过原因", new ProjectCommonView.InputMsgListListener() {
                                @Override
                                public void getMsg(String msg) {
                                    signInExecuteTask(operate, msg);
                                }
                            });
                        } else {
                            // Any other title, including ones not handled above, is submitted as a
                            // task step with no message.
                            signInExecuteTask(operate);
                        }
                    }
                }
            });
            // Styling is applied before the button is added, so it is already styled when first
            // laid out.
            TaskBtnStytleUtil.getInstance().setBtnStytle(this, btn);
            layoutBtn.addView(btn);
        }
    }

    private void signInExecuteTask(Operates operate) {
        // Submits a task step without a reason message.
        signInExecuteTask(operate, null);
    }

    /**
     * 进度提交.
     *
     * @param operate 要执行的操作
     */
    private void signInExecuteTask(Operates operate, String msg) {
        // On success, EventRefresh(true) is posted for subscribers and the screen finishes. On
        // error, the dialog closes and the screen stays so the user can try again.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().signInExecuteTask(mTaskDetail, operate, msg, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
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
     * 运营巡检信息进度提交.
     *
     * @param operate 要执行的操作
     */
    private void operInspectSaveSignInExecuteTask(Operates operate) {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        // Unlike signInExecuteTask, this also sends mOperInspectData, so local edits such as a new
        // handler or deadline are saved with the task step.
        PalmMallApiManager.getInstance().operInspectSaveSignInExecuteTask(mOperInspectData, mTaskDetail, operate, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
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
     * 派单给选中的人
     */
    private void assignTask(UCN assignUser) {
        // Builds the assignment request: the chosen user as assignee, the current user as
        // operator, and the bill and task uuids only when they are loaded.
        RepairAssignRequest repairAssignRequest = new RepairAssignRequest();
        repairAssignRequest.setUser(assignUser);
        repairAssignRequest.setOperatorUser(mUserShop.getUCNUser());
        if (mOperInspectData != null) {
            repairAssignRequest.setBillUuid(mOperInspectData.getUuid());
        }
        if (mTaskDetail != null) {
            repairAssignRequest.setTaskUuid(mTaskDetail.getUuid());
        }
        // A successful assignment refreshes subscribers and closes the screen; an error keeps the
        // screen open.
        ProgressUtils.getInstance().showLoadingDialog(this, "提交中...");
        PalmMallApiManager.getInstance().assignTask(repairAssignRequest, new DataSource.DataSourceCallback<BaseResultBean>() {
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
     * EventBus calls this on the main thread for each UCN posted while the activity is registered.
     * The prompt includes the user's name when one is present and uses a generic question
     * otherwise.
     */
    public void onEventMainThread(final UCN ucn) {
        if (ucn != null) {
            String msg = "确认派单给吗?";
            if (ucn.getName() != null) {
                msg = "确认派单给" + ucn.getName() + "吗?";
            }
            DialogUtils.confirmDialog(OperInspectDetailActivity.this, "提示", msg, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Any open loading dialog is closed before assignTask shows its own.
                    DialogUtils.closeLoadingDialog();
                    assignTask(ucn);
                }
            });
        }
    }

    /**
     * Reached through the binder's debounced listener. Nothing happens until the bill has loaded,
     * because its uuid is needed for the process screen.
     */
    @OnClick({R.id.processes})
    void OnClick(View v) {
        //跳转到流程
        switch (v.getId()) {
            case R.id.processes:
                if (mOperInspectData != null) {
                    IntentStart.getInstance().startOperInspectProcessActivity(OperInspectDetailActivity.this, mOperInspectData.getUuid());
                }
                break;
        }
    }

    @Override
    protected void initTitleBar(TitleBar mTopTitleBar) {
        mTopTitleBar.setCenterTitle("运营巡检登记单");
        mTopTitleBar.setCenterTextColor(getResources().getColor(R.color.white));
        // The activity itself is passed as the back button's listener.
        mTopTitleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so no UCN event reaches a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
