/*
 * Shows the sign-in screen, where the user picks a shop or mall role, and authenticates against
 * the server endpoint for that role. onCreate first picks a layout by build type and binds views.
 * It then starts an asynchronous version query whose callback either auto-logs in or shows an
 * update dialog. A successful login replaces the stored user, credentials and role in shared
 * preferences, registers the push alias and tags through mHandler, and opens MainActivity. The
 * field mLogin is shared state: the two tab listeners write it, and login() reads it both to
 * choose the endpoint and to save the role.
 */
package com.talromex.palmmall.module.login;

import com.talromex.palmmall.common.config.Url;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.common.update.UpdateApkUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.result.UserShopResult;
import com.talromex.palmmall.entity.Version;
import com.talromex.palmmall.entity.VersionResult;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.view.AnimationView;
import com.talromex.palmmall.module.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * Only the two views bound with click = true, btn_login and layout1, are handled in widgetClick.
 */
public class LoginActivity extends TalromexBaseActivity {
    /**
     * Used as the log tag for every push-registration message in this class.
     */
    private static final String TAG = "JPush";
    @BindView(id = R.id.btn_login, click = true)
    private Button mBtnLogin;
    @BindView(id = R.id.login_username_edittext)
    private EditText mUserNameEdit;
    @BindView(id = R.id.login_password_edittext)
    private EditText mPassWordEdit;
    @BindView(id = R.id.img_login_logo)
    private CircleImageView img_login_logo;
    @BindView(id = R.id.img_login_logo_hengda)
    private ImageView img_login_logo_hengda;
    @BindView(id = R.id.img_login_logo_wanke)
    private ImageView img_login_logo_wanke;
    @BindView(id = R.id.img_login_logo_xiahang)
    private ImageView img_login_logo_xiahang;
    @BindView(id = R.id.layout_login)
    private RelativeLayout layout_login;
    @BindView(id = R.id.view_login_shop)
    private View view_login_shop;
    @BindView(id = R.id.view_login_mall)
    private View view_login_mall;
    @BindView(id = R.id.layout_information)
    private LinearLayout layout_information;
    @BindView(id = R.id.txt_login_title)
    private TextView txt_login_title;
    @BindView(id = R.id.txt_version)
    private TextView txt_version;
    @BindView(id = R.id.layout1, click = true)
    private LinearLayout layout1;

    private TextView txt_login_shop;
    private TextView txt_login_mall;

    /**
     * Selected role, SHOP_STATE or MALL_STATE; the shop default is overwritten in initView by the
     * saved state, and login() builds no endpoint for any other value.
     */
    private int mLogin = SHOP_STATE;
    /**
     * Stays 0 except in the WANKE build; when it equals WANKE, every tab repaint uses red and
     * white instead of the default colours.
     */
    private int LoginRole = 0;
    public static final int SHOP_STATE = 1;
    public static final int MALL_STATE = 2;

    /**
     * Compared only against LoginRole, never against ProjectSetting build types.
     */
    public static final int WANKE = 1;

    String projectTypeCode = "";

    /**
     * Timestamp of the previous tap on layout1; a tap more than 2000 ms after it restarts the
     * count.
     */
    private long lastLogoTapTime = 0;//记录点击动画按钮的时间
    private int clicknum = 0;//连续点击的次数


