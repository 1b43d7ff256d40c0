/*
 * Screen for filling in and submitting an operations-inspection record that belongs to a task
 * step. It receives the task, the operation and a prefilled OperInspectData through the intent,
 * then shows the record's values and existing pictures. The user changes floor, region,
 * department, category and property through pickers; most picker results come back as EventBus
 * events that update both the views and mOperInspectData. The title bar's right button validates
 * the form, asks for confirmation and uploads any new photos. It then sends the record through
 * PalmMallApiManager, and on success finishes and posts a refresh event.
 */
package com.talromex.palmmall.mcre.operinspect.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.common.utils.UploadAttachments;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.event.EventBuildingAndFloor;
import com.talromex.palmmall.entity.event.EventInspectQuery;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.ModelType;
import com.talromex.palmmall.model.OperInspectData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 提交运营巡检登记单
 */
public class SubmitOperInspectActivity extends TalromexTitleBaseActivity {
    @Bind(R.id.txt_floor)
    TextView txt_floor;
    @Bind(R.id.txt_region)
    TextView txt_region;
    @Bind(R.id.txt_inspectType)
    TextView txt_inspectType;
    @Bind(R.id.txt_inspectCategory)
    TextView txt_inspectCategory;
    @Bind(R.id.txt_inspectProperty)
    TextView txt_inspectProperty;
    @Bind(R.id.edt_oper_inspect_describe)
    EditText edt_oper_inspect_describe;
    /**
     * The record being edited and finally submitted. Picker events write into it directly, while
     * region and description are copied from their views only at submit time.
     */
    OperInspectData mOperInspectData;
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;

    private TaskDetail mTaskDetail;
    private Operates mOperates;
    UserShop mUser;

