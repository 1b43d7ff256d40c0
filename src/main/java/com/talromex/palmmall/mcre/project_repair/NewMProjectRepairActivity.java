/*
 * Collects and submits a new engineering repair request. An MProjectRepairData is filled from the
 * stored user, the form views and EventBus events (chosen contract source, internal source,
 * uploaded attachments), then sent through PalmMallApiManager.repairCreate. Submission runs from
 * the title-bar button through field checks, an optional permission-group choice and a confirm
 * dialog, then either an attachment upload or a direct create. When photos exist, creation resumes
 * only when a List<Attachment> event arrives. A successful create posts EventRefresh and closes
 * the screen.
 */
package com.talromex.palmmall.mcre.project_repair;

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
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.UploadRequestBean;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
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
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.model.MPictures;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 新建工程报修
 */

public class NewMProjectRepairActivity extends TalromexTitleBaseActivity {
    /**
     * Row holding the repair-source text; hidden for shop logins, whose source is taken from the
     * user's first store instead.
     */
    @Bind(R.id.layout_repair_source)
    LinearLayout layout_repair_source;
    @Bind(R.id.txt_repair_source)
    TextView txt_repair_source;
    @Bind(R.id.edt_phone)
    TextView edt_phone;
    @Bind(R.id.txt_time)
    TextView txt_time;
    @Bind(R.id.edt_maintain_content)
    EditText edt_maintain_content;
    @Bind(R.id.pictures_container_grid)
    TakePhotoContainerGrid mTakePhotoContainer;

