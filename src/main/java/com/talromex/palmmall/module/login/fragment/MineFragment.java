/*
 * Builds the account page. It shows the logged-in user's organisation, name and code, picks a logo
 * and a hot-update button by build type, and routes taps to password change, about, feedback,
 * version check, patch loading and logout. initData loads the UserShop that initWidget later
 * reads, so user must be set before the widgets are filled. Logout asks for confirmation, queues a
 * push alias and tag reset through mHandler, clears the stored login data and opens the login
 * screen for the build. The version check sends a request whose JSON reply arrives in
 * onRequestResponse and may open an update dialog.
 */
package com.talromex.palmmall.module.login.fragment;

import com.talromex.palmmall.common.config.Url;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.common.update.UpdateApkUtil;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.Version;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.login.LoginOMallActivity;
import com.talromex.palmmall.module.system.AboutUsActivity;
import com.talromex.palmmall.module.system.ChangePasswordActivity;
import com.talromex.palmmall.module.system.FeedbackActivity;
import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;
import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class MineFragment extends TalromexBaseFragment{

    /**
     * Every view bound here with click = true has a matching case in widgetClick, so a new
     * clickable view needs its own case there.
     */
    @BindView(click = true, id = R.id.btn_me_update)
    private TextView btn_me_update;

    @BindView(click = true, id = R.id.btn_hot_update)
    private TextView btn_hot_update;

    @BindView(click = true, id = R.id.txt_about)
    private TextView txt_about;

    @BindView(click = true, id = R.id.txt_help)
    private TextView txt_help;

    /**
     * Filled in initWidget with the tenant's name, or with a fixed fallback label when the user
     * has no tenant.
     */
    @BindView(id = R.id.tv_org_name)
    private TextView tv_org_name;

    @BindView(click = true, id = R.id.tv_logout)
    private TextView tv_logout;

    @BindView(click = true, id = R.id.tv_changepassword)
    private TextView tv_changepassword;

    @BindView(id = R.id.img_minepage_logo)//切换主页logo
    private ImageView img_minepage_logo;

    @BindView(id = R.id.text_user)//用户名称
    private TextView text_user;

    @BindView(id = R.id.text_user_code)//用户代码
    private TextView text_user_code;

    /**
     * Assigned only in initData and read in initWidget, so it is null until initData has run.
     */
    private UserShop user;

    private static final String TAG = "JPush";

    /**
     * Message codes for mHandler. With MSG_SET_ALIAS, msg.obj holds an alias String; with
     * MSG_SET_TAGS, it holds a Set<String>. The handler casts obj to those types, so senders must
     * match them.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Result callback for alias requests. Code 0 only logs. Code 6002, which the log text treats
     * as a timeout, re-posts MSG_SET_ALIAS with the same alias after 1000 * 60 = 60000 ms, but
     * only when an active network exists and is connected. With no active network it logs "No
     * network"; with a network that is not connected it neither retries nor logs. Any other code
     * is logged as an error. The retry goes back through mHandler into this same callback, so
     * repeated timeouts keep retrying once a minute.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    ConnectivityManager conn = (ConnectivityManager)getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    if(info != null){
                        if(info.isConnected()){
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                        }
                        break;
                    }
                    Log.i(TAG, "No network");
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    /**
     * Same handling as mAliasCallback, except that a timeout re-posts MSG_SET_TAGS with the
     * returned tag set, so the retry resends only the tags, with a null alias.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    ConnectivityManager conn = (ConnectivityManager)getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    if(info != null){
                        if(info.isConnected()){
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                        }
                        break;
                    }
                    Log.i(TAG, "No network");
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };


    /**
     * Makes the JPush calls for both message codes. The alias message passes a null tag set and
     * the tags message passes a null alias, each with its own callback, so the two requests run
     * and retry separately. Both the posts from setJPushAliasAndTags and the delayed retries from
     * the callbacks end up here.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getActivity().getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getActivity().getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };



    /**
     * The view is inflated with a null parent, so the layout_* attributes on the XML root are not
     * resolved against a container.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_mine, null);

        return rootView;
    }

    @Override
    protected void initWidget(View parentView)
    {
        super.initWidget(parentView);
        // The bound fields stay null until this runs, so it must come before any of them is
        // touched.
        AnnotateUtil.initBindView(parentView);
        switch (ProjectSetting.PROJECT_TYPE_BUILD){
            case ProjectSetting.PROJECT_TYPE_DEBUG:
            case ProjectSetting.PROJECT_TYPE_DEMO:
                btn_hot_update.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Picks the page logo by build type; a build type without a case keeps the layout's image.
        switch (ProjectSetting.PROJECT_TYPE_BUILD){
            case ProjectSetting.PROJECT_TYPE_OMALL:
                img_minepage_logo.setImageDrawable(getResources().getDrawable(R.drawable.omall_launcher_icon_test));
                break;
            case ProjectSetting.PROJECT_TYPE_XIAHANG:
                img_minepage_logo.setImageDrawable(getResources().getDrawable(R.drawable.xiahang_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_HENGDA:
                img_minepage_logo.setImageDrawable(getResources().getDrawable(R.drawable.hengda_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_QIFU:
                img_minepage_logo.setImageDrawable(getResources().getDrawable(R.drawable.qifu_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_WANKE:
                img_minepage_logo.setImageDrawable(getResources().getDrawable(R.drawable.wanke_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_SHIMAO:
                img_minepage_logo.setImageDrawable(getResources().getDrawable(R.drawable.shimao_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_JIANFA:
                img_minepage_logo.setImageDrawable(getResources().getDrawable(R.drawable.jianfa_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_YUEXING:
                img_minepage_logo.setImageDrawable(getResources().getDrawable(R.drawable.yuexing_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_JDSZ:
                img_minepage_logo.setImageDrawable(getResources().getDrawable(R.drawable.jdsz_launcher_icon));
                break;
        }



        // Needs user already loaded by initData. The name and code lines are set only when those
        // values are present; otherwise the views keep their layout text.
        if(user.getTenant() != null){

            tv_org_name.setText(user.getTenant().getName() + "");
        }else{
            tv_org_name.setText("总部");
        }
        if(user.getName() != null){
            text_user.setText("用户: " + user.getName());
        }
        if(user.getCode() != null){
            text_user_code.setText("代码: " + user.getCode());
        }



    }

    @Override
    protected void initData()
    {
        super.initData();
        user = PalmMallSharedPreferenceManager.getUserShop();

    }


    @Override
    protected void widgetClick(View v)
    {
        super.widgetClick(v);
        switch (v.getId())
        {

            case R.id.tv_changepassword:
                openActivity(ChangePasswordActivity.class,null);
                break;

            case R.id.txt_about:
                openActivity(AboutUsActivity.class,null);
                break;

            case R.id.btn_me_update:
                checkVersion();
                break;

            case R.id.txt_help:
                openActivity(FeedbackActivity.class,null);
                break;

            case R.id.btn_hot_update:
                // Asks the patch manager to query for a new patch and load it; initWidget makes
                // this button visible only in debug and demo builds.
                SophixManager.getInstance().queryAndLoadNewPatch();
                break;

            case R.id.tv_logout:
                logout();
                break;
        }

    }

    /**
     * Every logout step runs inside the confirm listener, so nothing is cleared until the user
     * confirms.
     */
    private void logout()
    {
        DialogUtils.confirmDialog(getActivity(), "提示", "确认退出登录?", new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                DialogUtils.closeLoadingDialog();
                // Called before the login info is cleared, because it queues the alias reset only
                // while getUser() still returns a user.
                setJPushAliasAndTags();
                PalmMallSharedPreferenceManager.setIsAutoLogin(false);
                PalmMallSharedPreferenceManager.clearLoginInfo();
                // OMALL builds return to their own login activity; every other build uses
                // LoginActivity.
                switch (ProjectSetting.PROJECT_TYPE_BUILD){
                    case ProjectSetting.PROJECT_TYPE_OMALL:
                        openActivity(LoginOMallActivity.class, null);
                        break;
                    default:
                        openActivity(LoginActivity.class,null);
                        break;
                }
            }
        });


    }


    /**
     * Asks the server for the latest APK version info. The request gets the tips and
     * checking-version strings, and its JSON reply is handled in onRequestResponse.
     */
    private void checkVersion()
    {
        String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/ipapk?type=apk";
        request(0, requestUrl, null, getResources().getString(R.string.tips), getResources().getString(R.string.checkversion));
    }

    /**
     * Opens the update dialog only when success is the string "true" and data parses into a
     * non-null Version. A missing success or data key throws JSONException, which is only printed,
     * so the user sees nothing in that case.
     */
    @Override
    protected void onRequestResponse(JSONObject response)
    {
        super.onRequestResponse(response);
        try
        {
            if (response.getString("success").equals("true"))
            {
                Version version = JackJsonUtils.fromJson(response.getJSONObject("data").toString(), Version.class);
                if (version != null)
                {
                    UpdateApkUtil updateSoftware = new UpdateApkUtil(getActivity());
                    updateSoftware.showUpdateApk(version, true);
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onRequestErrorResponse(VolleyError error)
    {
        super.onRequestErrorResponse(error);
    }
    /**
     * 极光推送极光自定义标签
     */
    public void setJPushAliasAndTags() {
        // Queues the alias message only when a user is stored, then queues a tag message built
        // from split_. split_ is empty, so the loop never runs and tagSet stays empty. If entries
        // were added, one that fails isValidTagAndAlias would return before any tags are sent,
        // even though the alias message is already queued. The LinkedHashSet keeps insertion order
        // and drops duplicates.
        try {
            if (PalmMallSharedPreferenceManager.getUser() != null) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));
            }

            // no tags are taken from the user, so an empty set clears the device's tags
            String[] split_ = new String[0];
            Set<String> tagSet = new LinkedHashSet<String>();
            for (String sTagItme : split_) {
                if (!isValidTagAndAlias(sTagItme)) {
                    Log.i(TAG, "tag or alias is error");
                    return;
                }
                tagSet.add(sTagItme);
            }

            //调用JPush API设置Tag
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Accepts strings made only of CJK ideographs U+4E00 to U+9FA5, ASCII digits and letters,
     * underscore and hyphen, and {0,} allows any length. For example "shop_01" matches, while
     * "shop 01" fails because of the space.
     */
    public static boolean isValidTagAndAlias(String s) {
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * The page start and resume here pair with the page end and pause in onPause, both keyed by
     * the class name, so the two halves must change together.
     */
    @Override
    public void onResume() {
        super.onResume();

        //友盟Fragment统计
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();

        //友盟Fragment统计
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(getActivity());

    }
}
