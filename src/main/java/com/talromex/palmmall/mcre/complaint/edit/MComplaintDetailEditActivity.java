/*
 * Lets a user record how a complaint was handled and submit that step of its task. The complaint,
 * task detail and operation arrive as intent extras and fill the type, grade and process-record
 * fields. The type is chosen on another screen and returns as a String posted on EventBus. The
 * grade is picked from a bottom popup whose items are handled in widgetClick. Submitting validates
 * the three fields, asks for confirmation and sends everything through PalmMallApiManager; on
 * success the screen closes and posts EventRefresh. Closing without a successful submit instead
 * posts the edited complaint on EventBus.
 */
package com.talromex.palmmall.mcre.complaint.edit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.TextViewGradeUtil;
import com.talromex.palmmall.model.BillGrade;
import com.talromex.palmmall.model.MComplaintData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

/**
 * 投诉信息处理
 */
public class MComplaintDetailEditActivity extends TalromexTitleBaseActivity {
    @Bind(R.id.complaintType)
    TextView complaintType;//投诉类型
    @Bind(R.id.complaintGrade)
    TextView complaintGrade;//优先等级
    @Bind(R.id.processInfo)
    EditText processInfo;//处理过程记录
    @Bind(R.id.btn_finish)
    TextView btn_finish;//提交或者按钮标题
    PopupWindow mPopWindow;//优先等级弹出框

