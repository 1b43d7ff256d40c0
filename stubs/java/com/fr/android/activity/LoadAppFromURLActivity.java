package com.fr.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.script.IFHyperlink4Reportlet;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFWebHelper;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 按地址 ("url": 服务器?formlet=x.frm 或 reportlet=x.cpt 及其它参数) 打开一张模板.
 * 地址中 "?" 之前是当前服务器, 模板与其余参数交给一条报表超链 (IFHyperlink4Reportlet), 由它打开表单或报表界面,
 * 本界面随即关闭.
 */
public class LoadAppFromURLActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        if (url != null && url.indexOf('?') >= 0) {
            IFWebHelper.putParaStringIntMaps(url.substring(url.indexOf('?') + 1), parameters);
        }
        String reportlet = parameters.containsKey("formlet") ? parameters.remove("formlet") : parameters.remove("reportlet");
        IFBaseFSConfig.setCurrentUrl(IFContextManager.getServerFromString(url));
        try {
            JSONObject options = new JSONObject();
            options.put("reportlet", reportlet);
            options.put("name", getIntent().getStringExtra("title"));
            options.put("para", new JSONObject(parameters));
            new IFHyperlink4Reportlet(this, null, null, "", options, null).doHyperlink();
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
        finish();
    }
}
