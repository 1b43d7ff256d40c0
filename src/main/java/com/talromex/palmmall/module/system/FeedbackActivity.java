/*
 * Collects free-text feedback and posts it to the server's /feedback path, together with the
 * stored shop user's code and name. A tap on the commit button reaches widgetClick through the
 * click binding. commitFeedback checks the text and builds the JSON body, and the base class
 * request call sends it. The reply is handled in onRequestResponse or onRequestErrorResponse,
 * which report by toast and close the page only on success.
 */
package com.talromex.palmmall.module.system;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.config.Url;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 帮助与反馈: 填写意见后提交到服务器, 成功后关闭页面
 */
public class FeedbackActivity extends TalromexTitleBaseActivity {
    @BindView(id = R.id.edt_feedback_content)
    private EditText edt_feedback_content;
    /**
     * click = true routes taps on this button to widgetClick once AnnotateUtil.initBindView has
     * run in onCreate.
     */
    @BindView(id = R.id.btn_feedback_commit, click = true)
    private Button btn_feedback_commit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        AnnotateUtil.initBindView(this);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("帮助与反馈");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_feedback_commit:
                commitFeedback();
                break;
        }
    }

    private void commitFeedback() {
        // The text is trimmed, so input of only spaces counts as empty; it gets a toast and no
        // request is sent.
        String content = edt_feedback_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入反馈内容");
            return;
        }
        UserShop user = PalmMallSharedPreferenceManager.getUserShop();
        try {
            JSONObject body = new JSONObject();
            body.put("content", content);
            body.put("userCode", user.getCode());
            body.put("userName", user.getName());
            // The two trailing strings are waiting texts handed to the base class; the server's
            // reply is expected in the overrides below.
            request(Request.Method.POST, Url.HOST + "/feedback", body, "请稍等", "正在提交...");
        } catch (JSONException e) {
            // If building the JSON fails, the stack trace is logged, no request is sent and the
            // user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    protected void onRequestResponse(JSONObject response) {
        super.onRequestResponse(response);
        // optBoolean reads a missing "success" field as false, so only an explicit true closes the
        // page; otherwise the server's "message" is shown, or 提交失败 when it is absent.
        if (response.optBoolean("success")) {
            showShortToast("提交成功,感谢您的反馈");
            finish();
        } else {
            showShortToast(response.optString("message", "提交失败"));
        }
    }

    @Override
    protected void onRequestErrorResponse(VolleyError error) {
        super.onRequestErrorResponse(error);
        showShortToast("网络请求错误");
    }
}
