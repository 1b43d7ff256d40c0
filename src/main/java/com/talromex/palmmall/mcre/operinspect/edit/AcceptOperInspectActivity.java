/*
 * Records the acceptance of an operational inspection. The user picks a rating and must enter an
 * acceptance note, then confirms in a dialog. The note and rating are written onto the inspection
 * data and sent together with the task detail and the operation from the intent. On success the
 * screen closes, removes itself from the base activity list and posts a refresh event on EventBus.
 * On error it shows the message and stays open, so the user can retry.
 */
package com.talromex.palmmall.mcre.operinspect.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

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
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.model.OperInspectData;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

/**
 * @Description : 验收
 */
public class AcceptOperInspectActivity extends TalromexTitleBaseActivity {
    @Bind(R.id.rgp_appraise)
    RadioGroup rgp_appraise;
    @Bind(R.id.edt_appraise_reason)
    EditText edt_appraise_reason;
    UserShop mUser;
    private TaskDetail mTaskDetail;
    /**
     * Holds the rating code sent with the submission, which is one of the four strings assigned in
     * initData.
     */
    private String appraise;
    private Operates mOperates;
    OperInspectData mOperInspectData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_oper_inspect);
        // Binding must happen before initData, which attaches its listener to rgp_appraise.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        //任务详情
        mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
        //操作状态
        mOperates = (Operates) getIntent().getSerializableExtra("Operates");
        //业务数据
        mOperInspectData = (OperInspectData) getIntent().getSerializableExtra("OperInspectData");
        // The rating starts as "better", the same code the rb_satisfied choice sets, so a
        // submission without any change to the group sends "better".
        appraise = "better";
        rgp_appraise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio ID maps to one rating code; an unknown ID leaves the previous code in
                // place.
                switch (checkedId) {
                    case R.id.rb_very_satisfied:
                        appraise = "satisfied";
                        break;
                    case R.id.rb_satisfied:
                        appraise = "better";
                        break;
                    case R.id.rb_general:
                        appraise = "general";
                        break;
                    case R.id.rb_not_satisfied:
                        appraise = "dissatisfied";
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @OnClick(R.id.btn_approve)
    void OnClick(View view) {
        switch (view.getId()) {
            // 通过验收
            case R.id.btn_approve:
                // Nothing is sent unless the note passes isApprove, and the request starts only
                // after the user confirms the dialog.
                if (isApprove()) {
                    DialogUtils.confirmDialog(this, "提示", "确认验收通过吗?", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            DialogUtils.closeLoadingDialog();
                            operInspectSaveSignInExecuteTask();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private boolean isApprove() {
        boolean b = true;
        // Only the note is checked, because the rating always holds a value.
        if (StringUtils.isEmpty(edt_appraise_reason.getText().toString())) {
            showShortToast("请输入验收情况");
            b = false;
        }
        return b;
    }

    /**
     * 提交验收
     */
    private void operInspectSaveSignInExecuteTask() {
        // The note and rating are written into the intent's OperInspectData right before the call,
        // so that object carries them to the server.
        mOperInspectData.setConfirmInfo(edt_appraise_reason.getText().toString());
        mOperInspectData.setEvaluation(appraise);
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().operInspectSaveSignInExecuteTask(mOperInspectData, mTaskDetail, mOperates, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean object) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                removeBaseActivityList();
                finish();
                //执行成功 通知刷新
                EventBus.getDefault().post(new EventRefresh(true));
            }

            @Override
            public void onError(String error) {
                // mOperInspectData keeps the note and rating set above, and a retry overwrites
                // them with the current values.
                showShortToast(error);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("运营巡检登记单");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }
}
