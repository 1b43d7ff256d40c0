/*
 * Screen for creating an operations inspection order. The user picks floor, region, responsible
 * department, category and nature, writes a description, adds photos and then submits from the
 * title bar. Choices made in other screens come back as EventBus events, which fill both the text
 * views and the shared mCondition request object. Submission validates the form, asks for
 * confirmation and uploads the photos through UploadAttachments. When the attachment list event
 * arrives, it finishes filling mCondition and sends it to the server. EventBus registration lasts
 * from onCreate to onDestroy.
 */
package com.talromex.palmmall.mcre.operinspect;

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
import java.util.List;

/**
 * 新建运营巡检工单
 */
public class NewOperInspectActivity extends TalromexTitleBaseActivity {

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
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;

    /**
     * The logged-in user is read once in initData, and its UCN user value becomes the applicant on
     * submit.
     */
    UserShop mUser;
    /**
     * Request object that the picker events build up and operInspectCreate completes. One instance
     * lasts for the whole screen, so after a failed submit the earlier choices are still there for
     * a retry.
     */
    OperInspectData mCondition;
    /**
     * Fixed region labels. The picker index reads from this same array, so the list that is shown
     * and the text that is written stay in step.
     */
    String[] stringsRegion;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_oper_inspect);

        // Registering here and unregistering in onDestroy sets the window in which the
        // onEventMainThread handlers below can receive picker and upload results.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        mCondition = new OperInspectData();
        stringsRegion = new String[]{"公共区域","商铺区域","卫生间","地下室"};
    }

    private void initView() {
        // Gives the grid this activity; results for it come back through onActivityResult, which
        // forwards them to the grid.
        mTakePhotoContainer.setActivity(this, 4, false, true);

    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建运营巡检登记单");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back,0,this);
        titleBar.setRightButton("提交",R.drawable.transparent,0,this);
    }

    @OnClick({R.id.txt_floor,R.id.txt_region,R.id.txt_inspectType,R.id.txt_inspectCategory,R.id.txt_inspectProperty})
    void OnClick(View view) {
        switch (view.getId()) {

            case R.id.txt_floor:
                // Floor selection needs a store already chosen in ProjectCommonView; without one
                // the tap does nothing. The chosen floor is handled by the EventBuildingAndFloor
                // handler below.
                if (ProjectCommonView.selectStore != null) {
                    IntentStart.getInstance().startBuildingActivity(this,ProjectCommonView.selectStore.getStoreUCN());
                }
                break;
            case R.id.txt_region: //区域选择
                // Region is picked on this screen, and index i maps into stringsRegion, so i = 2
                // writes the third label. Only the text view is set here; operInspectCreate copies
                // it into mCondition at send time.
                ProjectCommonView.selectStrings(this, Arrays.asList(stringsRegion), new ProjectListListener() {
                    @Override
                    public void selectPosition(int i) {
                        txt_region.setText(stringsRegion[i]);
                    }
                });
                break;
            // The three query pickers share one screen and are told apart by model code. The
            // EventInspectQuery handler matches the same codes to decide which field to fill.
            case R.id.txt_inspectType:
                //责任部门
                IntentStart.getInstance().startOperInspectQueryActivity(NewOperInspectActivity.this, ModelType.运营巡检查询责任部门.mModelCode);
                break;
            case R.id.txt_inspectCategory:
                //类别
                IntentStart.getInstance().startOperInspectQueryActivity(NewOperInspectActivity.this, ModelType.运营巡检查询类别.mModelCode);
                break;
            case R.id.txt_inspectProperty:
                //性质
                IntentStart.getInstance().startOperInspectQueryActivity(NewOperInspectActivity.this, ModelType.运营巡检查询性质.mModelCode);
                break;
        }
    }


    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        //提交
        if (checkIsCreate()) {
            // Placeholder dash values for the permission group are set only after validation
            // passes.
            mCondition.setPermGroupTitle("-");
            mCondition.setPermGroupId("-");

            createOrder();
        }
    }
    /**
     * Checks the fields from top to bottom and toasts only the first missing one. Returns true
     * only when every text field is non-empty and the photo grid reports at least one network URL.
     */
    private boolean checkIsCreate() {
        boolean b = false;
        if (StringUtils.isEmpty(txt_floor.getText().toString())) {
            showShortToast("请选择楼层");
        }else if (StringUtils.isEmpty(txt_region.getText().toString())) {
            showShortToast("请选择区域");
        }else if (StringUtils.isEmpty(txt_inspectType.getText().toString())) {
            showShortToast("请选择责任部门");
        }else if (StringUtils.isEmpty(txt_inspectCategory.getText().toString())) {
            showShortToast("请选择类别");
        }else if (StringUtils.isEmpty(txt_inspectProperty.getText().toString())) {
            showShortToast("请选择性质");
        }else if (StringUtils.isEmpty(edt_oper_inspect_describe.getText().toString())) {
            showShortToast("请输入情况描述");
        }else if (mTakePhotoContainer.getPhotoNetworkUrls().size()==0) {
            showShortToast("请选择整改前照片");
        }else {
            b = true;
        }
        return b;
    }


    //弹框确认是否提交
    private void createOrder() {
        DialogUtils.confirmDialog(this, "提示", "确认提交吗?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Closes the library loading dialog and then shows the app's own progress dialog,
                // which both API callbacks in operInspectCreate close.
                DialogUtils.closeLoadingDialog();
                ProgressUtils.getInstance().showLoadingDialog(NewOperInspectActivity.this,"数据提交中");
                //开始上传图片
                List<String> photoNetworkUrls = mTakePhotoContainer.getPhotoNetworkUrls();
                // With photos, submission does not finish here; it continues when the
                // List<Attachment> event handler below runs and calls operInspectCreate.
                if (photoNetworkUrls.size() > 0) {
                    UploadRequestBean reqData = new UploadRequestBean();
                    reqData.urls = photoNetworkUrls;
                    //有照片所以先上传图片
                    new UploadAttachments(NewOperInspectActivity.this).execute(reqData);
                } else {
                    //没有照片直接上传数据
                    operInspectCreate();
                }
            }
        });
    }

    //最后提交整个工单
    private void operInspectCreate() {

        // Applicant, today's date, region, description and store are read at send time, so they
        // reflect the form as it stands when the photo step ends.
        mCondition.setApplicant(mUser.getUCNUser());
        mCondition.setApplicationTime(DateUtil.getTodayStr());
        mCondition.setRegion(txt_region.getText().toString());
        mCondition.setDescribe(edt_oper_inspect_describe.getText().toString());
        // The store is left unset on mCondition when no store is selected.
        if (ProjectCommonView.selectStore != null) {
            mCondition.setStore(ProjectCommonView.selectStore.getStoreUCN());
        }
        // Both callbacks close the progress dialog opened in createOrder. On error the screen
        // stays open and keeps mCondition intact for another try.
        PalmMallApiManager.getInstance().operInspectCreate(mCondition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean resultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("新建成功!");
                // Posting EventRefresh(true) signals any listening screens to reload before this
                // one closes.
                EventBus.getDefault().post(new EventRefresh(true));
                NewOperInspectActivity.this.finish();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the photo grid; the floor and query pickers report back through
        // EventBus instead.
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the whole floor object in mCondition and shows only its name.
     */
    public void onEventMainThread(EventBuildingAndFloor event) {
        if (event != null) {

            txt_floor.setText("" + event.getFloor().getName());
            mCondition.setFloor(event.getFloor());
        }
    }

    public void onEventMainThread(EventInspectQuery event) {

        // A type that matches none of the three model codes is ignored. Each match sets the
        // request field and its text view to the same value.
        if (event != null && event.getType() != null) {
            if (event.getType().equals(ModelType.运营巡检查询责任部门.mModelCode)) {
                //责任部门
                mCondition.setInspectType(event.getValue());
                txt_inspectType.setText(event.getValue());
            }else if (event.getType().equals(ModelType.运营巡检查询类别.mModelCode)) {
                //类别
                mCondition.setInspectCategory(event.getValue());
                txt_inspectCategory.setText(event.getValue());

            }else if (event.getType().equals(ModelType.运营巡检查询性质.mModelCode)) {
                //性质
                mCondition.setInspectProperty(event.getValue());
                txt_inspectProperty.setText(event.getValue());

            }
        }

    }

    /**
     * Turns each attachment's id, name and size into an MPictures entry and stores them as the
     * before-photos. A null list skips that step, but operInspectCreate still runs and sends the
     * order without before-pictures.
     */
    public void onEventMainThread(List<Attachment> attachments){
        if (attachments != null) {
            List<MPictures> mPicturesList = new ArrayList<>();
            for (int i = 0; i < attachments.size(); i++) {
                MPictures mPictures = new MPictures(attachments.get(i).getId(),attachments.get(i).getName(),attachments.get(i).getSize());
                mPicturesList.add(mPictures);
            }
            mCondition.setBeforePictures(mPicturesList);
        }
        operInspectCreate();
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // After unregistering, the finished activity receives no more picker or upload events.
        EventBus.getDefault().unregister(this);
    }
}
