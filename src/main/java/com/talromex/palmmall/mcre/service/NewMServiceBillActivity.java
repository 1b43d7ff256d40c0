/*
 * Screen for filling in and submitting a new service bill. onCreate registers for EventBus events,
 * binds the views and prefills contact data; for shop logins it also prefills the service object
 * from the user's first store. Picker screens opened from the two text fields report back through
 * the onEventMainThread overloads, which update both the labels and the shared ServiceBillData in
 * mCondition. Submitting runs validation, an optional work group choice, a confirm dialog and,
 * when photos exist, an attachment upload before serviceBillCreate sends mCondition. Registration
 * is undone in onDestroy.
 */
package com.talromex.palmmall.mcre.service;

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
import com.talromex.palmmall.entity.event.EventServiceType;
import com.talromex.palmmall.entity.login.PermObject;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.mcre.service.edit.MServiceObjectActivity;
import com.talromex.palmmall.mcre.service.edit.MServiceTypeActivity;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.ServiceBillData;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewMServiceBillActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.layout_service_object)
    LinearLayout layout_service_object;
    @Bind(R.id.txt_service_object)
    TextView txt_service_object;
    @Bind(R.id.txt_service_type)
    TextView txt_service_type;
    @Bind(R.id.edt_contact)
    TextView edt_contact;
    @Bind(R.id.edt_phone)
    EditText edt_phone;
    @Bind(R.id.problemDescription)
    EditText problemDescription;
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;

    /**
     * Logged-in user loaded in initData and read for the prefilled contact data, shop contracts,
     * permission check and work groups.
     */
    UserShop mUser;
    /**
     * Request body built up over the screen's life: the prefill, picker events, group choice,
     * attachments and form text all write into it, and serviceBillCreate sends it.
     */
    ServiceBillData mCondition;
    /**
     * Optional module passed in the intent; when present it supplies the bill's type and work
     * order.
     */
    BusinessOrderModule mModule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mservice_bill);
        // Registered before binding so the onEventMainThread handlers receive picker and upload
        // results; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            mModule = (BusinessOrderModule) getIntent().getSerializableExtra("BusinessOrderModule");
        }
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        mCondition = new ServiceBillData();
    }

    private void initView() {
        mTakePhotoContainer.setActivity(this, 4, false, true);
        edt_contact.setText(mUser.getName());
        if (mUser.getTelephone() != null)
            edt_phone.setText(mUser.getTelephone());

        // Shop logins cannot pick a service object: the row is hidden and the object, tenant and
        // contract come from the first store, which fills the label so checkIsCreate accepts it.
        // If that store has no contract UCN, the label stays empty and validation stops at the
        // service object check.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            layout_service_object.setVisibility(View.GONE);
            // Each link of the chain is checked so that missing stores or contracts leave the
            // service object unset instead of throwing.
            if (mUser.getStores() != null && mUser.getStores().size() > 0
                    && mUser.getStores().get(0) != null
                    && mUser.getStores().get(0).getContracts() != null
                    && mUser.getStores().get(0).getContracts().size() > 0
                    && mUser.getStores().get(0).getContracts().get(0) != null) {
                mCondition.setServiceObject(mUser.getStores().get(0).getContracts().get(0).getContractType());
            }
            mCondition.setTenant(mUser.getTenant());
            if (mUser.getStores() != null && mUser.getStores().size() > 0
                    && mUser.getStores().get(0) != null
                    && mUser.getStores().get(0).getContractUCN() != null) {
                mCondition.setContract(mUser.getStores().get(0).getContractUCN());
                txt_service_object.setText(mUser.getStores().get(0).getContractUCN().getName() == null ? "" : mUser.getStores().get(0).getContractUCN().getName());
            }
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建服务申请");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("提交", R.drawable.transparent, 0, this);
    }

    @OnClick({R.id.txt_service_object, R.id.txt_service_type})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txt_service_object:
                openActivity(MServiceObjectActivity.class);
                break;
            case R.id.txt_service_type:
                openActivity(MServiceTypeActivity.class);
                break;

        }
    }

    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        // Nothing past the toast happens unless all required fields are filled.
        if (checkIsCreate()) {
            /*需选择申请人所属的工作组*/
            if (mUser.isPermObjectPermEnabled(PermObject.PermObjectType.服务登记)) {
                // With the registration permission the user first picks a work group. The chosen
                // index is bounds-checked against getUserGroups, and createOrder runs even when it
                // is out of range, only without a group.
                ProjectCommonView.selectGroups(this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        if (NewMServiceBillActivity.this.mUser.getUserGroups().size() > position) {
                            mCondition.setPermGroupTitle(NewMServiceBillActivity.this.mUser.getUserGroups().get(position).getValue());
                            mCondition.setPermGroupId(NewMServiceBillActivity.this.mUser.getUserGroups().get(position).getKey());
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
     * Checks the fields in a fixed order and shows a toast for the first empty one only; the
     * contact name field is not checked.
     */
    private boolean checkIsCreate() {
        boolean isCreate = false;
        if (StringUtils.isEmpty(txt_service_object.getText().toString())) {
            showShortToast("请选择服务对象");
        } else if (StringUtils.isEmpty(txt_service_type.getText().toString())) {
            showShortToast("请选择服务类型");
        } else if (StringUtils.isEmpty(edt_phone.getText().toString())) {
            showShortToast("请输入联系方式");
        } else if (StringUtils.isEmpty(problemDescription.getText().toString())) {
            showShortToast("请输入问题描述");
        } else {
            isCreate = true;
        }

        return isCreate;
    }

    private void createOrder() {
        DialogUtils.confirmDialog(this, "提示", "确认提交吗?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Closes the DialogUtils loading dialog before showing the ProgressUtils one,
                // which serviceBillCreate's callbacks close.
                DialogUtils.closeLoadingDialog();
                ProgressUtils.getInstance().showLoadingDialog(NewMServiceBillActivity.this, "数据提交中");
                List<String> urls = mTakePhotoContainer.getPhotoNetworkUrls();
                // Without photos the bill is sent at once. With photos, sending is left to the
                // UploadAttachments task, and the List<Attachment> handler below turns attachment
                // results into MPictures and calls serviceBillCreate.
                if (urls.size() > 0) {
                    UploadRequestBean uploadRequestBean = new UploadRequestBean();
                    uploadRequestBean.urls = urls;
                    new UploadAttachments(NewMServiceBillActivity.this).execute(uploadRequestBean);
                } else {
                    serviceBillCreate();
                }
            }
        });
    }

    private void serviceBillCreate() {
        // selectStore is static on ProjectCommonView, so the store is whatever was last selected
        // there. When none is selected, mCondition keeps its current store.
        if (ProjectCommonView.selectStore != null)
            mCondition.setStore(ProjectCommonView.selectStore.getStoreUCN());

        // The contact is the user read fresh from preferences, not the edited contact text; only
        // the phone and description come from the form.
        mCondition.setContact(PalmMallSharedPreferenceManager.getUserShop().getUCNUser());
        mCondition.setContactInformation(edt_phone.getText().toString());
        mCondition.setProblemDescription(problemDescription.getText().toString());

        if (mModule != null) {
            mCondition.setType(mModule.getModuleType().toString());
            mCondition.setWorkOrder(mModule.getWorkOrder());
        }
        // On success a refresh event is posted and the activity closes. On error it stays open
        // with the form intact, so the user can submit again.
        PalmMallApiManager.getInstance().serviceBillCreate(mCondition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean data) {
                ProgressUtils.getInstance().closeLoadingDialog();
                EventBus.getDefault().post(new EventRefresh(true));
                showShortToast("提交成功");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed on to the photo grid as well, whatever its request code.
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Builds one MPictures from each attachment's id, name and size; for example, two attachments
     * give a two-element list. A null list leaves any earlier attachments in place and still
     * submits.
     */
    public void onEventMainThread(List<Attachment> list) {
        if (list != null) {
            List<MPictures> after = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                after.add(new MPictures(list.get(i).getId(), list.get(i).getName(), list.get(i).getSize()));
            }
            mCondition.setAttachments(after);
        }
        serviceBillCreate();
    }

    /*服务类型更新*/
    public void onEventMainThread(EventServiceType serviceType) {
        if (serviceType != null) {
            // A null type gives a blank label, which then fails validation, while mCondition
            // stores null.
            txt_service_type.setText(serviceType.getServiceType() == null ? "" : serviceType.getServiceType());
            mCondition.setServiceType(serviceType.getServiceType());
        }
    }

    /*服务对象--客户或内部类型更新*/
    public void onEventMainThread(String object) {
        if (object != null) {
            if (object.equals("顾客")) {
                txt_service_object.setText("顾客");
                mCondition.setServiceObject("customer");
            } else if (object.equals("内部")) {
                txt_service_object.setText("内部");
                mCondition.setServiceObject("inside");
            }
            mCondition.setContract(null);
            mCondition.setTenant(null);
        }
    }

    /*服务对象--租户或租约类型更新*/
    public void onEventMainThread(ContractResultBean object) {
        // A chosen contract sets the object, tenant and contract together, replacing a customer or
        // internal choice.
        if (object != null) {
            txt_service_object.setText(object.getName() == null ? "" : object.getName());
            mCondition.setServiceObject(object.getContractType());
            mCondition.setTenant(object.getTenant());
            mCondition.setContract(object.getContractUCN());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
