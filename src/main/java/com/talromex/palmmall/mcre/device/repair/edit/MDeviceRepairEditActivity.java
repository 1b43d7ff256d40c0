/*
 * Lets the user edit a device repair record: a remark, labour and parts fees, a list of cost items
 * and photos, then submit it. The record, task detail and operate object come from the starting
 * intent. Cost items are edited on another screen, and the changed record comes back through the
 * MDeviceRepairData EventBus handler, which redraws the form. On submit the fields are checked and
 * a confirm dialog is shown. If the photo grid has URLs, an upload runs first and the
 * List<Attachment> handler sends the record; otherwise the record is sent directly. The static
 * RepairPictures list keeps local photos between instances of the screen.
 */
package com.talromex.palmmall.mcre.device.repair.edit;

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
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.common.utils.UploadAttachments;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.device.repair.adapter.MDeviceRepairCostAdapter;
import com.talromex.palmmall.model.MDeviceRepairData;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.MaterialBean;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.PhotoData;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备维修工单 -
 * 签到完成/编辑设备维修信息界面
 */


public class MDeviceRepairEditActivity extends TalromexTitleBaseActivity {

    //设备维修信息
    public static final String DEVICE_REPAIR_DATA = "DeviceRepairData";
    /**
     * Intent extra keys read in initData, along with DEVICE_REPAIR_DATA.
     */
    public static final String TASK_DETAIL = "TaskDetail";
    public static final String OPERATE = "Operate";
    /**
     * Static, so it outlives this activity. It is refilled by saveDeviceRepairData and cleared
     * only when attachments arrive.
     */
    public static List<PhotoData> RepairPictures;
    @Bind(R.id.edt_remark)
    EditText edt_remark;
    @Bind(R.id.pictures_container_progress)
    TakePhotoContainerGrid picturesContainerProgress;
    @Bind(R.id.allTotal)
    TextView allTotal;
    @Bind(R.id.artificialFee)
    EditText artificialFee;
    @Bind(R.id.partsFee)
    EditText partsFee;
    @Bind(R.id.list_view_cost_item)
    ListView list_view_cost_item;
    /**
     * The adapter keeps this same list instance, so updateView clears and refills it rather than
     * replacing it.
     */
    List<MaterialBean> mListCost;
    MDeviceRepairCostAdapter mDeviceRepairCostAdapter;
    /**
     * Null when the intent lacks the extra. The fee listeners and updateView check for this; the
     * save and click paths do not.
     */
    MDeviceRepairData mDeviceRepairData;
    /**
     * Set to true only after a successful submit. While false, onStop saves the form and onDestroy
     * posts the record.
     */
    boolean isSave;
    private TaskDetail mTaskDetail;
    private Operates mOperate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_device_repair_edit);
        // Registration happens before initData and initView, so events posted while this screen is
        // open reach its handlers. initData must run before initView, because the view setup reads
        // mListCost and mDeviceRepairData.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mListCost = new ArrayList<>();
        if (getIntent() != null) {
            // getSerializableExtra returns null for a missing key, which leaves the field null.
            mDeviceRepairData = (MDeviceRepairData) getIntent().getSerializableExtra(DEVICE_REPAIR_DATA);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra(TASK_DETAIL);
            mOperate = (Operates) getIntent().getSerializableExtra(OPERATE);
        }
    }

    private void initView() {
        //配件费用
        mDeviceRepairCostAdapter = new MDeviceRepairCostAdapter(this, mListCost, R.layout.item_mrepair_cost);
        list_view_cost_item.setAdapter(mDeviceRepairCostAdapter);
        //单个费用项修改
        list_view_cost_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saving first writes the remark and non-null fees into the record before it is
                // handed to the cost item screen. The row position tells that screen which item to
                // edit.
                saveDeviceRepairData();
                IntentStart.getInstance().startMDeviceRepairCostItemActivity(MDeviceRepairEditActivity.this, mDeviceRepairData.getStore().getUuid(), mDeviceRepairData, position);
            }
        });

        //设置图片
        picturesContainerProgress.setActivity(this, 4, false, true);

        //人工费
        EditTextUtil.numberDotTwoEditText(artificialFee,new EditTextUtil.EditTextNumberListener() {
            @Override
            public void editTextNumber(double number) {
                // Each valid number typed updates the record's labour fee and redraws the total
                // from getAllTotal.
                if (mDeviceRepairData != null) {
                    mDeviceRepairData.setArtificialFee(new Double(number));
                    allTotal.setText(StringUtils.StrFormatNumber(mDeviceRepairData.getAllTotal()));
                }
            }
        });
        //配件费
        EditTextUtil.numberDotTwoEditText(partsFee,new EditTextUtil.EditTextNumberListener() {
            @Override
            public void editTextNumber(double number) {
                if (mDeviceRepairData != null) {
                    mDeviceRepairData.setPartsFee(new Double(number));
                    allTotal.setText(StringUtils.StrFormatNumber(mDeviceRepairData.getAllTotal()));
                }
            }
        });
        //图片操作
        if (RepairPictures != null && RepairPictures.size() > 0) {
            picturesContainerProgress.setLocalPhotoUrls(MDeviceRepairEditActivity.this, RepairPictures, 4);
        }
        //信息
        updateView();
    }

    private void updateView() {
        if (mDeviceRepairData != null) {
            // A null remark is shown as an empty field instead of the text "null".
            edt_remark.setText(mDeviceRepairData.getRemark() == null ? "" : mDeviceRepairData.getRemark());
            allTotal.setText(StringUtils.StrFormatNumber(mDeviceRepairData.getAllTotal()));
            artificialFee.setText(StringUtils.StrFormatNumber(mDeviceRepairData.getArtificialFee().doubleValue()));
            partsFee.setText(StringUtils.StrFormatNumber(mDeviceRepairData.getPartsFee().doubleValue()));
            // When the record has no materials list, the existing cost rows stay as they are.
            if (mDeviceRepairData.getMaterials() != null) {
                mListCost.clear();
                mListCost.addAll(mDeviceRepairData.getMaterials());
                mDeviceRepairCostAdapter.notifyDataSetChanged();
            }
        }
    }


    @OnClick({R.id.btn_finish_repair, R.id.layout_add_cost_item})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish_repair:
                // checkIsFinish also saves the form into the record. This happens even when
                // validation fails.
                if (checkIsFinish()) {
                    DialogUtils.confirmDialog(this, "提示", "确认提交?", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Closes any loading dialog still open before finishRepair may open a
                            // new one.
                            DialogUtils.closeLoadingDialog();
                            finishRepair();
                        }
                    });
                }
                break;
            //费用添加
            case R.id.layout_add_cost_item:
                saveDeviceRepairData();
                // NEW_FEE takes the place of a row position and asks the cost item screen to
                // create a new item.
                IntentStart.getInstance().startMDeviceRepairCostItemActivity(this, mDeviceRepairData.getStore().getUuid(), mDeviceRepairData, MDeviceRepairCostItemActivity.NEW_FEE);
                break;
        }
    }

    /**
     * 工单完成
     */
    private void finishRepair() {
        List<String> urls = picturesContainerProgress.getPhotoNetworkUrls();
        // On the upload path the loading dialog opened here stays up. The attachment handler then
        // submits with false, so no second dialog opens, and the submit callback closes this one.
        if (urls.size() > 0) {
            ProgressUtils.getInstance().showLoadingDialog(
                    MDeviceRepairEditActivity.this, "数据提交中...");
            UploadRequestBean bean = new UploadRequestBean();
            bean.urls = urls;
            new UploadAttachments(MDeviceRepairEditActivity.this).execute(bean);
        } else {
            deviceRepairSaveSignInExecuteTask(true);
        }
    }

    /**
     * 检查是否给予提交
     * 维修过程记录、人工费、配件费为必填项
     */
    private boolean checkIsFinish() {
        // Fields are checked in order: remark, labour fee, then parts fee. Only the first empty
        // field gets a toast, and the method returns false.
        boolean flag = false;
        saveDeviceRepairData();
        if (StringUtils.isEmpty(edt_remark.getText().toString())) {
            showShortToast("请输入维修过程记录");
        } else if (StringUtils.isEmpty(artificialFee.getText().toString())) {
            showShortToast("请输入人工费");
        } else if (StringUtils.isEmpty(partsFee.getText().toString())) {
            showShortToast("请输入配件费");
        } else {
            flag = true;
        }
        return flag;
    }


    //旧数据保存
    private void saveDeviceRepairData() {
        // The remark is copied, a snapshot of the grid's local photos is stored in the static
        // list, and null fees are replaced with 0. After this, later reads of the fees always get
        // a value.
        mDeviceRepairData.setRemark(edt_remark.getText().toString());
        RepairPictures = picturesContainerProgress.getLocalPhotoUrls();
        //判空处理
        if (mDeviceRepairData.getArtificialFee() == null) {
            mDeviceRepairData.setArtificialFee(new Double(0));
        }
        if (mDeviceRepairData.getPartsFee() == null) {
            mDeviceRepairData.setPartsFee(new Double(0));
        }
    }

    /**
     * 设备维修工单保存/执行
     */
    private void deviceRepairSaveSignInExecuteTask(boolean isShowDialog) {
        if (isShowDialog) {
            ProgressUtils.getInstance().showLoadingDialog(MDeviceRepairEditActivity.this, "数据提交中...");
        }

        // The end time is set to today's date on every submit attempt, including retries after an
        // error.
        mDeviceRepairData.setRepairEndTime(DateUtil.getTodayStr());
        //提交
        PalmMallApiManager.getInstance().deviceRepairSaveSignInExecuteTask(mDeviceRepairData, mTaskDetail,
                mOperate, new DataSource.DataSourceCallback<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean resultBean) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast("执行成功!");
                        // isSave is set before finish, so onStop skips saving and onDestroy skips
                        // posting the record.
                        isSave = true;
                        removeBaseActivityList();
                        finish();
                        // The refresh event is posted after finish is requested, so other
                        // subscribers can reload the task data.
                        EventBus.getDefault().post(new EventRefresh(true));
                    }

                    @Override
                    public void onError(String message) {
                        // The screen stays open with isSave still false, so the user can submit
                        // again.
                        showShortToast(message);
                        ProgressUtils.getInstance().closeLoadingDialog();
                    }

                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stores the remark and photos when the screen leaves the foreground before a successful submit.
        if (!isSave) {
            saveDeviceRepairData();
        }
    }

    /**
     * 单个费用修改事件
     */
    public void onEventMainThread(MDeviceRepairData data) {
        // A null event is ignored. Otherwise the received object replaces the record, and the form
        // and cost list are redrawn from it.
        if (data != null) {
            mDeviceRepairData = data;//费用修改重新赋值
            updateView();
        }
    }

    /**
     * 图片上传完成事件
     */
    public void onEventMainThread(List<Attachment> data) {
        // Local photos are dropped before submitting, so a later screen does not reload photos
        // that were already uploaded.
        RepairPictures = null;//上传图片后清除本地图片
        if (data != null) {
            List<MPictures> afterPictures = new ArrayList<>();//实际上传图片集合
            for (int i = 0; i < data.size(); i++) {
                // Each attachment becomes an MPictures built from its id, name and size, in the
                // same order. If data is null, the existing after-pictures are left unchanged, but
                // the record is still submitted.
                afterPictures.add(new MPictures(data.get(i).getId(), data.get(i).getName(), data.get(i).getSize()));
            }
            mDeviceRepairData.setAfterPictures(afterPictures);
        }
        // false, because finishRepair already opened the loading dialog for the upload path.
        deviceRepairSaveSignInExecuteTask(false);
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("编辑设备维修信息");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        // The left back button passes this activity as its listener.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera and gallery results to the photo grid, which launched those requests.
        picturesContainerProgress.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isSave) {
            // When leaving without a successful submit, the current record is posted to
            // MDeviceRepairData subscribers. The post happens before this activity unregisters.
            EventBus.getDefault().post(mDeviceRepairData);
        }
        EventBus.getDefault().unregister(this);
    }


}
