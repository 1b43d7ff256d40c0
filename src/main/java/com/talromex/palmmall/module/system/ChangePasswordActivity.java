/*
 * Lets the signed-in user change their password. On submit it reads three text fields and checks
 * them locally, then sends a PUT with the old and new password as JSON to a path built from the
 * user's code. The result comes back through the base class's request callbacks, which are
 * overridden here. On success a toast is shown and the screen closes; a failed result or a network
 * error shows a toast and leaves the form open. The submit button and the title bar's back button
 * both route through onClick.
 */
package com.talromex.palmmall.module.system;

import com.talromex.palmmall.common.config.Url;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.request.ChangePasswordRequestBean;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;

public class ChangePasswordActivity extends TalromexTitleBaseActivity implements View.OnClickListener {
    private TextView old_password_et;
    private TextView new_password_et;
    private TextView confirm_password_et;
    private TextView tv_commit_change;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        old_password_et = (TextView) findViewById(R.id.old_password_et);
        new_password_et = (TextView) findViewById(R.id.new_password_et);
        confirm_password_et = (TextView) findViewById(R.id.confirm_password_et);

        tv_commit_change = (TextView) findViewById(R.id.tv_commit_change);
        tv_commit_change.setOnClickListener(this);
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle(getString(R.string.change_password));
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            case R.id.tv_commit_change:
                changePassWord();
                break;
            default:
                break;
        }
    }


    private void changePassWord() {
        try {
            // The user is fetched before validation. If it is null, user.getCode() further down
            // throws a NullPointerException, which falls into the catch and shows the retry toast.
            UserShop user= PalmMallSharedPreferenceManager.getUserShop();
            ChangePasswordRequestBean requestBean=new ChangePasswordRequestBean();
            // Values are trimmed, so input made only of spaces counts as empty, and spaces at
            // either end are dropped from the password that is sent.
            requestBean.oldPassword=old_password_et.getText().toString().trim();
            requestBean.newPassword=new_password_et.getText().toString().trim();
            String confirmPassword=confirm_password_et.getText().toString().trim();
            // The checks run in order: old password empty, new password empty, then a mismatch.
            // The first one that fails shows a toast and returns before any request is made.
            if("".equals(requestBean.oldPassword)){
                Toast.makeText(this, "请输入原密码", Toast.LENGTH_LONG).show();
                return;
            }

            if("".equals(requestBean.newPassword)){
                Toast.makeText(this, "请输入新密码", Toast.LENGTH_LONG).show();
                return;
            }

            // The comparison is exact and case-sensitive after trimming. For example, new "abc"
            // with confirm "" fails here and shows the mismatch toast.
            if(!requestBean.newPassword.equals(confirmPassword)){
                Toast.makeText(this, "两次输入密码不匹配", Toast.LENGTH_LONG).show();
                return;
            }

            // For a user code of "U1", this gives Url.IMAGE_HOST +
            // "/palmmall-server/rest/authenticates/U1/password".
            String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/authenticates/" + user.getCode() + "/password";
            LogUtil.d("requestchagepassword:",requestUrl);
            // The bean is serialized to a JSON string and then parsed into a JSONObject. A failure
            // in either step, or in the request call, lands in the catch below.
            request(Request.Method.PUT,requestUrl,new JSONObject(JackJsonUtils.toJson(requestBean)),"请稍等","密码修改中...");
        } catch (Exception e) {
            // Any exception while building or sending the request shows the same generic retry
            // message.
            Toast.makeText(this, getResources().getString(R.string.connecting_fail_retry), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    @Override
    protected void onRequestResponse(JSONObject response) {
        // super runs first, so the base class handles the response before it is parsed here.
        super.onRequestResponse(response);
        try {
            // The response is turned back into a string and mapped to BaseResultBean, and
            // isSuccess decides the branch. If parsing throws, it is only printed, so the user
            // sees no toast.
            BaseResultBean result= JackJsonUtils.fromJson(response.toString(),BaseResultBean.class);
            if(result.isSuccess()){
                 showShortToast("密码修改成功");
                 finish();
            }else{
                showShortToast("密码修改失败,请检查后重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onRequestErrorResponse(VolleyError error) {
        // The typed passwords stay in the fields, so the user can submit again.
        showShortToast("网络请求错误");
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
