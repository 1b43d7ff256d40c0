/*
 * Hosts the main screen after login: a three-page pager (home, service, report) switched by bottom
 * tabs, a side drawer with account actions, and a double-back exit. initView picks the home page
 * from the stored user's store count and a permission, fills the pager and wires the tabs.
 * EventBus events can later swap page 0 between a store page and the saved home page. The
 * fragments list, tabList and lastClick share one index scheme: 0 home, 1 service, 2 report.
 * Logout clears the JPush alias and tags through mHandler, whose callbacks retry after a timeout,
 * then clears the stored login data and opens a login screen.
 */
package com.talromex.palmmall.module.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fr.android.activity.LoadAppFromWelcomeActivity;
import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.config.Url;
import com.talromex.palmmall.common.update.UpdateApkUtil;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.Version;
import com.talromex.palmmall.entity.VersionResult;
import com.talromex.palmmall.entity.event.EventStoreHome;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.login.fragment.HomeGroupFragment;
import com.talromex.palmmall.module.login.fragment.HomeOperatorFragment;
import com.talromex.palmmall.module.login.fragment.HomeStoreFragment;
import com.talromex.palmmall.module.login.fragment.ReportFragment;
import com.talromex.palmmall.module.login.fragment.ServiceFragment;
import com.talromex.palmmall.module.system.AboutUsActivity;
import com.talromex.palmmall.module.system.ChangePasswordActivity;
import com.talromex.palmmall.module.view.BottomTabView;
import com.talromex.palmmall.module.view.CustomViewPager;
import com.talromex.palmmall.module.view.viewpager.adapter.FragmentDynamicsAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class MainActivity extends TalromexBaseActivity {
    @BindView(id = R.id.btn_mine, click = true)
    private ImageView btn_mine;
    @BindView(id = R.id.txt_about, click = true)
    private TextView txt_about;
    @BindView(id = R.id.btn_me_update, click = true)
    private TextView btn_me_update;
    @BindView(id = R.id.btn_login_out, click = true)
    private TextView btn_login_out;

    @BindView(id = R.id.tv_changepassword, click = true)
    private TextView tv_changepassword;
    @BindView(id = R.id.drawer_layout)
    private DrawerLayout drawer_layout;
    @BindView(id = R.id.linearLayout_side)
    private LinearLayout linearLayout_side;
    @BindView(id = R.id.tv_org_name)
    private TextView tv_org_name;
    @BindView(id = R.id.img_login_logo)
    private ImageView img_login_logo;
    @BindView(id = R.id.text_user)
    private TextView text_user;
    @BindView(id = R.id.bottomTab_home)
    BottomTabView bottomTab_home;
    @BindView(id = R.id.bottomTab_service)
    BottomTabView bottomTab_service;
    @BindView(id = R.id.bottomTab_report)
    BottomTabView bottomTab_report;
    @BindView(id = R.id.layout_title)
    private LinearLayout layout_title;
    @BindView(id = R.id.viewpager_home)
    private CustomViewPager pageView;
    FragmentDynamicsAdapter mAdapter;

    /**
     * Tabs in the same order as the pages in fragments, so a tab's position is also its page index
     * in setListener and goReport.
     */
    private List<BottomTabView> tabList = new ArrayList<>();
    /**
     * Pages backing the pager; slot 0 is replaced by setHomeGroupFragment and
     * setHomeStoreFragment, while slots 1 and 2 stay fixed.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the selected tab; starts at 0, matching the home tab that initView lights up.
     */
    private int lastClick;
    /**
     * Home page chosen in initView, kept so setHomeGroupFragment can put it back after a store
     * page has replaced it.
     */
    Fragment homePageFragment;

    /**
     * Time in ms of the last back press that showed the exit toast; 0 means none yet, so the first
     * press always lands in the toast branch.
     */
    private long exitTime = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before initBindView, since the ids in the @BindView annotations
        // belong to it.
        setContentView(R.layout.activity_main);
        AnnotateUtil.initBindView(this);
        // Registered here and unregistered in onDestroy; events of type EventStoreHome arrive in
        // onEventMainThread.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView(){
        // Chooses the home page by store count: with 2 stores, HomeGroupFragment; with 1 store and
        // the rent-report read permission, HomeStoreFragment opened on that store's name and uuid;
        // with 1 store and no permission, 0 stores or a null list, HomeOperatorFragment.
        UserShop user = PalmMallSharedPreferenceManager.getUserShop();
        if(user.getStores()!=null){
            if(user.getStores().size()>1){
                homePageFragment = new HomeGroupFragment(this);
            }else if(user.getStores().size()==1){
                if(Constant.isHavePermissions("/bizTypeRentReport/read")){
                    EventStoreHome eventStoreHome = new EventStoreHome();
                    eventStoreHome.setStoreName(user.getStores().get(0).getName());
                    eventStoreHome.setStoreUuid(user.getStores().get(0).getUuid());
                    homePageFragment = new HomeStoreFragment(this,eventStoreHome);
                }else{
                    homePageFragment = new HomeOperatorFragment(this);
                }
            }else{
                homePageFragment = new HomeOperatorFragment(this);
            }
        }else{
            homePageFragment = new HomeOperatorFragment(this);
        }

        // Page order home, service, report must match the tab order added to tabList below.
        fragments.add(homePageFragment);
        fragments.add(new ServiceFragment());
        fragments.add(new ReportFragment());
        tabList.add(bottomTab_home);
        tabList.add(bottomTab_service);
        tabList.add(bottomTab_report);
        // Only the first tab starts highlighted, in step with lastClick being 0.
        tabList.get(0).setIconAlpha(1.0f);
        if(ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_OMALL ){
            // In the OMall build the service tab is hidden, but its page stays at index 1, so tab
            // and page indices still line up.
            bottomTab_service.setVisibility(View.GONE);
        }
        mAdapter = new FragmentDynamicsAdapter(getSupportFragmentManager(), fragments);
        pageView.setAdapter(mAdapter);
        // With three pages, a limit of 3 keeps every page alive so switching tabs does not rebuild
        // them.
        pageView.setOffscreenPageLimit(3); //缓存页数
        //给每个tabview添加按钮事件
        setListener();
        // goReport must run after setListener: it replaces the report tab's click listener, and in
        // the other order the generic listener would overwrite it.
        goReport();
        updateView();
    }


    /**
     * 商户集团 （Fragment0） 根据事件切换 “集团首页”“营运首页”“租金中心”
     */
    public void onEventMainThread(EventStoreHome event) {
        // A store page needs both a store name and a uuid; a null event, or one missing either
        // value, falls back to the group page.
        if (event != null && event.getStoreName()!=null &&
                event.getStoreUuid()!=null) {
            setHomeStoreFragment(event);
        } else {
            setHomeGroupFragment();
        }
    }
    /**
     * 修改第一个Fragment为“集团首页”“营运首页”“租金中心”
     */
    public void setHomeGroupFragment() {
        // Puts the saved homePageFragment back in slot 0, then clears the pager's child views and
        // sets a new adapter so the pager builds its pages from the changed list.
        fragments.remove(0);
        fragments.add(0,homePageFragment);
        mAdapter = new FragmentDynamicsAdapter(getSupportFragmentManager(), fragments);
        pageView.removeAllViews();
        pageView.removeAllViewsInLayout();
        pageView.setAdapter(mAdapter);
    }
    /**
     * 修改第一个Fragment为“集团首页”“营运首页”“租金中心”
     */
    public void setHomeStoreFragment(EventStoreHome event) {
        // Same swap as setHomeGroupFragment, but slot 0 gets a new HomeStoreFragment built for the
        // event's store.
        fragments.remove(0);
        fragments.add(0,new HomeStoreFragment(this,event));
        mAdapter = new FragmentDynamicsAdapter(getSupportFragmentManager(), fragments);
        pageView.removeAllViews();
        pageView.removeAllViewsInLayout();
        pageView.setAdapter(mAdapter);
    }

    private void updateView(){
        // Picks the drawer logo by build type; a build type not listed keeps whatever image the
        // layout gives.
        switch (ProjectSetting.PROJECT_TYPE_BUILD){
            case ProjectSetting.PROJECT_TYPE_OMALL:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.omall_launcher_icon_test));
                break;
            case ProjectSetting.PROJECT_TYPE_XIAHANG:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.xiahang_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_JIANFA:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.jianfa_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_SHIMAO:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.shimao_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_WANKE:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.wanke_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_HENGDA:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.hengda_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_YUEXING:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.yuexing_launcher_icon));
                break;
            case ProjectSetting.PROJECT_TYPE_JDSZ:
                img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.jdsz_launcher_icon));
                break;
        }
        UserShop user = PalmMallSharedPreferenceManager.getUserShop();
        if (user.getName() != null) {
            text_user.setText(user.getName());
        }
        // Shop logins show the first store's name, or the fallback text when the store list is
        // null or empty. Other logins show the first store's upper region name, empty when that
        // name is null, and leave the text untouched when there are no stores or no upper region.
        if(PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE){
            if (user.getStores() != null && user.getStores().size() > 0) {
                tv_org_name.setText("" + user.getStores().get(0).getName());
            }else {
                tv_org_name.setText("无");
            }
        }else{
            if (user.getStores() != null && user.getStores().size() > 0) {
                if (user.getStores().get(0).getUpperRegion() != null)
                    tv_org_name.setText(user.getStores().get(0).getUpperRegion().getName() == null ?
                            "" : user.getStores().get(0).getUpperRegion().getName());
            }
        }

        // Each level, from the store list down to the first contract's state, is null- and
        // size-checked before the state string is read.
        if(PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE &&
                user.getStores() != null && user.getStores().size()>0 &&
                user.getStores().get(0)!=null &&
                user.getStores().get(0).getContracts() !=null&&
                user.getStores().get(0).getContracts().size()>0&&
                user.getStores().get(0).getContracts().get(0)!=null&&
                user.getStores().get(0).getContracts().get(0).getState()!=null){
            String state = user.getStores().get(0).getContracts().get(0).getState();
            String message = "";
            // Maps four contract states to messages; any other state leaves message empty.
            if (state.equals("ineffect")){
                message = "该用户合同未生效";
            }else if(state.equals("stopped")){
                message = "该用户合同已终止";
            }else if (state.equals("finished")){
                message = "该用户合同已完成";
            }else if (state.equals("canceled")){
                message = "该用户合同已作废";
            }
            if(StringUtils.isNotEmpty(message)) {
            }
        }

    }


    private void setListener() {
        // Tags each tab with its index so the shared listener can read which tab was tapped.
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setTag(i);
            tabList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = (int) v.getTag();
                    // Tapping the tab that is already selected does nothing; otherwise every icon
                    // is dimmed, the tapped one is lit, and the pager jumps to the same index
                    // without animation.
                    if (lastClick != id) {
                        for (int k = 0; k < tabList.size(); k++) {
                            tabList.get(k).setIconAlpha(0.0f);
                        }
                        lastClick = id;
                        tabList.get(id).setIconAlpha(1.0f);
                        pageView.setCurrentItem(id, false);
                        // The title bar is hidden for home and shown for service; report leaves it
                        // as it was.
                        switch (id) {
                            case 0://homepage
                                layout_title.setVisibility(View.GONE);
                                break;
                            case 1://service
                                layout_title.setVisibility(View.VISIBLE);
                                break;
                            case 2://report
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 跳DocoFR报表
     */
    private void goReport() {
        bottomTab_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isNewReport is set, a tap opens LoadAppFromWelcomeActivity with the report
                // host and a login instead of switching pages, so lastClick and the highlighted
                // tab stay unchanged.
                if(ProjectSetting.isNewReport){
                    Intent intent = new Intent(MainActivity.this, LoadAppFromWelcomeActivity.class);
                    intent.putExtra("serverIp", Url.reportHost(""));
                    intent.putExtra("serverName", "报表");
                    // Debug and demo builds send fixed report logins; every other build sends the
                    // username and password stored for the current user.
                    if(ProjectSetting.PROJECT_TYPE_BUILD ==ProjectSetting.PROJECT_TYPE_DEBUG){
                        intent.putExtra("username", "report_user_a");
                        intent.putExtra("password", "REPORT_PASSWORD_A");
                    }else if(ProjectSetting.PROJECT_TYPE_BUILD ==ProjectSetting.PROJECT_TYPE_DEMO){
                        intent.putExtra("username", "report_user_b");
                        intent.putExtra("password", "REPORT_PASSWORD_B");
                    } else{
                        intent.putExtra("username", PalmMallSharedPreferenceManager.getUserName());
                        intent.putExtra("password", PalmMallSharedPreferenceManager.getPassword());
                    }
                    startActivity(intent);
                }else {
                    // Otherwise acts like the generic tab listener for index 2, but always hides
                    // the title bar.
                    if (lastClick != 2) {
                        for (int k = 0; k < tabList.size(); k++) {
                            tabList.get(k).setIconAlpha(0.0f);
                        }
                        lastClick = 2;
                        layout_title.setVisibility(View.GONE);
                        tabList.get(2).setIconAlpha(1.0f);
                        pageView.setCurrentItem(2, false);
                    }
                }
            }
        });
    }

    public void openSideView() {
        drawer_layout.openDrawer(linearLayout_side);
        // A new listener is set on every open, replacing the previous one.
        drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //抽屉滑动状态的回调
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Making the open drawer clickable lets it take touches itself instead of letting
                // them reach the content behind it.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                //抽屉状态改变的回调
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Routes taps on the drawer and header views by id.
        switch (v.getId()) {
            case R.id.btn_mine:
                openSideView();
                break;
            case R.id.tv_changepassword:
                openActivity(ChangePasswordActivity.class, null);
                break;
            case R.id.txt_about:
                openActivity(AboutUsActivity.class, null);
                break;
            case R.id.btn_me_update:
                checkVersion();
                break;
            case R.id.btn_login_out:
                logout();
                break;
        }
    }

    private void logout() {
        DialogUtils.confirmDialog(this, "提示", "确认要退出登录吗?",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        DialogUtils.closeLoadingDialog();
                        // This must run before clearLoginInfo, because setJPushAliasAndTags reads
                        // the stored user to decide whether to clear the alias.
                        setJPushAliasAndTags();  //注销jpush
                        // Auto-login is switched off before the stored login data is cleared. Then
                        // the OMall build opens LoginOMallActivity and every other build opens
                        // LoginActivity.
                        PalmMallSharedPreferenceManager.setIsAutoLogin(false);
                        PalmMallSharedPreferenceManager.clearLoginInfo();
                        //跳转到登录页面
                        if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_OMALL) {
                            openActivity(LoginOMallActivity.class, null);
                        } else {
                            openActivity(LoginActivity.class, null);
                        }
                    }
                }, 3);
    }

    /**
     * APP版本更新
     */
    private void checkVersion() {
        // Asks the server for version info. On success a non-null Version is handed to
        // UpdateApkUtil to show the update prompt, and a null one is ignored; on error the message
        // is shown as a toast.
        PalmMallApiManager.getInstance().queryVersion(new DataSource.DataSourceCallback<VersionResult>() {
            @Override
            public void onSuccess(VersionResult versionResult) {
                Version version =  versionResult.getData();
                if(version!=null) {
                    if (version!=null){
                        UpdateApkUtil updateApk = new UpdateApkUtil(MainActivity.this);
                        updateApk.showUpdateApk(version,true);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                showShortToast(msg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is handled and consumed here; other keys get the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms send the user to the home screen. A press at t=10000 with
            // exitTime 0 shows the toast and stores 10000. A press at t=11500 (1500 ms later)
            // fires the home intent, while one at t=12500 shows the toast again. The activity is
            // left running rather than finished.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                /**
                 * 点击home键回到主菜单
                 */
                Intent i= new Intent();
                i.setAction(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so EventBus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private static final String TAG = "JPush";
    /**
     * What codes for mHandler: one for an alias request, one for a tags request.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    public void setJPushAliasAndTags() {
        try {
            // An empty alias is posted only when a user is stored; the tags request below is
            // posted either way.
            if(PalmMallSharedPreferenceManager.getUser()!=null){
                String alias = "";
                //清空alias
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));

            }

            // No tags are taken from the user, so an empty set is sent and the device's tags are
            // cleared.
            String[] sArray = new String[0];
            // sArray is empty, so the loop body never runs and an empty set is always posted.
            Set<String> tagSet = new LinkedHashSet<String>();
            for(String sTagItme : sArray){
                if (!isValidTagAndAlias(sTagItme)) {
                    Log.i(TAG, "tag or alias is error");
                    return;
                }
                tagSet.add(sTagItme);
            }
            // Both requests go through mHandler, so the JPush calls run on the thread that owns
            // it, and a timeout can re-post them later.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 校验Tag Alias 只能是数字,英文字母和中文
     */
    public static boolean isValidTagAndAlias(String s) {
        // Accepts letters, digits, underscore, hyphen and the character range given; the {0,}
        // quantifier also accepts the empty string.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * Result handler for alias requests. Code 0 logs success. Code 6002 (timeout) re-posts
     * MSG_SET_ALIAS with the same alias after 60000 ms (1000*60) if the active network is
     * connected, logs when there is no active network, and does nothing when one exists but is not
     * connected. Any other code is logged as an error.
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
                    // 延迟 60 秒来调用 Handler 设置别名
                    ConnectivityManager conn = (ConnectivityManager)MainActivity.this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    if (info != null) {
                        if(info.isConnected())
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000*60);
                    } else{
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
                    break;
            }

        }

    };

    /**
     * Same handling as mAliasCallback, except that a 6002 timeout re-posts MSG_SET_TAGS with the
     * reported tags.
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
                    // 延迟 60 秒来调用 Handler 设置标签
                    ConnectivityManager conn = (ConnectivityManager)MainActivity.this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    if (info != null) {
                        if(info.isConnected())
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000*60);
                    } else{
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
                    break;
            }

        }

    };

    /**
     * Built with no looper argument, so it is tied to the thread that constructs the activity.
     * Each message makes one JPush call that sets only the alias or only the tags, passing null
     * for the other and the matching callback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    // 调用 JPush 接口来设置标签。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            null,
                            (Set<String>) msg.obj,
                            mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

}