    /**
     * Becomes true only after a successful submit; onDestroy reads it to decide whether to post
     * the unsaved edits.
     */
    boolean isSave;
    private MComplaintData mComplaintData;
    private TaskDetail mTaskDetail;
    private Operates mOperate;
    /**
     * Keys for the three intent extras read in initData.
     */
    public static final String COMPLAINT_DATA = "MComplaintData";
    public static final String TASK_DETAIL = "TaskDetail";
    public static final String OPERATE = "Operate";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcomplaint_detail_edit);
        EventBus.getDefault().register(this);
        // Binding must happen before initData, which writes to btn_finish.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            mComplaintData = (MComplaintData) getIntent().getSerializableExtra(COMPLAINT_DATA);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra(TASK_DETAIL);
            mOperate = (Operates) getIntent().getSerializableExtra(OPERATE);
        }

        // The finish button takes the operation's title; without an operation it keeps its layout
        // text.
        if (mOperate != null) {
            btn_finish.setText(mOperate.getTitle() == null ? "" : mOperate.getTitle());
        }
    }

    private void initView() {
        if (mComplaintData != null) {
            complaintType.setText(mComplaintData.getComplaintType() == null ? "" : mComplaintData.getComplaintType());
            // The stored grade value is handed to TextViewGradeUtil, which sets the label's text
            // and look.
            TextViewGradeUtil.setTextViewGrade(this, complaintGrade, mComplaintData.getComplaintGrade());
            processInfo.setText(mComplaintData.getProcessInfo() == null ? "" : mComplaintData.getProcessInfo());
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("投诉信息");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @OnClick({R.id.btn_finish, R.id.complaintType, R.id.complaintGrade})
    void OnClick(View view) {
        switch (view.getId()) {
            // Submission runs only if checkIsFinish passes and the user confirms the dialog.
            case R.id.btn_finish://提交
                if (checkIsFinish()) {
                    DialogUtils.confirmDialog(this, "提示", "确认提交?", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Any DialogUtils loading dialog is closed before the submit call
                            // opens its own ProgressUtils one.
                            DialogUtils.closeLoadingDialog();
                            complaintSaveSignInExecuteTask();
                        }
                    });
                }
                break;
            case R.id.complaintType://投诉类型
                IntentStart.getInstance().startMComplaintTypeActivity(this);
                break;
            case R.id.complaintGrade://问题等级
                showPopwindow();
                break;
            default:
                break;
        }
    }

    /**
     * Receives taps from the popup's items, because showPopwindow sets this activity as their
     * listener. Each grade choice updates both the visible label and the model's grade code, then
     * dismisses the popup, which also restores the window's alpha. For example, tapping
     * txt_priority_high sets the label to BillGrade.高.mName and the model to BillGrade.高.mCode.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.txt_priority_urgency:
                complaintGrade.setText(BillGrade.紧急.mName);
                if (mComplaintData != null) mComplaintData.setComplaintGrade(BillGrade.紧急.mCode);
                mPopWindow.dismiss();
                break;
            case R.id.txt_priority_height:
                complaintGrade.setText(BillGrade.高.mName);
                if (mComplaintData != null) mComplaintData.setComplaintGrade(BillGrade.高.mCode);
                mPopWindow.dismiss();
                break;
            case R.id.txt_priority_medium:
                complaintGrade.setText(BillGrade.中.mName);
                if (mComplaintData != null) mComplaintData.setComplaintGrade(BillGrade.中.mCode);
                mPopWindow.dismiss();
                break;
            case R.id.txt_priority_low:
                complaintGrade.setText(BillGrade.低.mName);
                if (mComplaintData != null) mComplaintData.setComplaintGrade(BillGrade.低.mCode);
                mPopWindow.dismiss();
                break;
            case R.id.txt_cancel:
                mPopWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Checks type, then grade, then process text, in that order. Only the first empty field gets a
     * toast, and only when all three are non-empty is the result true. It reads the displayed
     * text, not the model.
     */
    private boolean checkIsFinish() {
        boolean result = false;
        if (StringUtils.isEmpty(complaintType.getText().toString())) {
            showShortToast("请选择投诉类型");
        } else if (StringUtils.isEmpty(complaintGrade.getText().toString())) {
            showShortToast("请选择问题等级");
        } else if (StringUtils.isEmpty(processInfo.getText().toString())) {
            showShortToast("请输入处理过程记录");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 投诉任务执行
     */
    private void complaintSaveSignInExecuteTask() {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        // Typed text is not kept in the model as the user edits, so it is copied in just before
        // sending.
        mComplaintData.setProcessInfo(processInfo.getText().toString());
        PalmMallApiManager.getInstance().complaintSaveSignInExecuteTask(mComplaintData, mTaskDetail, mOperate, new DataSource.DataSourceCallback<BaseResultBean>() {

            @Override
            public void onSuccess(BaseResultBean serverResult) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                isSave = true;
                // After the base activity list is updated and the screen finishes,
                // EventRefresh(true) is posted so subscribers can reload.
                removeBaseActivityList();
                finish();
                EventBus.getDefault().post(new EventRefresh(true));
            }

            @Override
            public void onError(String msg) {
                // On error the screen stays open with isSave still false, so the user can retry,
                // and leaving still posts the edits.
                showShortToast(msg);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * EventBus delivers any posted String here on the main thread, so both the label and the
     * model's type follow it. A null string is ignored.
     */
    public void onEventMainThread(String complaintTypeStr) {
        if (complaintTypeStr != null) {
            complaintType.setText(complaintTypeStr);
            if (mComplaintData != null) mComplaintData.setComplaintType(complaintTypeStr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If nothing was submitted, the typed process text is copied into the model and the whole
        // object is posted, so a subscriber to MComplaintData can keep the unsaved edits.
        if (!isSave && mComplaintData != null) {
            mComplaintData.setProcessInfo(processInfo.getText().toString());
            EventBus.getDefault().post(mComplaintData);
        }
        // Unregistering here matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示弹出框
     */
    private void showPopwindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popup_window_priority, null);
        // The popup spans the full width and is as tall as its content.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The activity is the listener for all five items, so their clicks land in widgetClick.
        view.findViewById(R.id.txt_priority_urgency).setOnClickListener(this);
        view.findViewById(R.id.txt_priority_height).setOnClickListener(this);
        view.findViewById(R.id.txt_priority_medium).setOnClickListener(this);
        view.findViewById(R.id.txt_priority_low).setOnClickListener(this);
        view.findViewById(R.id.txt_cancel).setOnClickListener(this);

        // The popup is focusable and has a background drawable, so a tap outside it or the back
        // key dismisses it.
        mPopWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The activity window is dimmed to half alpha while the popup is open; the dismiss
        // listener below sets it back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        View rootview = LayoutInflater.from(MComplaintDetailEditActivity.this).inflate(R.layout.activity_mcomplaint_detail_edit, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // Runs however the popup closes (a grade item, cancel, an outside tap or back), so the
        // dimming is always undone.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

}
