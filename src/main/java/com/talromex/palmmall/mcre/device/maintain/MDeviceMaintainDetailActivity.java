/*
 * Shows one device maintenance bill and the task operations the user can run on it. onCreate
 * registers with EventBus and binds views, then initData reads a bill id or a TaskDetail from the
 * Intent and starts deviceMaintainLoading, and initView attaches the item adapter to the
 * still-empty listData. A successful load is stored in mDeviceMaintainData and then drives the
 * process map, the operation buttons and the field display, in that order. updateView may send a
 * second request whose items refill listData. An operation button either opens the edit screen or
 * submits the task and closes this screen.
 */
package com.talromex.palmmall.mcre.device.maintain;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.mcre.device.inspection.adapter.MDeviceItemReadAdapter;
import com.talromex.palmmall.mcre.device.repair.adapter.MDeviceRepairCostAdapter;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.model.KeyValue;
import com.talromex.palmmall.model.MDeviceMaintainData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设备维保详情
 */
public class MDeviceMaintainDetailActivity extends TalromexTitleBaseActivity {
    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;
    @Bind(R.id.bill_number)
    TextView bill_number;
    @Bind(R.id.process_map_view)
    ProcessMapView mProcessMapView;
    @Bind(R.id.create_time)
    TextView create_time;
    @Bind(R.id.taskName)
    TextView taskName;
    @Bind(R.id.device)
    TextView device;
    @Bind(R.id.position)
    TextView position;
    @Bind(R.id.layout_beginDate)
    LinearLayout layout_beginDate;
    @Bind(R.id.beginDate)
    TextView beginDate;
    @Bind(R.id.layout_overTime)
    LinearLayout layout_overTime;
    @Bind(R.id.overTime)
    TextView overTime;
    @Bind(R.id.layout_abortTime)
    LinearLayout layout_abortTime;
    @Bind(R.id.abortTime)
    TextView abortTime;
    @Bind(R.id.layout_complete_maintain)
    LinearLayout layout_complete_maintain;
    @Bind(R.id.list_view_maintain_item)
    ListView list_view_maintain_item;
    @Bind(R.id.endDate)
    TextView endDate;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.pictures_container)
    TakePhotoContainerGrid mTakePhotoContainer;
    @Bind(R.id.totalFee)
    TextView totalFee;
    @Bind(R.id.artificialFee)
    TextView artificialFee;
    @Bind(R.id.partsFee)
    TextView partsFee;
    @Bind(R.id.list_view_materials_item)
    ListView list_view_materials_item;
    /**
     * Intent extra key for the bill id, which initData prefers over the TaskDetail extra.
     */
    public static final String BILL_UUID = "billUuid";
    private String billUuid;
    /**
     * The item adapter is built on this same list object, and deviceMaintainItems clears and
     * refills it in place, so the field must never be reassigned after initData.
     */
    private List<DeviceItem> listData;
    /**
     * Written by the load callback and by onEventMainThread, and read by getTaskBtn and by the
     * register button's click handler.
     */
    MDeviceMaintainData mDeviceMaintainData;
    /**
     * Null when the Intent carries no "TaskDetail" extra; in that case no operation buttons are
     * built.
     */
    private TaskDetail mTaskDetail;
    MDeviceItemReadAdapter mMInspectionItemReadAdapter;


    /**
     * setContentView must run before ButterKnife.bind, because bind looks the views up in that
     * layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_device_maintain_detail);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }


    /**
     * billUuid wins when both extras are present; if neither is present, nothing is loaded and the
     * screen stays blank.
     */
    private void initData() {
        listData = new ArrayList<>();
        if (getIntent() != null) {
            billUuid = getIntent().getStringExtra(BILL_UUID);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
            if (billUuid != null) {
                deviceMaintainLoading(billUuid);
            } else if (mTaskDetail != null) {
                deviceMaintainLoading(mTaskDetail.getBillUuid());
            }
        }

    }

    private void initView() {

        mProcessMapView.setFocusable(true);
        mProcessMapView.setFocusableInTouchMode(true);
        mProcessMapView.requestFocus();

        mMInspectionItemReadAdapter = new MDeviceItemReadAdapter(this, listData, R.layout.item_m_inspection_read);
        list_view_maintain_item.setAdapter(mMInspectionItemReadAdapter);
    }

    /**
     * 设备维保加载
     *
     * @param uuid
     */
    private void deviceMaintainLoading(String uuid) {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().deviceMaintainLoading(uuid, new DataSource.DataSourceCallback<MDeviceMaintainData>() {

            @Override
            public void onSuccess(final MDeviceMaintainData deviceMaintainData) {
                ProgressUtils.getInstance().closeLoadingDialog();
                mDeviceMaintainData = deviceMaintainData;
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
     * Builds one button per operation in layoutBtn, and the button id is the operation's index in
     * finalOperates. Example: with a screen 1080 px wide and two operations, each button is 1080 /
     * 3 = 360 px wide; at density 3 it is 35 × 3 = 105 px tall.
     */
    private void getTaskBtn(List<Operates> operates) {
        List<Operates> operateses = Operates.rankPassOperates(operates);
        // Not yet registered: hide the register operation, if there is one
        int position = operateses.size();
        if (mDeviceMaintainData != null) {
            if (!mDeviceMaintainData.isRegister()) {
                // Only the first operation whose title contains "登记" is removed, and later matches
                // stay.
                for (int i = 0; i < operateses.size(); i++) {
                    if (operateses.get(i).getTitle() != null && operateses.get(i).getTitle().contains("登记")) {
                        position = i;
                        break;
                    }
                }

                if (position < operateses.size()) {
                    operateses.remove(position);
                }
            }

        }
        // This is the same list object as operateses, kept in a final variable so the click
        // handler can read it; the list is not changed after this point, so the ids set below stay
        // valid indexes.
        final List<Operates> finalOperates = operateses;
        for (int i = 0; i < operateses.size(); i++) {
            DisplayMetrics dm = TalromexApplication.getDisplayMetrics();
            // The division uses count plus one, so the buttons together leave room equal to one
            // extra button width.
            int width = dm.widthPixels / (operateses.size() + 1);
            int height = (int) (35 * dm.density);

            Button btn = new Button(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // The margins and padding are raw pixels, while the height is scaled by density.
            params.setMargins(10, 10, 10, 10);
            btn.setLayoutParams(params);
            btn.setPadding(20, 0, 20, 0);
            String title = operateses.get(i).getTitle() == null ? "" : operateses.get(i).getTitle();
            btn.setText(title);
            btn.setTextSize(16);
            btn.setId(i);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v.getId() is the index assigned by btn.setId(i), and this lookup maps the
                    // click back to its operation.
                    Operates operates = finalOperates.get(v.getId());
                    if (operates != null) {

                        // For the register operation, this activity becomes the only entry in the
                        // shared baseActivityList. The edit screen then opens with the loaded
                        // data, the task and the chosen operation.
                        if (operates.getTitle() != null && operates.getTitle().contains("登记")) {
                            TalromexBaseActivity.baseActivityList.clear();
                            TalromexBaseActivity.baseActivityList.add(MDeviceMaintainDetailActivity.this);
                            IntentStart.getInstance().startMDeviceMaintainEditActivity(MDeviceMaintainDetailActivity.this, mDeviceMaintainData, mTaskDetail, operates);
                        } else {
                            signInExecuteTask(operates);
                        }

                    }
                }
            });
            TaskBtnStytleUtil.getInstance().setBtnStytle(MDeviceMaintainDetailActivity.this, btn);

            layoutBtn.addView(btn);

        }

    }


    /**
     * 签收执行任务
     *
     * @param operates
     */
    private void signInExecuteTask(Operates operates) {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().signInExecuteTask(mTaskDetail, operates, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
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


    /**
     * The local listData here is a separate list from the field of that name. Each child label
     * lines up with a state: the state equal to getBpmOutgoingState gets getChildState, and every
     * other state gets "". Example: when the state is "已完成", the children are ["", childState]. An
     * unmatched or null state gives ["", ""].
     */
    private void setProcessMapData() {
        String[] PROCESS_MAP_ARRAY = {
                "待维保",
                "已完成",
        };
        List<String> listData = Arrays.asList(PROCESS_MAP_ARRAY);
        if (mDeviceMaintainData != null) {
            List<String> listDataChild = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                if (mDeviceMaintainData.getBpmOutgoingState() != null
                        && mDeviceMaintainData.getBpmOutgoingState().equals(listData.get(i))) {
                    listDataChild.add(mDeviceMaintainData.getChildState());
                } else {
                    listDataChild.add("");
                }
            }
            mProcessMapView.addNodeAndChildView(this, listData, listDataChild, mDeviceMaintainData.getBpmOutgoingState());
        }
    }

    /**
     * Null text values show as "". Each of the begin, over and abort time rows is hidden when its
     * value is null. The completion block is visible only when the state equals "已完成".
     */
    private void updateView() {
        if (mDeviceMaintainData != null) {
            bill_number.setText(mDeviceMaintainData.getBillNumber() == null ? "" : mDeviceMaintainData.getBillNumber());

            if (mDeviceMaintainData.getCreateInfo() != null) {
                create_time.setText(mDeviceMaintainData.getCreateInfo().getTime() == null ? "" : DateUtil.setDateType(mDeviceMaintainData.getCreateInfo().getTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }
            taskName.setText(mDeviceMaintainData.getTaskName() == null ? "" : mDeviceMaintainData.getTaskName());
            if (mDeviceMaintainData.getDevice() != null) {
                // The device name is shown followed by its code in 【】 brackets; the text stays
                // unchanged when there is no device.
                device.setText(mDeviceMaintainData.getDevice().getName() + "【" + mDeviceMaintainData.getDevice().getCode() + "】");
            }
            position.setText(mDeviceMaintainData.getPosition() == null ? "" : mDeviceMaintainData.getPosition());
            if (mDeviceMaintainData.getBeginDate() == null) {
                layout_beginDate.setVisibility(View.GONE);
            } else {
                layout_beginDate.setVisibility(View.VISIBLE);
                beginDate.setText(DateUtil.setDateType(mDeviceMaintainData.getBeginDate(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }
            if (mDeviceMaintainData.getOverTime() == null) {
                layout_overTime.setVisibility(View.GONE);
            } else {
                layout_overTime.setVisibility(View.VISIBLE);
                overTime.setText(DateUtil.setDateType(mDeviceMaintainData.getOverTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }
            if (mDeviceMaintainData.getAbortTime() == null) {
                layout_abortTime.setVisibility(View.GONE);
            } else {
                layout_abortTime.setVisibility(View.VISIBLE);
                abortTime.setText(DateUtil.setDateType(mDeviceMaintainData.getAbortTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }

            if ("已完成".equals(mDeviceMaintainData.getBpmOutgoingState())) {
                layout_complete_maintain.setVisibility(View.VISIBLE);
            } else {
                layout_complete_maintain.setVisibility(View.GONE);
            }
            // The item request is sent only when there is a category uuid and at least one item;
            // otherwise the item list stays empty.
            if (mDeviceMaintainData.getCategory() != null && mDeviceMaintainData.getCategory().getUuid() != null && mDeviceMaintainData.getItems() != null && mDeviceMaintainData.getItems().size() > 0) {
                deviceMaintainItems(mDeviceMaintainData.getCategory().getUuid(), mDeviceMaintainData.getItems());
            }
            endDate.setText(mDeviceMaintainData.getEndDate() == null ? "" : DateUtil.setDateType(mDeviceMaintainData.getEndDate(), DateUtil.pattern1, DateUtil.patternChineseMin));
            remark.setText(mDeviceMaintainData.getRemark() == null ? "" : mDeviceMaintainData.getRemark());

            totalFee.setText(StringUtils.StrFormatNumber(mDeviceMaintainData.getTotalFee()));
            artificialFee.setText(StringUtils.StrFormatNumber(mDeviceMaintainData.getArtificialFee()));
            partsFee.setText(StringUtils.StrFormatNumber(mDeviceMaintainData.getPartsFee()));

            // The attachments are resolved asynchronously, and the resulting URLs are handed to
            // the photo grid in the callback.
            ShowNetworkImage.getInstance().showNetworkImage(mDeviceMaintainData.getAttachments(), new NetworkImageListener() {
                @Override
                public void getPictureUrls(List<String> listData) {
                    mTakePhotoContainer.setPhotoUrls(MDeviceMaintainDetailActivity.this, listData, 3);
                }
            });

            // An empty or null materials list leaves the materials ListView with no adapter.
            if (mDeviceMaintainData.getMaterials() != null && mDeviceMaintainData.getMaterials().size() > 0) {
                MDeviceRepairCostAdapter mMDeviceRepairCostAdapter = new MDeviceRepairCostAdapter(this, mDeviceMaintainData.getMaterials(), R.layout.item_mrepair_cost);
                list_view_materials_item.setAdapter(mMDeviceRepairCostAdapter);
            }


        }
    }

    /**
     * 设备维保项目
     *
     * @param categoryUuid
     * @param itemList
     */
    private void deviceMaintainItems(String categoryUuid, final List<KeyValue> itemList) {
        PalmMallApiManager.getInstance().deviceItems(categoryUuid, true, new DataSource.DataSourceCallback<List<DeviceItem>>() {
            @Override
            public void onSuccess(List<DeviceItem> deviceItemList) {
                listData.clear();
                listData.addAll(DeviceItem.getDeviceItemForKeyValue(deviceItemList, itemList));
                mMInspectionItemReadAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
            }
        });

    }


    /**
     * EventBus delivers posted MDeviceMaintainData objects here on the main thread. Null events
     * are ignored, and nothing is redrawn; the stored value is used by later clicks such as the
     * register button.
     */
    public void onEventMainThread(MDeviceMaintainData deviceMaintainData) {
        if (deviceMaintainData != null) {
            this.mDeviceMaintainData = deviceMaintainData;
        }

    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("设备维保详情");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        // Passing this as the listener makes the activity handle the left back button.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    /**
     * Unregistering balances the register call in onCreate, so EventBus stops holding a reference
     * to the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