    /**
     * Maps each displayed picture URL to the MPictures entry it came from, so pictures already on
     * the server can be resubmitted by reference instead of being uploaded again.
     */
    public HashMap<String, Object> PhotoGroup = new HashMap<>();
    /**
     * Before-pictures list sent with the record: createOrder fills it with the kept server
     * pictures, and the upload-finished event appends the newly uploaded ones.
     */
    List<MPictures> attachments = new ArrayList<>();
    String[] stringsRegion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_oper_inspect);
        // Registered before any picker can be opened, so picker and upload results posted on the
        // bus reach this screen; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        stringsRegion = new String[]{"公共区域", "商铺区域", "卫生间", "地下室"};
        mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
        mOperates = (Operates) getIntent().getSerializableExtra("Operates");
        mOperInspectData = (OperInspectData) getIntent().getSerializableExtra("OperInspectData");
        // finish() only schedules closing, so onCreate still goes on to initView; updateView
        // checks mOperInspectData for null for this reason.
        if (null == mTaskDetail || null == mOperates || null == mOperInspectData) {
            this.finish();
        }
    }

    private void initView() {
        mTakePhotoContainer.setActivity(this, 4, false, true);
        updateView();
    }

    private void updateView() {
        if (this.mOperInspectData != null) {
            if (mOperInspectData.getFloor() != null) {
                txt_floor.setText(mOperInspectData.getFloor().getName() == null ? "" : mOperInspectData.getFloor().getName());
            }

            txt_region.setText(mOperInspectData.getRegion() == null ? "" : mOperInspectData.getRegion());
            txt_inspectType.setText(mOperInspectData.getInspectType() == null ? "" : mOperInspectData.getInspectType());
            txt_inspectCategory.setText(mOperInspectData.getInspectCategory() == null ? "" : mOperInspectData.getInspectCategory());
            txt_inspectProperty.setText(mOperInspectData.getInspectProperty() == null ? "" : mOperInspectData.getInspectProperty());
            edt_oper_inspect_describe.setText(mOperInspectData.getDescribe() == null ? "" : mOperInspectData.getDescribe());

            // Resolves the stored before-pictures to displayable URLs asynchronously; the callback
            // fills both the photo grid and PhotoGroup.
            ShowNetworkImage.getInstance().showNetworkImage(mOperInspectData.getBeforePictures(), new NetworkImageListener() {
                @Override
                public void getPictureUrls(List<String> list) {
                    mTakePhotoContainer.setPhotoUrls(SubmitOperInspectActivity.this, list, 4, true, true);
                    if (null != list) {
                        // Pairs URLs and pictures by index, and null URLs are skipped. For
                        // example, three URLs with two stored pictures map only the first two
                        // URLs.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null && mOperInspectData.getBeforePictures() != null && i < mOperInspectData.getBeforePictures().size())
                                PhotoGroup.put(list.get(i), mOperInspectData.getBeforePictures().get(i));
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("提交运营巡检登记单");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("提交", R.drawable.transparent, 0, this);
    }

    @OnClick({R.id.txt_floor, R.id.txt_region, R.id.txt_inspectType, R.id.txt_inspectCategory, R.id.txt_inspectProperty})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txt_floor:
                // The chosen floor arrives later as an EventBuildingAndFloor and is handled in
                // onEventMainThread.
                IntentStart.getInstance().startBuildingActivity(this, mOperInspectData.getStore());
                break;
            case R.id.txt_region:
                // The region is chosen locally from stringsRegion and only shown in the view. It
                // reaches mOperInspectData in operInspectSaveSignInExecuteTask.
                ProjectCommonView.selectStrings(this, Arrays.asList(stringsRegion), new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        txt_region.setText(stringsRegion[position]);
                    }
                });
                break;
            case R.id.txt_inspectType:
                // Each query picker is given a model code. The result comes back as an
                // EventInspectQuery whose type is that same code, and the type decides which field
                // is filled.
                IntentStart.getInstance().startOperInspectQueryActivity(this, ModelType.运营巡检查询责任部门.mModelCode);
                break;
            case R.id.txt_inspectCategory:
                IntentStart.getInstance().startOperInspectQueryActivity(this, ModelType.运营巡检查询类别.mModelCode);
                break;
            case R.id.txt_inspectProperty:
                IntentStart.getInstance().startOperInspectQueryActivity(this, ModelType.运营巡检查询性质.mModelCode);
                break;
        }
    }


    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        // Nothing is sent unless every check passes; createOrder still asks for confirmation
        // before any upload or save.
        if (checkIsCreate()) {
            createOrder();
        }
    }

    private boolean checkIsCreate() {
        boolean tag = false;
        // Checks fields in screen order and reports only the first empty one; with floor and
        // region both empty, only the floor message appears. At least one photo is also required.
        if (StringUtils.isEmpty(txt_floor.getText().toString())) {
            showShortToast("请选择楼层");
        } else if (StringUtils.isEmpty(txt_region.getText().toString())) {
            showShortToast("请选择区域");
        } else if (StringUtils.isEmpty(txt_inspectType.getText().toString())) {
            showShortToast("请选择责任部门");
        } else if (StringUtils.isEmpty(txt_inspectCategory.getText().toString())) {
            showShortToast("请选择类别");
        } else if (StringUtils.isEmpty(txt_inspectProperty.getText().toString())) {
            showShortToast("请选择性质");
        } else if (StringUtils.isEmpty(edt_oper_inspect_describe.getText().toString())) {
            showShortToast("请输入情况描述");
        } else if (mTakePhotoContainer.getPhotoNetworkUrls().size() == 0) {
            showShortToast("请选择整改前照片");
        } else {
            tag = true;
        }
        return tag;
    }

    private void createOrder() {
        DialogUtils.confirmDialog(this, "提示", "确认提交吗?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Replaces the confirm dialog's loading state with a progress dialog that stays up
                // until the save call answers.
                DialogUtils.closeLoadingDialog();
                ProgressUtils.getInstance().showLoadingDialog(SubmitOperInspectActivity.this, "数据提交中");
                List<String> url = mTakePhotoContainer.getPhotoNetworkUrls();
                if (url.size() == 0) {
                    operInspectSaveSignInExecuteTask();
                } else {
                    ArrayList<String> photoUrls = new ArrayList<String>();
                    attachments.clear();
                    // Splits the grid's photos: entries not starting with "http" are local files
                    // to upload, and the rest are existing pictures looked up in PhotoGroup by the
                    // getPhotoUrls entry at the same index. With two remote photos and one local
                    // photo, attachments gets two MPictures and photoUrls gets one path.
                    for (int i = 0; i < mTakePhotoContainer.getPhotoNetworkUrls().size(); i++) {
                        if (!mTakePhotoContainer.getPhotoNetworkUrls().get(i).startsWith("http")) {
                            photoUrls.add(mTakePhotoContainer.getPhotoNetworkUrls().get(i));
                        } else {
                            attachments.add((MPictures) PhotoGroup.get(mTakePhotoContainer.getPhotoUrls().get(i)));
                        }
                    }
                    // When every photo is already on the server, nothing is uploaded and the
                    // record is saved at once.
                    if (photoUrls.size() == 0) {
                        mOperInspectData.setBeforePictures(attachments);
                        operInspectSaveSignInExecuteTask();
                    } else {
                        UploadRequestBean bean = new UploadRequestBean();
                        bean.urls = photoUrls;
                        // The upload reports back through EventBus as a List<Attachment>.
                        // onEventMainThread handles it by appending the new pictures and then
                        // saving.
                        new UploadAttachments(SubmitOperInspectActivity.this).execute(bean);
                    }
                }
            }
        });
    }

    private void operInspectSaveSignInExecuteTask() {
        // Fills the fields that no picker sets: the applicant from the stored user, today's date,
        // and the current region and description text.
        mOperInspectData.setApplicant(mUser.getUCNUser());
        mOperInspectData.setApplicationTime(DateUtil.getTodayStr());
        mOperInspectData.setRegion(txt_region.getText().toString());
        mOperInspectData.setDescribe(edt_oper_inspect_describe.getText().toString());
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().operInspectSaveSignInExecuteTask(mOperInspectData, mTaskDetail, mOperates, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean data) {
                // After finishing, posts EventRefresh so screens subscribed to it can reload.
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                removeBaseActivityList();
                SubmitOperInspectActivity.this.finish();
                EventBus.getDefault().post(new EventRefresh(true));
            }

            @Override
            public void onError(String errorMsg) {
                // The form stays open with its values, so the user can submit again.
                showShortToast(errorMsg);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo grid started the camera or gallery, so it receives their results here.
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(EventBuildingAndFloor event) {
        if (event != null) {
            // Updates both the label and the record, so the floor needs no copying at submit time.
            txt_floor.setText("" + event.getFloor().getName());
            mOperInspectData.setFloor(event.getFloor());
        }
    }

    public void onEventMainThread(EventInspectQuery event) {
        if (event != null && event.getType() != null) {
            // An event with a type matching none of the three codes changes nothing.
            if (event.getType().equals(ModelType.运营巡检查询责任部门.mModelCode)) {
                mOperInspectData.setInspectType(event.getValue());
                txt_inspectType.setText(event.getValue());
            } else if (event.getType().equals(ModelType.运营巡检查询类别.mModelCode)) {
                mOperInspectData.setInspectCategory(event.getValue());
                txt_inspectCategory.setText(event.getValue());
            } else if (event.getType().equals(ModelType.运营巡检查询性质.mModelCode)) {
                mOperInspectData.setInspectProperty(event.getValue());
                txt_inspectProperty.setText(event.getValue());
            }
        }
    }


    public void onEventMainThread(List<Attachment> data) {
        // Appends to attachments, which already holds the pictures kept from the server: two kept
        // pictures plus one upload gives three. With null data, beforePictures is left as it was
        // and the save still runs.
        if (null != data) {
            for (int i = 0; i < data.size(); i++) {
                attachments.add(new MPictures(data.get(i).getId(), data.get(i).getName(), data.get(i).getSize()));
            }
            mOperInspectData.setBeforePictures(attachments);
        }
        operInspectSaveSignInExecuteTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this screen
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
