/*
 * Validates the typed user name and password, sends them to the login API with the Url.LOGIN_OMALL
 * endpoint, and on a result with data stores the user and credentials before opening MainActivity.
 * Views are bound from BindView annotations in onCreate, and the login button reaches gotoLogin
 * through widgetClick. The back key sends the user to the home screen instead of leaving this
 * activity.
 */
package com.talromex.palmmall.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.common.config.Url;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.result.UserShopResult;
import com.talromex.palmmall.entity.login.UserShop;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * OMall 版本(build 2)的登录页: 用户名和密码提交到 Url.LOGIN_OMALL, 成功后保存登录信息并进入主页
 */
public class LoginOMallActivity extends TalromexBaseActivity {
    @BindView(id = R.id.btn_login, click = true)
    private Button mBtnLogin;
    @BindView(id = R.id.login_username_edittext)
    private EditText mUserNameEdit;
    @BindView(id = R.id.login_password_edittext)
    private EditText mPassWordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_omall);
        // Binding must follow setContentView, since the annotated fields are looked up in the
        // inflated layout, and must come before the next line, which uses one of them.
        AnnotateUtil.initBindView(this);
        // The last saved user name is filled in, so only the password needs typing.
        mUserNameEdit.setText(PalmMallSharedPreferenceManager.getUserName());
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                gotoLogin();
                break;
        }
    }

    private void gotoLogin() {
        // Both inputs are trimmed, so entries of only whitespace count as empty and are rejected
        // before any request.
        final String userName = mUserNameEdit.getText().toString().trim();
        final String password = mPassWordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            showShortToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showShortToast("密码不能为空");
            return;
        }
        ProgressUtils.getInstance().showLoadingDialog(this, "正在登录...");
        PalmMallApiManager.getInstance().login(userName, password, Url.LOGIN_OMALL, new DataSource.DataSourceCallback<UserShopResult>() {
            @Override
            public void onSuccess(UserShopResult userShopResult) {
                // The loading dialog is closed in both callbacks, whether the login succeeds or
                // fails.
                ProgressUtils.getInstance().closeLoadingDialog();
                UserShop userShop = userShopResult.getData();
                // A result without data closes the dialog but neither saves nor navigates, and
                // shows no message.
                if (userShop != null) {
                    // Old login info is cleared first so nothing from a previous account remains,
                    // then the new user, the auto-login flag, the credentials and MALL_STATE are
                    // written before MainActivity opens.
                    PalmMallSharedPreferenceManager.clearLoginInfo();
                    PalmMallSharedPreferenceManager.setShopUser(userShop);
                    PalmMallSharedPreferenceManager.setIsAutoLogin(true);
                    PalmMallSharedPreferenceManager.saveUserName(userName);
                    PalmMallSharedPreferenceManager.savePassword(password);
                    PalmMallSharedPreferenceManager.setLoginState(LoginActivity.MALL_STATE);
                    openActivity(MainActivity.class);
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
        // 与 LoginActivity 相同: 返回键回到桌面, 不回到已退出登录的主页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
