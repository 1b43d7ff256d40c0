/*
 * Shows one inspection-operation bill and lets the user move it forward or change its expected
 * finish time. onCreate binds the views and registers on the EventBus. initData reads the intent
 * extras, and LoadOperData fetches the bill from the server, scoped to the user's stores and
 * groups. updateView then fills in the state, the texts and both photo containers, resolving
 * attachment IDs into URLs one request at a time. The submit button either opens setTime or,
 * depending on the bill state, confirms and calls SaveOperResultBean. When not only the time is
 * being saved, that is followed by signInExecuteTask, which posts EventRefresh and closes the
 * screen. The operResultBean field is shared by all of these and is changed in place before each
 * save.
 */
package com.talromex.palmmall.module.operation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.UploadRequestBean;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.UploadAttachments;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.oper.LoadOperRequest;
import com.talromex.palmmall.entity.oper.OperResultBean;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class OperDetailActivity extends TalromexTitleBaseActivity {
    /**
     * Read from the "isOperation" extra. It decides which sections updateView shows and whether
     * the after-photo container is editable.
     */
    private boolean isOperation = false;
    @BindView(click = true, id = R.id.layout_expect_time)
    LinearLayout layout_expect_time;
    @BindView(id = R.id.layout_solved)
    LinearLayout layout_solved;
    @BindView(id = R.id.layout_dealing)
    LinearLayout layout_dealing;
    @BindView(id = R.id.txt_bill_number)
    TextView txt_bill_number;
    @BindView(id = R.id.txt_category)
    TextView txt_category;
    @BindView(id = R.id.img_process_map_node)
    ImageView img_process_map_node;
    @BindView(id = R.id.layout_state_bg)
    LinearLayout layout_state_bg;
    @BindView(id = R.id.txt_biz_state)
    TextView txt_biz_state;
    @BindView(id = R.id.layout_submmit)
    LinearLayout layout_submmit;
    @BindView(id = R.id.txt_inspect_topic)
    TextView txt_inspect_topic;
    @BindView(id = R.id.txt_building)
    TextView txt_building;
    @BindView(id = R.id.txt_expect_time)
    TextView txt_expect_time;
    @BindView(id = R.id.txt_floor)
    TextView txt_floor;
    @BindView(id = R.id.txt_place)
    TextView txt_place;
    @BindView(id = R.id.txt_inspector)
    TextView txt_inspector;
    @BindView(id = R.id.txt_remark)
    TextView txt_remark;
    @BindView(id = R.id.txt_inspect_time)
    TextView txt_inspect_time;
    @BindView(id = R.id.txt_dutyperson)
    TextView txt_dutyperson;
    @BindView(id = R.id.txt_endtime)
    TextView txt_endtime;
    @BindView(id = R.id.txt_store)
    TextView txt_store;
    @BindView(id = R.id.btn_submmit, click = true)
    Button btn_submmit;
    @BindView(id = R.id.edt_dealInfo)
    EditText edt_dealInfo;
    @BindView(id = R.id.edt_confirmInfo)
    EditText edt_confirmInfo;
    @BindView(id = R.id.pictures_container)
    TakePhotoContainer pictureContainer;

    /**
     * Marked for refresh in initData when the screen is opened from a task. signInExecuteTask
     * posts its own new EventRefresh rather than this instance.
     */
    EventRefresh event = new EventRefresh();
    @BindView(id = R.id.img_arrow)
    ImageView img_arrow;
    @BindView(id = R.id.reference_container)
    TakePhotoContainer referenceContainer;
    @BindView(id = R.id.layout_attachment)
    LinearLayout layout_attachment;
    /**
     * Starts as the intent copy, if any. LoadOperData replaces it with the server copy, and the
     * click handlers and setTime change it before saving.
     */
    private OperResultBean operResultBean;
    private UserShop usershop;
    /**
     * The task whose first operate labels the submit button and is executed after a full save.
     */
    private TaskDetail mTaskDetail;

    /**
     * Filled in attachment order by the getBeforeUrlByFileID and getAfterUrlByFileID chains. Only
     * afterPicturesurls is cleared in updateView before its chain starts.
     */
    private ArrayList<String> beforePicturesurls = new ArrayList<>();
    private ArrayList<String> afterPicturesurls = new ArrayList<>();

    public static final String OPER_DATA = "operResultBean";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oper_detail);
        AnnotateUtil.initBindView(this);
        // Registration lets onEventMainThread receive the uploaded attachment list. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // initView runs first, so the reference container is set up before updateView hands it
        // URLs.
        initView();
        initData();
    }

    private void initView() {
        referenceContainer.setActivity(this, true);
    }

    private void initData() {
        // LoadOperData loops over this object's stores, so it has to be present before any load.
        usershop = PalmMallSharedPreferenceManager.getUserShop();
        if (getIntent() != null) {
            operResultBean = (OperResultBean) getIntent().getSerializableExtra(OPER_DATA);
            mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
            isOperation = getIntent().getBooleanExtra("isOperation", false);
        }

        // Existing bill: it is reloaded by bill number and both text fields lose focusability, so
        // the user cannot type into them.
        if (operResultBean != null) {
            //已经存在工单
            LoadOperData(operResultBean.getBillNumber());
            edt_dealInfo.setFocusable(false);
            edt_confirmInfo.setFocusable(false);
        } else {
            // Task path: the same server call is made with the task's bill uuid instead of a bill
            // number.
            if (mTaskDetail != null) {
                event.setRefresh(true);
                LoadOperData(mTaskDetail.getBillUuid());
                // The button appears only in operation mode with at least one operate, and it
                // takes the first operate's title.
                if (isOperation && mTaskDetail.getOperates() != null && mTaskDetail.getOperates().size() > 0) {
                    layout_submmit.setVisibility(View.VISIBLE);
                    btn_submmit.setText(mTaskDetail.getOperates().get(0).getTitle() + "");
                }
            }
        }
    }

    /**
     * Sends the uuid of every store of the user and the user groups with the id. On success the
     * result replaces operResultBean and redraws the screen. On error only a toast is shown, so
     * the views keep their layout defaults.
     */
    private void LoadOperData(String uuid) {
        final LoadOperRequest request = new LoadOperRequest();
        List<String> stores = new ArrayList<>();
        for (int i = 0; i < usershop.getStores().size(); i++) {
            stores.add(usershop.getStores().get(i).getUuid());
        }
        request.setStores(stores);
        request.setUserGroups(usershop.getUserGroups());
        PalmMallApiManager.getInstance().loadOperInspect(request, uuid, new DataSource.DataSourceCallback<OperResultBean>() {
            @Override
            public void onSuccess(OperResultBean data) {
                operResultBean = data;
                updateView(operResultBean);
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
            }
        });


    }

    private void updateView(OperResultBean operResultBean) {
        // Which sections show. In operation mode, "dealing" opens the deal section and "solved"
        // opens both sections. In view mode, "solved" opens the deal section and "finished" opens
        // both. Any other state leaves both sections as the layout set them.
        if (isOperation) {
            if (operResultBean.getBizState().equals("dealing")) { //处理中，可提交数据
                layout_dealing.setVisibility(View.VISIBLE);
            } else if (operResultBean.getBizState().equals("solved")) { //已解决，可填写确认信息
                layout_dealing.setVisibility(View.VISIBLE);
                layout_solved.setVisibility(View.VISIBLE);
            }
        } else {
            if (operResultBean.getBizState().equals("solved")) { //已解决，只显示“整改”
                layout_dealing.setVisibility(View.VISIBLE);
            } else if (operResultBean.getBizState().equals("finished")) { //已完成，需要显示“整改”&“确认”
                layout_dealing.setVisibility(View.VISIBLE);
                layout_solved.setVisibility(View.VISIBLE);
            }
        }

        // Editing the expected time is offered only when no task was passed, the user holds the
        // updateTime permission, and the state is "ineffect" or "dealing". The button text set
        // here is compared by widgetClick, so the two literals must stay equal.
        if (mTaskDetail == null && Constant.isHavePermissions("/operInspect/updateTime") && (
                operResultBean.getBizState().equals("ineffect")
                        || operResultBean.getBizState().equals("dealing"))
                ) {
            img_arrow.setVisibility(View.VISIBLE);
            layout_expect_time.setClickable(true);
            layout_submmit.setVisibility(View.VISIBLE);
            btn_submmit.setText("修改期望完成时间");
        } else {
            layout_expect_time.setClickable(false);
        }

        // Times are parsed with pattern1. A ParseException leaves the remaining values at 0. For
        // example, if now parses but the expected time fails, expectTime is 0 and a "dealing" bill
        // shows as overdue.
        if (operResultBean.getBizState() != null) {
            long nowDate = 0;
            long expectTime = 0;
            long endTime = 0;
            try {
                nowDate = DateUtil.stringToLong(DateUtil.getToday2(), DateUtil.pattern1);
                expectTime = DateUtil.stringToLong(operResultBean.getExpectTime(), DateUtil.pattern1);
                // With no end time, endTime stays 0, so for any positive expectTime a solved or
                // finished bill never counts as overdue.
                if (operResultBean.getEndTime() != null)
                    endTime = DateUtil.stringToLong(operResultBean.getEndTime(), DateUtil.pattern1);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            if (operResultBean.getBizState().equals("ineffect")) {
                txt_biz_state.setText("未生效");
                layout_state_bg.setBackgroundResource(R.drawable.repair_detail_state_ineffect);
                img_process_map_node.setImageResource(R.drawable.complaints_state_progress_ineffect);
            } else if (operResultBean.getBizState().equals("dealing")) {     //正在处理
                // Example: if the current time is one hour past the expected time, nowDate >
                // expectTime and the overdue-unsolved label is shown.
                if (nowDate > expectTime) {
                    txt_biz_state.setText("超时未解决");
                } else {
                    txt_biz_state.setText("处理中");
                }
                layout_state_bg.setBackgroundResource(R.drawable.repair_detail_state_repairing);
                img_process_map_node.setImageResource(R.drawable.complaints_state_progress_dealing);
            } else if (operResultBean.getBizState().equals("solved")) {   //等待查看
                if (endTime > expectTime) {
                    txt_biz_state.setText("超时解决");
                } else {
                    txt_biz_state.setText("已解决");
                }
                layout_state_bg.setBackgroundResource(R.drawable.repair_detail_state_solved);
                img_process_map_node.setImageResource(R.drawable.complaints_state_progress_solved);
            } else if (operResultBean.getBizState().equals("finished")) {    //服务完成
                if (endTime > expectTime) {
                    txt_biz_state.setText("超时完成");
                } else {
                    txt_biz_state.setText("已完成");
                }
                img_process_map_node.setImageResource(R.drawable.complaints_state_progress_finished);
                layout_state_bg.setBackgroundResource(R.drawable.repair_detail_state_finished);
            } else {
                // An unknown state only changes the node image. The state text and background keep
                // whatever they held before.
                img_process_map_node.setImageResource(R.drawable.complaints_state_progress_invalid);
            }
        }
        // Each missing field shows the placeholder text. widgetClick relies on the expected-time
        // placeholder to avoid copying it back into the bean.
        txt_bill_number.setText(operResultBean.getBillNumber() == null ? "单号：暂无" : "单号：" + operResultBean.getBillNumber());
        txt_inspect_topic.setText(operResultBean.getInspectTopic() == null ? "暂无" : operResultBean.getInspectTopic() + "");
        txt_store.setText(operResultBean.getStore() == null ? "暂无" : operResultBean.getStore().getName() + "");
        txt_category.setText(operResultBean.getCategoryItem() == null ? "暂无" : operResultBean.getCategoryItem() + "");
        txt_building.setText(operResultBean.getBuilding() == null ? "暂无" : operResultBean.getBuilding().getName() + "");
        txt_floor.setText(operResultBean.getFloor() == null ? "暂无" : operResultBean.getFloor().getName() + "");
        txt_expect_time.setText(operResultBean.getExpectTime() == null ? "暂无" : operResultBean.getExpectTime() + "");
        txt_place.setText(operResultBean.getPlace() == null ? "暂无" : operResultBean.getPlace() + "");
        txt_inspector.setText(operResultBean.getInspector() == null ? "暂无" : operResultBean.getInspector().getName() + "");
        txt_inspect_time.setText(operResultBean.getInspectTime() == null ? "暂无" : operResultBean.getInspectTime() + "");
        txt_dutyperson.setText(operResultBean.getDutyPerson() == null ? "暂无" : operResultBean.getDutyPerson().getName() + "");
        txt_endtime.setText(operResultBean.getEndTime() == null ? "暂无" : operResultBean.getEndTime() + "");
        txt_remark.setText(operResultBean.getRemark() == null ? "暂无" : operResultBean.getRemark() + "");
        // Once the server holds deal or confirm text, that field becomes read-only.
        if (operResultBean.getDealInfo() != null) {
            edt_dealInfo.setText(operResultBean.getDealInfo() + "");
            edt_dealInfo.setFocusable(false);
        }
        if (operResultBean.getConfirmInfo() != null) {
            edt_confirmInfo.setText(operResultBean.getConfirmInfo() + "");
            edt_confirmInfo.setFocusable(false);
        }
        // With before pictures, the chain fills the reference container when it ends. Without
        // them, the attachment section is hidden and the container gets the list as it stands.
        if (operResultBean.getBeforePictures().size() > 0) {
            getBeforeUrlByFileID(operResultBean.getBeforePictures().get(0).getId(), 0, operResultBean.getBeforePictures());
        } else {
            layout_attachment.setVisibility(View.GONE);
            referenceContainer.setPhotoUrls(beforePicturesurls);
        }
        // && binds tighter than ||, so this reads (no after pictures and not operation mode) or
        // (state is not "dealing"). Example: operation mode while "dealing" gives false, so the
        // container is not preset here.
        if (operResultBean.getAfterPictures().size() == 0 && !isOperation
                || !operResultBean.getBizState().equals("dealing")) {
            pictureContainer.setPhotoUrls(afterPicturesurls);
        }
        // Editable only in operation mode while the state is neither "solved" nor "finished".
        // Otherwise it is view-only and the server's after pictures are loaded. Clearing first
        // keeps a reload from appending the same URLs twice.
        if (isOperation && !operResultBean.getBizState().equals("solved") && !operResultBean.getBizState().equals("finished")) {
            pictureContainer.setActivity(this, false);
        } else {
            pictureContainer.setActivity(this, true);
            afterPicturesurls.clear();
            if (operResultBean.getAfterPictures().size() > 0) {
                getAfterUrlByFileID(operResultBean.getAfterPictures().get(0).getId(), 0, operResultBean.getAfterPictures());
            } else {
                pictureContainer.setPhotoUrls(afterPicturesurls);
            }
        }

    }

    /**
     * Resolves the attachment IDs into image URLs one request at a time. Each success starts the
     * request for index queryNumber + 1. The container is filled after the last attachment's
     * request. For example, three attachments give requests for indexes 0, 1 and 2, and the third
     * one fills it. On error that attachment is skipped and the chain goes on.
     */
    private void getBeforeUrlByFileID(String fileID, final int queryNumber, final List<Attachment> files) {
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // Only one request is in flight at a time, so URLs are appended in attachment
                // order.
                beforePicturesurls.add(url);
                if (queryNumber + 1 == files.size()) {
                    referenceContainer.setPhotoUrls(beforePicturesurls);
                } else {
                    getBeforeUrlByFileID(files.get(queryNumber + 1).getId(), queryNumber + 1, files);
                }

            }

            @Override
            public void onError(String message) {
                LogUtil.e("showImageByFileID", "message = " + message);
                if (queryNumber + 1 == files.size()) {
                    referenceContainer.setPhotoUrls(beforePicturesurls);
                } else {
                    getBeforeUrlByFileID(files.get(queryNumber + 1).getId(), queryNumber + 1, files);
                }
            }
        });
    }

    /**
     * Works like getBeforeUrlByFileID but collects into afterPicturesurls. The container only
     * shows this bill's URLs if that list was emptied before the first call, which updateView does
     * just before starting the chain.
     */
    private void getAfterUrlByFileID(String fileID, final int queryNumber, final List<Attachment> files) {
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // Same ordering as the before chain. Because the list was cleared in updateView,
                // the result holds only this bill's after-picture URLs.
                afterPicturesurls.add(url);
                if (queryNumber + 1 == files.size()) {
                    pictureContainer.setPhotoUrls(afterPicturesurls);
                } else {
                    getAfterUrlByFileID(files.get(queryNumber + 1).getId(), queryNumber + 1, files);
                }

            }

            @Override
            public void onError(String message) {
                LogUtil.e("showImageByFileID", "message = " + message);
                if (queryNumber + 1 == files.size()) {
                    pictureContainer.setPhotoUrls(afterPicturesurls);
                } else {
                    getAfterUrlByFileID(files.get(queryNumber + 1).getId(), queryNumber + 1, files);
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        // The back button's id is handled in widgetClick, which finishes the activity.
        titleBar.setCenterTitle("巡检运营详情");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.btn_submmit:
                // The same literal that updateView sets when time editing is allowed, so this
                // branch runs only in that mode.
                if (btn_submmit.getText().toString().equals("修改期望完成时间")) {
                    setTime();
                } else {
                    // Starting work records the current user as duty person before saving. A
                    // successful save then executes the task.
                    if (operResultBean.getBizState().equals("ineffect")) {  //确认开始处理
                        DialogUtils.confirmDialog(OperDetailActivity.this, "提示", "确认开始处理?", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                DialogUtils.closeLoadingDialog();
                                operResultBean.setDutyPerson(new UCN(usershop.getUuid(), usershop.getCode(), usershop.getName()));
                                SaveOperResultBean(operResultBean, false);
                            }
                        });
                    } else if (operResultBean.getBizState().equals("dealing")) {
                        // The expected time is copied back unless it is the placeholder, and the
                        // end time is set to now. Both are set on the bean before the empty check,
                        // so they stay set even when the toast stops the submit.
                        if (!txt_expect_time.getText().toString().equals("暂无")) {
                            operResultBean.setExpectTime(txt_expect_time.getText().toString());
                        }
                        operResultBean.setEndTime(DateUtil.getToday2());
                        if (edt_dealInfo.getText().toString().equals("")) {
                            showShortToast("请先填写整改信息");
                        } else {
                            operResultBean.setDealInfo(edt_dealInfo.getText().toString());

                            DialogUtils.confirmDialog(OperDetailActivity.this, "提示", "确认结束处理?", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    DialogUtils.closeLoadingDialog();
                                    // If the container reports photos to upload, UploadAttachments
                                    // runs and the save happens later in onEventMainThread.
                                    // Otherwise the after pictures are set to an empty list and
                                    // the save runs at once.
                                    final ArrayList<String> urls = pictureContainer.getPhotoNetworkUrls();
                                    ProgressUtils.getInstance().showLoadingDialog(OperDetailActivity.this, "数据提交中");
                                    if (urls.size() > 0) {    //照片还没有上传
                                        UploadRequestBean bean = new UploadRequestBean();
                                        bean.urls = urls;
                                        new UploadAttachments(OperDetailActivity.this).execute(bean);  // 数据提交完毕跳转页面
                                    } else {
                                        operResultBean.setAfterPictures(new ArrayList<Attachment>());
                                        SaveOperResultBean(operResultBean, false);
                                    }
                                }
                            });
                        }
                    } else if (operResultBean.getBizState().equals("solved")) { //确认完成
                        // Confirming a solved bill needs non-empty confirm text. The text is
                        // copied into the bean only after the dialog is accepted.
                        if (edt_confirmInfo.getText().toString().equals("")) {
                            showShortToast("请先填写确认信息");
                        } else {
                            DialogUtils.confirmDialog(OperDetailActivity.this, "提示", "确认完成此单据?", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    DialogUtils.closeLoadingDialog();
                                    operResultBean.setConfirmInfo(edt_confirmInfo.getText().toString());
                                    SaveOperResultBean(operResultBean, false);
                                }
                            });
                        }
                    }
                }
                break;

        }
    }

    /**
     * 保存巡检运营单据
     *
     * @param operResultBean
     * @param onlySaveTime 是否仅修改期望完成时间
     */
    private void SaveOperResultBean(final OperResultBean operResultBean, final boolean onlySaveTime) {
        // The dialog stays open into the next step. Only the time-only path and onError close it
        // here, and after a full save signInExecuteTask closes it.
        ProgressUtils.getInstance().showLoadingDialog(this, "正在处理中...");
        PalmMallApiManager.getInstance().saveOperInspect(usershop, operResultBean, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean data) {
                if (data.isSuccess()) {
                    // Time-only save: the label shows the saved time and the local version goes up
                    // by one, for example 3 becomes 4, so the next save sends the new number.
                    if (onlySaveTime) {
                        showShortToast("修改成功");
                        ProgressUtils.getInstance().closeLoadingDialog();
                        txt_expect_time.setText(operResultBean.getExpectTime());
                        operResultBean.setVersion(operResultBean.getVersion() + 1);
                    } else {
                        // Any other save then executes the task, which needs mTaskDetail with at
                        // least one operate.
                        signInExecuteTask();
                    }
                }
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }


    /**
     * 执行任务
     */
    private void signInExecuteTask() {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        // Executes the first operate of mTaskDetail. On success it posts a refresh event for other
        // screens and closes this one.
        PalmMallApiManager.getInstance().signInExecuteTask(mTaskDetail, mTaskDetail.getOperates().get(0), new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("执行成功!");
                EventBus.getDefault().post(new EventRefresh(true));
                finish();
            }

            @Override
            public void onError(String message) {
                showShortToast(message);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }


    private void setTime() {
        Calendar startDate = Calendar.getInstance();//起始日期
        // The picker's lower bound is built from today's year, month and day, with no upper bound
        // and all six fields enabled.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));//设置为今天的日期
        MyTimePickerUtils.setTimeCancelable(this, new boolean[]{true, true, true, true, true, true}, "时间选择", Calendar.getInstance(), startDate, null, DateUtil.pattern1, new TimePickerUtils.TimeSelectListener() {
            @Override
            public void selectDate(Date date) {

            }

            @Override
            public void selectDateString(final String date) {
                DialogUtils.confirmDialog(OperDetailActivity.this, "提示", "确认修改期望完成时间?", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        DialogUtils.closeLoadingDialog();
                        operResultBean.setExpectTime(date);
                        SaveOperResultBean(operResultBean, true);
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera or gallery results so the after-photo container can add the picked
        // images.
        pictureContainer.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Receives an attachment list posted on the bus, delivered on the main thread. It replaces the
     * bean's after pictures and runs the full save.
     */
    public void onEventMainThread(List<Attachment> data) {    //照片上传完成
        operResultBean.setAfterPictures(data);
        SaveOperResultBean(operResultBean, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
