/*
 * Screen that fills in and submits a new device repair order. It reads optional intent extras: an
 * inspection record, a list of abnormal inspection items and a business module. The
 * MDeviceRepairData in mCondition is then filled as the device is chosen by QR scan, from the
 * device picker or from the inspection record, and as a repair date is picked. Submitting
 * validates four fields, may ask for a permission group, confirms with the user and uploads photos
 * if there are any, then sends the order. The activity listens on the default EventBus from
 * onCreate to onDestroy for scanned codes, picked devices and uploaded attachments.
 */
package com.talromex.palmmall.mcre.device.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.UploadRequestBean;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.common.utils.UploadAttachments;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.BusinessOrderModule;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.PermObject;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.mcre.device.inspection.adapter.MDeviceItemReadAdapter;
import com.talromex.palmmall.mcre.device.inspection.edit.MCategoryTypeActivity;
import com.talromex.palmmall.model.DeviceData;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.model.MDeviceRepairData;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.SourceBillBean;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewMDeviceRepairActivity extends TalromexTitleBaseActivity {

    /**
     * Intent extra keys read in initData. Callers have to put a Serializable List<DeviceItem>
     * under the first key and a DeviceInspectData under the second.
     */
    public static final String ABNORMAL_DEVICE_ITEM = "abnormalDeviceItem";
    public static final String DEVICE_INSPECT_DATA = "DeviceInspectData";
    @Bind(R.id.btn_img_qr_code)
    ImageButton btn_img_qr_code;
    @Bind(R.id.txt_device)
    TextView txt_device;
    @Bind(R.id.txt_place)
    TextView txt_place;
    @Bind(R.id.txt_repairDate)
    TextView txt_repairDate;
    @Bind(R.id.edt_situation)
    EditText edt_situation;
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;
    /**
     * Request body built up over the screen's life and sent by deviceRepairCreate. Values set
     * earlier, such as a permission group or pictures, stay set if a failed submission is retried.
     */
    MDeviceRepairData mCondition;
    @Bind(R.id.edt_telephone)
    EditText edt_telephone;
    /**
     * Abnormal items from an inspection. When non-empty, they are listed on screen and sent as the
     * order's items.
     */
    List<DeviceItem> mDeviceItemAbnormal;
    @Bind(R.id.layout_abnormal_item)
    LinearLayout layout_abnormal_item;
    @Bind(R.id.list_view_abnormal_item_item)
    ListView list_view_abnormal_item_item;
    UserShop mUser;
    /**
     * Non-null only when the screen was opened from an inspection; it then fixes the device and
     * adds a source bill.
     */
    DeviceInspectData mDeviceInspectData;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_m_device_repair);
        // Registration is paired with the unregister in onDestroy; events posted between the two
        // reach the onEventMainThread handlers below.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // initData has to run before initView, because initView reads mDeviceInspectData,
        // mDeviceItemAbnormal and mUser, which are set there.
        initData();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the photo grid, so the grid can receive what the activities it
        // launches return.
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, data);
    }


    private void initData() {
        mCondition = new MDeviceRepairData();
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        // Each extra is cast without a type check, so an extra of another type fails here with a
        // ClassCastException; a missing extra leaves its field null.
        if (getIntent() != null) {
            mModule = (BusinessOrderModule) getIntent().getSerializableExtra("BusinessOrderModule");
            mDeviceItemAbnormal = (List<DeviceItem>) getIntent().getSerializableExtra(ABNORMAL_DEVICE_ITEM);
            mDeviceInspectData = (DeviceInspectData) getIntent().getSerializableExtra(DEVICE_INSPECT_DATA);
        }
    }

    /**
     * Module taken from the "BusinessOrderModule" extra. When present, it supplies the order's
     * type and work order.
     */
    BusinessOrderModule mModule;

    private void initView() {
        mTakePhotoContainer.setActivity(this, 4, false, true);
        // The DeviceInspectData overload is chosen by the static type of mDeviceInspectData; a
        // null value leaves the device fields empty and editable.
        setDeviceData(mDeviceInspectData);
        // The abnormal-items section is shown only for a non-null, non-empty list and otherwise
        // keeps its layout visibility.
        if (mDeviceItemAbnormal != null && mDeviceItemAbnormal.size() > 0) {
            //异常的意见反馈
            layout_abnormal_item.setVisibility(View.VISIBLE);
            MDeviceItemReadAdapter mInspectionItemReadAdapter = new MDeviceItemReadAdapter(this, mDeviceItemAbnormal, R.layout.item_m_inspection_read);
            list_view_abnormal_item_item.setAdapter(mInspectionItemReadAdapter);

        }
        // Prefills the contact number from the stored user only when one is stored; the user can
        // still edit it before submitting.
        if (mUser.getTelephone() != null) {
            edt_telephone.setText(mUser.getTelephone());
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建设备维修单");
        titleBar.setCenterTextColor(this.getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent,
                R.drawable.title_back, 0, this);
        // The right button is the submit action and leads to titleBarRightOnClick.
        titleBar.setRightButton("提交",
                R.drawable.transparent, 0, this);
    }

    @OnClick({R.id.btn_img_qr_code, R.id.txt_device, R.id.txt_repairDate})
    void OnClick(View view) {
        // The scanner's result is not read here; a posted String reaches
        // onEventMainThread(String), which loads the device by that code.
        switch (view.getId()) {
            case R.id.btn_img_qr_code:
                IntentStart.getInstance().startMipcaActivityCapture(this);
                break;
            case R.id.txt_device:
                // Any DeviceData posted on the bus, for example from the picker, is applied by
                // onEventMainThread(DeviceData).
                IntentStart.getInstance().startMCategoryTypeActivity(this, MCategoryTypeActivity.CATEGORY_TYPE_All);
                break;
            case R.id.txt_repairDate:
                setTime();
                break;
        }
    }

    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        if (idSubmit()) {
            // With the device-repair permission, a group has to be picked first, and the order is
            // created from the picker's callback; without it, the order is created at once with no
            // group.
            if (mUser.isPermObjectPermEnabled(PermObject.PermObjectType.设备维修)) {
                ProjectCommonView.selectGroups(this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        // An out-of-range position leaves the group unset, but the order is still
                        // created.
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
     * Checks device, phone, repair date and description in that order. It shows a toast only for
     * the first empty one and returns true only when all four are non-empty.
     */
    private boolean idSubmit() {
        boolean isSucess = false;
        if (StringUtils.isEmpty(txt_device.getText().toString())) {
            showShortToast("请选择设备");
        } else if (StringUtils.isEmpty(edt_telephone.getText().toString())) {
            showShortToast("请输入联系方式");
        } else if (StringUtils.isEmpty(txt_repairDate.getText().toString())) {
            showShortToast("请选择期望维修时间");
        } else if (StringUtils.isEmpty(edt_situation.getText().toString())) {
            showShortToast("请输入报修情况描述");
        } else {
            isSucess = true;
        }
        return isSucess;
    }

    private void createOrder() {
        DialogUtils.confirmDialog(this, "提示", "确认提交吗?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Once the user confirms, this swaps the library's loading dialog for the
                // ProgressUtils one, which every later path closes on success or error.
                DialogUtils.closeLoadingDialog();
                ProgressUtils.getInstance().showLoadingDialog(NewMDeviceRepairActivity.this, "数据提交中");
                List<String> urls = mTakePhotoContainer.getPhotoNetworkUrls();
                // With photos, creation is deferred: it continues only when a List<Attachment>
                // event reaches onEventMainThread(List<Attachment>). Without photos, the order is
                // sent at once with no pictures.
                if (urls.size() > 0) {
                    UploadRequestBean bean = new UploadRequestBean();
                    bean.urls = urls;
                    new UploadAttachments(NewMDeviceRepairActivity.this).execute(bean);
                } else {
                    deviceRepairCreate();
                }
            }
        });
    }

    private void deviceRepairCreate() {
        // Copies the trimmed form inputs into mCondition. Device, place, category and repair date
        // were already set by setDeviceData and setTime.
        mCondition.setApplicant(mUser.getUCNUser());
        mCondition.setTelephone(edt_telephone.getText().toString().trim());
        mCondition.setSituation(edt_situation.getText().toString().trim());
        // The store comes from ProjectCommonView's static selection, so it is whatever store was
        // last selected there, if any.
        if (ProjectCommonView.selectStore != null) {
            mCondition.setStore(ProjectCommonView.selectStore.getStoreUCN());
        }
        if (mDeviceInspectData != null) {
            //来自巡检
            mCondition.setSourceBill(new SourceBillBean(mDeviceInspectData.getUuid(), mDeviceInspectData.getBillNumber(), "DeviceInspect"));
        }
        if (mDeviceItemAbnormal != null && mDeviceItemAbnormal.size() > 0) {
            //异常的意见反馈
            mCondition.setItems(DeviceItem.getKeyValue(mDeviceItemAbnormal));
        }
        if (mModule != null) {
            mCondition.setType(mModule.getModuleType().toString());
            mCondition.setWorkOrder(mModule.getWorkOrder());
        }
        PalmMallApiManager.getInstance().deviceRepairCreate(mCondition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean data) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("新建成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                // On success, EventRefresh(true) is posted so other screens can reload, and this
                // screen closes; on error it stays open so the user can submit again.
                finish();
            }

            @Override
            public void onError(String msg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(msg);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted on the default bus while this screen is alive is treated as a device code
     * and triggers a server load.
     */
    public void onEventMainThread(String qrCode) {
        if (qrCode != null) {
            loadDevice(qrCode);
        }
    }

    public void onEventMainThread(DeviceData deviceData) {
        if (deviceData != null) {
            setDeviceData(deviceData);
        }
    }

    /**
     * EventBus matches events by runtime class, so the Attachment type argument is not checked on
     * delivery. Each attachment becomes an MPictures built from its id, name and size.
     */
    public void onEventMainThread(List<Attachment> data) {
        if (data != null) {
            List<MPictures> beforePictures = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                beforePictures.add(new MPictures(data.get(i).getId(), data.get(i).getName(), data.get(i).getSize()));
            }
            mCondition.setPictures(beforePictures);
        }
        // This runs even when data is null, so the order is then sent with whatever pictures
        // mCondition already holds.
        deviceRepairCreate();
    }

    private void loadDevice(String uuid) {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().loadDevice(uuid, new DataSource.DataSourceCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData data) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // setDeviceData(DeviceData) ignores null, so an empty successful response leaves
                // the form unchanged.
                setDeviceData(data);
            }

            @Override
            public void onError(String msg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(msg);
            }
        });
    }

    /**
     * Only the first entry of details is used. For example, a device named Pump with code P01
     * shows as "Pump【P01】", and a null position shows an empty place.
     */
    private void setDeviceData(DeviceInspectData deviceInspectData) {
        if (deviceInspectData != null) {
            //来自巡检过来的,不能再手动选择设备
            txt_device.setClickable(false);
            // Hiding the QR button and disabling the device text's clicks blocks both ways of
            // choosing another device.
            btn_img_qr_code.setVisibility(View.GONE);
            if (deviceInspectData.getDetails() != null && deviceInspectData.getDetails().size() > 0
                    && deviceInspectData.getDetails().get(0) != null) {
                DeviceInspectData.DetailsBean detailsBean = deviceInspectData.getDetails().get(0);
                if (detailsBean.getDevice() != null) {
                    txt_device.setText(detailsBean.getDevice().getName() + "【" + detailsBean.getDevice().getCode() + "】");
                }
                txt_place.setText(detailsBean.getPosition() == null ? "" : detailsBean.getPosition());
                mCondition.setDevice(detailsBean.getDevice());
                // mCondition receives the raw position, which may be null, while the view shows an
                // empty string in that case.
                mCondition.setPlace(detailsBean.getPosition());
            }
            // The category is set whenever an inspection record is present, even when it has no
            // details.
            mCondition.setCategory(deviceInspectData.getCategory());
        }
    }

    private void setDeviceData(DeviceData deviceData) {
        if (deviceData != null) {
            // Any earlier choice, from a scan or the picker, is overwritten, because each new
            // DeviceData replaces all three device fields in mCondition.
            txt_device.setText(deviceData.getName() + "【" + deviceData.getCode() + "】");
            txt_place.setText(deviceData.getPosition() == null ? "" : deviceData.getPosition());
            mCondition.setDevice(deviceData.getDevice());
            mCondition.setCategory(deviceData.getCategory());
            mCondition.setPlace(deviceData.getPosition());

        }
    }

    private void setTime() {
        Calendar startDate = Calendar.getInstance();
        // Setting year to minute again from the current time leaves startDate at the present
        // moment, so dates earlier than now cannot be picked.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));
        Calendar maxDate = Calendar.getInstance();
        // Calendar is lenient, so a day of the month plus 90 rolls into later months. For example,
        // January 15 + 90 becomes April 15 in a non-leap year (31 + 28 + 31 days).
        maxDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH) + 90, maxDate.get(Calendar.HOUR_OF_DAY), maxDate.get(Calendar.MINUTE));
        boolean[] type = new boolean[]{true, true, true, true, true, false};//分别代表 年、月、日、时、分、秒 是否开启
        MyTimePickerUtils.setTimeCustomView(this, type, "期望维修时间", startDate, maxDate, "yyyy-MM-dd HH:mm", "yyyy年MM月dd日EEEE HH:mm", new TimePickerUtils.TimeSelectListener() {
            @Override
            public void selectDate(Date date) {
                // The view and mCondition get different formats: DateUtil.patternChineseMin for
                // display and DateUtil.pattern1 for the request.
                txt_repairDate.setText(DateUtil.formatDate(date, DateUtil.patternChineseMin));
                mCondition.setRepairDate(new SimpleDateFormat(DateUtil.pattern1).format(date));
            }

            @Override
            public void selectDateString(String dateString) {

            }
        });
    }

}
