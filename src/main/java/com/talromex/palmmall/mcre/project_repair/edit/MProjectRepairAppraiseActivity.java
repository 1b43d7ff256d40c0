/*
 * Lets a user rate a repair job and submits the rating through three chained server calls.
 * onCreate binds views and reads the logged-in user, plus the repair record, task detail and
 * operation passed in the intent. It then defaults the rating and tracks radio changes in
 * appraise. Tapping the title bar's confirm button writes the rating into either the first or the
 * follow-up evaluation fields of the record, saves it, signs in to the task, then executes it.
 * Each step starts only from the previous step's onSuccess, and any error shows a toast and closes
 * the loading dialog, ending the chain.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.ExecuteTaskCondition;
import com.talromex.palmmall.data.remote.entity.condition.SignInTaskCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

public class MProjectRepairAppraiseActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.rgp_appraise)
    RadioGroup rgp_appraise;
    @Bind(R.id.edt_appraise_reason)
    EditText edt_appraise_reason;

    private UserShop mUser;
    private TaskDetail mTaskDetail;
    private Operates mOperates;
    MProjectRepairData mProjectRepairData;
    /**
     * Rating code sent to the server; it starts as better, the same value rb_satisfied sets, so
     * confirming without touching the group submits better.
     */
    private String appraise;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData(){
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        if (getIntent() != null){
            mUser = PalmMallSharedPreferenceManager.getUserShop();
            if (getIntent()!= null) {
                // These keys must match the ones the launching screen used; note that the
                // operation is read under Operate.
                mProjectRepairData = (MProjectRepairData) getIntent().getSerializableExtra("MProjectRepairData");
                mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
                mOperates = (Operates) getIntent().getSerializableExtra("Operate");
            }
        }
    }

    private void initView(){
        appraise = "better";
        rgp_appraise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to the rating code stored in appraise; an id outside the four
                // cases keeps the previous code.
                switch (checkedId){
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
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("评价");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("确定", R.drawable.transparent, 0, this);
    }

    //确定
    @Override
    public void titleBarRightOnClick() {
        // The base handler runs first; the save chain then starts from the confirm button set up
        // in initTitleBar.
        super.titleBarRightOnClick();
        repairSave();
    }

    private void repairSave(){
        // The operation's title picks which slot of the record is filled. 评价 writes the first
        // evaluation time, user, rating and reason, and 追加评价 writes the second set. Any other
        // title changes no fields but still saves the record.
        if (mOperates.getTitle().equals("评价")){
            mProjectRepairData.setEvaluateTime(DateUtil.getTodayStr());
            mProjectRepairData.setEvaluateUser(mUser.getUCNUser());
            mProjectRepairData.setEvaluation(appraise);
            mProjectRepairData.setTenantEvaluation(edt_appraise_reason.getText().toString());
        }else if (mOperates.getTitle().equals("追加评价")){
            mProjectRepairData.setEvaluateTime2(DateUtil.getTodayStr());
            mProjectRepairData.setEvaluateUser2(mUser.getUCNUser());
            mProjectRepairData.setEvaluation2(appraise);
            mProjectRepairData.setTenantEvaluation2(edt_appraise_reason.getText().toString());
        }
        // The dialog stays open across all three calls and is closed only by the final success or
        // by an error callback.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().repairSave(mProjectRepairData, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                signInTask();
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    //签到任务
    private void signInTask(){
        // Runs only after the record is saved, sending the bill id, task id and user before
        // executeTask may run.
        SignInTaskCondition condition = new SignInTaskCondition();
        condition.setBillUuid(mTaskDetail.getBillUuid());
        condition.setTaskUuid(mTaskDetail.getUuid());
        condition.setOperatorUser(mUser.getUCNUser());
        PalmMallApiManager.getInstance().signInTask(condition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                executeTask();
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * Last step of the chain: it submits the operation's name for the task. Only the 评价 operation
     * carries the rating as a variable, so a follow-up evaluation executes with no variables set.
     */
    private void executeTask(){
        ExecuteTaskCondition condition = new ExecuteTaskCondition();
        condition.setUserId(mUser.getUuid());
        condition.setOperate(mOperates.getName());
        condition.setTaskId(mTaskDetail.getUuid());
        if (mOperates.getTitle().equals("评价")){
            condition.setVariables(new ExecuteTaskCondition.Variables(null, appraise));
        }
        PalmMallApiManager.getInstance().executeTask(condition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                // After success the screen closes and an EventRefresh(true) is posted so listening
                // screens can reload.
                removeBaseActivityList();
                finish();
                EventBus.getDefault().post(new EventRefresh(true));
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }
}
