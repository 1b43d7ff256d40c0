/*
 * Screen for creating a maintenance work order: it collects subject, source, phone, priority,
 * description and photos into the MWorkOrderData request object mCondition and submits it.
 * onCreate registers the activity with EventBus and binds the views, and initData must run before
 * initView because initView reads user and mCondition. The source picker and the upload step
 * return their results as EventBus events, which the onEventMainThread overloads write into
 * mCondition. Submitting runs validation, an optional permission-group choice, a confirm dialog,
 * the optional photo upload and then the create call. A successful create posts an EventRefresh
 * and closes the screen.
 */
package com.talromex.palmmall.mcre.work_order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.talromex.palmmall.entity.complaints.ContractResultBean;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.PermObject;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserGroup;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.mcre.service.edit.MServiceObjectActivity;
import com.talromex.palmmall.model.BillPriority;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.MWorkOrderData;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewMWorkOrderActivity extends TalromexTitleBaseActivity {
    @Bind(R.id.edt_subject)
    EditText edt_subject;
    @Bind(R.id.layout_source)
    LinearLayout layout_source;
    @Bind(R.id.txt_source)
    TextView txt_source;
    @Bind(R.id.edt_phone)
    EditText edt_phone;
    @Bind(R.id.txt_priority)
    TextView txt_priority;
    @Bind(R.id.description)
    EditText description;

    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;
    /**
     * Logged-in shop user read from shared preferences; it supplies the default phone, contract
     * data, permission groups and contact id.
     */
    UserShop user;
    /**
     * Request under construction: source, contract, counterpart, priority and attachments are set
     * as they are picked, and the text fields are copied in only at submission.
     */
    MWorkOrderData mCondition;

    /**
     * Replaced by a new popup each time showPopwindow runs, so widgetClick always dismisses the
     * latest one.
     */
    PopupWindow mPopWindow;

    /**
     * The EventBus register comes before the views are bound, so an event delivered early would
     * find null views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mwork_order);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }
    private void initData(){
        user = PalmMallSharedPreferenceManager.getUserShop();
        mCondition = new MWorkOrderData();
    }
    private void initView(){
        mTakePhotoContainer.setActivity(this, 4, false, true);
        if(user.getTelephone()!=null){
            edt_phone.setText(user.getTelephone());
        }
        // In shop login state the source row is hidden and the source, counterpart and contract
        // come from the user's first store and its first contract.
        if(PalmMallSharedPreferenceManager.getLoginState()==LoginActivity.SHOP_STATE){
            layout_source.setVisibility(View.GONE);
            // Each level is null-checked and size-checked before get(0), so a user with no stores
            // or no contracts keeps an empty source instead of crashing.
            if(user.getStores()!=null && user.getStores().size() > 0 && user.getStores().get(0) != null &&
                    user.getStores().get(0).getContracts() !=null && user.getStores().get(0).getContracts().size()> 0 &&
                    user.getStores().get(0).getContracts().get(0)!=null
                    ){
                mCondition.setSource(user.getStores().get(0).getContracts().get(0).getContractType());
                txt_source.setText(user.getStores().get(0).getContracts().get(0).getName());
            }
            mCondition.setCounterpart(user.getTenant());
            // The contract is set whenever a first store exists, even when that store has no
            // contract to supply the source.
            if(user.getStores()!=null && user.getStores().size() > 0){
                mCondition.setContract(user.getStores().get(0).getContractUCN());
            }
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建工单");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("提交", R.drawable.transparent, 0, this);
    }
    /**
     * Source opens a separate picker screen whose choice comes back through onEventMainThread;
     * priority opens a popup in place.
     */
    @OnClick({R.id.txt_source,R.id.txt_priority})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.txt_source:
                openActivity(MServiceObjectActivity.class);
                break;
            case R.id.txt_priority://优先级
                showPopwindow();
                break;
        }
    }
    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        if(checkIsCreate()){
            if(user.isPermObjectPermEnabled(PermObject.PermObjectType.工单)
                    ){
                ProjectCommonView.selectGroups(NewMWorkOrderActivity.this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        // The selected position indexes user.getUserGroups() directly, so it
                        // relies on the picker listing those groups in the same order.
                        mCondition.setPermGroupTitle(user.getUserGroups().get(position).getValue());
                        mCondition.setPermGroupId(user.getUserGroups().get(position).getKey());
                        createOrder();
                    }
                });
            }else{
                createOrder();
            }

        }
    }
    /**
     * Nothing is sent until the user confirms in the dialog.
     */
    private void createOrder(){
        DialogUtils.confirmDialog(this, "提示", "确认提交吗?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DialogUtils.closeLoadingDialog();
                ProgressUtils.getInstance().showLoadingDialog(NewMWorkOrderActivity.this,"数据提交中");
                // When photos exist, the create call is not made here; it runs from
                // onEventMainThread(List<Attachment>) once attachment data arrives.
                List<String> urls = mTakePhotoContainer.getPhotoNetworkUrls();
                if (urls.size() > 0) {
                    UploadRequestBean bean = new UploadRequestBean();
                    bean.urls = urls;
                    new UploadAttachments(NewMWorkOrderActivity.this).execute(bean);
                } else {
                    workOrderCreate();
                }
            }
        });

    }
    /**
     * Copies the current text of the subject, phone and description fields into mCondition at the
     * moment of submission, then sends it.
     */
    private void  workOrderCreate(){
        mCondition.setContact(user.getUCNUser());
        mCondition.setSubject(edt_subject.getText().toString());
        mCondition.setContactInfo(edt_phone.getText().toString());
        mCondition.setDescription(description.getText().toString());
        // The store comes from the static selection held by ProjectCommonView and is left
        // unchanged when nothing has been selected there.
        if(ProjectCommonView.selectStore != null){
            mCondition.setStore(ProjectCommonView.selectStore.getStoreUCN());
        }
        ProgressUtils.getInstance().showLoadingDialog(NewMWorkOrderActivity.this,"加载中...");
        PalmMallApiManager.getInstance().workOrderCreate(mCondition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean resultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("新建成功!");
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
     * Fields are checked in screen order, one toast per attempt. Returns true only when all five
     * are non-empty; the source is not checked in login state 1, where its picker is hidden.
     */
    private boolean checkIsCreate(){
        boolean result = false;
        if(StringUtils.isEmpty(edt_subject.getText().toString())){
            showShortToast("请输入主题");

        }else if(PalmMallSharedPreferenceManager.getLoginState()!=LoginActivity.SHOP_STATE && StringUtils.isEmpty(txt_source.getText().toString())){
            showShortToast("请选择发起方");

        }else if(StringUtils.isEmpty(edt_phone.getText().toString())){
            showShortToast("请输入电话号码");

        }else if(StringUtils.isEmpty(txt_priority.getText().toString())){
            showShortToast("请选择优先级");

        }else if(StringUtils.isEmpty(description.getText().toString())){
            showShortToast("请输入工单主题描述");

        }else{
            result = true;
        }
        return result;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Source picker result for the non-contract choices. Any non-null string clears the contract
     * and counterpart, but only the two matched values change the displayed source and source
     * code.
     */
    public void onEventMainThread(String event){
        if(event!=null){
            if(event.equals("顾客")){
                txt_source.setText("顾客");
                mCondition.setSource("customer");
            }else if(event.equals("内部")){
                txt_source.setText("内部");
                mCondition.setSource("inside");
            }
            mCondition.setContract(null);
            mCondition.setCounterpart(null);
        }
    }
    /**
     * Contract choice from the picker: one event sets the source type, tenant and contract
     * together, and a null name is shown as empty text.
     */
    public void onEventMainThread(ContractResultBean event){
        if(event!=null){
            txt_source.setText(event.getName()==null?"":event.getName());
            mCondition.setSource(event.getContractType());
            mCondition.setCounterpart(event.getTenant());
            mCondition.setContract(event.getContractUCN());
        }
    }
    /**
     * Each attachment becomes an MPictures holding its id, name and size. workOrderCreate runs
     * even when data is null, and then no attachments are set.
     */
    public void onEventMainThread(List<Attachment> data){
        if(data!=null){
           List<MPictures> beforePictures = new ArrayList<>();
            for(int i=0;i<data.size();i++){
                beforePictures.add(new MPictures(data.get(i).getId(),data.get(i).getName(),data.get(i).getSize()));
            }
            mCondition.setAttachments(beforePictures);
        }
        workOrderCreate();
    }
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.txt_priority_urgency:
                txt_priority.setText(BillPriority.紧急.mName);
                mCondition.setPriority(BillPriority.紧急.mCode);
                mPopWindow.dismiss();
                break;
            case R.id.txt_priority_height:
                txt_priority.setText(BillPriority.高.mName);
                mCondition.setPriority(BillPriority.高.mCode);
                mPopWindow.dismiss();
                break;
            case R.id.txt_priority_medium:
                txt_priority.setText(BillPriority.中.mName);
                mCondition.setPriority(BillPriority.中.mCode);
                mPopWindow.dismiss();
                break;
            case R.id.txt_priority_low:
                txt_priority.setText(BillPriority.低.mName);
                mCondition.setPriority(BillPriority.低.mCode);
                mPopWindow.dismiss();
                break;
            case R.id.txt_cancel:
                mPopWindow.dismiss();
                break;

        }
    }
    /**
     * Builds a full-width popup anchored to the bottom of the screen. It is focusable, so it takes
     * input away from the screen behind it.
     */
    private void showPopwindow() {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_window_priority, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.txt_priority_urgency).setOnClickListener(this);
        view.findViewById(R.id.txt_priority_height).setOnClickListener(this);
        view.findViewById(R.id.txt_priority_medium).setOnClickListener(this);
        view.findViewById(R.id.txt_priority_low).setOnClickListener(this);
        view.findViewById(R.id.txt_cancel).setOnClickListener(this);
        //设置popupmenu可获取焦点
        mPopWindow.setFocusable(true);
        //设置该属性window的颜色透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to half opacity while the popup shows; the dismiss listener below
        // restores alpha to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);  //设置加载动画

        View rootview = LayoutInflater.from(this)
                .inflate(R.layout.activity_new_mwork_order, null);
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // The listener is set after showAtLocation but fires on any later dismissal, whether from
        // an option, cancel or a tap outside.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register in onCreate, so events posted after the
        // screen is destroyed no longer reach it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
