/*
 * Edits a repair record passed in through the intent, shows its type, address, progress text,
 * photos, fee rows and transfer fields, and submits it when the finish button is tapped. Pickers
 * opened from OnClick report back through EventBus onEventMainThread overloads chosen by parameter
 * type (String, RepairRecord, List<Attachment>), which update mProjectRepairData and redraw
 * through updateView. saveProjectRepairData copies the widgets back into mProjectRepairData on
 * onStop and before validation. Submission either uploads photos first, with the save request
 * triggered by the attachment event, or saves directly. Unless the save succeeded, onDestroy posts
 * the edited data on the bus.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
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
import com.talromex.palmmall.mcre.project_repair.adapter.MProjectRepairCostAdapter;
import com.talromex.palmmall.model.FeeRecordsBean;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目维修编辑信息
 *
 */
public class MProjectRepairEditActivity extends TalromexTitleBaseActivity {

    /**
     * Intent extra keys read in initData; the caller must store serializable values of the
     * matching types under them.
     */
    public static final String PROJECT_REPAIR_DATA = "MProjectRepairData";
    public static final String TASK_DETAIL = "TaskDetail";
    public static final String OPERATE = "Operate";

    private MProjectRepairData mProjectRepairData;//传过来的维修数据
    private TaskDetail mTaskDetail;//传过来的任务数据
    private Operates mOperate;//传过来的操作类型

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @Bind(R.id.maintainType)
    TextView maintainType;
    @Bind(R.id.maintainAddress)
    EditText maintainAddress;
    @Bind(R.id.otherServiceMans)
    TextView otherServiceMans;
    @Bind(R.id.isTransfer)
    Switch isTransfer;
    @Bind(R.id.progress)
    EditText progress;
    @Bind(R.id.pictures_container_progress)
    TakePhotoContainerGrid afterPictures;
    @Bind(R.id.feeRecordsTotal)
    TextView feeRecordsTotal;
    @Bind(R.id.artificialFeeCharge)
    LinearLayout artificialFeeCharge;
    @Bind(R.id.ArtificialFee)
    TextView ArtificialFee;
    @Bind(R.id.partsFeeCharge)
    LinearLayout partsFeeCharge;
    @Bind(R.id.partsFee)
    TextView partsFee;
    @Bind(R.id.list_view_cost_item)
    ListView list_view_cost_item;
    @Bind(R.id.layout_transfer)
    LinearLayout layout_transfer;
    @Bind(R.id.TransferInfoTotal)
    TextView TransferInfoTotal;
    @Bind(R.id.transferServiceProvider)
    EditText transferServiceProvider;
    @Bind(R.id.transferArtificialFee)
    EditText transferArtificialFee;
    @Bind(R.id.transferMaterialFee)
    EditText transferMaterialFee;

    /**
     * Backing list for the cost adapter; updateView clears and refills it in place, so the adapter
     * keeps pointing at the same list instance.
     */
    List<FeeRecordsBean> mListCost;
    MProjectRepairCostAdapter mMProjectRepairCostAdapter;

