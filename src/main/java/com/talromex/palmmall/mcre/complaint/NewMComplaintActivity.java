/*
 * Screen for filing a new complaint or suggestion: it collects a source, contact number, object,
 * description and photos into an MComplaintData and submits it through PalmMallApiManager. Source
 * and object are picked on another screen and come back as EventBus events, and complaintType
 * records which field the returning pick belongs to. Submission runs from titleBarRightOnClick
 * through validation, an optional user-group choice, a confirm dialog, a photo upload when photos
 * exist, and finally complaintCreate. mCondition is the request state shared by initView, the
 * event handlers and complaintCreate.
 */
package com.talromex.palmmall.mcre.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.common.utils.UploadAttachments;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.BusinessOrderModule;
import com.talromex.palmmall.entity.complaints.ContractResultBean;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.PermObject;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserGroup;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.model.MComplaintData;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建投诉建议
 */
public class NewMComplaintActivity extends TalromexTitleBaseActivity {

    //投诉建议－－投诉来源
    public static final int COMPLAINT_SOURCE = 1;
    //投诉建议－－投诉对象
    public static final int COMPLAINT_OBJECT = 2;

    @Bind(R.id.layout_complaint_source)
    LinearLayout layout_complaint_source;
    @Bind(R.id.txt_complaint_source)
    TextView txt_complaint_source;
    @Bind(R.id.edt_phone)
    EditText edt_phone;
    @Bind(R.id.txt_complaint_object)
    TextView txt_complaint_object;
    @Bind(R.id.complaintContents)
    EditText complaintContents;
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;

    //传入参数值
    BusinessOrderModule mModule;
    //参数值
    MComplaintData mCondition;

    /**
     * Logged-in user, read once from shared preferences; it supplies the default phone, the
     * tenant-side source and the permission groups offered at submit.
     */
    UserShop mUser;

