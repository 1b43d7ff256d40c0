package com.fr.android.script;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fr.android.form.IFFormActivityWithPath;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.report.IFReportActivityWithPath;
import com.fr.android.report.R;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFWebHelper;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 网络超链. 指向 .frm/.cpt 模板的地址在 SDK 的表单、报表界面打开
 * ("?" 前为服务器地址, 之后为模板和参数), 其它地址连同参数交给浏览器.
 */
public class IFHyperlink4Internet extends IFHyperlink {

    private String url;
    private String title;

    public IFHyperlink4Internet(Context context, org.mozilla.javascript.Context cx, Scriptable scope, String sessionid, JSONObject options,
                                IFHyperLinkDynamicHandler hyperLinkDynamicHandler) {
        super(context, cx, scope, sessionid, options);
    }

    @Override
    protected void initOptions(JSONObject options) {
        if (options != null) {
            url = options.optString("url");
            title = options.optString("name");
        }
        initParameters();
    }

    @Override
    public void doHyperlink() {
        doHyperlinkWithUrl(url, title, parameters, context, false);
    }

    /**
     * @param paraString 参数, JSON 对象或 a=1&b=2
     * @param isPost     浏览器只能以 GET 打开, 参数都放进地址
     */
    public static void doHyperlinkWithUrl(String url, String title, String paraString, Context context, boolean isPost) {
        if (context == null) {
            return;
        }
        if (IFStringUtils.isEmpty(url)) {
            IFUIMessager.toast(context, IFResourceUtil.getStringById(R.string.fr_url_empty), 1000);
            return;
        }
        Intent intent = new Intent();
        if (url.contains(".frm") || url.contains(".cpt")) {
            int index = url.indexOf("?");
            String query = index == -1 ? url : url.substring(index + 1);
            if (url.contains(".cpt")) {
                intent.setClass(context, IFReportActivityWithPath.class);
                intent.putExtra("reportlet", query);
            } else {
                intent.setClass(context, IFFormActivityWithPath.class);
                intent.putExtra("formlet", query);
            }
            intent.putExtra("url", index == -1 ? url : url.substring(0, index));
            intent.putExtra("title", title);
            intent.putExtra("parameters", paraString);
        } else {
            Map<String, String> maps = new HashMap<String, String>();
            IFWebHelper.putParaStringIntMaps(paraString, maps);
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(builder.build());
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