    //模块
    BusinessOrderModule mModule;
    //用户
    UserShop mUser;
    //工程报修
    MProjectRepairData mCondition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mproject_repair);
        // Registers the three onEventMainThread overloads below as subscribers; they are delivered
        // on the main thread, so they can update views directly.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null)
            mModule = (BusinessOrderModule) getIntent().getSerializableExtra("BusinessOrderModule");
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        mCondition = new MProjectRepairData();
    }

    private void initView() {
        mTakePhotoContainer.setActivity(this, 4, false, true);
        if (mUser.getTelephone() != null) {
            edt_phone.setText(mUser.getTelephone());
        }
        // For a shop login the source is fixed. The maintain object comes from the first contract
        // of the first store, and the contract and shown name from that store's contract UCN. Each
        // guard chain skips its step when any link is null or empty, leaving the source text
        // blank.
        if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
            layout_repair_source.setVisibility(View.GONE);
            if (mUser.getStores() != null && mUser.getStores().size() > 0
                    && mUser.getStores().get(0) != null
                    && mUser.getStores().get(0).getContracts() != null
                    && mUser.getStores().get(0).getContracts().size() > 0
                    && mUser.getStores().get(0).getContracts().get(0) != null
                    )
                mCondition.setMaintainObject(mUser.getStores().get(0).getContracts().get(0).getContractType());
            mCondition.setTenant(mUser.getTenant());
            if (mUser.getStores() != null && mUser.getStores().size() > 0
                    && mUser.getStores().get(0) != null
                    && mUser.getStores().get(0).getContractUCN() != null) {
                mCondition.setContract(mUser.getStores().get(0).getContractUCN());
                txt_repair_source.setText("" + mUser.getStores().get(0).getContractUCN().getName());
            }
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建工程报修");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("提交", R.drawable.transparent, 0, this);
    }

    /**
     * Neither case writes the source directly; txt_repair_source and the contract fields of
     * mCondition are only written in initView and in the onEventMainThread subscribers.
     */
    @OnClick({R.id.txt_repair_source, R.id.txt_time})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.txt_repair_source:
                IntentStart.getInstance().startMRepairSourceActivity(NewMProjectRepairActivity.this);
                break;
            case R.id.txt_time:
                setTime();
                break;
        }
    }

    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        // Users without the repair permission object enabled submit at once; the others first pick
        // a permission group, whose value and key become the group title and id.
        if (checkIsCreate()) {
            if (!mUser.isPermObjectPermEnabled(PermObject.PermObjectType.工程报修)) {
                createOrder();
            } else {
                ProjectCommonView.selectGroups(this, new ProjectListListener() {
                    @Override
                    public void selectPosition(int position) {
                        // A position outside the user's group list sets no group, but createOrder
                        // still runs.
                        if (mUser.getUserGroups().size() > position) {
                            mCondition.setPermGroupTitle(mUser.getUserGroups().get(position).getValue());
                            mCondition.setPermGroupId(mUser.getUserGroups().get(position).getKey());
                        }
                        createOrder();
                    }
                });
            }
        }
    }

    /**
     * Checks in form order and stops at the first empty text, with a toast for that field; it
     * reads the views, not mCondition.
     */
    private boolean checkIsCreate() {
        if (StringUtils.isEmpty(txt_repair_source.getText().toString())) {
            showShortToast("请选择报修来源");
            return false;
        } else if (StringUtils.isEmpty(edt_phone.getText().toString())) {
            showShortToast("请输入联系方式");
            return false;
        } else if (StringUtils.isEmpty(txt_time.getText().toString())) {
            showShortToast("请选择期望维修时间");
            return false;
        } else if (StringUtils.isEmpty(edt_maintain_content.getText().toString())) {
            showShortToast("请输入报修情况描述");
            return false;
        }
        return true;
    }

    //新建创建
    private void createOrder() {
        DialogUtils.confirmDialog(NewMProjectRepairActivity.this, "提示",
                "确认提交吗?", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        DialogUtils.closeLoadingDialog();
                        ProgressUtils.getInstance().showLoadingDialog(NewMProjectRepairActivity.this,
                                "数据提交中");
                        // With any photo URLs the create is deferred: the upload task starts and
                        // repairCreate runs only from the List<Attachment> subscriber. With none
                        // it runs at once. The progress dialog stays up until repairCreate's
                        // callback closes it.
                        List<String> urls = mTakePhotoContainer.getPhotoNetworkUrls();
                        if (urls.size() > 0) {
                            UploadRequestBean bean = new UploadRequestBean();
                            bean.urls = urls;
                            new UploadAttachments(NewMProjectRepairActivity.this).execute(bean);
                        } else {
                            repairCreate();
                        }
                    }
                });
    }

    /**
     * Reads the phone and description (trimmed) at send time, so edits made after choosing a
     * source or time are still sent.
     */
    private void repairCreate() {
        mCondition.setApplicant(mUser.getUCNUser());
        mCondition.setContactInfo(edt_phone.getText().toString().trim());
        mCondition.setMaintainContent(edt_maintain_content.getText().toString().trim());
        // selectStore is a static on ProjectCommonView, shared across screens; when it is null the
        // store is not set here.
        if (ProjectCommonView.selectStore != null)
            mCondition.setStore(ProjectCommonView.selectStore.getStoreUCN());
        if (mModule != null) {
            mCondition.setType(mModule.getModuleType().toString());
            mCondition.setWorkOrder(mModule.getWorkOrder());
        }
        PalmMallApiManager.getInstance()
                .repairCreate(mCondition, new DataSource.DataSourceCallback<String>() {
                    @Override
                    public void onSuccess(String stringId) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast("新建成功!");
                        // Notifies other EventBus subscribers of the new order before this screen
                        // finishes.
                        EventBus.getDefault().post(new EventRefresh(true));
                        NewMProjectRepairActivity.this.finish();
                    }

                    @Override
                    public void onError(String message) {
                        ProgressUtils.getInstance().closeLoadingDialog();
                        showShortToast(message);
                    }
                });
    }

    //设置时间
    private void setTime() {
        // The selectable range runs from now to 90 days ahead. Calendar is lenient by default, so
        // DATE + 90 rolls into later months: from 15 January in a non-leap year, day 105 of
        // January normalizes to 15 April.
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE),
                startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE) + 90,
                endDate.get(Calendar.HOUR_OF_DAY), endDate.get(Calendar.MINUTE));
        MyTimePickerUtils.setTimeCustomView(NewMProjectRepairActivity.this, new boolean[]{true, true, true, true, true, false},
                "期望维修时间", startDate, endDate,
                "yyyy-MM-dd HH:mm", "yyyy年MM月dd日EEEE HH:mm", new TimePickerUtils.TimeSelectListener() {
                    @Override
                    public void selectDate(Date selectDate) {
                        // The picked date is kept in two forms: shown in the Chinese minute
                        // pattern and sent as DateUtil.pattern1, so the display and request
                        // formats are separate.
                        txt_time.setText(DateUtil.formatDate(selectDate, DateUtil.patternChineseMin));
                        SimpleDateFormat format = new SimpleDateFormat(DateUtil.pattern1);
                        mCondition.setAppointmentTime(format.format(selectDate));
                    }

                    @Override
                    public void selectDateString(String selectDate) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the photo grid, with the request code unfiltered.
        mTakePhotoContainer.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies a chosen contract source: the name is shown (blank when null), and maintain object,
     * tenant and contract are overwritten, replacing values set for a shop login or by the
     * internal source.
     */
    public void onEventMainThread(ContractResultBean resultBean) {
        if (resultBean != null) {
            txt_repair_source.setText(resultBean.getName() == null ? "" : resultBean.getName());
            mCondition.setMaintainObject(resultBean.getContractType());
            mCondition.setTenant(resultBean.getTenant());
            mCondition.setContract(resultBean.getContractUCN());
        }
    }

    public void onEventMainThread(String event) {
        // Only the exact string "内部" is handled. It marks an internal repair by clearing tenant
        // and contract and setting the maintain object to "inner". Other String events reaching
        // this method are ignored.
        if (event != null && event.equals("内部")) {
            txt_repair_source.setText("内部");
            mCondition.setTenant(null);
            mCondition.setContract(null);
            mCondition.setMaintainObject("inner");
        }
    }

    /**
     * Converts each Attachment, in order, to an MPictures of id, name and size and stores the list
     * as the before-repair pictures. repairCreate runs even when data is null, so submission still
     * proceeds without changing the pictures.
     */
    public void onEventMainThread(List<Attachment> data) {
        if (data != null) {
            List<MPictures> pictureses = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                MPictures pictures = new MPictures(data.get(i).getId(), data.get(i).getName(), data.get(i).getSize());
                pictureses.add(pictures);
            }
            mCondition.setBeforePictures(pictureses);
        }
        repairCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, an upload that finishes later no longer triggers repairCreate on
        // this destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
