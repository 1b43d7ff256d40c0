/*
 * Lets the user rate one order with a text comment and writes the rating back to the server.
 * onCreate reads the stored user, plus the order type and id from the launching Intent. It then
 * wires the radio group so each checked button sets the rating code kept in appraise. A tap on the
 * title bar's right button picks one of four flows by type. Each flow loads the full record by id,
 * sets the date string, user, rating and comment on it, and saves it. Success closes the loading
 * dialog, posts EventRefresh(true) on the default EventBus and finishes; any failure shows the
 * message and keeps the screen open.
 */
package com.talromex.palmmall.mcre.common;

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
import com.talromex.palmmall.data.remote.entity.condition.MStoresAndGroupsCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.model.MComplaintData;
import com.talromex.palmmall.model.MDeviceRepairData;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.model.MWorkOrderData;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

public class AppraiseActivity extends TalromexTitleBaseActivity {
    /**
     * Order kinds passed in through the MODEL_TYPE extra. titleBarRightOnClick dispatches on these
     * four values; any other value, including the default of -1, only shows a toast.
     */
    public final static int MODEL_PROJECT_REPAIR = 1;
    public final static int MODEL_COMPLAINT = 2;
    public final static int MODEL_DEVICE_REPAIR = 3;
    public final static int MODEL_WORK_ORDER = 4;

    /**
     * Intent extra keys that callers set when starting this screen; the type is read as an int and
     * the id as a string.
     */
    public final static String MODEL_TYPE = "modelType";
    public final static String ORDER_UUID = "orderUuid";
    /**
     * Stays -1 when the extra is missing, which sends the confirm tap to the unmatched case.
     */
    private int modelType = -1;
    private String orderUuid;
    /**
     * Rating code sent to the server: satisfied, better, general or dissatisfied.
     */
    private String appraise;
    /**
     * User read from shared preferences; its getUCNUser value is written as the evaluator on every
     * save.
     */
    private UserShop mUser;
    @Bind(R.id.rgp_appraise)
    RadioGroup rgp_appraise;

