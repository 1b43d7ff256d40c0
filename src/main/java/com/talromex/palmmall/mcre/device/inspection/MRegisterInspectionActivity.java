/*
 * Shows the detail of one device inspection bill passed in as a TaskDetail, loads the bill from
 * the server, and builds the action buttons for it. onCreate binds the views, then initData starts
 * the network load; its success callback stores the result in mDeviceInspectData and then fills
 * the flow chart, the buttons and the text fields in that order. Pressing a button either opens
 * the registration edit screen or submits a sign-in or execute operation, which refreshes
 * listeners and closes this screen on success. mTaskDetail and mDeviceInspectData are shared
 * between these steps, and every step checks mDeviceInspectData for null.
 */
package com.talromex.palmmall.mcre.device.inspection;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设备巡检详情
 */
public class MRegisterInspectionActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.process_map_view)
    ProcessMapView mProcessMapView;     //流程图

    @Bind(R.id.bill_number)
    TextView bill_number;
    @Bind(R.id.create_time)
    TextView create_time;
    @Bind(R.id.inspectTopic)
    TextView inspectTopic;
    @Bind(R.id.beginTime)
    TextView beginTime;
    @Bind(R.id.layout_beginTime)
    LinearLayout layout_beginTime;
    @Bind(R.id.overTime)
    TextView overTime;
    @Bind(R.id.layout_overTime)
    LinearLayout layout_overTime;
    @Bind(R.id.abortTime)
    TextView abortTime;
    @Bind(R.id.layout_abortTime)
    LinearLayout layout_abortTime;
    @Bind(R.id.device)
    TextView device;
    @Bind(R.id.position)
    TextView position;

    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;

    /**
     * Set from the "TaskDetail" intent extra; it supplies the bill uuid for loading and the
     * operations for the buttons, and it is sent again when an operation is submitted.
     */
    private TaskDetail mTaskDetail;
    /**
     * Stays null until the load succeeds; before that, every method that reads it does nothing
     * with it.
     */
    private DeviceInspectData mDeviceInspectData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mregister_inspection);
        // Binding must come before initData, because the load callback writes to the bound views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
            if (mTaskDetail != null) {
                // With no TaskDetail extra, nothing is requested, so the screen keeps its empty
                // layout and shows no buttons.
                deviceInspectLoading(mTaskDetail.getBillUuid());
            }
        }
    }

    /**
     * 设置当前焦点
     */
    private void initView() {
        // Making the flow chart focusable and requesting focus gives it the initial focus, so no
        // text field or button takes it when the screen opens.
        mProcessMapView.setFocusable(true);
        mProcessMapView.setFocusableInTouchMode(true);
        mProcessMapView.requestFocus();
    }

    /**
     * 接口：巡检单详情接口
     */
    private void deviceInspectLoading(String uuid) {
        // The loading dialog is closed in both callbacks, so it cannot stay open after the request
        // returns.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().deviceInspectLoading(uuid,
                new DataSource.DataSourceCallback<DeviceInspectData>() {
                    @Override
                    public void onSuccess(DeviceInspectData deviceInspectData) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        // The data is stored before the next calls because setProcessMapData,
                        // getTaskBtn and updateView all read mDeviceInspectData instead of taking
                        // a parameter.
                        mDeviceInspectData = deviceInspectData;
                        setProcessMapData();
                        if (mTaskDetail != null && mTaskDetail.getOperates() != null) {
                            getTaskBtn(mTaskDetail.getOperates());
                        }
                        updateView();
                    }

                    @Override
                    public void onError(String message) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(message);
                    }
                });
    }

    /**
     * 设置流程图数据
     */
    private void setProcessMapData() {
        // Node order here is the order of the flow. The stateChildList is kept the same length, one
        // entry per node.
        String[] states = new String[]{"待巡检", "已完成"};
        List<String> stateList = Arrays.asList(states);
        List<String> stateChildList = null;

        if (mDeviceInspectData != null) {
            stateChildList = new ArrayList<>();
            // Example: if getBpmOutgoingState is "已完成", the loop produces ["", childState], so
            // only the current node shows a child label. A state that matches no node gives all
            // blank entries.
            for (int i = 0; i < stateList.size(); i++) {
                if (mDeviceInspectData.getBpmOutgoingState() != null &&
                        mDeviceInspectData.getBpmOutgoingState().equals(stateList.get(i))) {
                    stateChildList.add(mDeviceInspectData.getChildState());
                } else {
                    stateChildList.add("");
                }
            }
            //流程图
            mProcessMapView.addNodeAndChildView(this, stateList, stateChildList, mDeviceInspectData.getBpmOutgoingState());
        }
    }

    /**
     * 更新界面UI
     */
    private void updateView() {
        if (mDeviceInspectData != null) {
            // Null strings are shown as empty text instead of being passed to setText.
            bill_number.setText(mDeviceInspectData.getBillNumber() == null ? "" : mDeviceInspectData.getBillNumber());
            inspectTopic.setText(mDeviceInspectData.getInspectTopic() == null ? "" : mDeviceInspectData.getInspectTopic());
            // If there is no create info, create_time is not touched and keeps its text from the
            // layout.
            if (mDeviceInspectData.getCreateInfo() != null) {
                create_time.setText(mDeviceInspectData.getCreateInfo().getTime() == null ? "" :
                        DateUtil.setDateType(mDeviceInspectData.getCreateInfo().getTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }
            // Each optional time hides its whole row when null, so the label goes away with the
            // value. Non-null times are reformatted from pattern1 to the minute-precision Chinese
            // pattern.
            if (mDeviceInspectData.getBeginTime() == null) {
                layout_beginTime.setVisibility(View.GONE);
            } else {
                layout_beginTime.setVisibility(View.VISIBLE);
                beginTime.setText(DateUtil.setDateType(mDeviceInspectData.getBeginTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }
            if (mDeviceInspectData.getOverTime() == null) {
                layout_overTime.setVisibility(View.GONE);
            } else {
                layout_overTime.setVisibility(View.VISIBLE);
                overTime.setText(DateUtil.setDateType(mDeviceInspectData.getOverTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }
            if (mDeviceInspectData.getAbortTime() == null) {
                layout_abortTime.setVisibility(View.GONE);
            } else {
                layout_abortTime.setVisibility(View.VISIBLE);
                abortTime.setText(DateUtil.setDateType(mDeviceInspectData.getAbortTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }

            //位置，设备（名称和编号合并显示）
            if (mDeviceInspectData.getDetails() != null &&
                    mDeviceInspectData.getDetails().size() > 0 &&
                    mDeviceInspectData.getDetails().get(0) != null) {
                DeviceInspectData.DetailsBean detailsBean =
                        mDeviceInspectData.getDetails().get(0);
                if (detailsBean.getDevice() != null) {
                    String deviceInfo = "";
                    deviceInfo += detailsBean.getDevice().getName() == null ? "" : detailsBean.getDevice().getName();
                    // The code is always put in brackets, for example name "Pump" and code "A1"
                    // give "Pump【A1】", and a null code gives "Pump【】".
                    deviceInfo += detailsBean.getDevice().getCode() == null ? "【】" :
                            "【" + detailsBean.getDevice().getCode() + "】";
                    device.setText(deviceInfo);
                }
                position.setText(detailsBean.getPosition() == null ? "" : detailsBean.getPosition());
            }
        }
    }

    /**
     * 动态添加按钮
     *
     * @param operates
     */
    private void getTaskBtn(List<Operates> operates) {
        // Buttons follow the order of the list returned by rankPassOperates, not the order of the
        // raw operates list.
        final List<Operates> finalOperates = Operates.rankPassOperates(operates);
        // When the bill is not registered, only the first operation whose title contains "登记" is
        // removed. index starts at the size of the list, which means "not found", so nothing is
        // removed when no title matches.
        if (mDeviceInspectData != null && !mDeviceInspectData.isRegister()) {
            int index = finalOperates.size();
            for (int i = 0; i < finalOperates.size(); i++) {
                if (finalOperates.get(i).getTitle() != null && finalOperates.get(i).getTitle().contains("登记")) {
                    index = i;
                    break;
                }
            }
            if (index < finalOperates.size()) {
                finalOperates.remove(index);
            }
        }
        for (int i = 0; i < finalOperates.size(); i++) {
            DisplayMetrics dm = TalromexApplication.getDisplayMetrics();
            // Each button is one (n+1)th of the screen width; for example, a 1080 px screen with 2
            // buttons gives 360 px per button. The height is 35 dp converted to pixels, so 105 px
            // at density 3.
            int btn_width = dm.widthPixels / (finalOperates.size() + 1);      //屏幕宽度/（按钮个数+1）
            int btn_height = (int) (35 * dm.density);
            Button btn = new Button(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btn_width, btn_height);
            // The margins and padding are raw pixel values, not dp, so they look smaller on denser
            // screens.
            params.setMargins(10, 10, 10, 10);
            btn.setLayoutParams(params);
            btn.setPadding(20, 0, 20, 0);
            btn.setText(finalOperates.get(i).getTitle() == null ? "" : finalOperates.get(i).getTitle());
            btn.setTextSize(16);
            // The view id is the button's index in finalOperates, and the click listener uses
            // getId to look up its operation, so ids run from 0 to n-1.
            btn.setId(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Operates operate = finalOperates.get(v.getId());
                    if (operate != null) {
                        if (operate.getTitle() != null && operate.getTitle().contains("登记")) {
                            // Before the registration editor opens, the shared static activity
                            // list is reset so that it holds only this activity.
                            TalromexBaseActivity.baseActivityList.clear();
                            TalromexBaseActivity.baseActivityList.add(MRegisterInspectionActivity.this);
                            //登记
                            IntentStart.getInstance().startMRegisterEditActivity(MRegisterInspectionActivity.this,
                                    mTaskDetail, mDeviceInspectData, operate);
                        } else {
                            //通用签到签出执行任务
                            signInExecuteTask(operate);
                        }
                    }
                }
            });
            // The style is applied after the text and size are set and before the button is added
            // to the row.
            TaskBtnStytleUtil.getInstance().setBtnStytle(this, btn);
            layoutBtn.addView(btn);
        }
    }

    /**
     * 签到签出执行的接口
     */
    private void signInExecuteTask(Operates operate) {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().signInExecuteTask(mTaskDetail, operate,
                new DataSource.DataSourceCallback<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean baseResultBean) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast("执行成功!");
                        // On success, EventRefresh(true) is posted to the default EventBus before
                        // the screen finishes, so subscribers can reload. On error, the screen
                        // stays open and shows the message.
                        EventBus.getDefault().post(new EventRefresh(true));
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        showShortToast(message);
                        ProgressUtils.getInstance().closeLoadingDialog();
                    }
                });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("设备巡检详情");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        // The activity itself is passed as the click listener for the back image button on the
        // left.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

}
