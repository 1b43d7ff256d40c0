/*
 * Builds a new communication record for a store with its tenant and brand, collecting typed
 * fields, photos and up to two audio clips, then saves it through PalmMallApiManager. Submitting
 * starts a chain driven by EventBus: confirm dialog, picture upload (skipped when no URLs), the
 * List<Attachment> event, record upload (skipped when no clips), the PhotoRequestBean event, and
 * finally saveCommunicate. mCommunicateRequest is the one request object shared by every step; the
 * store picker, the EventUCN handler, the upload handlers and saveCommunicate each fill part of
 * it. EventBus registration spans onCreate to onDestroy, and new clips arrive as plain String path
 * events posted by NewRecordFileActivity.
 */
package com.talromex.palmmall.module.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.talromex.palmmall.common.utils.record.RecodePlayer;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.brand.BrandData;
import com.talromex.palmmall.entity.communicate.Communicate;
import com.talromex.palmmall.entity.communicate.RecordFile;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.event.EventUCN;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.projectrepair.PhotoRequestBean;
import com.talromex.palmmall.entity.tenant.Tenant;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.communication.adapter.NewCommunicateRecordAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;
import com.talromex.palmmall.module.view.sliderdelete.MySliderListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class NewCommunicateRecordActivity extends TalromexTitleBaseActivity {
    @BindView(id = R.id.pictures_container)
    TakePhotoContainer pictureContainer;
    @BindView(id = R.id.layout_store, click = true)
    LinearLayout layout_store;
    @BindView(id = R.id.txt_store)
    TextView txt_store;
    @BindView(id = R.id.layout_tenant, click = true)
    LinearLayout layout_tenant;
    @BindView(id = R.id.txt_tenant)
    TextView txt_tenant;
    @BindView(id = R.id.layout_brand, click = true)
    LinearLayout layout_brand;
    @BindView(id = R.id.txt_brand)
    TextView txt_brand;
    @BindView(id = R.id.layout_date, click = true)
    LinearLayout layout_date;
    @BindView(id = R.id.txt_date)
    TextView txt_date;
    @BindView(id = R.id.edt_theme)
    EditText edt_theme;
    @BindView(id = R.id.edt_communicator)
    EditText edt_communicator;
    @BindView(id = R.id.edt_contactWay)
    EditText edt_contactWay;
    @BindView(id = R.id.edt_content)
    EditText edt_content;

    @BindView(id = R.id.slider_record_list_view)
    MySliderListView slider_record_list_view;

    @BindView(id = R.id.btn_add_record_lister,click = true)
    TextView btn_add_record_lister;
    @BindView(id = R.id.btn_submit,click = true)
    Button btn_submit;


    /**
     * Clips shown in the slider list; the two-clip cap is checked only before the recorder is
     * opened, not when a path event arrives.
     */
    List<RecordFile> listRecordFile = new ArrayList<>();
    NewCommunicateRecordAdapter mRecordFileAdapter;
    private UserShop mUserShop;
    private BrandData mBrandData;
    private Tenant mTenant;
    /**
     * Created empty in initData and filled step by step; its uuid decides the success toast
     * wording.
     */
    private Communicate mCommunicateRequest;
    /**
     * Current playback; replaced on each tap of a clip and stopped in onDestroy if still playing.
     */
    RecodePlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_brand_record);
        AnnotateUtil.initBindView(this);
        // Registration must stay in place for the whole submit chain, since each upload result
        // comes back as an event to this activity.
        EventBus.getDefault().register(this);
        // initData must run first because initView reads mBrandData, mTenant and mUserShop.
        initData();
        initView();
    }


    private void initData() {
        if (getIntent().getExtras() != null) {
            // Either extra may be absent; which one is present decides the visible rows, the title
            // and the validation rules.
            mBrandData = (BrandData) getIntent().getExtras().getSerializable("BrandData");
            mTenant = (Tenant) getIntent().getExtras().getSerializable("Tenant");
        }
        mCommunicateRequest = new Communicate();
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
    }

    private void initView() {
        // The row for the entity passed in is hidden so only the other one is picked; e.g. opened
        // with only a Tenant, mBrandData is null so layout_tenant is hidden while layout_brand
        // stays visible.
        if (mBrandData == null) {//非品牌下的列表
            layout_tenant.setVisibility(View.GONE);
        }
        if (mTenant == null) {
            layout_brand.setVisibility(View.GONE);
        }
        // With neither extra both rows were hidden above, so they are shown again and both must be
        // picked.
        if (mBrandData == null && mTenant == null) {
            layout_tenant.setVisibility(View.VISIBLE);
            layout_brand.setVisibility(View.VISIBLE);
        }
        pictureContainer.setActivity(this, false);

        mRecordFileAdapter = new NewCommunicateRecordAdapter(this, listRecordFile);
        slider_record_list_view.setAdapter(mRecordFileAdapter);

        slider_record_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only clips with a path and an ".amr" name are played; anything else gets the
                // unsupported-format toast.
                if (listRecordFile.get(i).getFilePath() != null &&
                        listRecordFile.get(i).getFileName() != null && listRecordFile.get(i).getFileName().endsWith(".amr")) {
                    // Stops the previous clip before a new player is built, so taps on another
                    // clip do not overlap playback.
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        mediaPlayer.stop();
                        mediaPlayer = null;
                    }
                    mediaPlayer = new RecodePlayer(listRecordFile.get(i).getFilePath());
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.stop();
                    } else {
                        mediaPlayer.start();
                    }
                } else {
                    showShortToast("不支持的格式!");
                }

            }
        });

        // Defaults to today; saveCommunicate reads the date back from this text view.
        txt_date.setText(DateUtil.getToday());

        // With exactly one store it is preselected and the row is locked; with more the user picks
        // through selectStore.
        if (mUserShop != null && mUserShop.getStores() != null && mUserShop.getStores().size() == 1) {
            UCN store = new UCN();
            store.setUuid(mUserShop.getStores().get(0).getUuid());
            store.setCode(mUserShop.getStores().get(0).getCode());
            store.setName(mUserShop.getStores().get(0).getName());
            mCommunicateRequest.setStore(store);
            txt_store.setText(mUserShop.getStores().get(0).getName());

            // Disables the row so the preselected store cannot be changed.
            layout_store.setClickable(false);
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        if (mBrandData != null) {
            titleBar.setCenterTitle("新建品牌沟通记录");
        } else {
            titleBar.setCenterTitle("新建商户沟通记录");
        }
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.layout_store:
                selectStore();
                break;
            case R.id.layout_tenant:
                // The chosen tenant returns as an EventUCN with describe "Tenant".
                Intent intentTenant = new Intent(this, TenantActivity.class);
                startActivity(intentTenant);
                break;
            case R.id.layout_brand:
                // The chosen brand returns as an EventUCN with describe "brand".
                IntentStart.getInstance().startBrandsAndPositionsActivity(this, "brand");
                break;
            case R.id.layout_date:
                setTime();
                break;
            case R.id.btn_add_record_lister:
                // Opens the recorder only while fewer than two clips are listed; its result comes
                // back as a String path event.
                if (listRecordFile.size() < 2) {
                    openActivity(NewRecordFileActivity.class);
                } else {
                    showShortToast("录音附近最多可上传2条!");
                }
                break;
            case R.id.btn_submit:
                if (isSubmit()) {
                    submit();
                }
                break;
        }
    }

    /**
     * Store and theme are always required; tenant is required only when no Tenant came in the
     * intent, brand only when no BrandData came in. E.g. opened with BrandData and no tenant
     * picked, txt_tenant is empty and mTenant is null, so the tenant toast is shown.
     */
    private boolean isSubmit() {
        boolean isSubmit = false;
        if (StringUtils.isEmpty(txt_store.getText().toString())) {
            showShortToast("请先选择项目");
        } else if (StringUtils.isEmpty(txt_tenant.getText().toString()) && mTenant == null) {
            showShortToast("请先选择商户");
        } else if (StringUtils.isEmpty(txt_brand.getText().toString()) && mBrandData == null) {
            showShortToast("请先选择品牌");
        } else if (StringUtils.isEmpty(edt_theme.getText().toString())) {
            showShortToast("请输入主题");
        } else {
            isSubmit = true;
        }
        return isSubmit;
    }

    private void submit() {
        DialogUtils.confirmDialog(this, "提示", "确认新建沟通记录?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The loading dialog opened here is closed only in the saveCommunicate callbacks.
                DialogUtils.closeLoadingDialog();
                ProgressUtils.getInstance().showLoadingDialog(NewCommunicateRecordActivity.this, "数据正在处理...");
                //图片存在 优先上传图片
                upLoadPictures();
            }
        });
    }

    /**
     * Copies the typed fields into the request right before sending; intent brand and tenant are
     * applied last, so they replace any value set earlier from an EventUCN.
     */
    private void saveCommunicate() {
        mCommunicateRequest.setTheme(edt_theme.getText().toString());
        mCommunicateRequest.setCommunicator(edt_communicator.getText().toString());
        mCommunicateRequest.setContactWay(edt_contactWay.getText().toString());
        mCommunicateRequest.setContent(edt_content.getText().toString());
        mCommunicateRequest.setDate(txt_date.getText().toString());
        mCommunicateRequest.setLastModify_time(null);
        mCommunicateRequest.setCounterpartType("_Tenant");
        if (mBrandData != null) {
            mCommunicateRequest.setBrand(mBrandData.getBrandUCN());
        }
        if (mTenant != null) {
            mCommunicateRequest.setCounterpart(mTenant.getTenantUCN());
        }
        // The request already carries pictures and attachments set by the upload event handlers.
        PalmMallApiManager.getInstance().saveCommunicate(mCommunicateRequest, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean resultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                if (resultBean.isSuccess()) {
                    // A request without a uuid is reported as newly created, otherwise as saved.
                    if (mCommunicateRequest.getUuid() == null) {
                        showShortToast("新建成功");
                    } else {
                        showShortToast("保存成功");
                    }
                    // Posted before finishing so screens listening for EventRefresh can reload.
                    EventRefresh event = new EventRefresh();
                    event.setRefresh(true);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    // On a failed result the screen stays open with its input; submitting again
                    // reruns the whole upload chain.
                    showShortToast(resultBean.getMessage());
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
     * The returned position is used as an index into mUserShop.getStores().
     */
    private void selectStore() {
        ProjectCommonView.selectUserStore(this, new ProjectListListener() {
            @Override
            public void selectPosition(int position) {
                UCN store = new UCN();
                store.setUuid(mUserShop.getStores().get(position).getUuid());
                store.setCode(mUserShop.getStores().get(position).getCode());
                store.setName(mUserShop.getStores().get(position).getName());
                mCommunicateRequest.setStore(store);
                txt_store.setText(mUserShop.getStores().get(position).getName());
            }
        });
    }

    private void setTime() {
        // Only the string callback is used; the chosen text is written to both txt_date and the
        // request.
        MyTimePickerUtils.setTimeCancelable(NewCommunicateRecordActivity.this, new TimePickerUtils.TimeSelectListener() {
            @Override
            public void selectDate(Date date) {

            }

            @Override
            public void selectDateString(String date) {
                txt_date.setText(date);
                mCommunicateRequest.setDate(date);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so photos taken or picked reach the picture container.
        pictureContainer.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 接收选择的商户或品牌
     *
     * @param event
     */
    public void onEventMainThread(EventUCN event) {
        // Any describe value other than "Tenant" or "brand" is ignored.
        if (event.getDescribe().equals("Tenant")) {
            mCommunicateRequest.setCounterpart(event.getUcn());
            txt_tenant.setText("" + event.getUcn().getName());
        } else if (event.getDescribe().equals("brand")) {
            mCommunicateRequest.setBrand(event.getUcn());
            txt_brand.setText("" + event.getUcn().getName());
        }
    }


    /**
     * 接收新录音文件的路径
     *
     * @param path
     */
    public void onEventMainThread(String path) {
        // The name is the last path segment, e.g. "/rec/a.amr" gives "a.amr", which the playback
        // check needs to end in ".amr".
        RecordFile recordFile = new RecordFile();
        recordFile.setFilePath(path);
        recordFile.setFileName(new File(path).getName());
        listRecordFile.add(recordFile);
        mRecordFileAdapter.notifyDataSetChanged();
    }


    //图片上传
    private void upLoadPictures() {
        ArrayList<String> urls = pictureContainer.getPhotoNetworkUrls();//得到网络图片地址
        // With no pictures the chain skips straight to the clip upload.
        if (urls.size() == 0) {//没有图片则直接上传录音
            upLoadRecord();
        } else {
            UploadRequestBean bean = new UploadRequestBean();
            bean.urls = urls;
            // The uploaded pictures come back as the List<Attachment> event handled below.
            new UploadAttachments(this).execute(bean);
        }
    }

    //录音文件上传

    private void upLoadRecord() {
        // With no clips the record is saved at once.
        if (listRecordFile.size() == 0) {
            saveCommunicate();
        } else {
            //上传文件
            UploadRequestBean bean = new UploadRequestBean();
            List<String> recordFilePath = new ArrayList<>();
            for (int i = 0; i < listRecordFile.size(); i++) {
                recordFilePath.add(listRecordFile.get(i).getFilePath());
            }
            bean.urls = recordFilePath;
            // Uploaded clips come back as the PhotoRequestBean event handled below.
            new UploadAttachments(this, PhotoRequestBean.FileType.RECORD).execute(bean);
        }
    }


    /**
     * 批量上传图片成功
     *
     * @param data
     */
    public void onEventMainThread(List<Attachment> data) {
        // Keeps only name and id of each uploaded picture, then continues the chain with the clip
        // upload.
        List<Communicate.FileBean> pictures = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Communicate.FileBean picturesBean = new Communicate.FileBean();
            picturesBean.setName(data.get(i).getName());
            picturesBean.setId(data.get(i).getId());
            pictures.add(picturesBean);
        }
        mCommunicateRequest.setPictures(pictures);
        upLoadRecord();
    }

    /**
     * 上传录音文件成功
     *
     * @param mPhotoRequestBean
     */
    public void onEventMainThread(PhotoRequestBean mPhotoRequestBean) {
        // With a null bean or null data no attachments are set, yet the save still runs.
        if (mPhotoRequestBean != null && mPhotoRequestBean.getData() != null) {
            List<Communicate.FileBean> attachments = new ArrayList<>();
            for (int i = 0; i < mPhotoRequestBean.getData().size(); i++) {
                Communicate.FileBean attachmentsBean = new Communicate.FileBean();
                attachmentsBean.setName(mPhotoRequestBean.getData().get(i).getName());
                attachmentsBean.setId(mPhotoRequestBean.getData().get(i).getId());
                // Each uploaded clip is tagged "amr", matching the only format the recorder list
                // plays.
                attachmentsBean.setFileType("amr");
                attachments.add(attachmentsBean);
            }
            mCommunicateRequest.setAttachments(attachments);
        }
        saveCommunicate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback so it does not outlive the screen, then unregisters so no further events
        // reach the destroyed activity.
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            mediaPlayer.stop();
        }
        EventBus.getDefault().unregister(this);//释放EventBus
    }
}