    @Bind(R.id.edt_appraise_reason)
    EditText edt_appraise_reason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        // Views must be bound before initView runs, because initView attaches a listener to
        // rgp_appraise.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        // A missing extra leaves orderUuid null, and that null is passed unchanged to the load
        // call.
        if (getIntent() != null) {
            modelType = getIntent().getIntExtra(MODEL_TYPE, -1);
            orderUuid = getIntent().getStringExtra(ORDER_UUID);
        }
    }

    private void initView() {
        // Rating used when the checked button never changes, since the listener only fires on a
        // change; it equals the code mapped to rb_satisfied.
        appraise = "better";
        rgp_appraise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the four buttons leave the previous rating in place.
                switch (checkedId) {
                    // The very-satisfied button maps to the code satisfied, and the satisfied
                    // button maps to better.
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
        // Registers this activity as the listener for both the back button and the confirm button.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("确定", R.drawable.transparent, 0, this);
    }

    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        switch (modelType) {
            case MODEL_PROJECT_REPAIR://工程报修
                appraiseProjectRepair(orderUuid);
                break;
            case MODEL_COMPLAINT://投诉
                appraiseComplaint(orderUuid);
                break;
            case MODEL_DEVICE_REPAIR://设备报修
                appraiseDeviceRepair(orderUuid);
                break;
            case MODEL_WORK_ORDER://工单
                appraiseWorkOrder(orderUuid);
                break;
            default://未匹配
                showShortToast("暂未匹配该单据");
                break;
        }
    }

    /**
     * Two chained requests: load the project repair record by id, then save it with the evaluation
     * fields set. The loading dialog stays open across both and is closed by whichever callback
     * ends the chain.
     */
    private void appraiseProjectRepair(String projectRepairUuid) {
        ProgressUtils.getInstance();
        ProgressUtils.getInstance().showLoadingDialog(this, "处理中...");
        // An empty MStoresAndGroupsCondition goes with the load, as in the complaint and work
        // order flows.
        PalmMallApiManager.getInstance().repairLoading(projectRepairUuid,
                new MStoresAndGroupsCondition(), new DataSource.DataSourceCallback<MProjectRepairData>() {
                    @Override
                    public void onSuccess(MProjectRepairData projectRepairData) {
                        // The loaded record is edited in place and sent back whole, so every other
                        // field the server returned is saved unchanged.
                        projectRepairData.setEvaluateTime(DateUtil.getTodayStr());
                        projectRepairData.setEvaluateUser(mUser.getUCNUser());
                        projectRepairData.setEvaluation(appraise);
                        projectRepairData.setTenantEvaluation(edt_appraise_reason.getText().toString());
                        PalmMallApiManager.getInstance().repairSave(projectRepairData, new DataSource.DataSourceCallback<BaseResultBean>() {
                            @Override
                            public void onSuccess(BaseResultBean baseResultBean) {
                                ProgressUtils.getInstance().closeLoadingDialog();
                                showShortToast("评价成功!");
                                // Posted only after a successful save, just before the screen
                                // closes.
                                EventBus.getDefault().post(new EventRefresh(true));
                                finish();
                            }

                            @Override
                            public void onError(String message) {
                                ProgressUtils.getInstance().closeLoadingDialog();
                                showShortToast(message);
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
     * Same load, edit and save chain as the project repair flow. Here the complaint stores the
     * rating as process effect and the comment as solve info.
     */
    private void appraiseComplaint(String complaintUuid) {
        ProgressUtils.getInstance().showLoadingDialog(this, "处理中...");
        PalmMallApiManager.getInstance().complaintLoading(complaintUuid,
                new MStoresAndGroupsCondition(), new DataSource.DataSourceCallback<MComplaintData>() {
                    @Override
                    public void onSuccess(MComplaintData complaintData) {
                        complaintData.setEvaluateTime(DateUtil.getTodayStr());
                        complaintData.setEvaluateUser(mUser.getUCNUser());
                        complaintData.setProcessEffect(appraise);
                        complaintData.setSolveInfo(edt_appraise_reason.getText().toString());
                        PalmMallApiManager.getInstance().complaintSave(complaintData,
                                new DataSource.DataSourceCallback<BaseResultBean>() {
                                    @Override
                                    public void onSuccess(BaseResultBean baseResultBean) {
                                        ProgressUtils.getInstance().closeLoadingDialog();
                                        showShortToast("评价成功!");
                                        EventBus.getDefault().post(new EventRefresh(true));
                                        finish();
                                    }

                                    @Override
                                    public void onError(String message) {
                                        ProgressUtils.getInstance().closeLoadingDialog();
                                        showShortToast(message);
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
     * Work orders record the evaluation in their own valuation fields: user, time, level and
     * content.
     */
    private void appraiseWorkOrder(String workOrderUuid) {
        ProgressUtils.getInstance().showLoadingDialog(this, "处理中...");
        PalmMallApiManager.getInstance().workOrderLoading(workOrderUuid,
                new MStoresAndGroupsCondition(), new DataSource.DataSourceCallback<MWorkOrderData>() {
                    @Override
                    public void onSuccess(MWorkOrderData workOrderData) {
                        workOrderData.setValuationUser(mUser.getUCNUser());
                        workOrderData.setValuationTime(DateUtil.getTodayStr());
                        workOrderData.setValuationLevel(appraise);
                        workOrderData.setValuationContent(edt_appraise_reason.getText().toString());
                        PalmMallApiManager.getInstance().workOrderSave(workOrderData,
                                new DataSource.DataSourceCallback<BaseResultBean>() {
                                    @Override
                                    public void onSuccess(BaseResultBean resultBean) {
                                        ProgressUtils.getInstance().closeLoadingDialog();
                                        showShortToast("评价成功!");
                                        EventBus.getDefault().post(new EventRefresh(true));
                                        finish();
                                    }

                                    @Override
                                    public void onError(String message) {
                                        ProgressUtils.getInstance().closeLoadingDialog();
                                        showShortToast(message);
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
     * Device repair loading takes only the id and the callback, with no condition object.
     */
    private void appraiseDeviceRepair(String deviceRepairUuid) {
        ProgressUtils.getInstance();
        ProgressUtils.getInstance().showLoadingDialog(this, "处理中...");
        PalmMallApiManager.getInstance().deviceRepairLoading(deviceRepairUuid, new DataSource.DataSourceCallback<MDeviceRepairData>() {
            @Override
            public void onSuccess(MDeviceRepairData deviceRepairData) {
                deviceRepairData.setEvaluateTime(DateUtil.getTodayStr());
                deviceRepairData.setEvaluateUser(mUser.getUCNUser());
                deviceRepairData.setEvaluation(appraise);
                deviceRepairData.setTenantEvaluation(edt_appraise_reason.getText().toString());
                PalmMallApiManager.getInstance().deviceRepairSave(deviceRepairData, new DataSource.DataSourceCallback<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean baseResultBean) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast("评价成功!");
                        EventBus.getDefault().post(new EventRefresh(true));
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(message);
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
}