    /**
     * Order matters: setContentView must run before initBindView so the bound ids resolve against
     * the chosen layout, and checkIsLogin and initView then use those bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The JIANFA build has its own layout; every other build shares activity_login.
        if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_JIANFA) {
            setContentView(R.layout.activity_login_jianfa);
        } else {
            setContentView(R.layout.activity_login);
        }
        AnnotateUtil.initBindView(this);
        // Asynchronous; its callback may start an automatic login after onCreate has already
        // returned.
        version();
        checkIsLogin();
        initView();

        // The version label is left unchanged when the application reports no version name.
        if (TalromexApplication.getInstance().getVersionName() != null) {
            txt_version.setText(TalromexApplication.getInstance().getVersionName());
        }
    }

    /**
     * 默认初始化logo和背景
     */
    private void initView() {

        img_login_logo.setBorderColor(R.color.transparent);
        // Each build type sets its own logo and background; builds not listed fall to default,
        // which keeps the round logo's space but hides it.
        switch (ProjectSetting.PROJECT_TYPE_BUILD) {
            case ProjectSetting.PROJECT_TYPE_SHIMAO:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.shimao_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_QIFU:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.qifu_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_JDSZ:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.jdsz_launcher_icon));
                layout_login.setBackgroundResource(R.drawable.login_bg_jdsz);
                break;
            case ProjectSetting.PROJECT_TYPE_HENGDA:
                // The HENGDA build shows a separate logo image and hides the round one.
                img_login_logo_hengda.setVisibility(View.VISIBLE);
                img_login_logo.setVisibility(View.GONE);
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.login_logo_hengda));
                layout_login.setBackgroundResource(R.drawable.login_bg_hengda);
                break;
            case ProjectSetting.PROJECT_TYPE_YUEXING:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.yuexing_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_XIAHANG:
                // Hiding layout1 also removes the tap target that shows the build toast in
                // widgetClick.
                img_login_logo_xiahang.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                layout_login.setBackgroundResource(R.drawable.login_bg_xiahang);
                break;
            case ProjectSetting.PROJECT_TYPE_WANKE:
                // Sets the role flag that the tab-colour code below and both tab listeners check.
                LoginRole = WANKE;
                layout_login.setBackgroundResource(R.drawable.login_bg_wanke);
                txt_login_title.setTextColor(getResources().getColor(R.color.white));
                mBtnLogin.setBackgroundResource(R.drawable.button_bg_red);
                img_login_logo_wanke.setVisibility(View.VISIBLE);
                img_login_logo.setVisibility(View.GONE);
                break;
            case ProjectSetting.PROJECT_TYPE_JIANFA:
                layout_information.setVisibility(View.GONE);
                break;

            default:
                txt_login_title.setTextColor(getResources().getColor(R.color.white));
                img_login_logo.setVisibility(View.INVISIBLE);
                break;
        }
        // Restores the role saved by the last successful login.
        mLogin = PalmMallSharedPreferenceManager.getLoginState();
        txt_login_shop = (TextView) findViewById(R.id.txt_login_shop);
        txt_login_mall = (TextView) findViewById(R.id.txt_login_mall);
        // Any saved value other than SHOP_STATE highlights the mall tab, and mLogin keeps that
        // value.
        switch (PalmMallSharedPreferenceManager.getLoginState()) {
            case SHOP_STATE:
                // Selected tab text and underline get the accent colour; the other tab text is
                // white for WANKE, black for JIANFA and gainsboro otherwise. The listeners below
                // repeat this logic.
                if (LoginRole == WANKE) {
                    txt_login_shop.setTextColor(getResources().getColor(R.color.home_red_bg));
                    view_login_shop.setBackgroundResource(R.color.home_red_bg);
                    txt_login_mall.setTextColor(getResources().getColor(R.color.white));
                } else {
                    txt_login_shop.setTextColor(getResources().getColor(R.color.login_btn_color));
                    view_login_shop.setBackgroundResource(R.color.login_btn_color);
                    if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_JIANFA) {
                        txt_login_mall.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        txt_login_mall.setTextColor(getResources().getColor(R.color.gainsboro));
                    }
                }
                // Only the underline under the selected tab is visible; INVISIBLE keeps the layout
                // from shifting.
                view_login_shop.setVisibility(View.VISIBLE);
                view_login_mall.setVisibility(View.INVISIBLE);
                break;
            default:
                if (LoginRole == WANKE) {
                    txt_login_mall.setTextColor(getResources().getColor(R.color.home_red_bg));
                    view_login_mall.setBackgroundResource(R.color.home_red_bg);
                    txt_login_shop.setTextColor(getResources().getColor(R.color.white));
                } else {
                    txt_login_mall.setTextColor(getResources().getColor(R.color.login_btn_color));
                    view_login_mall.setBackgroundResource(R.color.login_btn_color);
                    if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_JIANFA) {
                        txt_login_shop.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        txt_login_shop.setTextColor(getResources().getColor(R.color.gainsboro));
                    }
                }
                view_login_mall.setVisibility(View.VISIBLE);
                view_login_shop.setVisibility(View.INVISIBLE);
                break;
        }
        // Sets the role first, so a login started afterwards uses the tenant endpoint, then
        // repaints the tabs.
        txt_login_shop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLogin = SHOP_STATE;
                if (LoginRole == WANKE) {
                    txt_login_shop.setTextColor(getResources().getColor(R.color.home_red_bg));
                    view_login_shop.setBackgroundResource(R.color.home_red_bg);
                    txt_login_mall.setTextColor(getResources().getColor(R.color.white));
                } else {
                    txt_login_shop.setTextColor(getResources().getColor(R.color.login_btn_color));
                    view_login_shop.setBackgroundResource(R.color.login_btn_color);
                    if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_JIANFA) {
                        txt_login_mall.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        txt_login_mall.setTextColor(getResources().getColor(R.color.gainsboro));
                    }
                }
                view_login_shop.setVisibility(View.VISIBLE);
                view_login_mall.setVisibility(View.INVISIBLE);
            }
        });
        // Mirror of the shop listener: selects the mall role and swaps the highlight.
        txt_login_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLogin = MALL_STATE;
                if (LoginRole == WANKE) {
                    txt_login_mall.setTextColor(getResources().getColor(R.color.home_red_bg));
                    view_login_mall.setBackgroundResource(R.color.home_red_bg);
                    txt_login_shop.setTextColor(getResources().getColor(R.color.white));
                } else {
                    txt_login_mall.setTextColor(getResources().getColor(R.color.login_btn_color));
                    view_login_mall.setBackgroundResource(R.color.login_btn_color);
                    if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_JIANFA) {
                        txt_login_shop.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        txt_login_shop.setTextColor(getResources().getColor(R.color.gainsboro));
                    }
                }
                view_login_mall.setVisibility(View.VISIBLE);
                view_login_shop.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * 获取版本号
     */
    private void version() {
        // Fetches the server's current version; nothing happens until the callback arrives.
        PalmMallApiManager.getInstance().queryVersion(new DataSource.DataSourceCallback<VersionResult>() {
            @Override
            public void onSuccess(VersionResult versionResult) {
                Version version = versionResult.getData();
                // A response with no version data leaves the screen as it is, with no login and no
                // dialog.
                if (version != null) {
                    // Exact string comparison: for example, installed "1.2" against server "1.2.0"
                    // counts as different and shows the update dialog instead of logging in.
                    if (TalromexApplication.getInstance().getVersionName().equals(version.getVersion())) {
                        TalromexApplication.mIslogin = true;
                        // 是否已登录
                        AutoLogin();
                    } else {
                        UpdateApkUtil update = new UpdateApkUtil(LoginActivity.this);
                        update.showUpdateApk(version, false);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // On failure only a toast is shown, so no automatic login happens.
                showShortToast(message);
            }
        });
    }


    /**
     * Decides between an automatic login and just prefilling the user name; autoLogin below does
     * the actual login.
     */
    private void AutoLogin() {
        if (PalmMallSharedPreferenceManager.isAutoLogin()) {
            autoLogin();
        } else {
            // Without auto-login only the user name is restored, and the password is left for the
            // user to type.
            mUserNameEdit.setText(PalmMallSharedPreferenceManager.getUserName());
        }
    }

    /**
     * 实现自动登录功能
     */
    private void autoLogin() {
        // Sends the stored credentials directly, skipping gotoLogin's empty checks, and uses
        // whatever role mLogin holds at that moment.
        login(PalmMallSharedPreferenceManager.getUserName(), PalmMallSharedPreferenceManager.getPassword());
    }

    /**
     * 检查是否为已设置了自动登录 ，如果是自动读取期用户名登录
     */
    private void checkIsLogin() {
        // Runs during onCreate, before the version response, so the fields already hold the saved
        // credentials. This matters because a successful login saves the values read back from
        // these fields, not the arguments.
        try {
            if (PalmMallSharedPreferenceManager.isAutoLogin()) {
                mUserNameEdit.setText(PalmMallSharedPreferenceManager.getUserName());
                mPassWordEdit.setText(PalmMallSharedPreferenceManager.getPassword());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                gotoLogin();
                break;
            case R.id.layout1:

                // Tap counting: a tap after a gap of more than 2 s resets the count to 0, and each
                // tap within 2 s of the previous one adds 1. So nine quick taps give counts 0
                // through 8.
                if (System.currentTimeMillis() - lastLogoTapTime > 2000) {
                    clicknum = 0;
                    lastLogoTapTime = System.currentTimeMillis();
                } else {
                    lastLogoTapTime = System.currentTimeMillis();
                    clicknum += 1;
                }

                // Fires on the ninth quick tap (count 8) and again on every quick tap after it.
                if (clicknum > 7) {

                    // Always looks up the same fixed code, whatever the build type.
                    projectTypeCode = "build_type_jdsz";
                    String projectTypeName = ProjectSetting.ProjectTypeEnum.getName(projectTypeCode);
                    showShortToast("当前为" + projectTypeName + " , 版本号为: " + TalromexApplication.getInstance().getVersionName());
                    AnimationView.rotateyAnimRun(img_login_logo);

                }


                break;

        }

    }

    /**
     * 登录
     */
    public void gotoLogin() {
        // Input is trimmed, so a field holding only spaces counts as empty, and the trimmed values
        // are what is sent.
        if (TextUtils.isEmpty(mUserNameEdit.getText().toString().trim())) {
            showShortToast("用户名不能为空");
        } else if (TextUtils.isEmpty(mPassWordEdit.getText().toString().trim())) {
            showShortToast("密码不能为空");
        } else {
            login(mUserNameEdit.getText().toString().trim(), mPassWordEdit.getText().toString().trim());
        }
    }

    /**
     * 登录界面
     *
     * @param userName
     * @param password
     */
    public void login(String userName, String password) {
        String requestUrl = "";
        // Picks the tenant or market authentication endpoint from the role; any other role leaves
        // requestUrl as an empty string.
        switch (mLogin) {
            case SHOP_STATE:
                requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/authenticates/tenant-authen";
                break;
            case MALL_STATE:
                requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/authenticates/market-authen";

                break;
            default:
                break;
        }
        // Every callback path below closes this dialog: a user returned, no user returned, and
        // error.
        ProgressUtils.getInstance().showLoadingDialog(this, "正在登录...");
        PalmMallApiManager.getInstance().login(userName, password, requestUrl, new DataSource.DataSourceCallback<UserShopResult>() {
            @Override
            public void onSuccess(UserShopResult userShopResult) {
                UserShop userShop = userShopResult.getData();
                if (userShop != null) {
                    // Clearing first means no field stored for a previous account survives
                    // alongside the new one.
                    PalmMallSharedPreferenceManager.clearLoginInfo();
                    PalmMallSharedPreferenceManager.setShopUser(userShop);
                    PalmMallSharedPreferenceManager.setIsAutoLogin(true);
                    // The name and password saved here are read from the edit fields, not from the
                    // userName and password arguments.
                    PalmMallSharedPreferenceManager.saveUserName(mUserNameEdit.getText().toString().trim());
                    PalmMallSharedPreferenceManager.savePassword(mPassWordEdit.getText().toString().trim());
                    // Saved so that initView highlights the same tab on the next launch.
                    if (mLogin == SHOP_STATE) {
                        PalmMallSharedPreferenceManager.setLoginState(SHOP_STATE);
                    } else if (mLogin == MALL_STATE) {
                        PalmMallSharedPreferenceManager.setLoginState(MALL_STATE);
                    }
                    // Must run after setShopUser, because it reads the shop's uuid and name back
                    // from preferences.
                    setJPushAliasAndTags();
                    ProgressUtils.getInstance().closeLoadingDialog();
                    // MainActivity opens only when the stored shop user reads back as non-null.
                    if (PalmMallSharedPreferenceManager.getUserShop() != null) {
                        openActivity(MainActivity.class);
                    }
                } else {
                    ProgressUtils.getInstance().closeLoadingDialog();
                    showShortToast("登录失败");
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back sends a HOME intent and consumes the key, so the app goes to the background without
        // finishing this activity. All other keys keep their default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent i = new Intent();
                i.setAction(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                return true;
            default:
                return super.onKeyDown(keyCode, event);

        }

    }

    /**
     * 注册推送
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Sends the alias, the shop uuid, only when a user is stored. Tags come from the shop name
     * split on the literal sequence tag1,tag2, so a name without that sequence gives a single tag,
     * the whole name. If any piece fails validation, no tags are sent, but an alias already queued
     * still goes out. Exceptions, such as a missing shop, are printed and swallowed.
     */
    public void setJPushAliasAndTags() {
        try {
            if (PalmMallSharedPreferenceManager.getUser() != null) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, PalmMallSharedPreferenceManager.getUserShop().getUuid()));
            }
            String shopTag = PalmMallSharedPreferenceManager.getUserShop().getName();
            String[] sArray = shopTag.split("tag1,tag2");
            Set<String> tagSet = new LinkedHashSet<String>();
            for (String sTagItme : sArray) {
                if (!isValidTagAndAlias(sTagItme)) {
                    Log.i(TAG, "tag or alias is error");
                    return;
                }
                tagSet.add(sTagItme);
            }
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static boolean isValidTagAndAlias(String s) {
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * Handles the result of an alias-only registration. Code 0 is logged as success. Code 6002
     * (timeout) queues the same alias again after 60,000 ms, but only while the active network is
     * connected; an active network that is not connected gives neither a retry nor a log line.
     * Other codes are only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    // 建议这里往SharePreference里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟60秒来调用Handler设置别名
                    ConnectivityManager conn = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.isConnected()) {
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                        }
                    } else {
                        Log.i(TAG, "No network");
                    }

                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtil.d(TAG, logs);
            }

        }
    };

    /**
     * Same handling as mAliasCallback, except the retry sends the tag set back through
     * MSG_SET_TAGS.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    // 建议这里往SharePreference里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟60秒来调用Handler设置别名
                    ConnectivityManager conn = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.isConnected()) {
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                        }
                    } else {
                        Log.i(TAG, "No network");
                    }

                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtil.d(TAG, logs);
            }
        }
    };


    /**
     * Every registration call, including the delayed retries, passes through this handler. It is
     * created while the activity is being constructed, so it uses that thread's looper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Passes null tags, so this call only sets the alias; the tags message passes
                    // a null alias in the same way.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    // The object is always the Set built in setJPushAliasAndTags or the set handed
                    // back to mTagsCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the push and analytics calls in onPause, so page timing covers only the time
        // the screen is in the foreground.
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        // Runs only when the activity returns from being stopped, so the password typed earlier is
        // cleared but the user name stays.
        super.onRestart();
        //防止下次打开输入原密码
        mPassWordEdit.setText("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
}
