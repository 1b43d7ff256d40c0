/*
 * Runs the screen for creating a device maintenance order. The user picks a device, either by
 * category selection or by QR code. Its categories' items are then loaded into one list, and cost
 * entries are edited in another activity. The results arrive through EventBus handlers that update
 * the shared mCondition object. Submitting validates the form and may ask for a permission group.
 * If there are photos, an upload runs first, and the order is created through the API only when
 * the attachment-list event arrives.
 */
package com.talromex.palmmall.mcre.device.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.talromex.palmmall.entity.login.PermObject;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.mcre.device.inspection.adapter.MDeviceItemAdapter;
import com.talromex.palmmall.mcre.device.inspection.edit.MCategoryTypeActivity;
import com.talromex.palmmall.mcre.device.maintain.edit.MDeviceMaintainCostItemActivity;
import com.talromex.palmmall.mcre.device.repair.adapter.MDeviceRepairCostAdapter;
import com.talromex.palmmall.model.DeviceData;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.model.MDeviceMaintainData;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.MaterialBean;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Must stay registered with EventBus from onCreate to onDestroy, because device selection, cost
 * edits and attachment results all reach it only through the onEventMainThread overloads.
 */
public class MNewIDeviceMaintainActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.taskName)//维保主题
    EditText taskName;
    @Bind(R.id.device)//维保设备
    TextView device;
    @Bind(R.id.position)//保养位置
    TextView position;
    @Bind(R.id.list_view_device_item)//维保项
    ListView list_view_device_item;
    @Bind(R.id.totalFee)//总费用
    TextView totalFee;
    @Bind(R.id.artificialFee)//人工费
    EditText artificialFee;
    @Bind(R.id.partsFee)//配件费
    EditText partsFee;
    @Bind(R.id.list_view_cost_item)//费用项
    ListView list_view_cost_item;
    @Bind(R.id.remark)//备注
    EditText remark;
    //照片
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;

    /**
     * The order being built. It is passed to the cost-item activity and can be replaced wholesale
     * when that activity posts a new one back.
     */
    MDeviceMaintainData mCondition;
    /**
     * Maintenance items for the chosen device's category. The list instance is kept and refilled,
     * and isCreate walks it before submission.
     */
    List<DeviceItem> listData;
    MDeviceItemAdapter mMInspectionItemAdapter;

    MDeviceRepairCostAdapter mDeviceRepairCostAdapter;
    /**
     * Owned by the cost adapter, so it is cleared and refilled in place rather than reassigned.
     */
    List<MaterialBean> mListCost;
    UserShop mUser;

    /**
     * Registers with EventBus before binding views, and initData runs before initView because
     * initView hands mListCost and mCondition to listeners and the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnew_maintenance);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        mCondition = new MDeviceMaintainData();
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        listData = new ArrayList<>();
        mListCost = new ArrayList<>();
    }

    private void initView() {
        mTakePhotoContainer.setActivity(this, 4, false, true);

        mDeviceRepairCostAdapter = new MDeviceRepairCostAdapter(this, mListCost, R.layout.item_mrepair_cost);
        list_view_cost_item.setAdapter(mDeviceRepairCostAdapter);
        list_view_cost_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row index goes to the cost activity so that row is edited. The add
                // button passes NEW_FEE instead.
                IntentStart.getInstance().startMDeviceMaintainCostItemActivity(MNewIDeviceMaintainActivity.this, mCondition, position);
            }
        });

        // Each parsed number updates one fee on mCondition. The total is then recomputed with
        // getAllTotal, stored and shown. The partsFee listener below follows the same steps.
        EditTextUtil.numberDotTwoEditText(artificialFee, new EditTextUtil.EditTextNumberListener() {
            @Override
            public void editTextNumber(double number) {
                mCondition.setArtificialFee(number);
                mCondition.setTotalFee(mCondition.getAllTotal());
                totalFee.setText(StringUtils.StrFormatNumber(mCondition.getAllTotal()));
            }
        });
        EditTextUtil.numberDotTwoEditText(partsFee, new EditTextUtil.EditTextNumberListener() {
            @Override
            public void editTextNumber(double number) {
                mCondition.setPartsFee(number);
                mCondition.setTotalFee(mCondition.getAllTotal());
                totalFee.setText(StringUtils.StrFormatNumber(mCondition.getAllTotal()));
            }
        });
    }

    @OnClick({R.id.device, R.id.layout_add_cost_item, R.id.btn_img_qr_code})
    void OnClick(View view) {
        // Dispatches by view id because the binder routes all three clickable views here.
        switch (view.getId()) {
            case R.id.device:
                IntentStart.getInstance().startMCategoryTypeActivity(this, MCategoryTypeActivity.CATEGORY_TYPE_MAINTENANCE);
                break;
            case R.id.layout_add_cost_item:
                IntentStart.getInstance().startMDeviceMaintainCostItemActivity(this, mCondition, MDeviceMaintainCostItemActivity.NEW_FEE);
                break;
            case R.id.btn_img_qr_code:
                IntentStart.getInstance().startMipcaActivityCapture(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        create();
    }

    /**
     * Only a form that passes isCreate goes on. Users with the maintenance permission object first
     * pick a group; others go straight to the confirm dialog.
     */
    private void create() {
        if (isCreate()) {
            if (mUser.isPermObjectPermEnabled(PermObject.PermObjectType.设备维保)) {
                ProjectCommonView.selectGroups(this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        // An index beyond the user's group list leaves the group title and id
                        // unset, but the order still proceeds to confirmation.
                        if (mUser.getUserGroups().size() > position) {
                            mCondition.setPermGroupTitle(mUser.getUserGroups().get(position).getValue());
                            mCondition.setPermGroupId(mUser.getUserGroups().get(position).getKey());
                        }
                        createOrder();
                    }
                });
            } else {
                createOrder();
            }
        }
    }

    /**
     * Checks fields in a fixed order and toasts only the first failure. For example, with an empty
     * subject and no device, only the subject message appears.
     */
    private boolean isCreate() {
        if (StringUtils.isEmpty(taskName.getText().toString())) {
            showShortToast("请输入维保主题");
            return false;
        }
        if (StringUtils.isEmpty(device.getText().toString())) {
            showShortToast("请选择维保设备");
            return false;
        }
        // Rejects any item flagged by isNullable whose default value is empty, and names that item
        // in the toast.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isNullable() && StringUtils.isEmpty(listData.get(i).getDefaultValue())) {
                showShortToast("维保项 " + listData.get(i).getName() + " 不能为空");
                return false;
            }
        }
        // The fees are checked as text. A field holding "0" passes, and only an empty one is
        // rejected.
        if (StringUtils.isEmpty(artificialFee.getText().toString())) {
            showShortToast("请输入人工费");
            return false;
        }
        if (StringUtils.isEmpty(partsFee.getText().toString())) {
            showShortToast("请输入配件费");
            return false;
        }
        return true;
    }

    private void createOrder() {
        DialogUtils.confirmDialog(this, "提示", "确认提交吗?",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        DialogUtils.closeLoadingDialog();
                        List<String> urls = mTakePhotoContainer.getPhotoNetworkUrls();
                        // With photo URLs present, the upload runs first under a loading dialog.
                        // The List<Attachment> handler then submits with isShowDialog false, so
                        // this same dialog stays up until the API call ends. With no photos, the
                        // order is submitted at once with its own dialog.
                        if (urls.size() > 0) {
                            ProgressUtils.getInstance().showLoadingDialog(MNewIDeviceMaintainActivity.this, "数据提交中");
                            UploadRequestBean bean = new UploadRequestBean();
                            bean.urls = urls;
                            new UploadAttachments(MNewIDeviceMaintainActivity.this).execute(bean);
                        } else {
                            deviceMaintainCreate(true);
                        }

                    }
                });
    }

    /**
     * Copies the subject, store, user, remark and item key/values into mCondition just before
     * sending. Fees, device and cost items were set on it earlier by the listeners and event
     * handlers.
     */
    private void deviceMaintainCreate(boolean isShowDialog) {
        if (isShowDialog)
            ProgressUtils.getInstance().showLoadingDialog(this, "提交中");
        mCondition.setTaskName(taskName.getText().toString());
        // The store comes from the static selection on ProjectCommonView. If no store was
        // selected, the store field keeps whatever mCondition already held.
        if (ProjectCommonView.selectStore != null)
            mCondition.setStore(ProjectCommonView.selectStore.getStoreUCN());
        // The current user is recorded as both maintainer and supervisor.
        mCondition.setMaintainer(mUser.getUCNUser());
        mCondition.setSupervisor(mUser.getUCNUser());
        mCondition.setRemark(remark.getText().toString());
        mCondition.setItems(DeviceItem.getKeyValue(listData));
        PalmMallApiManager.getInstance().deviceMaintainCreate(mCondition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("新建成功");
                // The refresh event lets other registered screens reload before this one finishes.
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

    /**
     * Looks up a device by the uuid string received through the String event. The loading dialog
     * opened here stays up through the item load, because setDeviceData is called with false, and
     * the item callback closes it.
     */
    private void loadDevice(String deviceUuid) {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().loadDevice(deviceUuid, new DataSource.DataSourceCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData deviceData) {
                // The dialog is not closed here on purpose; deviceInspectItems closes it after the
                // items arrive.
                setDeviceData(deviceData, false);
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * 维保项
     */
    private void deviceInspectItems(String categoryUuid, boolean isShowDialog) {
        // Shows the dialog only when no caller has one open already. Both callbacks close it.
        if (isShowDialog)
            ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().deviceItems(categoryUuid, true,
                new DataSource.DataSourceCallback<List<DeviceItem>>() {
                    @Override
                    public void onSuccess(List<DeviceItem> deviceItems) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        // Only enabled items are kept. The list is refilled in place, but a new
                        // adapter is created and set on every load.
                        listData.clear();
                        listData.addAll(DeviceItem.getDeviceItemEnabled(deviceItems));
                        mMInspectionItemAdapter = new MDeviceItemAdapter(MNewIDeviceMaintainActivity.this, listData);
                        list_view_device_item.setAdapter(mMInspectionItemAdapter);
                    }

                    @Override
                    public void onError(String message) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(message);
                    }
                });
    }

    /**
     * Shows the device's name and position, using an empty string for null, and records category,
     * device and position on the order. It then loads that category's items.
     */
    private void setDeviceData(DeviceData deviceData, boolean isShowDialog) {
        device.setText(deviceData.getName() == null ? "" : deviceData.getName());
        position.setText(deviceData.getPosition() == null ? "" : deviceData.getPosition());
        mCondition.setCategory(deviceData.getCategory());
        mCondition.setDevice(deviceData.getDevice());
        mCondition.setPosition(deviceData.getPosition());
        deviceInspectItems(deviceData.getCategory().getUuid(), isShowDialog);
    }

    /**
     * A non-null string is treated as a device uuid and loaded from the server.
     */
    public void onEventMainThread(String event) {
        if (event != null) {
            loadDevice(event);
        }
    }

    /**
     * A device object received directly is applied as is. The item load opens its own dialog
     * because none is showing.
     */
    public void onEventMainThread(DeviceData event) {
        if (event != null) {
            setDeviceData(event, true);
        }
    }

    /**
     * Replaces the whole order with the returned one. Its materials are copied into the adapter's
     * list, and the total is recomputed and shown.
     */
    public void onEventMainThread(MDeviceMaintainData event) {
        if (event != null) {
            mCondition = event;
            mListCost.clear();
            mListCost.addAll(mCondition.getMaterials());
            mDeviceRepairCostAdapter.notifyDataSetChanged();
            mCondition.setTotalFee(mCondition.getAllTotal());
            totalFee.setText(StringUtils.StrFormatNumber(mCondition.getAllTotal()));
        }
    }

    /**
     * Each attachment becomes an MPictures with id, name and size and is stored on the order.
     * Creation runs even when the list is null, so the order is then sent without new attachments.
     */
    public void onEventMainThread(List<Attachment> data) {
        if (data != null) {
            List<MPictures> pictures = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                pictures.add(new MPictures(data.get(i).getId(), data.get(i).getName(), data.get(i).getSize()));
            }
            mCondition.setAttachments(pictures);
        }
        deviceMaintainCreate(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the photo grid so photos taken or picked there are added.
        super.onActivityResult(requestCode, resultCode, data);
        //照片回调
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建设备维保单");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        // The right button submits, through titleBarRightOnClick and then create.
        titleBar.setRightButton("提交", R.drawable.transparent, 0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the event handlers no longer run for this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
