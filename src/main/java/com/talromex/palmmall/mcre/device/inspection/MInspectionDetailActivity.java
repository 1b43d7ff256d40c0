/*
 * Shows one device-inspection bill read-only. On create it reads a bill uuid from the intent, or a
 * serialized TaskDetail that carries one, shows a loading dialog and requests the bill. On success
 * the result is stored in mDeviceInspectData, a two-state process map is drawn, and the text
 * fields, optional time rows, device line and photos are filled from the bill and its first
 * details entry. A second request then loads inspection items by category and merges them into
 * listData, the same list the read-only adapter wraps. The repair button appears only when the
 * bill links to a repair record, and tapping it opens that record.
 */
package com.talromex.palmmall.mcre.device.inspection;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.mcre.device.inspection.adapter.MDeviceItemReadAdapter;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.model.KeyValue;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MInspectionDetailActivity extends TalromexTitleBaseActivity {

    /**
     * This is the intent extra key for the bill uuid. When both extras are present, a string
     * stored under this key takes precedence over the TaskDetail's uuid.
     */
    public static final String BILL_UUID = "billUuid";
    private String billUuid;

    @Bind(R.id.process_map_view)
    ProcessMapView mProcessMapView;

    @Bind(R.id.bill_number)
    TextView bill_number;

    @Bind(R.id.create_time)
    TextView create_time;

    @Bind(R.id.inspectTopic)
    TextView inspectTopic;

    @Bind(R.id.beginTime)
    TextView   beginTime;

    @Bind(R.id.layout_beginTime)
    LinearLayout layout_beginTime;

    @Bind(R.id.overTime)
    TextView overTime;
    @Bind(R.id.layout_overTime)
    LinearLayout layout_overTime;

    @Bind(R.id.abortTime)
    TextView  abortTime;

    @Bind(R.id.layout_abortTime)
    LinearLayout layout_abortTime;

    @Bind(R.id.layout_finish)
    LinearLayout layout_finish;

    @Bind(R.id.endTime)
    TextView   endTime;
    @Bind(R.id.remark)
    TextView  remark;

    @Bind(R.id.device)
    TextView    device;
    @Bind(R.id.position)
    TextView   position;

    @Bind(R.id.list_view_inspection_item)
    ListView listViewInspectionItem;
    /**
     * The adapter wraps the listData instance itself. Refilling that list in place and then
     * calling notifyDataSetChanged is how the item rows are updated.
     */
    MDeviceItemReadAdapter mMInspectionItemReadAdapter;
    private List<DeviceItem> listData;

    @Bind(R.id.pictures_container)
    TakePhotoContainerGrid mTakePhotoContainer;

    @Bind(R.id.btn_device_repair)
    Button btn_device_repair;

    /**
     * Holds the last successfully loaded bill and stays null until the first load succeeds.
     * updateView, setProcessMapData and OnClick all read it.
     */
    private DeviceInspectData mDeviceInspectData;
    private TaskDetail mTaskDetail;
    /**
     * Set in updateView to the first details entry. Only that entry's device, position, photos and
     * items are ever displayed.
     */
    DeviceInspectData.DetailsBean mDetailsBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minspection_detail);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * The TaskDetail extra is stored under its class's simple name. If neither the uuid nor the
     * TaskDetail is present, no request is made and the screen keeps the layout's default content.
     */
    private void initData() {
        listData = new ArrayList<>();

        if (getIntent() != null) {
            billUuid = getIntent().getStringExtra(BILL_UUID);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra(TaskDetail.class.getSimpleName());

            // The explicit uuid wins. The TaskDetail is consulted only when no uuid string was
            // passed.
            if(billUuid != null){
                deviceInspectLoading(billUuid);
            }else  if(mTaskDetail != null){
                deviceInspectLoading(mTaskDetail.getBillUuid());
            }
        }

    }

    /**
     * The process map is made focusable and asked to take focus, so initial focus sits on it
     * rather than on a later view such as the list.
     */
    private void initView() {
        mProcessMapView.setFocusable(true);
        mProcessMapView.setFocusableInTouchMode(true);
        mProcessMapView.requestFocus();

        mMInspectionItemReadAdapter = new MDeviceItemReadAdapter(MInspectionDetailActivity.this,listData,R.layout.item_m_inspection_read);
        listViewInspectionItem.setAdapter(mMInspectionItemReadAdapter);

    }

    /**
     * 加载巡检单
     * @param uuid
     */
    private void deviceInspectLoading(String uuid) {
        // The dialog is closed in both onSuccess and onError. Any new exit path from this request
        // would also have to close it.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().deviceInspectLoading(uuid, new DataSource.DataSourceCallback<DeviceInspectData>() {
            @Override
            public void onSuccess(DeviceInspectData deviceInspectData) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The result must be stored before the two calls below, because both read the
                // field instead of taking the data as a parameter.
                mDeviceInspectData = deviceInspectData;
                
                setProcessMapData();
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
     * Builds one child label per fixed state. Only the state that equals getBpmOutgoingState gets
     * getChildState; every other state gets an empty string. For example, an outgoing state of 已完成
     * with child state X gives ["", "X"]. A null or unmatched outgoing state leaves both labels
     * empty.
     */
    private void setProcessMapData() {
        String[] states = {"待巡检","已完成"};
        List<String> stateList = Arrays.asList(states);

        if (mDeviceInspectData != null) {
            List<String> stateChildList = new ArrayList<>();

            for (int i = 0; i < stateList.size(); i++) {
                if (mDeviceInspectData.getBpmOutgoingState() != null
                        && mDeviceInspectData.getBpmOutgoingState().equals(stateList.get(i)))
                    stateChildList.add(mDeviceInspectData.getChildState());
                else
                    stateChildList.add("");

            }
            mProcessMapView.addNodeAndChildView(this, stateList, stateChildList, mDeviceInspectData.getBpmOutgoingState());
        }
    }

    /**
     * Every read is null-guarded. Text fields fall back to "", and optional rows are hidden when
     * their value is null. The repair button is shown only when the repair record and its uuid are
     * both non-null, which is the condition OnClick depends on.
     */
    private void updateView() {

        if(mDeviceInspectData != null){

            if(mDeviceInspectData.getDeviceRepair() != null && mDeviceInspectData.getDeviceRepair().getUuid() != null){
                btn_device_repair.setVisibility(View.VISIBLE);
            }else {
                btn_device_repair.setVisibility(View.GONE);
            }

            // The finish section is shown only when the outgoing state is exactly 已完成. Any other
            // value, including null, hides it.
            if(mDeviceInspectData.getBpmOutgoingState() != null && mDeviceInspectData.getBpmOutgoingState().equals("已完成")){
                layout_finish.setVisibility(View.VISIBLE);
            }else {
                layout_finish.setVisibility(View.GONE);
            }

            bill_number.setText(mDeviceInspectData.getBillNumber() == null ? "" : mDeviceInspectData.getBillNumber());
            inspectTopic.setText(mDeviceInspectData.getInspectTopic() == null ? "" : mDeviceInspectData.getInspectTopic());

            // With no create info, create_time is left untouched and keeps whatever text the
            // layout gave it. Dates here and below are converted from DateUtil.pattern1 to
            // DateUtil.patternChineseMin.
            if(mDeviceInspectData.getCreateInfo() != null)
                create_time.setText(mDeviceInspectData.getCreateInfo().getTime() == null ? "" : DateUtil.setDateType(mDeviceInspectData.getCreateInfo().getTime(), DateUtil.pattern1, DateUtil.patternChineseMin));

            // Begin, over and abort times each hide their whole row when the value is null.
            // endTime, by contrast, is always set and shows "" when there is no value.
            if(mDeviceInspectData.getBeginTime() == null)
                layout_beginTime.setVisibility(View.GONE);
            else {
                layout_beginTime.setVisibility(View.VISIBLE);
                beginTime.setText(DateUtil.setDateType(mDeviceInspectData.getBeginTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }

            if(mDeviceInspectData.getOverTime() == null)
                layout_overTime.setVisibility(View.GONE);
            else {
                layout_overTime.setVisibility(View.VISIBLE);
                overTime.setText(DateUtil.setDateType(mDeviceInspectData.getOverTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }

            if(mDeviceInspectData.getAbortTime() == null)
                layout_abortTime.setVisibility(View.GONE);
            else {
                layout_abortTime.setVisibility(View.VISIBLE);
                abortTime.setText(DateUtil.setDateType(mDeviceInspectData.getAbortTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }
            endTime.setText(mDeviceInspectData.getEndTime() == null ? "" : DateUtil.setDateType(mDeviceInspectData.getEndTime(), DateUtil.pattern1, DateUtil.patternChineseMin));

            remark.setText(mDeviceInspectData.getRemark() == null ? "" : mDeviceInspectData.getRemark());

            // The check guards against a null list, an empty list and a null first entry. Only
            // index 0 is used.
            if(mDeviceInspectData.getDetails() != null  && mDeviceInspectData.getDetails().size() > 0 && mDeviceInspectData.getDetails().get(0) != null ){
                mDetailsBean = mDeviceInspectData.getDetails().get(0);

                // The device text is the name followed by the code inside 【】. For example, name
                // Pump with code P1 gives Pump【P1】, and a null code gives Pump【】. When the device
                // itself is null, the device field is not changed.
                if(mDetailsBean.getDevice() != null){
                    String deviceInfo = "";
                    deviceInfo += mDetailsBean.getDevice().getName() == null ? "": mDetailsBean.getDevice().getName();
                    deviceInfo +=  mDetailsBean.getDevice().getCode() == null ? "【】": ("【"+mDetailsBean.getDevice().getCode() +"】");
                    device.setText(deviceInfo);
                }

                position.setText(mDetailsBean.getPosition() == null ? "" : mDetailsBean.getPosition());

                // The photo URLs come back through a listener rather than as a return value, and
                // the grid is filled inside that callback.
                ShowNetworkImage.getInstance().showNetworkImage(mDetailsBean.getAttachments(), new NetworkImageListener() {
                    @Override
                    public void getPictureUrls(List<String> urls) {
                        mTakePhotoContainer.setPhotoUrls(MInspectionDetailActivity.this,urls, 3);
                    }
                });

                // Items are requested only when the bill has a category uuid and the first details
                // entry has a non-empty item list. Otherwise the list stays empty.
                if(mDeviceInspectData.getCategory() != null && mDeviceInspectData.getCategory().getUuid() != null && mDetailsBean.getItems() != null && mDetailsBean.getItems().size() > 0)
                    deviceInspectItems(mDeviceInspectData.getCategory().getUuid(),mDetailsBean.getItems());
            }
        }
    }

    /**
     * 根据设备类型uuid查询巡检项
     *  @param categoryUuid
     * @param itemList
     */
    private void deviceInspectItems(String categoryUuid, final List<KeyValue> itemList) {
        PalmMallApiManager.getInstance().deviceItems(categoryUuid,false, new DataSource.DataSourceCallback<List<DeviceItem>>() {
            @Override
            public void onSuccess(List<DeviceItem> deviceItems) {
                // The list is cleared before adding so that a repeated load replaces the rows
                // instead of appending duplicates.
                listData.clear();
                listData.addAll(DeviceItem.getDeviceItemForKeyValue(deviceItems, itemList));

                mMInspectionItemReadAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * The only bound id is the repair button. Dereferencing the repair record here depends on
     * updateView having made the button visible only when that record and its uuid exist.
     */
    @OnClick({R.id.btn_device_repair})
    void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_device_repair:
                IntentStart.getInstance().startMDeviceRepairDetailActivity(MInspectionDetailActivity.this,mDeviceInspectData.getDeviceRepair().getUuid());
                break;
        }
    }


    /**
     * A title-bar hook from the base activity. It sets the centered title and white title text,
     * and adds a left image button using title_back with this activity as its listener.
     */
    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("设备巡检详情");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }



}
