/*
 * Screen for editing and submitting a service request bill. It takes the bill, task detail and
 * operate from the launching Intent, fills the form, and lets the user pick a service object and
 * type in other activities whose results arrive as EventBus events. Submitting validates the form,
 * asks for confirmation, and then either calls the API at once or first uploads new local photos
 * with UploadAttachments. The upload's result comes back as a List<Attachment> event, and that
 * handler makes the API call. mServiceBillData is shared state, changed by the event handlers and
 * by submission, and the bus registration made in onCreate is removed in onDestroy.
 */
package com.talromex.palmmall.mcre.service.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.talromex.palmmall.entity.event.EventServiceType;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.ServiceBillData;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @remark 服务申请单
 */
public class MServiceBillEditActivity extends TalromexTitleBaseActivity
{
    /**
     * Intent extra keys. The values are read back with getSerializableExtra, so callers must put
     * Serializable objects under them.
     */
    public static final String SERVICE_BILL_DATA = "ServiceBillData";
    public static final String TASK_DETAIL = "TaskDetail";
    public static final String OPERATE = "Operate";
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
    @Bind(R.id.btn_finish)
    Button btn_finish;
    /**
     * Maps the URL of each photo already on the bill to its MPictures record. On submit, kept
     * network photos are sent back as their original records rather than uploaded again.
     */
    public HashMap<String, Object> PhotoGroup = new HashMap<>();

