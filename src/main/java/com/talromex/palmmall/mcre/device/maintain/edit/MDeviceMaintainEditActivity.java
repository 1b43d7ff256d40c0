/*
 * Lets the user record a device maintenance job and submit it as the next step of a task. The
 * maintenance record, task detail and chosen operation come from the launching intent. The
 * record's category id drives a load of maintenance items into one list, and cost rows are opened
 * in a separate activity. Updated records and uploaded attachment lists come back as EventBus
 * events handled on the main thread, so the activity registers in onCreate and unregisters in
 * onDestroy. Submitting validates the form, confirms, uploads photos if there are any, then saves
 * through the API, posts a refresh event and closes.
 */
package com.talromex.palmmall.mcre.device.maintain.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.UploadRequestBean;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.common.utils.UploadAttachments;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.device.inspection.adapter.MDeviceItemAdapter;
import com.talromex.palmmall.mcre.device.repair.adapter.MDeviceRepairCostAdapter;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.model.MDeviceMaintainData;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.MaterialBean;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MDeviceMaintainEditActivity extends TalromexTitleBaseActivity {

    /**
     * Intent extra keys read in initData; a caller must put the record, task detail and operation
     * under these keys as Serializable values.
     */
    public static final String DEVICE_MAINTAIN_DATA = "MDeviceMaintainData";
    public static final String TASK_DETAIL = "TaskDetail";
    public static final String OPERATE = "Operate";

    @Bind(R.id.list_view_device_item)
    ListView list_view_device_item;
    @Bind(R.id.btn_Operate)
    Button btn_Operate;
    @Bind(R.id.remark)
    EditText remark;
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;
    @Bind(R.id.artificialFee)
    EditText artificialFee;
    @Bind(R.id.partsFee)
    EditText partsFee;
    @Bind(R.id.totalFee)
    TextView totalFee;
    @Bind(R.id.list_view_cost_item)
    ListView list_view_cost_item;

    UserShop mUser;
    MDeviceItemAdapter mMInspectionItemAdapter;
    List<DeviceItem> listData;
    List<MaterialBean> mListCost;
    MDeviceRepairCostAdapter mDeviceRepairCostAdapter;
    /**
     * The record being edited and later sent; the fee listeners, the cost event and the save all
     * read or write this one object, and the cost event replaces it entirely.
     */
    MDeviceMaintainData mDeviceMaintainData;
    private TaskDetail mTaskDetail;
    private Operates mOperates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_maintain_edit);
        ButterKnife.bind(this);
        // Registration happens before any request is made, so events posted while this screen is
        // open reach its onEventMainThread handlers.
        EventBus.getDefault().register(this);

        // initData must run first because initView reads the operation title and the record's
        // category from the fields it fills.
        initData();
        initView();
    }

    private void initData() {
        if(getIntent() != null) {
            mDeviceMaintainData = (MDeviceMaintainData) getIntent().getSerializableExtra(DEVICE_MAINTAIN_DATA);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra(TASK_DETAIL);
            mOperates = (Operates) getIntent().getSerializableExtra(OPERATE);
        }
        // The lists are created here, empty, so the adapters and validation in later steps can use
        // them before any load has finished.
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        listData = new ArrayList<>();
        mListCost = new ArrayList<>();
    }

    private void initView() {
        // 拍照初始化
        mTakePhotoContainer.setActivity(this, 4, false, true);

        if(mOperates != null) {
            // A missing title leaves the button text empty rather than showing null.
            btn_Operate.setText(mOperates.getTitle() == null  ? "" : mOperates.getTitle());
        }

        mDeviceRepairCostAdapter = new MDeviceRepairCostAdapter(this, mListCost, R.layout.item_mrepair_cost);
        list_view_cost_item.setAdapter(mDeviceRepairCostAdapter);
        // Tapping an existing cost row opens the cost editor with that row's position, while the
        // add button passes NEW_FEE instead of a position.
        list_view_cost_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentStart.getInstance().startMDeviceMaintainCostItemActivity(
                        MDeviceMaintainEditActivity.this, mDeviceMaintainData, position);
            }
        });

        EditTextUtil.numberDotTwoEditText(artificialFee, new EditTextUtil.EditTextNumberListener() {
            @Override
            public void editTextNumber(double number) {
                mDeviceMaintainData.setArtificialFee(number);
                // Each fee change stores the new value, recomputes the record's total from
                // getAllTotal and shows the formatted total, so the total label follows every edit
                // of either fee field.
                mDeviceMaintainData.setTotalFee(mDeviceMaintainData.getAllTotal());
                totalFee.setText(StringUtils.StrFormatNumber(mDeviceMaintainData.getAllTotal()));
            }
        });

        EditTextUtil.numberDotTwoEditText(partsFee, new EditTextUtil.EditTextNumberListener() {
            @Override
            public void editTextNumber(double number) {
                mDeviceMaintainData.setPartsFee(number);
                mDeviceMaintainData.setTotalFee(mDeviceMaintainData.getAllTotal());
                totalFee.setText(StringUtils.StrFormatNumber(mDeviceMaintainData.getAllTotal()));
            }
        });

        // Items are loaded only when the record, its category and the category id are all present;
        // otherwise the item list stays empty and validation has no items to check.
        if(mDeviceMaintainData != null && mDeviceMaintainData.getCategory() != null &&
                mDeviceMaintainData.getCategory().getUuid() != null) {
            deviceInspectItems(mDeviceMaintainData.getCategory().getUuid());
        }
    }

    // 获取设备类别维保项
    private void deviceInspectItems(String uuid) {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().deviceItems(uuid, true,
                new DataSource.DataSourceCallback<List<DeviceItem>>() {
                    @Override
                    public void onSuccess(List<DeviceItem> result) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        // The list is cleared before the enabled items are added, so a repeated
                        // load replaces the items rather than appending them.
                        listData.clear();
                        listData.addAll(DeviceItem.getDeviceItemEnabled(result));
                        // A new adapter is built on each successful load, wrapping the same list
                        // that isFinish later checks.
                        mMInspectionItemAdapter = new MDeviceItemAdapter(MDeviceMaintainEditActivity.this, listData);
                        list_view_device_item.setAdapter(mMInspectionItemAdapter);
                    }

                    @Override
                    public void onError(String message) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(message);
                    }
                });
    }

    @OnClick({R.id.layout_add_cost_item, R.id.btn_Operate})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add_cost_item: { // 添加费用项
                IntentStart.getInstance().startMDeviceMaintainCostItemActivity(
                        this, mDeviceMaintainData, MDeviceMaintainCostItemActivity.NEW_FEE);
                break;
            }
            case R.id.btn_Operate: { // 操作
                // Validation stops the submit before the confirmation dialog is shown, so the user
                // only confirms a form that passed the checks.
                if(!isFinish()) return;
                executeOrder();
                break;
            }
            default:
                break;
        }
    }

    // 执行任务
    private void executeOrder() {
        // The prompt uses the operation title when it is set and falls back to a generic confirm
        // word when it is null.
        DialogUtils.confirmDialog(this, "提示", "确认" + (mOperates.getTitle() == null  ? "提交" : mOperates.getTitle()) + "吗?",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        DialogUtils.closeLoadingDialog();
                        List<String> urls = mTakePhotoContainer.getPhotoNetworkUrls();
                        // When the photo container has network URLs, they are uploaded first and
                        // the save waits for the attachment event; with zero URLs the record is
                        // saved straight away with its own loading dialog.
                        if(urls.size() > 0) {
                            ProgressUtils.getInstance().showLoadingDialog(MDeviceMaintainEditActivity.this, "执行中");
                            UploadRequestBean uploadRequestBean = new UploadRequestBean();
                            uploadRequestBean.urls = urls;
                            // 调用异步任务
                            new UploadAttachments(MDeviceMaintainEditActivity.this).execute(uploadRequestBean);
                        } else {
                            deviceMaintainSaveSignInExecuteTask(true);
                        }
                    }
                });
    }

    // 设备维修保养签收、执行任务
    private void deviceMaintainSaveSignInExecuteTask(boolean isShowDialog) {
        // The attachment event path passes false because the loading dialog opened before the
        // upload is still showing, and a second one is not needed.
        if(isShowDialog) {
            ProgressUtils.getInstance().showLoadingDialog(this, "执行中");
        }

        // The remark text and the item values are copied into the record only at this point, so
        // any edits made up to the moment of submitting are what gets sent.
        mDeviceMaintainData.setRemark(remark.getText().toString());
        mDeviceMaintainData.setItems(DeviceItem.getKeyValue(listData));

        PalmMallApiManager.getInstance().deviceMaintainSaveSignInExecuteTask(mDeviceMaintainData,
                mTaskDetail, mOperates, new DataSource.DataSourceCallback<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean result) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast("执行成功");
                        // 清除 Activity 栈
                        removeBaseActivityList();
                        // Subscribers to EventRefresh are told to reload before this screen
                        // finishes.
                        EventBus.getDefault().post(new EventRefresh(true));

                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        // On error the dialog closes and the message is shown, but the activity
                        // stays open with its data so the user can submit again.
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(message);
                    }
                });
    }

    // 执行任务之前校验
    private boolean isFinish() {
        // 校验维保项
        for(int i = 0; i < listData.size(); i++) {
            // Items are checked in list order and the first failure stops the check. For example,
            // with three items where the second has isNullable() true and an empty default value,
            // the loop returns false at index 1 with that item's name, and the fee checks are
            // never reached.
            if(listData.get(i).isNullable() && StringUtils.isEmpty(listData.get(i).getDefaultValue())) {
                showShortToast("维保项 " + listData.get(i).getName() + " 不能为空");
                return false;
            }
        }
        // 校验人工费
        if(StringUtils.isEmpty(artificialFee.getText().toString())) {
            showShortToast("请输入人工费");
            return false;
        }
        // 校验配件费
        if(StringUtils.isEmpty(partsFee.getText().toString())) {
            showShortToast("请输入配件费");
            return false;
        }

        return true;
    }


    public void onEventMainThread(MDeviceMaintainData event) {
        if(event != null) {
            // The posted record replaces the held one, so values set only on the earlier object
            // are kept only if the posted object carries them too.
            mDeviceMaintainData = event;
            // 材料
            mListCost.clear();
            mListCost.addAll(mDeviceMaintainData.getMaterials());
            // 刷新适配器
            mDeviceRepairCostAdapter.notifyDataSetChanged();
            // 总额
            mDeviceMaintainData.setTotalFee(mDeviceMaintainData.getAllTotal());
            totalFee.setText(StringUtils.StrFormatNumber(mDeviceMaintainData.getAllTotal()));
        }
    }

    public void onEventMainThread(List<Attachment> event) {
        if (event != null) {
            // Each attachment becomes a picture entry with the same id, name and size; for
            // example, two attachments give a list of two entries in the same order.
            List<MPictures> pictures = new ArrayList<>();
            for(int i = 0; i < event.size(); i++) {
                pictures.add(new MPictures(event.get(i).getId(), event.get(i).getName(), event.get(i).getSize()));
            }
            mDeviceMaintainData.setAttachments(pictures);
        }

        // The save runs even when the event is null, in which case the record keeps whatever
        // attachments it already held.
        deviceMaintainSaveSignInExecuteTask(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the photo container after the base class sees them, so requests
        // started by the container are handled by it.
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("登记设备维保单");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0 , this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events posted after the screen is gone from reaching its
        // handlers.
        EventBus.getDefault().unregister(this);
    }

}
