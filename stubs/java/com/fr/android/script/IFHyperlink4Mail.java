package com.fr.android.script;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.report.R;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import java.util.Map;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 邮件超链. 点击时打开写邮件界面 (收件人、主题、正文取自 options);
 * 脚本发送邮件时把邮件设置交给报表服务器发送.
 */
public class IFHyperlink4Mail extends IFHyperlink {

    private String address;
    private String subject;
    private String content;

    public IFHyperlink4Mail(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String sessionid, JSONObject options,
                            IFHyperLinkDynamicHandler hyperLinkDynamicHandler) {
        super(context, cx, scope, sessionid, options);
    }

    @Override
    protected void initOptions(JSONObject options) {
        if (options != null) {
            address = options.optString("address");
            subject = options.optString("subject");
            content = options.optString("content");
        }
    }

    @Override
    public void doHyperlink() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address == null ? "" : address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(intent);
    }

    /**
     * 由报表服务器发送邮件 (mailXML 为邮件设置, paraMap 为模板参数), 结果以提示告诉用户.
     */
    public static void sentMail(final Context context, Map<String, String> paramMap) {
        IFNetworkHelper.loadJSONDataAsync(IFBaseFSConfig.getBaseServerURL(), "fr_email", "send_mail", paramMap, new Callback<JSONObject>() {
            @Override
            public void load(JSONObject data) {
                boolean success = data.optBoolean("success");
                IFUIMessager.toast(context, IFResourceUtil.getStringById(success ? R.string.fr_mail_send_success : R.string.fr_mail_send_failed), 1000);
            }

            @Override
            public void loadFail() {
                IFUIMessager.toast(context, IFResourceUtil.getStringById(R.string.fr_mail_send_failed), 1000);
            }
        });
    }
}