    /**
     * 申请单数据管理类
     */
    ServiceBillData mServiceBillData;
    TaskDetail mTaskDetail;
    Operates mOperate;
    UserShop mUser;
    /**
     * Attachment list rebuilt on each confirmed submit: it is cleared, filled with kept photos,
     * then extended with newly uploaded ones.
     */
    List<MPictures> attachments = new ArrayList<MPictures>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_bill_edit);
        EventBus.getDefault().register(this);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * An extra that is missing gives null. The event handlers and submission use mServiceBillData
     * without null checks, so the screen expects the bill extra to be present.
     */
    private void initData()
    {
        if (getIntent() != null)
        {
            mServiceBillData = (ServiceBillData) getIntent().getSerializableExtra(SERVICE_BILL_DATA);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra(TASK_DETAIL);
            mOperate = (Operates) getIntent().getSerializableExtra(OPERATE);
        }
        mUser = PalmMallSharedPreferenceManager.getUserShop();
    }

    private void initView()
    {
        mTakePhotoContainer.setActivity(this, 4, false, true); //是否可以上传照片
        //设置按钮显示文字信息
        if (mOperate != null && mOperate.getTitle() != null)
        {
            btn_finish.setText(mOperate.getTitle());
        }
        updateView();
    }

    private void updateView()
    {
        // Applies the same object-code-to-label rules as the bill list row. The contact field is
        // left unchanged when the bill has no contact.
        if (mServiceBillData != null)
        {
            //服务对象
            if(mServiceBillData.getServiceObject()!=null){
                if (mServiceBillData.getServiceObject().equals("customer")){
                    txt_service_object.setText("顾客");
                }else if(mServiceBillData.getServiceObject().equals("inside")){
                    txt_service_object.setText("内部");
                }else if(mServiceBillData.getServiceObject().equals("tenant")){
                    if (mServiceBillData.getContract()!=null){
                    txt_service_object.setText(mServiceBillData.getContract().getName()==null?"":mServiceBillData.getContract().getName());
                    }else {
                    txt_service_object.setText("");
                    }
                }else if(mServiceBillData.getServiceObject().equals("lessee")){
                    if (mServiceBillData.getTenant()!=null){
                        txt_service_object.setText(mServiceBillData.getTenant().getName()==null?"":mServiceBillData.getTenant().getName());
                    }else {
                    txt_service_object.setText("");
                    }
                }else {
                    txt_service_object.setText("");
                }
            }else {
                txt_service_object.setText("");
            }
            txt_service_type.setText(mServiceBillData.getServiceType() == null ? "" : mServiceBillData.getServiceType());
            if (mServiceBillData.getContact() != null)
            {
                edt_contact.setText(mServiceBillData.getContact().getName() == null ? "" : mServiceBillData.getContact().getName());
            }
            edt_phone.setText(mServiceBillData.getContactInformation() == null ? "" : mServiceBillData.getContactInformation());
            problemDescription.setText(mServiceBillData.getProblemDescription() == null ? "" : mServiceBillData.getProblemDescription());
            //显示图片
            ShowNetworkImage.getInstance().showNetworkImage(mServiceBillData.getAttachments(), new NetworkImageListener()
            {
                @Override
                public void getPictureUrls(List<String> urlList)
                {
                    mTakePhotoContainer.setPhotoUrls(MServiceBillEditActivity.this, urlList, 4, true,true);
                    if (urlList != null)
                    {
                        for (int i = 0; i < urlList.size(); i++)
                        {
                            if (urlList.get(i) != null &&
                                mServiceBillData.getAttachments() != null &&
                                i < mServiceBillData.getAttachments().size())
                            {
                                PhotoGroup.put(urlList.get(i), mServiceBillData.getAttachments().get(i));
                            }
                        }
                    }

                }
            });
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar)
    {
        titleBar.setCenterTitle("提交-服务申请单");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    /**
     * The object and type screens return their choices as EventBus events handled below, not
     * through onActivityResult.
     */
    @OnClick({R.id.txt_service_object, R.id.txt_service_type, R.id.btn_finish})
    void OnClick(View view)
    {
        switch (view.getId())
        {
            case R.id.txt_service_object:   //服务对象。
                openActivity(MServiceObjectActivity.class);
                break;
            case R.id.txt_service_type:     //服务类型
                openActivity(MServiceTypeActivity.class);
                break;
            case R.id.btn_finish:           //完成
                if (checkIsSave())
                {
                    saveOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @remark 判断表单不能为空, 如果为空给出提示
     */
    private boolean checkIsSave()
    {
        boolean isSave = false;
        if (StringUtils.isEmpty(txt_service_object.getText().toString()))
        {
            showShortToast("请选择服务对象");
        }  else if (StringUtils.isEmpty(txt_service_type.getText().toString()))
        {
            showShortToast("请选择服务类型");
        }else if (StringUtils.isEmpty(edt_phone.getText().toString()))
        {
            showShortToast("请输入联系方式");
        } else if (StringUtils.isEmpty(problemDescription.getText().toString()))
        {
            showShortToast("请输入问题描述");
        } else
        {
            isSave = true;
        }
        return isSave;
    }

    /**
     * @remark 确认提交
     */
    private void saveOrder()
    {
        DialogUtils.confirmDialog(this, "提示", "确认提交吗?", new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                // Confirmed: any open dialog from DialogUtils is closed and the progress dialog is
                // shown before photos are sorted.
                DialogUtils.closeLoadingDialog();
                //正在展示的图片
                ProgressUtils.getInstance().showLoadingDialog(MServiceBillEditActivity.this, "数据提交中");
                // An entry that starts with "http" is treated as an existing network photo, and
                // any other entry as a local path that still needs uploading. For example, one
                // http entry and one local path give a single PhotoGroup attachment and urlPath of
                // size 1, so an upload starts.
                List<String> photoNetworkUrls = mTakePhotoContainer.getPhotoNetworkUrls();
                attachments.clear();
                if (photoNetworkUrls.size() == 0)
                {
                    mServiceBillData.setAttachments(attachments);
                    serviceBillSaveSignInExecuteTask();
                } else
                {
                    ArrayList<String> urlPath = new ArrayList<String>();
                    for (int i = 0; i < mTakePhotoContainer.getPhotoNetworkUrls().size(); i++)
                    {
                        if (!mTakePhotoContainer.getPhotoNetworkUrls().get(i).startsWith("http"))
                        {
                            urlPath.add(mTakePhotoContainer.getPhotoNetworkUrls().get(i));
                        } else
                        {
                            //原有的图片
                            attachments.add((MPictures) PhotoGroup.get(mTakePhotoContainer.getPhotoUrls().get(i)));
                        }
                    }
                    if (urlPath.size() == 0)
                    {
                        mServiceBillData.setAttachments(attachments);
                        serviceBillSaveSignInExecuteTask();
                    } else
                    {
                        UploadRequestBean uploadRequestBean = new UploadRequestBean();
                        uploadRequestBean.urls = urlPath;
                        // Submission pauses here and resumes in
                        // onEventMainThread(List<Attachment>) once the upload posts its result.
                        new UploadAttachments(MServiceBillEditActivity.this).execute(uploadRequestBean);
                    }
                }
            }
        });
    }

    /**
     * @remark 签收、执行
     */
    private void serviceBillSaveSignInExecuteTask()
    {
        mServiceBillData.setContact(PalmMallSharedPreferenceManager.getUserShop().getUCNUser());
        mServiceBillData.setContactInformation(edt_phone.getText().toString());
        mServiceBillData.setProblemDescription(problemDescription.getText().toString());
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().serviceBillSaveSignInExecuteTask(mServiceBillData, mTaskDetail, mOperate, new DataSource.DataSourceCallback<BaseResultBean>()
        {
            @Override
            public void onSuccess(BaseResultBean data)
            {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("提交成功");
                removeBaseActivityList();
                // Posting EventRefresh(true) before finish lets subscribed screens reload the bill
                // list.
                EventBus.getDefault().post(new EventRefresh(true));
                finish();
            }

            @Override
            public void onError(String message)
            {
                MServiceBillEditActivity.this.showShortToast(message);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands photo picker and camera results to the photo grid.
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 监听图片上传完成
     *
     * @param attachmentList
     */
    public void onEventMainThread(List<Attachment> attachmentList)
    {
        if (attachmentList != null )
        {
            //添加新增图片
            for (int i = 0; i < attachmentList.size(); i++)
            {
                attachments.add(new MPictures(attachmentList.get(i).getId(), attachmentList.get(i).getName(), attachmentList.get(i).getSize()));
            }
            mServiceBillData.setAttachments(attachments);
        }
        serviceBillSaveSignInExecuteTask();
    }

    /**
     * 监听服务类型
     *
     * @param serviceType
     */
    public void onEventMainThread(EventServiceType serviceType)
    {
        if (serviceType != null)
        {
            txt_service_type.setText(serviceType.getServiceType() == null ? "" : serviceType.getServiceType());
            mServiceBillData.setServiceType(serviceType.getServiceType());
        }

    }

    /**
     * 监听服务对象(顾客、 内部)
     *
     * @param serviceObject
     */
    public void onEventMainThread(String serviceObject)
    {
        if (serviceObject != null)
        {
            if (serviceObject.equals("顾客")){
                txt_service_object.setText("顾客");
                mServiceBillData.setServiceObject("customer");
            }else if(serviceObject.equals("内部")){
                txt_service_object.setText("内部");
                mServiceBillData.setServiceObject("inside");
            }
            mServiceBillData.setContract(null);
            mServiceBillData.setTenant(null);
        }
    }

    /**
     * 监听租客对象
     *
     * @param serviceObject
     */
    public void onEventMainThread(ContractResultBean serviceObject)
    {
        if (serviceObject != null)
        {
            txt_service_object.setText(serviceObject.getName() == null ? "" : serviceObject.getName());
            mServiceBillData.setServiceObject(serviceObject.getContractType());
            mServiceBillData.setTenant(serviceObject.getTenant());  //租客
            mServiceBillData.setContract(serviceObject.getContractUCN());  //合同
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Ends the registration made in onCreate, so the finished activity gets no further events.
        EventBus.getDefault().unregister(this);
    }
}