    /**
     * Starts empty from initData; updateView swaps in the first stored transfer entry, and
     * saveProjectRepairData wraps this object in a one-element list.
     */
    MProjectRepairData.TransferInfo mTransferInfo;//外派保存的数据
    /**
     * Becomes true only after a successful save; onDestroy reads it to decide whether to post the
     * data back.
     */
    boolean isSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mproject_repair_edit);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // initData must run before initView, because initView reads mProjectRepairData and the fee
        // listeners write into mTransferInfo.
        initData();
        initView();
    }

    private void initData() {
        // Any missing extra leaves its field null; with a null mProjectRepairData, initView skips
        // its listeners and updateView.
        if (getIntent() != null) {
            mProjectRepairData = (MProjectRepairData) getIntent().getSerializableExtra(PROJECT_REPAIR_DATA);//传过来的维修数据
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra(TASK_DETAIL);//传过来的任务数据
            mOperate = (Operates) getIntent().getSerializableExtra(OPERATE);//传过来的操作类型
        }
        // A fresh transfer entry gives the fee listeners an object to write into even when the
        // record has no transfer entry yet.
        mTransferInfo = new MProjectRepairData.TransferInfo();
    }


    private void initView() {

        // The same 4 is passed to setLocalPhotoUrls further down.
        afterPictures.setActivity(this, 4, false, true);

        mListCost = new ArrayList<>();
        mMProjectRepairCostAdapter = new MProjectRepairCostAdapter(this, mListCost, R.layout.item_mrepair_cost);
        list_view_cost_item.setAdapter(mMProjectRepairCostAdapter);
        // This listener sits outside the null check and reads mProjectRepairData only when a row
        // is tapped; it passes the row position where the other entry points pass NEW_FEE,
        // ARTIFICIAL_FEE or PARTS_FEE.
        list_view_cost_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                IntentStart.getInstance().startMRepairCostItemActivity(MProjectRepairEditActivity.this,
                        mProjectRepairData.getMaintainObject(),
                        mProjectRepairData.getStore().getUuid(), mProjectRepairData.getRepairRecord(), position);
            }
        });

        if (mProjectRepairData != null) {

            // Switching off hides the transfer section as INVISIBLE (it keeps its space), drops
            // the stored entries and clears the inputs. Switching on only shows it, so earlier
            // values in mTransferInfo remain.
            isTransfer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        layout_transfer.setVisibility(View.VISIBLE);
                        mProjectRepairData.setTransferOther(true);
                    } else {
                        layout_transfer.setVisibility(View.INVISIBLE);
                        mProjectRepairData.setTransferOther(false);
                        mProjectRepairData.setTransferInfos(null);
                        resetTransfer();
                    }
                }
            });


            // Each fee field recomputes the total from both stored fees through setTotal, not only
            // the one just typed. It writes into whatever object mTransferInfo refers to at that
            // moment.
            EditTextUtil.numberDotTwoEditText(transferArtificialFee, new EditTextUtil.EditTextNumberListener() {
                @Override
                public void editTextNumber(double number) {
                    mTransferInfo.setArtificalFee(number);
                    mTransferInfo.setTotal(mTransferInfo.getArtificalFee(),
                            mTransferInfo.getMaterialFee());
                    TransferInfoTotal.setText(StringUtils.parseSeparatorNumber(mTransferInfo.getTotal()));
                }
            });


            EditTextUtil.numberDotTwoEditText(transferMaterialFee, new EditTextUtil.EditTextNumberListener() {
                @Override
                public void editTextNumber(double number) {
                    mTransferInfo.setMaterialFee(number);
                    mTransferInfo.setTotal(mTransferInfo.getArtificalFee(),
                            mTransferInfo.getMaterialFee());
                    TransferInfoTotal.setText(StringUtils.parseSeparatorNumber(mTransferInfo.getTotal()));
                }
            });

            // Locally saved photo paths are restored only when the list is non-empty.
            if (mProjectRepairData.getRepairPictures() != null && mProjectRepairData.getRepairPictures().size() > 0) {
                afterPictures.setLocalPhotoUrls(this, mProjectRepairData.getRepairPictures(), 4);
            }

            updateView();
        }

    }

    /**
     * Every read of mProjectRepairData here assumes it is non-null; it is called from initView
     * after its null check and from the RepairRecord event.
     */
    private void updateView() {
        maintainType.setText(mProjectRepairData.getMaintainType() == null ? "" : mProjectRepairData.getMaintainType());
        maintainAddress.setText(mProjectRepairData.getMaintainAddress() == null ? "" : mProjectRepairData.getMaintainAddress());
        MProjectRepairData.RepairRecord repairRecord = mProjectRepairData.getRepairRecord();
        progress.setText(mProjectRepairData.getCompletionInfo());
        if (repairRecord != null) {

            // Servicemen after the first are joined with 、: names [A, B, C] give B、C. With zero or
            // one serviceman the text stays empty.
            String otherServiceMan = "";
            if (repairRecord.getServicemans() != null && repairRecord.getServicemans().size() > 1) {
                for (int i = 1; i < repairRecord.getServicemans().size(); i++) {
                    otherServiceMan += repairRecord.getServicemans().get(i).getName();
                    if (i < repairRecord.getServicemans().size() - 1) {
                        otherServiceMan += "、";
                    }
                }
            }
            otherServiceMans.setText(otherServiceMan);
            feeRecordsTotal.setText(StringUtils.parseSeparatorNumber(repairRecord.getAllTotal())); //总计
            // Each fee row is shown only when its charge flag is set and is removed from layout
            // with GONE otherwise.
            if (repairRecord.isArtificialFeeCharge()) { //人工费
                artificialFeeCharge.setVisibility(View.VISIBLE);
                ArtificialFee.setText(StringUtils.parseSeparatorNumber(repairRecord.getArtificialFee()));
            } else {
                artificialFeeCharge.setVisibility(View.GONE);
            }
            if (repairRecord.isPartsFeeCharge()) { //配件费
                partsFeeCharge.setVisibility(View.VISIBLE);
                partsFee.setText(StringUtils.parseSeparatorNumber(repairRecord.getPartsFee()));
            } else {
                partsFeeCharge.setVisibility(View.GONE);
            }


            // The list is cleared even when the new record has no fee records, so rows from a
            // previous record disappear.
            mListCost.clear();
            if (repairRecord.getFeeRecords() != null) {
                mListCost.addAll(repairRecord.getFeeRecords());
            }
            mMProjectRepairCostAdapter.notifyDataSetChanged();

        }

        if (mProjectRepairData.isTransferOther()) {
            // setChecked fires the switch listener only when the state changes, so the visibility
            // set on the next line decides the final state either way.
            isTransfer.setChecked(true);
            layout_transfer.setVisibility(View.VISIBLE);
            if (mProjectRepairData.getTransferInfos() != null && mProjectRepairData.getTransferInfos().size() > 0
                    && mProjectRepairData.getTransferInfos().get(0) != null) {
                // Only the first transfer entry is shown and edited; making it mTransferInfo means
                // later typing updates the stored object itself.
                mTransferInfo = mProjectRepairData.getTransferInfos().get(0);
                TransferInfoTotal.setText(StringUtils.parseSeparatorNumber(mTransferInfo.getTotal()));
                transferServiceProvider.setText(mTransferInfo.getServiceProvider() == null ? "" : mTransferInfo.getServiceProvider());
                // A fee of exactly 0 shows as an empty field rather than a formatted zero.
                if (mTransferInfo.getArtificalFee() == 0) {
                    transferArtificialFee.setText("");
                } else {
                    transferArtificialFee.setText(StringUtils.parseSeparatorNumber(mTransferInfo.getArtificalFee()));
                }
                if (mTransferInfo.getMaterialFee() == 0) {
                    transferMaterialFee.setText("");
                } else {
                    transferMaterialFee.setText(StringUtils.parseSeparatorNumber(mTransferInfo.getMaterialFee()));
                }
            }
        } else {
            // If the switch was on, this triggers the listener, which clears the stored transfer
            // entries and the inputs; the section then ends up GONE, not INVISIBLE.
            isTransfer.setChecked(false);
            layout_transfer.setVisibility(View.GONE);

        }
    }

    private void resetTransfer() {
        // Only the widgets are reset; the fees in mTransferInfo keep their values in memory.
        TransferInfoTotal.setText("0.00");
        transferServiceProvider.setText("");
        transferArtificialFee.setText("");
        transferMaterialFee.setText("");
    }


    @OnClick({R.id.maintainType, R.id.otherServiceMans, R.id.artificialFeeCharge, R.id.partsFeeCharge, R.id.layout_add_cost_item, R.id.btn_finish_repair})
    void OnClick(View view) {
        // Every branch except maintainType and the finish button reads
        // mProjectRepairData.getStore().getUuid(), so the record must carry a store.
        switch (view.getId()) {
            case R.id.btn_finish_repair://完成维修提交
                // Validation, which also saves the widgets into the data, runs first; the confirm
                // dialog appears only when it passes.
                if (checkIsFinish()) {
                    DialogUtils.confirmDialog(this, "提示", "确认提交?", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            DialogUtils.closeLoadingDialog();
                            finishRepair();
                        }
                    });
                }
                break;
            case R.id.layout_add_cost_item: //添加费用项
                IntentStart.getInstance().startMRepairCostItemActivity(this,
                        mProjectRepairData.getMaintainObject(),
                        mProjectRepairData.getStore().getUuid(),
                        mProjectRepairData.getRepairRecord(),
                        MRepairCostItemActivity.NEW_FEE);
                break;

            case R.id.maintainType: //报修类型
                IntentStart.getInstance().startMRepairTypeActivity(this);
                break;
            case R.id.otherServiceMans: //其他维修人员
                IntentStart.getInstance().startMRepairOtherPeopleActivity(this,
                        mProjectRepairData.getRepairRecord(), mProjectRepairData.getStore().getUuid());
                break;
            case R.id.artificialFeeCharge: //编辑人工费
                IntentStart.getInstance().startMRepairCostItemActivity(this,
                        mProjectRepairData.getMaintainObject(),
                        mProjectRepairData.getStore().getUuid(), mProjectRepairData.getRepairRecord(), MRepairCostItemActivity.ARTIFICIAL_FEE);
                break;
            case R.id.partsFeeCharge: //编辑配件费
                IntentStart.getInstance().startMRepairCostItemActivity(this,
                        mProjectRepairData.getMaintainObject(),
                        mProjectRepairData.getStore().getUuid(), mProjectRepairData.getRepairRecord(), MRepairCostItemActivity.PARTS_FEE);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on every stop keeps mProjectRepairData current before onDestroy may post it.
        saveProjectRepairData();
    }

    private boolean checkIsFinish() {
        // The widgets are synced first, so the checks see what is on screen. Checks run in order
        // and stop at the first failure, showing one toast: type, address, progress text, then,
        // only when transfer is on, a first transfer entry with a non-empty service provider. Fee
        // amounts are not checked.
        saveProjectRepairData();
        if (StringUtils.isEmpty(mProjectRepairData.getMaintainType())) {
            showShortToast("请选择报修类型");
            return false;
        } else if (StringUtils.isEmpty(mProjectRepairData.getMaintainAddress())) {
            showShortToast("请输入报修地点");
            return false;
        } else if (StringUtils.isEmpty(mProjectRepairData.getCompletionInfo())) {
            showShortToast("请输入维修过程记录");
            return false;
        } else if (mProjectRepairData.isTransferOther() && (mProjectRepairData.getTransferInfos() == null || mProjectRepairData.getTransferInfos().size() == 0
                || mProjectRepairData.getTransferInfos().get(0) == null || StringUtils.isEmpty(mProjectRepairData.getTransferInfos().get(0).getServiceProvider()))) {
            showShortToast("请填写外派费用");
            return false;
        }
        return true;
    }

    /**
     * 照片上传
     */
    private void finishRepair() {
        List<String> urls = afterPictures.getPhotoNetworkUrls();
        // When the grid returns any URLs, they are uploaded in the background and the save
        // continues once a List<Attachment> event arrives; otherwise the save runs at once and
        // opens its own loading dialog.
        if (urls.size() > 0) {
            ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
            UploadRequestBean requestBean = new UploadRequestBean();
            requestBean.urls = urls;
            new UploadAttachments(this).execute(requestBean);
        } else {
            repairSaveSignInExecuteTask(true);
        }
    }


    private void repairSaveSignInExecuteTask(boolean isShowDialog) {
        // On the upload path this is false because finishRepair already showed the dialog.
        if (isShowDialog) {
            ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        }
        // Local picture paths are cleared before sending, and the end time is set to today's date
        // string.
        mProjectRepairData.setRepairPictures(null);
        mProjectRepairData.setMaintainEndTime(DateUtil.getTodayStr());
        PalmMallApiManager.getInstance().repairSaveSignInExecuteTask(mProjectRepairData, mTaskDetail, mOperate, new DataSource
                .DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                // isSave is set before finish, so onDestroy does not post the data back; the
                // refresh event goes out after finish.
                isSave = true;
                removeBaseActivityList();
                finish();
                EventBus.getDefault().post(new EventRefresh(true));
            }

            @Override
            public void onError(String message) {
                // On error the activity stays open with its data unchanged, so the user can submit
                // again.
                showShortToast(message);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }


    /**
     * Every String posted on the bus arrives here, not only repair type picks, and overwrites both
     * the label and the data.
     */
    public void onEventMainThread(String repairType) {  //报修类型 选择返回
        if (repairType != null) {
            maintainType.setText(repairType);
            mProjectRepairData.setMaintainType(repairType);
        }
    }

    public void onEventMainThread(MProjectRepairData.RepairRecord repairRecord) {  //维修记录选择返回
        if (repairRecord != null) {
            mProjectRepairData.setRepairRecord(repairRecord);
            // A record without fee records has its material fee flag cleared before the screen is
            // redrawn.
            if (repairRecord.getFeeRecords() == null || repairRecord.getFeeRecords().size() == 0){
                repairRecord.setMaterialFeeCharge(false);
            }
            updateView();
        }
    }

    /**
     * Each attachment becomes an MPictures of id, name and size, in order.
     */
    public void onEventMainThread(List<Attachment> data) { //上传照片返回id
        if (data != null) {
            List<MPictures> afterPictures = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                afterPictures.add(new MPictures(data.get(i).getId(), data.get(i).getName(), data.get(i).getSize()));
            }
            mProjectRepairData.setAfterPictures(afterPictures); //维修过程照片
        }
        // The save runs even when data is null, in which case the previous after-pictures are
        // kept.
        repairSaveSignInExecuteTask(false);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("编辑维修信息");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the picture grid without filtering by request code.
        afterPictures.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isSave){
            // Posting the record after an unsaved exit hands the edits to any subscriber of
            // MProjectRepairData; this activity has no handler for that type, so it does not
            // receive the event itself.
            EventBus.getDefault().post(mProjectRepairData);
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Reads every widget, so it must run after bind. With transfer on, the provider text goes into
     * mTransferInfo, and a new one-element list wrapping it replaces the stored entries. With
     * transfer off, the stored entries become null.
     */
    private void saveProjectRepairData() {
        mProjectRepairData.setMaintainType(maintainType.getText().toString());
        mProjectRepairData.setMaintainAddress(maintainAddress.getText().toString());
        mProjectRepairData.setCompletionInfo(progress.getText().toString());
        mProjectRepairData.setRepairPictures(afterPictures.getLocalPhotoUrls());
        if (isTransfer.isChecked()){
            List<MProjectRepairData.TransferInfo> transferInfos = new ArrayList<>();
            mTransferInfo.setServiceProvider(transferServiceProvider.getText().toString());
            transferInfos.add(mTransferInfo);
            mProjectRepairData.setTransferInfos(transferInfos);
        }else {
            mProjectRepairData.setTransferInfos(null);
        }
    }
}
