/*
 * Completes an operational inspection. The user enters handling notes and at least one
 * after-repair photo and confirms; the photos are then uploaded before the record is submitted.
 * The activity is an EventBus subscriber from onCreate to onDestroy. After an upload starts,
 * submission continues in onEventMainThread when a List<Attachment> is posted: the attachments
 * become the after-pictures and operInspectSaveSignInExecuteTask runs. That method adds the notes
 * and today's date and sends the data with the task detail and operation from the intent.
 * Photo-picker results reach the grid through onActivityResult.
 */
package com.talromex.palmmall.mcre.operinspect.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.OperInspectData;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 运营巡检执行
 */
public class FinishOperInspectActivity extends TalromexTitleBaseActivity {
    @Bind(R.id.edt_dealInfo)
    TextView edt_dealInfo;
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;
    UserShop mUser;
    private TaskDetail mTaskDetail;
    private Operates mOperates;
    OperInspectData mOperInspectData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_oper_inspect);
        // Registration happens before any upload can start, so a posted attachment list reaches
        // this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        //任务详情
        mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
        //操作状态
        mOperates = (Operates) getIntent().getSerializableExtra("Operates");
        //业务数据
        mOperInspectData = (OperInspectData) getIntent().getSerializableExtra("OperInspectData");
    }

    private void initView() {
        // The grid receives this activity here, and through onActivityResult below it also
        // receives the activity's results.
        mTakePhotoContainer.setActivity(this, 4, false, true);
    }

    @OnClick(R.id.btn_approve)
    void OnClick(View view) {
        switch (view.getId()) {
            // 完成
            case R.id.btn_approve:
                if (isApprove()) {
                    DialogUtils.confirmDialog(this, "提示", "确认完成吗?", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            DialogUtils.closeLoadingDialog();
                            // The loading dialog is opened here so that it also covers the upload;
                            // the submit method opens it again, and its callbacks close it.
                            ProgressUtils.getInstance().showLoadingDialog(FinishOperInspectActivity.this, "数据提交中");
                            List<String> imageList = mTakePhotoContainer.getPhotoNetworkUrls();
                            // With photos, submission waits for the attachment list to arrive in
                            // onEventMainThread; with none, it submits at once.
                            if (imageList.size() > 0) {
                                UploadRequestBean uploadRequestBean = new UploadRequestBean();
                                uploadRequestBean.urls = imageList;
                                new UploadAttachments(FinishOperInspectActivity.this).execute(uploadRequestBean);
                            } else {
                                operInspectSaveSignInExecuteTask();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private boolean isApprove() {
        // The result starts false and becomes true only when both checks pass. Notes are checked
        // first, so an empty note is reported even when no photo was chosen.
        boolean b = false;
        if (StringUtils.isEmpty(edt_dealInfo.getText().toString())) {
            showShortToast("请输入处理情况");
        } else if (mTakePhotoContainer.getPhotoNetworkUrls().size() == 0) {
            showShortToast("请选择整改后照片");
        } else {
            b = true;
        }
        return b;
    }

    /**
     * 提交处理结果
     */
    private void operInspectSaveSignInExecuteTask() {
        mOperInspectData.setDealInfo(edt_dealInfo.getText().toString());
        // The deal time is whatever DateUtil.getTodayStr returns at the moment of submission.
        mOperInspectData.setDealTime(DateUtil.getTodayStr());
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().operInspectSaveSignInExecuteTask(mOperInspectData, mTaskDetail, mOperates, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean object) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                // Leaving the base activity list and finishing happen only on success; on error
                // the user stays on this screen with the entered data.
                removeBaseActivityList();
                finish();
                //执行成功 通知刷新
                EventBus.getDefault().post(new EventRefresh(true));
            }

            @Override
            public void onError(String error) {
                showShortToast(error);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to the grid.
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图片上传成功 接受通知
     *
     * @param attachments
     */
    public void onEventMainThread(List<Attachment> attachments) {
        // A null list skips the picture step but still submits, leaving the after-pictures as they
        // were. Otherwise each attachment becomes one MPictures with its id, name and size; for
        // example, three uploaded files give three pictures, and the new list replaces any earlier
        // after-pictures.
        if (attachments != null) {
            List<MPictures> pictures = new ArrayList<>();
            for (int i = 0; i < attachments.size(); i++) {
                pictures.add(new MPictures(attachments.get(i).getId(), attachments.get(i).getName(), attachments.get(i).getSize()));
            }
            mOperInspectData.setAfterPictures(pictures);
        }
        operInspectSaveSignInExecuteTask();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("运营巡检登记单");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate. Without it, EventBus would keep a
        // reference to the destroyed activity and go on delivering attachment events to it.
        EventBus.getDefault().unregister(this);
    }
}