    //选择的 投诉来源 还是 投诉值象
    private int complaintType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mcomplaint);
        // Registered before any picker can be opened, so the onEventMainThread handlers receive
        // picker and upload results; matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must follow setContentView and precede initView, which reads the bound views;
        // initData runs first because initView uses mUser and mCondition.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData(){
        if (getIntent() != null){
            // The calling screen may pass the business order this complaint concerns, keyed by the
            // class's simple name; otherwise mModule stays null and complaintCreate omits the type
            // and work order.
            mModule = (BusinessOrderModule) getIntent().getSerializableExtra(BusinessOrderModule.class.getSimpleName());
        }
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        mCondition = new MComplaintData();
    }

    private void initView(){
        // Gives the photo grid its host activity so it can start image picking, whose results come
        // back through onActivityResult.
        mTakePhotoContainer.setActivity(this,4,false,true);
        if (mUser.getTelephone() != null){
            edt_phone.setText(mUser.getTelephone());
        }
        // For a tenant login the source picker is hidden and the source is fixed to the user's own
        // first store. Its first contract's type becomes the complaint source, and its contract
        // name fills the source text so that validation passes.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE){//承租方
            layout_complaint_source.setVisibility(View.GONE);

            // Each link of the chain is checked for null or emptiness before indexing, so a user
            // without stores or contracts leaves the source type unset instead of failing.
            if (mUser.getStores() != null && mUser.getStores().size() > 0 && mUser.getStores().get(0) != null && mUser.getStores().get(0).getContracts() != null && mUser.getStores().get(0).getContracts().size() > 0 && mUser.getStores().get(0).getContracts().get(0) != null){
                mCondition.setComplaintSource(mUser.getStores().get(0).getContracts().get(0).getContractType());
            }
            mCondition.setSourceTenant(mUser.getTenant());
            if (mUser.getStores() != null && mUser.getStores().size() > 0 && mUser.getStores().get(0) != null && mUser.getStores().get(0).getContractUCN() != null){
                mCondition.setSourceContract(mUser.getStores().get(0).getContractUCN());
                txt_complaint_source.setText(mUser.getStores().get(0).getContractUCN().getName());
            }
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建投诉建议");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        // The right button is the submit action; its taps arrive in titleBarRightOnClick.
        titleBar.setRightButton("提交",R.drawable.transparent,0,this);
    }

    @OnClick({R.id.txt_complaint_source,R.id.txt_complaint_object})
    void OnClick(View view){
        // complaintType is stored before the picker opens because the picker's result arrives
        // later as an event that does not say which field it is for.
        switch (view.getId()){
            case R.id.txt_complaint_source:
                complaintType = COMPLAINT_SOURCE;
                IntentStart.getInstance().startMComplaintSourceActivity(this,COMPLAINT_SOURCE);
                break;
            case R.id.txt_complaint_object:
                complaintType = COMPLAINT_OBJECT;
                IntentStart.getInstance().startMComplaintSourceActivity(this,COMPLAINT_OBJECT);
                break;
        }
    }

    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        // Nothing is submitted unless every required field is filled.
        if (checkIsCreate()) {
            // Users holding the complaint permission first pick a user group, and the chosen
            // group's title and id go into the request; an out-of-range position leaves the group
            // unset but still submits.
            if (mUser.isPermObjectPermEnabled(PermObject.PermObjectType.投诉建议)) {
                ProjectCommonView.selectGroups(this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        if (mUser.getUserGroups().size() > position){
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

    //检测数据是否满足要求
    private boolean checkIsCreate(){
        // Fields are checked in screen order and only the first empty one is reported. For
        // example, with a source chosen but no phone, the user sees only the contact prompt and
        // false is returned.
        boolean isok = false;
        if (StringUtils.isEmpty(txt_complaint_source.getText().toString())){
            showShortToast("请选择投诉来源");
        }else if (StringUtils.isEmpty(edt_phone.getText().toString())){
            showShortToast("请输入联系方式");
        }else if (StringUtils.isEmpty(txt_complaint_object.getText().toString())){
            showShortToast("请选择投诉对象");
        }else if (StringUtils.isEmpty(complaintContents.getText().toString())){
            showShortToast("请输入投诉情况描述");
        }else {
            isok = true;
        }
        return isok;
    }

    //提交投诉建议
    private void createOrder() {
        DialogUtils.confirmDialog(NewMComplaintActivity.this, "提示", "确认提交吗?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Replaces the confirm dialog's loading state with the shared progress dialog,
                // which stays open through upload and creation and is closed in complaintCreate's
                // callbacks.
                DialogUtils.closeLoadingDialog();
                ProgressUtils.getInstance().showLoadingDialog(NewMComplaintActivity.this,"数据提交中");
                List<String> urls = mTakePhotoContainer.getPhotoNetworkUrls(); //先上传文件
                // With photos, creation waits for the upload and is continued by the
                // List<Attachment> event handler; without photos it proceeds at once.
                if (urls.size() > 0){
                    UploadRequestBean uploadRequestBean = new UploadRequestBean();
                    uploadRequestBean.urls = urls;
                    new UploadAttachments(NewMComplaintActivity.this).execute(uploadRequestBean);
                }else {
                    complaintCreate();
                }
            }
        });
    }

    //新建投诉建议
    private void complaintCreate() {
        // selectStore is static state held by ProjectCommonView; when it is set, the request
        // records that store.
        if (ProjectCommonView.selectStore != null){
            mCondition.setStore(ProjectCommonView.selectStore.getStoreUCN());//添加会员所属门店信息
        }
        mCondition.setComplainant(PalmMallSharedPreferenceManager.getUserShop().getUCNUser());//投诉建议人信息
        // Form values are read again at submit time, so edits made after validation are still
        // sent.
        mCondition.setContactInfo(edt_phone.getText().toString());//投诉建议人联系方式
        mCondition.setComplaintContents(complaintContents.getText().toString());//投诉建议内容描述
        if (mModule != null){
            mCondition.setType(mModule.getModuleType().toString());//相关订单类型
            mCondition.setWorkOrder(mModule.getWorkOrder());//相关订单号码
        }
        PalmMallApiManager.getInstance().complaintCreate(mCondition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Posting the refresh event lets EventRefresh subscribers reload before this
                // screen closes.
                EventBus.getDefault().post(new EventRefresh(true));
                showShortToast("提交成功");
                finish();
            }
            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // On failure the screen stays open with its data, so the user can submit again.
                showShortToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the photo grid, which handles the picked or captured
        // images.
        mTakePhotoContainer.onActivityResult(requestCode,resultCode,data);//添加图片
    }


    /**
     * 附件上传完成回调
     * @param event
     */
    public void onEventMainThread(List<Attachment> event){
        // Each attachment is reduced to its id, name and size; a null event skips the attachments
        // but still creates the complaint, so the progress dialog is closed by complaintCreate's
        // callbacks.
        if (event != null){
            List<MPictures> mPictures = new ArrayList<>();
            for (int i = 0; i < event.size(); i++){
                mPictures.add(new MPictures(event.get(i).getId(),event.get(i).getName(),event.get(i).getSize()));
            }
            mCondition.setAttachmentInfos(mPictures);
        }
        complaintCreate();
    }

    /**
     * 商场经营信息选择回调
     * @param event
     */
    public void onEventMainThread(String event) {
        if (event != null) {
            // Only the fixed customer-source and mall-object choices are handled, and only when
            // they match the field being picked. Either choice clears that side's contract and
            // tenant because the party is not a shop, and any other string is ignored.
            if (event.equals("顾客") && complaintType == COMPLAINT_SOURCE) {
                txt_complaint_source.setText("顾客");
                mCondition.setComplaintSource("customer");
                //投诉来源为顾客时，置为空
                mCondition.setSourceContract(null);
                mCondition.setSourceTenant(null);
            } else if( event.equals("商场") && complaintType == COMPLAINT_OBJECT) {
                txt_complaint_object.setText("商场");
                mCondition.setComplaintObject("market");
                //投诉对象为商场时，置为空
                mCondition.setObjectContract(null);
                mCondition.setObjectTenant(null);
            }
        }
    }

    /**
     * 门店经营信息选择回调
     * @param event
     */
    public void onEventMainThread(ContractResultBean event){
        if (event != null){
            // A shop contract result fills whichever field complaintType names, copying its
            // display name (empty if null), contract type, tenant and contract into that side of
            // the request.
            switch (complaintType){
                case COMPLAINT_SOURCE:
                    txt_complaint_source.setText(event.getName() == null ? "":event.getName());
                    mCondition.setComplaintSource(event.getContractType());
                    mCondition.setSourceTenant(event.getTenant());
                    mCondition.setSourceContract(event.getContractUCN());
                    break;
                case COMPLAINT_OBJECT:
                    txt_complaint_object.setText(event.getName() == null ? "":event.getName());
                    mCondition.setComplaintObject(event.getContractType());
                    mCondition.setObjectContract(event.getContractUCN());
                    mCondition.setObjectTenant(event.getTenant());
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity and releases EventBus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }
}
