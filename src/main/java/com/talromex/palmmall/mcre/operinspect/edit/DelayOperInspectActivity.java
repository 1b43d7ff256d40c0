/*
 * Delay request step of an operation inspection record. The screen shows the current completion
 * deadline, lets the user pick a delay time, and submits it to execute the task. It reads the same
 * three Intent extras as the acceptance screen and follows the same path: check, confirm dialog,
 * request, then finish and refresh event. The delay time is written into the inspection data only
 * at submit.
 */
package com.talromex.palmmall.mcre.operinspect.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.model.OperInspectData;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * @Description : 延期申请: 选择延期时间后执行任务
 */
public class DelayOperInspectActivity extends TalromexTitleBaseActivity {
    /**
     * Display only: unlike the two views below it has no click handling, and it shows the existing
     * deadline.
     */
    @BindView(id = R.id.deadline)
    TextView deadline;
    @BindView(id = R.id.txt_delayTime, click = true)
    TextView txt_delayTime;
    @BindView(id = R.id.btn_approve, click = true)
    Button btn_approve;

    private TaskDetail mTaskDetail;
    private Operates mOperates;
    OperInspectData mOperInspectData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_oper_inspect);
        AnnotateUtil.initBindView(this);
        initData();
    }

    private void initData() {
        //任务详情
        mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
        //操作状态
        mOperates = (Operates) getIntent().getSerializableExtra("Operates");
        //业务数据
        mOperInspectData = (OperInspectData) getIntent().getSerializableExtra("OperInspectData");
        //当前完成期限
        if (mOperInspectData != null && mOperInspectData.getDeadline() != null) {
            // The stored deadline is parsed as pattern1 and shown in the Chinese minute pattern. A
            // null data object or deadline leaves the view blank.
            deadline.setText(DateUtil.setDateType(mOperInspectData.getDeadline(), DateUtil.pattern1, DateUtil.patternChineseMin));
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.txt_delayTime:
                setTime();
                break;
            case R.id.btn_approve:
                // Only the delay time is required; when it is empty the flow stops here with a
                // toast.
                if (StringUtils.isEmpty(txt_delayTime.getText().toString())) {
                    showShortToast("请选择延期时间");
                } else {
                    DialogUtils.confirmDialog(this, "提示", "确认申请延期吗?", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            DialogUtils.closeLoadingDialog();
                            operInspectSaveSignInExecuteTask();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 选择延期时间, 最早为今天
     */
    private void setTime() {
        // The picker opens at the current time, which is also passed as the start bound.
        Calendar startDate = Calendar.getInstance();
        MyTimePickerUtils.setTimeCancelable(this, new boolean[]{true, true, true, true, true, true}, "延期时间",
                Calendar.getInstance(), startDate, null, DateUtil.pattern1, new TimePickerUtils.TimeSelectListener() {
                    @Override
                    public void selectDate(Date date) {
                    }

                    @Override
                    public void selectDateString(String date) {
                        // Keeps the picked time as a pattern1 string until submit.
                        txt_delayTime.setText(date);
                    }
                });
    }

    /**
     * 提交延期申请
     */
    private void operInspectSaveSignInExecuteTask() {
        // Sets only the delay time; the existing deadline in the data is left as it was.
        mOperInspectData.setDelayTime(txt_delayTime.getText().toString());
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().operInspectSaveSignInExecuteTask(mOperInspectData, mTaskDetail, mOperates, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean object) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                // On success the screen closes before the refresh event is posted.
                removeBaseActivityList();
                finish();
                //执行成功 通知刷新
                EventBus.getDefault().post(new EventRefresh(true));
            }

            @Override
            public void onError(String error) {
                // On error the screen stays open, so the user can try again.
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
