/*
 * Builds a new operations inspection record in a NewOperRequest and posts it as JSON to the
 * inspect/create endpoint. Picks made on other screens reach this screen as EventBus events for
 * category, building and floor, and attachments, handled by the onEventMainThread overloads. For
 * that reason it registers in onCreate and unregisters in onDestroy. Submitting runs checkSubmmit,
 * an optional permission-group pick and a confirm dialog, then either starts an attachment upload
 * or calls createOper directly. On success it posts EventRefresh and finishes.
 */
package com.talromex.palmmall.module.operation;

import com.talromex.palmmall.common.config.Url;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.UploadRequestBean;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.MyTimePickerUtils;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.UploadAttachments;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.event.EventBuildingAndFloor;
import com.talromex.palmmall.entity.event.EventCategory;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.PermObject;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.oper.NewOperRequest;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;
import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class NewOperActivity extends TalromexTitleBaseActivity {

    @BindView(id = R.id.txt_floor)
    TextView txt_floor;
    @BindView(id = R.id.txt_select_category)
    TextView txt_select_category;
    @BindView(id = R.id.txt_select_time)
    TextView txt_select_time;
    @BindView(id = R.id.edt_remark)
    EditText edt_remark;
    @BindView(id = R.id.edt_address)
    EditText edt_address;
    @BindView(click = true, id = R.id.layout_select_category)
    LinearLayout layout_select_category;
    @BindView(click = true, id = R.id.layout_floor)
    LinearLayout layout_floor;
    @BindView(click = true, id = R.id.layout_select_time)
    LinearLayout layout_select_time;
    @BindView(click = true, id = R.id.btn_submmit)
    Button btn_submmit;
    @BindView(id = R.id.pictures_container)
    TakePhotoContainer pictureContainer;

    /**
     * Filled in stages: store at start or on store pick, category and floor by events, expected
     * time by the picker, the rest in createOper.
     */
    NewOperRequest mNewOperRequest;
    private UserShop userShop;
    /**
     * Index into userShop.getStores() of the store last chosen in selectStore.
     */
    private int storePosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_oper);
        // Views must be bound before initView touches pictureContainer.
        AnnotateUtil.initBindView(this);
        // Registered early so events posted by the category and floor screens reach the handlers
        // below.
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    private void initData(){
        // Runs before initView, which reads both userShop and mNewOperRequest.
        userShop = PalmMallSharedPreferenceManager.getUserShop();
        mNewOperRequest = new NewOperRequest();
    }

    private void initView(){

        pictureContainer.setActivity(this,false);

        // With exactly one store it is preset, so checkSubmmit's store check passes and a floor
        // click opens the building screen directly; with several, the store stays null until
        // selectStore.
        if(userShop.getStores().size() == 1){
            UCN ucn = new UCN();
            ucn.setUuid(userShop.getStores().get(0).getUuid());
            ucn.setCode(userShop.getStores().get(0).getCode());
            ucn.setName(userShop.getStores().get(0).getName());
            mNewOperRequest.setStore(ucn);
        }
    }

    private void createOper(){
        // Reads the response's success flag: if true, it toasts, posts a refresh event and
        // finishes; if false, it shows the server's message. A JSONException is only printed,
        // after the dialog is already closed.
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ProgressUtils.getInstance().closeLoadingDialog();
                LogUtil.e("", "response = " + response);
                try {
                    if(response.getBoolean("success")){
                        showShortToast("新建成功！");
                        EventRefresh event = new EventRefresh();
                        event.setRefresh(true);
                        EventBus.getDefault().post(event);
                        finish();
                    }else{
                        showShortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("网络访问失败！");
            }
        };

        // afterpictures is always sent empty, and inspecttime is stamped at submit time by
        // DateUtil.getToday2().
        mNewOperRequest.setAfterpictures(new ArrayList<Attachment>());
        mNewOperRequest.setInspecttime(DateUtil.getToday2());
        // The inspector is the logged-in user shop, copied by uuid, code and name.
        UCN ucn = new UCN();
        ucn.setUuid(userShop.getUuid());
        ucn.setCode(userShop.getCode());
        ucn.setName(userShop.getName());
        mNewOperRequest.setInspector(ucn);
        mNewOperRequest.setPlace(edt_address.getText().toString());
        mNewOperRequest.setRemark(edt_remark.getText().toString());
        try {
            // The time and user name go into the query string, so they are URL-encoded as UTF-8;
            // the code is appended unencoded.
            String encodetime = URLEncoder.encode(DateUtil.getTodayStr(), "utf8");
            String name = URLEncoder.encode(userShop.getName(), "utf8");
            String uri = Url.IMAGE_HOST + "/palmmall-server/rest/inspect/create?time=" + encodetime
                    + "&operator.operId=" + userShop.getCode()
                    + "&operator.operName=" + name;
            // The request object is serialized by JackJsonUtils and reparsed into the JSONObject
            // that forms the POST body.
            request(Request.Method.POST, uri, listener, errListener, new JSONObject(JackJsonUtils.toJson(mNewOperRequest)), "提示", "数据提交中...");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submit(){
        DialogUtils.confirmDialog(this, "提示", "确认新建运营巡检记录?", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                DialogUtils.closeLoadingDialog();

                // The loading dialog shown here is closed by createOper's response or error
                // listener.
                ProgressUtils.getInstance().showLoadingDialog(NewOperActivity.this, "数据提交中...");
                ArrayList<String> urls = pictureContainer.getPhotoNetworkUrls();

                // With photos, an UploadAttachments task runs and createOper is not called here;
                // onEventMainThread(List<Attachment>) is the handler that stores attachments as
                // beforepictures and calls createOper.
                if(urls.size()>0){
                    UploadRequestBean bean = new UploadRequestBean();
                    bean.urls = urls;
                    new UploadAttachments(NewOperActivity.this).execute(bean);
                }else{
                    // With no photos, an empty beforepictures list is sent and creation starts at
                    // once.
                    mNewOperRequest.setBeforepictures(new ArrayList<Attachment>());
                    createOper();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.btn_submmit:
                if(checkSubmmit()){

                    // Users with the permission for this object type first choose a permission
                    // group; submit runs whether or not a group is set.
                    if (userShop.isPermObjectPermEnabled(PermObject.PermObjectType.运营巡检)) {
                        ProjectCommonView.selectGroups(NewOperActivity.this, new ProjectListListener() {
                            @Override
                            public void selectPosition(int po) {
                                // The group is applied only for an in-range index; for example,
                                // with 2 groups a po of 2 skips it and the request goes without a
                                // group.
                                if (userShop.getUserGroups().size() > po) {
                                    mNewOperRequest.setPermgroupid(userShop.getUserGroups().get(po).getKey());
                                    mNewOperRequest.setPermgrouptitle(userShop.getUserGroups().get(po).getValue());
                                }
                                submit();
                            }
                        });
                    } else {
                        submit();
                    }
                }
                break;
            case R.id.layout_select_category:
                IntentStart.getInstance().startCategoryActivity(this);
                break;
            case R.id.layout_floor:
                // With more than one store, the user picks one first (selectStore opens the
                // building screen); otherwise the preset store is passed straight on.
                if(userShop.getStores().size()>1){
                    selectStore();
                }else{
                    IntentStart.getInstance().startBuildingActivity(this,mNewOperRequest.getStore());
                }
                break;

            case R.id.layout_select_time:
                setTime();
                break;
        }
    }

    /**
     * Fields are checked in a fixed order, and only the first missing one is reported; when all
     * are present, the chosen time is compared with now.
     */
    private boolean checkSubmmit(){
        boolean b = false;
        if(mNewOperRequest.getStore() == null){
            showShortToast("请先选择项目");
        }else if(mNewOperRequest.getCategory()==null || mNewOperRequest.getCategoryitem()==null){
            showShortToast("请先选择分类");
        }else if(mNewOperRequest.getBuilding() == null){
            showShortToast("请先选择楼宇");
        }else if(mNewOperRequest.getFloor() == null){
            showShortToast("请先选择楼层");
        }else if(txt_select_time.getText().toString().equals("")){
            showShortToast("请先选择期望完成时间");
        }else if(edt_address.getText().toString().equals("")){
            showShortToast("请输入地点");
        }else if(edt_remark.getText().toString().equals("")){
            showShortToast("请输入事件描述");
        }
        else{
            b = true;
            try {
                // Both times are parsed with pattern1; a time earlier than now fails, an equal one
                // passes, and a ParseException leaves b true.
                long select =DateUtil.stringToLong(txt_select_time.getText().toString(), DateUtil.pattern1);
                long creat =DateUtil.stringToLong(DateUtil.getToday2(), DateUtil.pattern1);
                if(select<creat){
                    b = false;
                    showShortToast("完成时间不能小于当前时间");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return b;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("新建运营巡检");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so a destroyed activity no longer gets events.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventCategory event){
        if (event != null){
            // The category is stored as both inspecttopic and category, while the label shows the
            // category item.
            mNewOperRequest.setInspecttopic(event.getCategory());
            txt_select_category.setText(""+event.getCategoryItem());
            mNewOperRequest.setCategory(event.getCategory());
            mNewOperRequest.setCategoryitem(event.getCategoryItem());
        }
    }

    /**
     * Posted by the floor screen; it carries the building passed along and the floor that was
     * clicked.
     */
    public void onEventMainThread(EventBuildingAndFloor event){
        if (event!=null){
            txt_floor.setText(""+event.getFloor().getName());
            mNewOperRequest.setBuilding(event.getBuilding());
            mNewOperRequest.setFloor(event.getFloor());
        }
    }

    /**
     * Continuation of the upload path: the received attachments become beforepictures, then the
     * record is created.
     */
    public void onEventMainThread(List<Attachment> data){
        mNewOperRequest.setBeforepictures(data);
        createOper();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded so the picture container can collect photos taken or chosen by other
        // activities.
        pictureContainer.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * po indexes userShop.getStores(); the chosen store's uuid, code and name are copied into a
     * new UCN before opening the building screen.
     */
    private void selectStore() {
        ProjectCommonView.selectUserStore(this, new ProjectListListener() {
            @Override
            public void selectPosition(int po) {

                storePosition = po;
                UCN ucn = new UCN();
                ucn.setUuid(userShop.getStores().get(storePosition).getUuid());
                ucn.setCode(userShop.getStores().get(storePosition).getCode());
                ucn.setName(userShop.getStores().get(storePosition).getName());
                mNewOperRequest.setStore(ucn);

                IntentStart.getInstance().startBuildingActivity(NewOperActivity.this, mNewOperRequest.getStore());
            }
        });
    }

    private void setTime(){

        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

        // The picker gets six enabled fields, the current time as its default, startDate as the
        // lower bound, no upper bound, and pattern1 as the output format.
        MyTimePickerUtils.setTimeCancelable(
                NewOperActivity.this,
                new boolean[]{true, true, true, true, true, true},
                "时间选择",
                Calendar.getInstance(),
                startDate,
                null,
                DateUtil.pattern1,
                new TimePickerUtils.TimeSelectListener() {
                    @Override
                    public void selectDate(Date date) {
                    }

                    @Override
                    public void selectDateString(String str) {
                        txt_select_time.setText(str);
                        mNewOperRequest.setExpecttime(str);

                    }
                });
    }

}
