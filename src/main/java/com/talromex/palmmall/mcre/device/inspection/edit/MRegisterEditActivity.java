/*
 * Screen for filling in one device inspection: it reads the task, the inspection data and an
 * optional operation from the intent, then loads the category's inspection items and merges in the
 * values already saved in the first detail. Submitting runs validation, a confirm dialog, an
 * optional photo upload whose result comes back as a List<Attachment> event on EventBus, and
 * finally the save call. A String event is treated as a scanned code, and loadDevice compares that
 * device's category with the inspection's to hide or show view_shadow. The EventBus registration
 * spans onCreate to onDestroy.
 */
package com.talromex.palmmall.mcre.device.inspection.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.UploadRequestBean;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.common.utils.UploadAttachments;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.device.inspection.adapter.DeviceItemChangeListener;
import com.talromex.palmmall.mcre.device.inspection.adapter.MDeviceItemAdapter;
import com.talromex.palmmall.model.DeviceData;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.model.KeyValue;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 登记界面
 */
public class MRegisterEditActivity extends TalromexTitleBaseActivity {

    /**
     * Intent extra keys read in initData; each value is Serializable and may be absent, which
     * leaves the matching field null.
     */
    public static final String TASK_DETAIL = "TaskDetail";
    public static final String DEVICE_INSPECT_DATA = "DeviceInspectData";
    public static final String OPERATE = "Operate";
    @Bind(R.id.view_shadow)
    View view_shadow;
    @Bind(R.id.btn_repair)
    Button btn_repair;
    @Bind(R.id.btn_operate)
    Button btn_operate;
    @Bind(R.id.remark)
    EditText remark;
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainerGrid;
    @Bind(R.id.list_view_inspection_item)
    ListView listViewInspectionItem;
    /**
     * The adapter and listData share one list: callbacks refill listData in place and then notify
     * the adapter, so the list must not be reassigned.
     */
    MDeviceItemAdapter mMInspectionItemAdapter;
    TaskDetail mTaskDetail;
    DeviceInspectData mDeviceInspectData;
    /**
     * First entry of the inspection's details, and the only detail edited and sent on save. It
     * stays null unless initView finds one, and isSave refuses to submit while it is null.
     */
    DeviceInspectData.DetailsBean mDetailsBean;
    List<DeviceItem> listData;
    /**
     * Set by whichever button was pressed, and read only after the save call returns, to choose
     * between opening the repair screen and posting a refresh.
     */
    boolean isRepair;
    Operates mOperate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mregister_edit);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initData must run first because initView reads mOperate and mDeviceInspectData.
        initData();
        initView();
    }

    private void initData() {
        // Created before the intent is read, so initView can hand it to the adapter even when no
        // extras arrived.
        listData = new ArrayList<>();
        if (getIntent() != null) {
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra(TASK_DETAIL);
            mDeviceInspectData = (DeviceInspectData) getIntent().getSerializableExtra(DEVICE_INSPECT_DATA);
            mOperate = (Operates) getIntent().getSerializableExtra(OPERATE);
        }
    }

    private void initView() {
        mTakePhotoContainerGrid.setActivity(this, 4, false, true);
        mMInspectionItemAdapter = new MDeviceItemAdapter(this, listData, new DeviceItemChangeListener() {
            @Override
            public void itemChange() {
                // Each edit in the list rechecks whether any item is abnormal, so the repair
                // button follows the current answers.
                setBtnRepair();
            }
        });
        listViewInspectionItem.setAdapter(mMInspectionItemAdapter);
        if (mOperate != null) {
            // A missing title is shown as an empty label.
            btn_operate.setText(mOperate.getTitle() == null ? "" : mOperate.getTitle());
        } else {
            // Without an operation, the only submit path left is repair, which appears only when
            // some item is abnormal.
            btn_operate.setVisibility(View.GONE);
        }
        // Any gap in this chain returns before mDetailsBean is set, so the list stays empty and
        // isSave later blocks submission with its toast.
        if (mDeviceInspectData == null || mDeviceInspectData.getDetails() == null || mDeviceInspectData.getDetails().size() <= 0 || mDeviceInspectData.getDetails().get(0) == null) {
            return;
        }
        mDetailsBean = mDeviceInspectData.getDetails().get(0);
        // Here mDetailsBean is set but no items load, so the list stays empty, setBtnRepair never
        // runs, and isSave lets a submission through.
        if (mDeviceInspectData.getCategory() == null || mDeviceInspectData.getCategory().getUuid() == null)
            return;
        deviceInspectItems(mDeviceInspectData.getCategory().getUuid(), mDetailsBean.getItems());
    }

    /**
     * Fetches every item of the category and merges it with itemList, the key-value pairs saved in
     * the first detail, through DeviceItem.getDeviceItemForKeyValue. The loading dialog opened
     * here is closed in both callbacks.
     */
    private void deviceInspectItems(String categoryUuid, final List<KeyValue> itemList) {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().deviceItems(categoryUuid, false, new DataSource.DataSourceCallback<List<DeviceItem>>() {
            @Override
            public void onSuccess(List<DeviceItem> data) {
                ProgressUtils.getInstance().closeLoadingDialog();
                listData.clear();
                listData.addAll(DeviceItem.getDeviceItemForKeyValue(data, itemList));
                // Repair visibility is set from the merged values before the list redraws.
                setBtnRepair();
                mMInspectionItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * The repair button is visible only when DeviceItem.isAllNormal reports that not every item is
     * normal.
     */
    private void setBtnRepair() {
        if (DeviceItem.isAllNormal(listData)) {
            btn_repair.setVisibility(View.GONE);
        } else {
            btn_repair.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.view_shadow, R.id.btn_repair, R.id.btn_operate, R.id.btn_img_qr_code})
    void OnClick(View v) {
        switch (v.getId()) {
            // While view_shadow is visible, tapping it only warns that the device QR code must be
            // scanned first; loadDevice hides it when the category matches.
            case R.id.view_shadow:
                DialogUtils.warningDialog(MRegisterEditActivity.this, "温馨提示", "请先扫描对应设备的二维码", "确定");
                break;
            case R.id.btn_img_qr_code://启动二维码扫描
                IntentStart.getInstance().startMipcaActivityCapture(MRegisterEditActivity.this);
                break;
            case R.id.btn_repair:
                // isRepair is stored before validation because the save callback, not this
                // handler, acts on it.
                isRepair = true;
                if (isSave()) saveOrder();
                break;
            case R.id.btn_operate:
                isRepair = false;
                if (isSave()) saveOrder();
                break;

        }
    }

    /**
     * Fails when there is no first detail. Otherwise fails at the first item whose isNullable() is
     * true and whose default value is empty, naming it in a toast. An empty list passes.
     */
    private boolean isSave() { //数据是否可以提交
        if (mDetailsBean == null) {
            showShortToast("巡检数据为空");
            return false;
        }
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isNullable() && StringUtils.isEmpty(listData.get(i).getDefaultValue())) {
                showShortToast("巡检项 " + listData.get(i).getName() + " 不能为空");
                return false;
            }
        }
        return true;
    }

    /**
     * The confirm dialog gates both paths. When the grid has photo URLs, it starts
     * UploadAttachments and waits for the attachment event; otherwise it saves at once, with its
     * own loading dialog.
     */
    private void saveOrder() {
        DialogUtils.confirmDialog(this, "提示", "确认提交?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DialogUtils.closeLoadingDialog();
                List<String> urls = mTakePhotoContainerGrid.getPhotoNetworkUrls();
                if (urls.size() > 0) {
                    // This dialog stays open through the upload and the save, because
                    // deviceInspectSaveSignInExecuteTask(false) reuses it and closes it in its
                    // callbacks.
                    ProgressUtils.getInstance().showLoadingDialog(MRegisterEditActivity.this, "数据提交中");//对话框显示
                    UploadRequestBean uploadRequestBean = new UploadRequestBean();
                    uploadRequestBean.urls = urls;
                    new UploadAttachments(MRegisterEditActivity.this).execute(uploadRequestBean);
                } else {
                    deviceInspectSaveSignInExecuteTask(true);
                }
            }
        });
    }

    /**
     * isShowDialog says whether to open the loading dialog. It is false when the upload path has already
     * opened one.
     */
    private void deviceInspectSaveSignInExecuteTask(boolean isShowDialog) {
        if (isShowDialog) ProgressUtils.getInstance().showLoadingDialog(MRegisterEditActivity.this, "提交中");
        // Each call overwrites the remark, end time, normal flag and items from the current screen
        // state, so a second attempt after an error sends the latest input.
        mDeviceInspectData.setRemark(remark.getText().toString());
        mDeviceInspectData.setEndTime(DateUtil.getTodayStr());
        mDetailsBean.setNormal(DeviceItem.isAllNormal(listData));
        mDetailsBean.setItems(DeviceItem.getKeyValue(listData));
        // Details is replaced with a one-element list, so an inspection that arrived with three
        // details is sent with only the first one, updated.
        List<DeviceInspectData.DetailsBean> details = new ArrayList<>();
        details.add(mDetailsBean);
        mDeviceInspectData.setDetails(details);
        PalmMallApiManager.getInstance().deviceInspectSaveSignInExecuteTask(mDeviceInspectData,mTaskDetail,mOperate, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean data) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("提交成功");
                // The screen finishes before the follow-up action. On repair it passes only the
                // abnormal items and the saved inspection to the repair screen; otherwise it posts
                // EventRefresh(true).
                removeBaseActivityList();
                finish();
                if (isRepair) {
                    //直接报修
                    IntentStart.getInstance().startNewMDeviceRepairActivity(MRegisterEditActivity.this, DeviceItem.getDeviceItemAbnormal(listData), mDeviceInspectData);
                } else {
                    EventBus.getDefault().post(new EventRefresh(true));
                }
            }

            @Override
            public void onError(String message) {
                // On failure the screen stays open with its input, so the user can submit again.
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    //设备读码控件 获取设备
    private void loadDevice(String qrcode) {
        // Looks up the device for a scanned code and compares category uuids. A match hides
        // view_shadow, and a mismatch shows it along with a toast. If a uuid is missing on either
        // side, the result is ignored and view_shadow keeps its state.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().loadDevice(qrcode, new DataSource.DataSourceCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData deviceData) {
                ProgressUtils.getInstance().closeLoadingDialog();
                if (deviceData == null || deviceData.getCategory() == null || deviceData.getCategory().getUuid() == null || mDeviceInspectData.getCategory() == null || mDeviceInspectData.getCategory().getUuid() == null)
                    return;
                if (deviceData.getCategory().getUuid().equals(mDeviceInspectData.getCategory().getUuid())) {
                    view_shadow.setVisibility(View.GONE);
                } else {
                    view_shadow.setVisibility(View.VISIBLE);
                    showShortToast("错误的设备");
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * Any non-null String posted on the default EventBus is taken as a scanned code; the
     * onEventMainThread name makes EventBus deliver it on the main thread, where view updates are
     * allowed.
     */
    public void onEventMainThread(String data) {
        if (data != null) {
            loadDevice(data);
        }
    }

    /**
     * Each Attachment becomes an MPictures with its id, name and size, and the list replaces the
     * first detail's attachments. A null list skips that step, but the save still runs and reuses
     * the dialog opened before the upload.
     */
    public void onEventMainThread(List<Attachment> data) { //上传图片完成事件
        if (data != null) {
            List<MPictures> beforePictures = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                beforePictures.add(new MPictures(data.get(i).getId(), data.get(i).getName(), data.get(i).getSize()));
            }
            mDetailsBean.setAttachments(beforePictures);
        }
        deviceInspectSaveSignInExecuteTask(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the photo grid receives the results of the pictures it requested.
        mTakePhotoContainerGrid.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("登记信息");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus would keep a reference to
        // the destroyed activity and go on delivering scan and upload events to it.
        EventBus.getDefault().unregister(this);
    }
}
