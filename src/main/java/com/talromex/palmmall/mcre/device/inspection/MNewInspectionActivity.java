/*
 * Screen for filling in and submitting a new device inspection record. A device arrives as an
 * EventBus event, either as a scanned code string that is resolved through loadDevice or as a
 * DeviceData object. setDeviceData then fills the category and position, and deviceInspectItems
 * loads that category's enabled check items into the list. The repair button shows only while some
 * item is not normal. Either submit button runs validation, an optional permission-group choice, a
 * confirmation, an optional photo upload and finally deviceInspectCreate. That last call assembles
 * mCondition and detailsBean and, on success, either opens the repair screen or posts a refresh
 * event.
 */
package com.talromex.palmmall.mcre.device.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.UploadRequestBean;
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
import com.talromex.palmmall.mcre.device.inspection.adapter.DeviceItemChangeListener;
import com.talromex.palmmall.mcre.device.inspection.adapter.MDeviceItemAdapter;
import com.talromex.palmmall.mcre.device.inspection.edit.MCategoryTypeActivity;
import com.talromex.palmmall.model.DeviceData;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MNewInspectionActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.btn_repair)
    Button btn_repair;
    @Bind(R.id.inspectTopic)
    EditText inspectTopic;
    @Bind(R.id.category)
    TextView category;
    @Bind(R.id.position)
    TextView position;
    @Bind(R.id.remark)
    EditText remark;
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;
    @Bind(R.id.list_view_inspection_item)
    ListView listViewInspectionItem;

    /**
     * Rebuilt each time a device's items load, over the same listData instance.
     */
    MDeviceItemAdapter mMInspectionItemAdapter;

    /**
     * Request body built up in stages. The category and the permission group are set before
     * submission, the topic, store, inspector and remark are set in deviceInspectCreate, and the
     * uuid is set from the server reply in the repair branch.
     */
    DeviceInspectData mCondition;
    /**
     * Sole detail entry sent with the request. The device comes from setDeviceData and the
     * attachments from the upload event, so both must arrive before deviceInspectCreate runs.
     */
    DeviceInspectData.DetailsBean detailsBean;
    UserShop mUser;
    /**
     * Cleared and refilled in place, never replaced, so the adapter, the validation, setBtnRepair
     * and the request all read the same items.
     */
    List<DeviceItem> listData;

    /**
     * Set by the button that started the submission and read only in the create success callback,
     * which chooses between opening the repair screen and posting a refresh.
     */
    boolean isRepair;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnew_inspection);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // initData has to run before any event is handled, because every event handler writes into
        // mCondition, detailsBean or listData.
        initData();
        initView();
    }

    private void initData() {
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        mCondition = new DeviceInspectData();
        detailsBean = new DeviceInspectData.DetailsBean();
        listData = new ArrayList<>();
    }

    private void initView() {
        mTakePhotoContainer.setActivity(this, 4, false, true);
    }

    @OnClick({R.id.btn_img_qr_code, R.id.btn_complete, R.id.btn_repair, R.id.category})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.category:
                IntentStart.getInstance().startMCategoryTypeActivity(this, MCategoryTypeActivity.CATEGORY_TYPE_INSPECT);
                break;
            case R.id.btn_img_qr_code:
                IntentStart.getInstance().startMipcaActivityCapture(this);
                break;
            case R.id.btn_complete:
                isRepair = false;
                create();
                break;
            case R.id.btn_repair:
                isRepair = true;
                create();
                break;
        }
    }

    private void create() {
        if (isCreate()) {
            // With the 设备巡检 permission enabled, the user first picks a group. The order is created
            // from the selection callback rather than straight away.
            if (mUser.isPermObjectPermEnabled(PermObject.PermObjectType.设备巡检)) {
                ProjectCommonView.selectGroups(this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        // A position outside the user's group list leaves the group fields
                        // unchanged, and the order is still created.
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
     * The loading dialog opened here stays up through setDeviceData(bean, false). On success it is
     * closed by the callbacks in deviceInspectItems, and on error it is closed here.
     */
    private void loadDevice(String qr) {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().loadDevice(qr,
                new DataSource.DataSourceCallback<DeviceData>() {
                    @Override
                    public void onSuccess(DeviceData bean) {
                        setDeviceData(bean, false);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(errorMessage);
                    }
                });
    }

    private void deviceInspectItems(String uuid, boolean isLoad) {
        if (isLoad) {
            ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        }
        // The boolean argument passed to deviceItems is always false from this screen.
        PalmMallApiManager.getInstance().deviceItems(uuid, false,
                new DataSource.DataSourceCallback<List<DeviceItem>>() {
                    @Override
                    public void onSuccess(List<DeviceItem> bean) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        listData.clear();
                        // Only enabled items are kept. The adapter is created after this refill,
                        // and its itemChange callback rechecks the repair button whenever the user
                        // edits an item.
                        listData.addAll(DeviceItem.getDeviceItemEnabled(bean));
                        setBtnRepair();
                        mMInspectionItemAdapter = new MDeviceItemAdapter(MNewInspectionActivity.this, listData, new DeviceItemChangeListener() {
                            @Override
                            public void itemChange() {
                                setBtnRepair();
                            }
                        });
                        listViewInspectionItem.setAdapter(mMInspectionItemAdapter);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(errorMessage);
                    }
                });
    }

    private void setBtnRepair() {
        if (DeviceItem.isAllNormal(listData)) {
            btn_repair.setVisibility(View.GONE);
        } else {
            btn_repair.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCreate() {
        // Checks run in order and stop at the first failure with a toast. For example, with a
        // topic typed but no device chosen, the category text is empty and only the second message
        // appears.
        if (StringUtils.isEmpty(inspectTopic.getText().toString())) {
            showShortToast("请输入巡检主题");
            return false;
        }
        if (StringUtils.isEmpty(category.getText().toString())) {
            showShortToast("请选择巡检设备");
            return false;
        }
        for (int i = 0; i < listData.size(); i++) {
            // An item blocks submission when isNullable() is true and its default value is empty.
            // The toast names the first such item only.
            if (listData.get(i).isNullable() && StringUtils.isEmpty(listData.get(i).getDefaultValue())) {
                showShortToast("巡检项 " + listData.get(i).getName() + " 不能为空");
                return false;
            }
        }
        return true;
    }

    private void createOrder() {
        // The confirmation callback decides the path. If the photo grid reports any network URLs,
        // they are uploaded and the record is not created here; the List<Attachment> event handler
        // creates it with deviceInspectCreate(false). With no photos, the record is created
        // directly with its own dialog.
        DialogUtils.confirmDialog(MNewInspectionActivity.this, "提示", "确认提交吗?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                DialogUtils.closeLoadingDialog();
                List<String> urls = mTakePhotoContainer.getPhotoNetworkUrls();
                if (urls.size() > 0) {
                    ProgressUtils.getInstance().showLoadingDialog(MNewInspectionActivity.this, "数据提交中");
                    UploadRequestBean requestBean = new UploadRequestBean();
                    requestBean.urls = urls;
                    new UploadAttachments(MNewInspectionActivity.this).execute(requestBean);
                } else {
                    deviceInspectCreate(true);
                }
            }
        });
    }

    private void deviceInspectCreate(boolean isShowDialog) {
        // Callers that already show a loading dialog pass false, so a second dialog is not stacked
        // on top.
        if (isShowDialog) {
            ProgressUtils.getInstance().showLoadingDialog(this, "提交中");
        }
        mCondition.setInspectTopic(inspectTopic.getText().toString());
        // The store is taken from a static selection on ProjectCommonView and is left unset when
        // nothing is selected there.
        if (ProjectCommonView.selectStore != null) {
            mCondition.setStore(ProjectCommonView.selectStore.getStoreUCN());
        }
        mCondition.setInspector(mUser.getUCNUser());
        mCondition.setRemark(remark.getText().toString());
        // The normal flag and the item key/values are both derived from listData at submit time,
        // so they reflect the latest edits made in the adapter.
        detailsBean.setNormal(DeviceItem.isAllNormal(listData));
        detailsBean.setPosition(position.getText().toString());
        detailsBean.setItems(DeviceItem.getKeyValue(listData));
        // The details list always carries exactly one entry, the shared detailsBean.
        List<DeviceInspectData.DetailsBean> list = new ArrayList<>();
        list.add(detailsBean);
        mCondition.setDetails(list);
        PalmMallApiManager.getInstance().deviceInspectCreate(mCondition, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String string) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("新建成功");
                // The screen finishes before either follow-up. In the repair branch the server's
                // returned string becomes the record uuid and is passed along with only the
                // abnormal items.
                finish();
                if (isRepair) {
                    mCondition.setUuid(string);
                    IntentStart.getInstance().startNewMDeviceRepairActivity(MNewInspectionActivity.this, DeviceItem.getDeviceItemAbnormal(listData), mCondition);
                } else {
                    EventBus.getDefault().post(new EventRefresh(true));
                }
            }

            @Override
            public void onError(String errorMessage) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(errorMessage);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo grid receives every activity result, so its camera or gallery picks reach it.
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the UI thread. A string event is treated
     * as a device code to resolve remotely, and null is ignored.
     */
    public void onEventMainThread(String qr) {
        if (qr != null) {
            loadDevice(qr);
        }
    }

    public void onEventMainThread(DeviceData bean) {
        if (bean != null) {
            // isLoad is true here because no loading dialog is open on this path, unlike in
            // loadDevice.
            setDeviceData(bean, true);
        }
    }

    private void setDeviceData(DeviceData bean, boolean isLoad) {
        // A null name becomes empty text, which isCreate then rejects as "no device selected".
        category.setText(bean.getName() == null ? "" : bean.getName());
        position.setText(bean.getPosition() == null ? "" : bean.getPosition());
        mCondition.setCategory(bean.getCategory());
        detailsBean.setDevice(bean.getDevice());
        // The category uuid, not the device, chooses which inspection items load, and it replaces
        // any items loaded earlier.
        deviceInspectItems(bean.getCategory().getUuid(), isLoad);
    }

    /**
     * Converts each uploaded attachment into an MPictures record for the detail entry. A null list
     * still goes on to creation, just without attachments.
     */
    public void onEventMainThread(List<Attachment> list) {
        if (list != null) {
            ArrayList<MPictures> beforePictures = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                beforePictures.add(new MPictures(list.get(i).getId(), list.get(i).getName(), list.get(i).getSize()));
            }
            detailsBean.setAttachments(beforePictures);
        }
        // false because the upload step already opened the submitting dialog.
        deviceInspectCreate(false);
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建设备巡检");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the destroyed activity no longer receives device or attachment events.
        EventBus.getDefault().unregister(this);
    }
}
