/*
 * Shows one repair request and lets the user sign it in, execute it or submit it with photos.
 * Loading is a chain: repairLoading fetches the repair data, then queryOutgoingState fetches the
 * process states, and only then does initView build the action buttons and fill the screen.
 * Tapping a button whose title holds the submit text validates the fields, asks for confirmation,
 * uploads any local photos and saves the data; other buttons run the task operation directly.
 * EventBus ties the steps together: upload results, repair-source picks and refresh requests all
 * arrive as events. The repair data object is shared by all these steps and is changed in place
 * before saving.
 */
package com.talromex.palmmall.mcre.project_repair;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.TalromexApplication;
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
import com.talromex.palmmall.data.remote.entity.condition.MStoresAndGroupsCondition;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.complaints.ContractResultBean;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.mcre.project_repair.adapter.ProcessAdapter;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.model.OutgoingStateType;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered on EventBus from onCreate to onDestroy; the onEventMainThread methods below are
 * chosen by the type of the posted event.
 */
public class MProjectRepairSubmitActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.txt_billNumber)
    TextView txt_billNumber;

    @Bind(R.id.process_map_view)
    ProcessMapView mProcessMapView;

    @Bind(R.id.submitTime)
    TextView submitTime;


    @Bind(R.id.layout_workOrder)
    LinearLayout layout_workOrder;

    @Bind(R.id.workOrder)
    TextView workOrder;

    @Bind(R.id.maintainObject)
    TextView maintainObject;

    @Bind(R.id.applicant)
    TextView applicant;

    @Bind(R.id.contactInfo)
    TextView contactInfo;

    @Bind(R.id.appointmentTime)
    TextView appointmentTime;

    @Bind(R.id.maintainContent)
    TextView maintainContent;

    @Bind(R.id.pictures_container_source)
    TakePhotoContainerGrid mTakePhotoContainer;

    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;

    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;

    @Bind(R.id.image_no_data)
    RelativeLayout image_no_data;

    @Bind(R.id.radio_group)
    RadioGroup radio_group;

    @Bind(R.id.layout_detail)
    ScrollView layout_detail;

    @Bind(R.id.layout_progress)
    RelativeLayout layout_progress;

    /**
     * Created on the first load that has approval entries and kept afterwards, so later reloads do
     * not replace it.
     */
    private ProcessAdapter processAdapter;

    /**
     * Null until repairLoading succeeds; updateView, the click handlers, the event handlers and
     * the submit path all read or edit this one instance.
     */
    MProjectRepairData mProjectRepairData ;

    /**
     * Taken from the launching intent; its bill uuid drives the first load and its operates list
     * supplies the bottom buttons.
     */
    private TaskDetail mTaskDetail ;

    /**
     * Maps each displayed image URL to the MPictures entry at the same index in the loaded
     * before-pictures, so photos that are already on the server can be sent back as attachments
     * without uploading them again.
     */
    public HashMap<String, Object> PhotoGroup = new HashMap<>();

    /**
     * Reused on every submit: cleared first, then filled from PhotoGroup and from upload results
     * before being set as the before-pictures.
     */
    List<MPictures> attachments=new ArrayList<>();  // 接收附件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks every bound view up by
        // id and fails if one is missing.
        setContentView(R.layout.activity_mproject_repair_submit);
        // Registered before any load starts so that refresh, source and upload events posted later
        // reach this screen.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Without a TaskDetail extra the screen has nothing to load and closes itself; otherwise the
     * load chain starts with the task's bill uuid.
     */
    private void initData(){
        if(getIntent()!=null){
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
            if(mTaskDetail!=null){
                repairLoading(mTaskDetail.getBillUuid());
            }else finish();
            mTakePhotoContainer.setActivity(this, 3, false,true);
        }
        // The two radio buttons switch between the detail scroll view and the progress list,
        // showing exactly one of them; any other checked id changes nothing.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.radio_detail:
                        layout_detail.setVisibility(View.VISIBLE);
                        layout_progress.setVisibility(View.GONE);
                        break ;
                    case R.id.radio_process:
                        layout_detail.setVisibility(View.GONE);
                        layout_progress.setVisibility(View.VISIBLE);
                        break ;
                }
            }
        });
    }

    /**
     * Second step of the load chain: it runs only after repairLoading has stored the data, because
     * both the map and initView read mProjectRepairData. The loading dialog opened in
     * repairLoading is closed here on success and on error.
     */
    private void queryOutgoingState(){
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.商户报修.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Buttons and fields are filled even when the state list is null; only the process
                // map is skipped in that case.
                initView();
                if (list != null) {
                    // Clearing first keeps nodes from an earlier load from piling up when a
                    // refresh event reloads the screen.
                    mProcessMapView.removeAllViews();
                    mProcessMapView.addNodeView(MProjectRepairSubmitActivity.this, list, mProjectRepairData.getBpmOutgoingState());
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
     * First step of the load chain; it is also rerun by the EventRefresh handler with the data's
     * own uuid. On success the dialog stays open until queryOutgoingState finishes.
     */
    private void repairLoading(String billUuid){
        ProgressUtils.getInstance().showLoadingDialog(this,"加载中...");
        PalmMallApiManager.getInstance().repairLoading(billUuid, new MStoresAndGroupsCondition(), new DataSource.DataSourceCallback<MProjectRepairData>() {
            @Override
            public void onSuccess(MProjectRepairData data) {
                mProjectRepairData=data;
                queryOutgoingState();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
                // A failed load closes the screen, because the fields and buttons depend on the
                // data.
                finish();
            }
        });
    }

    /**
     * The operate of the last tapped button; both execute calls send this value, so it must be set
     * before either runs.
     */
    Operates mOperate ;

    /**
     * Adds one button per operate in the order given by rankPassOperates, each sized so that all
     * of them fit across the screen.
     */
    private void getTaskBtn(final List<Operates> operates) {
        final List<Operates> finalOperates = Operates.rankPassOperates(operates);

        for (int i = 0; i < finalOperates.size(); i++) {
            DisplayMetrics mDisplayMetrics = TalromexApplication.getDisplayMetrics();
            // Width is screen width over count plus one, leaving room for margins and padding: on
            // a 1080 px screen with 2 operates each button is 1080 / 3 = 360 px wide. The height
            // is 35 dp, which is 105 px at density 3.
            int btnWidth = mDisplayMetrics.widthPixels / (finalOperates.size() + 1);
            int btnHeight = (int) (35 * mDisplayMetrics.density);
            Button btnLink = new Button(this);
            LinearLayout.LayoutParams linearbtn = new LinearLayout.LayoutParams(btnWidth, btnHeight);
            linearbtn.setMargins(10, 10, 10, 10);
            btnLink.setLayoutParams(linearbtn);
            btnLink.setPadding(20, 0, 20, 0);
            btnLink.setText(finalOperates.get(i).getTitle() == null ? "" : finalOperates.get(i).getTitle());
            btnLink.setTextSize(16);
            // The button id is its index into finalOperates, which is how the shared click
            // listener finds the tapped operate.
            btnLink.setId(i);
            btnLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOperate = finalOperates.get(v.getId());
                    if (mOperate != null) {
                        // A title containing the submit text takes the validate, confirm and
                        // upload path; every other operate is run at once with no remark.
                        if (mOperate.getTitle() != null && mOperate.getTitle().contains("提交")) {
                            if (checkIsSubmit()) {
                                DialogUtils.confirmDialog(MProjectRepairSubmitActivity.this, "提示", "确认提交吗?", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Closes the confirmation dialog before the progress
                                        // dialog is shown.
                                        DialogUtils.closeLoadingDialog();
                                        ProgressUtils.getInstance().showLoadingDialog(MProjectRepairSubmitActivity.this, "数据提交中");
                                        // Each entry is either a server URL, which starts with
                                        // http, or a local path that still has to be uploaded.
                                        List<String> urls = mTakePhotoContainer.getPhotoNetworkUrls();
                                        attachments.clear();
                                        // With no photos the data is saved with the freshly
                                        // cleared, empty list.
                                        if (urls.size() == 0) {
                                            mProjectRepairData.setBeforePictures(attachments);
                                            repairSaveSignInExecuteTask();
                                        } else {
                                            ArrayList<String> imageFile = new ArrayList<>();
                                            for (int i = 0; i < mTakePhotoContainer.getPhotoNetworkUrls().size(); i++) {
                                                // Local paths go to the upload list; server URLs are
                                                // turned back into their MPictures entry through
                                                // PhotoGroup.
                                                if (!mTakePhotoContainer.getPhotoNetworkUrls().get(i).startsWith("http")) {
                                                    imageFile.add(mTakePhotoContainer.getPhotoNetworkUrls().get(i));
                                                } else {
                                                    // 图片id， 图片名称, 图片大小
                                                    attachments.add(((MPictures) PhotoGroup.get(mTakePhotoContainer.getPhotoUrls().get(i))));
                                                }
                                            }
                                            // 如果上传图片地址是http开头的就不需要重新上传
                                            if (imageFile.size() == 0) {
                                                mProjectRepairData.setBeforePictures(attachments);
                                                repairSaveSignInExecuteTask();
                                            } else {
                                                UploadRequestBean uploadRequestBean = new UploadRequestBean();
                                                uploadRequestBean.urls = imageFile;
                                                // The upload result comes back as a List<Attachment>
                                                // event, and that handler adds the new entries and
                                                // saves the data, so the save happens there rather
                                                // than here.
                                                new UploadAttachments(MProjectRepairSubmitActivity.this).execute(uploadRequestBean);
                                            }
                                        }
                                    }
                                });

                            }
                        } else {
                            signInExecuteTask(null);
                        }
                    }
                }
            });
            // Applies the shared button style before the button joins the bottom bar.
            TaskBtnStytleUtil.getInstance().setBtnStytle(this, btnLink);
            layoutBtn.addView(btnLink);
        }
    }

    /**
     * [商户报修-签收并执行Api]
     */
    private void repairSaveSignInExecuteTask(){
        // Copies the on-screen contact and description text onto the shared data so that the save
        // sends what the user sees.
        mProjectRepairData.setContactInfo(contactInfo.getText().toString());
        mProjectRepairData.setMaintainContent(maintainContent.getText().toString());
        ProgressUtils.getInstance().showLoadingDialog(this,"数据提交中...");
        PalmMallApiManager.getInstance().repairSaveSignInExecuteTask(mProjectRepairData,mTaskDetail,mOperate,new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                MProjectRepairSubmitActivity.this.showShortToast("执行成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                // Posts a refresh for other listeners and then closes the screen once the save
                // succeeds.
                MProjectRepairSubmitActivity.this.finish();
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }
    /**
     * Runs a non-submit operate on the task alone; the repair data is not sent. The button path
     * always passes a null remark.
     */
    private void signInExecuteTask(String operateRemark){
        ProgressUtils.getInstance().showLoadingDialog(this,"数据提交中...");
        PalmMallApiManager.getInstance().signInExecuteTask(mTaskDetail,mOperate, operateRemark, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                MProjectRepairSubmitActivity.this.showShortToast("执行成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                // Same success handling as the submit path: refresh event, then close.
                MProjectRepairSubmitActivity.this.finish();
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * Called after each successful load; the old buttons are removed first so that a reload does
     * not add a second set.
     */
    private void initView(){
        mProcessMapView.setFocusable(true);
        mProcessMapView.setFocusableInTouchMode(true);
        mProcessMapView.requestFocus();
        if(mTaskDetail!=null&&mTaskDetail.getOperates()!=null){  //底部按钮
            layoutBtn.removeAllViews();
            getTaskBtn(mTaskDetail.getOperates());
        }
        updateView();
    }

    /**
     * Fills every field from the loaded data, using an empty string for any null value, and loads
     * the before-pictures into the photo grid.
     */
    private void updateView(){
        if(mProjectRepairData!=null){
             // With no approval entries the no-data view is shown and the list is left as it was.
             if(mProjectRepairData.getApproveInfos()!=null&&mProjectRepairData.getApproveInfos().size()>0){
                 image_no_data.setVisibility(View.GONE);
                 if(processAdapter==null){
                     MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
                     swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);   // 布局管理器。
                     processAdapter = new ProcessAdapter(this,mProjectRepairData.getApproveInfos());
                     swipeMenuRecyclerView.setAdapter(processAdapter);
                 }
             }else{
                 image_no_data.setVisibility(View.VISIBLE);
             }
            txt_billNumber.setText(mProjectRepairData.getBillNumber()==null?"":mProjectRepairData.getBillNumber());
            if(mProjectRepairData.getCreateInfo()!=null){
                // Converts the creation time from DateUtil.pattern1 to DateUtil.patternChineseMin
                // before showing it.
                submitTime.setText(mProjectRepairData.getCreateInfo().getTime()==null?"": DateUtil.setDateType(mProjectRepairData.getCreateInfo().getTime(),DateUtil.pattern1,DateUtil.patternChineseMin));
            }
            /**
             * [相关性]
             */
            if(mProjectRepairData.getWorkOrder()!=null){
                layout_workOrder.setVisibility(View.VISIBLE);
                // The work order label is shown only when a bill number exists; a null number
                // gives an empty text.
                workOrder.setText(mProjectRepairData.getWorkOrder().getBillNumber()==null?"":"工单"+mProjectRepairData.getWorkOrder().getBillNumber());
            }else{
                layout_workOrder.setVisibility(View.GONE);
            }
            /**
             * [报修来源]
             */
            if(mProjectRepairData.getMaintainObject()!=null){
                // The stored code selects the source label: "inner" shows the internal label,
                // "tenant" shows the contract name and "lessee" shows the tenant name. Any other
                // value, or a missing contract or tenant, leaves the field empty, which
                // checkIsSubmit later rejects.
                if(mProjectRepairData.getMaintainObject().equals("inner")){
                    maintainObject.setText("内部");
                }else if(mProjectRepairData.getMaintainObject().equals("tenant")){   //合同/租户
                    if(mProjectRepairData.getContract()!=null){
                        maintainObject.setText(mProjectRepairData.getContract().getName()==null?"":mProjectRepairData.getContract().getName());
                    }else{
                        maintainObject.setText("");
                    }
                }else if(mProjectRepairData.getMaintainObject().equals("lessee")){    //租赁/协议
                    if(mProjectRepairData.getTenant()!=null){
                        maintainObject.setText(mProjectRepairData.getTenant().getName()==null?"":mProjectRepairData.getTenant().getName());
                    }else{
                        maintainObject.setText("");
                    }
                }else{
                    maintainObject.setText("");
                }
            }else{
                maintainObject.setText("");
            }
            /**
             * [报修来源]end
             */
            if(mProjectRepairData.getApplicant()!=null){
                applicant.setText(mProjectRepairData.getApplicant().getName()==null?"":mProjectRepairData.getApplicant().getName());
            }
            contactInfo.setText(mProjectRepairData.getContactInfo()==null?"":mProjectRepairData.getContactInfo());
            appointmentTime.setText(mProjectRepairData.getAppointmentTime()==null?"":DateUtil.setDateType(mProjectRepairData.getAppointmentTime(),DateUtil.pattern1,DateUtil.patternChineseMin));
            maintainContent.setText(mProjectRepairData.getMaintainContent()==null?"":mProjectRepairData.getMaintainContent());

            ShowNetworkImage.getInstance().showNetworkImage(mProjectRepairData.getBeforePictures(), new NetworkImageListener() {
                @Override
                public void getPictureUrls(List<String> urls) {
                    if (urls != null) {
                        // Fewer than two URLs passes true as the fourth argument and two or more
                        // pass false; otherwise both calls are the same.
                        if (urls.size() < 2) {
                            mTakePhotoContainer.setPhotoUrls(MProjectRepairSubmitActivity.this, urls, 3, true,true);
                        } else {
                            mTakePhotoContainer.setPhotoUrls(MProjectRepairSubmitActivity.this, urls, 3, false,true);
                        }
                        for (int i = 0; i < urls.size(); i++) {
                            // A URL is mapped only when a before-picture exists at the same index;
                            // with 3 URLs and 2 pictures, only the first two URLs go into
                            // PhotoGroup.
                            if (urls.get(i) != null && mProjectRepairData.getBeforePictures() != null && i < mProjectRepairData.getBeforePictures().size()) {
                                PhotoGroup.put(urls.get(i), mProjectRepairData.getBeforePictures().get(i));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reloads only after the first load has stored data, because the uuid is taken from that data.
     */
    public void onEventMainThread(EventRefresh eventRefresh) {
        if (eventRefresh != null && eventRefresh.isRefresh()) {
            if(mProjectRepairData!=null){
                repairLoading(mProjectRepairData.getUuid());
            }
        }
    }

    @OnClick({R.id.workOrder,R.id.maintainObject})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.workOrder:   // 关联工单
                // Opens the linked work order only when it has a uuid; otherwise the tap does
                // nothing.
                if(mProjectRepairData.getWorkOrder()!=null&&mProjectRepairData.getWorkOrder().getUuid()!=null){
                    IntentStart.getInstance().startMWorkOrderDetailActivity(this,mProjectRepairData.getWorkOrder().getUuid());
                }
                break ;
            case R.id.maintainObject:   // 报修来源
                // The pick made on that screen comes back as a ContractResultBean or a String
                // event, handled below.
                IntentStart.getInstance().startMRepairSourceActivity(this);
                break;
        }
    }

    /**
     * Applies a contract or tenant pick: the label, the source type, the tenant and the contract
     * all come from the event, replacing what was loaded.
     */
    public void onEventMainThread(ContractResultBean cRBean) {
        if(cRBean!=null){
            maintainObject.setText(cRBean.getName()==null?"":cRBean.getName());
            mProjectRepairData.setMaintainObject(cRBean.getContractType());
            mProjectRepairData.setTenant(cRBean.getTenant());
            mProjectRepairData.setContract(cRBean.getContractUCN());
        }
    }

    /**
     * Only the internal-source text is handled; any other String event is ignored.
     */
    public void onEventMainThread(String info) {
        if(info!=null&&info.equals("内部")){
            maintainObject.setText("内部");
            mProjectRepairData.setTenant(null);
            mProjectRepairData.setContract(null);  // 报修来源为内部时：传null
            mProjectRepairData.setMaintainObject("inner");
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        // Sets the screen title in white and a back button that uses this activity as its click
        // listener.
        titleBar.setCenterTitle("商户报修");
        titleBar.setCenterTextColor(this.getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    /**
     * Checks the source, contact and description in that order and shows a toast for the first
     * empty one only; returns true only when none of them is empty.
     */
    private boolean checkIsSubmit(){
        boolean flag = false;
        if (StringUtils.isEmpty(maintainObject.getText().toString())) {
            showShortToast("请选择报修来源");
        }else if(StringUtils.isEmpty(contactInfo.getText().toString())){
            showShortToast("请输入联系方式");
        }else if(StringUtils.isEmpty(maintainContent.getText().toString())){
            showShortToast("请输入报修情况描述");
        }else{
            flag = true ;
        }
        return flag ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed on to the photo grid, whatever its request code.
        mTakePhotoContainer.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Adds the newly uploaded files to the attachments already filled from server URLs and then
     * saves. The save runs even when the list is null, and then the before-pictures are left
     * unchanged.
     */
    public void onEventMainThread(List<Attachment> attachment) { // 上传附件返回值Bean
        if(attachment!=null){
            for(int i=0;i<attachment.size();i++){
                attachments.add(new MPictures(attachment.get(i).getId(),attachment.get(i).getName(),attachment.get(i).getSize()));
            }
            mProjectRepairData.setBeforePictures(attachments);
        }
        repairSaveSignInExecuteTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here to match the register in onCreate, so a closed screen no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }
}
