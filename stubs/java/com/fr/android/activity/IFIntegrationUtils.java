package com.fr.android.activity;

import android.content.Context;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 以用户名和密码登录报表服务器 (op=fs_load, cmd=login). 服务器的回答交给 Callback 的
 * load, 该服务器成为当前服务器; 服务器以 {"errorCode", "errorMsg"} 回答或连接失败时为 loadFail.
 */
public class IFIntegrationUtils {

    public static void logInto(Context context, final String serverUrl, String username, String password,
                               final Callback<JSONObject> callback) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("username", username);
        parameters.put("password", password);
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(serverUrl, "fs_load", "login", parameters, new Callback<JSONObject>() {
            @Override
            public void load(JSONObject result) {
                if (result.has("errorCode")) {
                    callback.loadFail();
                } else {
                    IFBaseFSConfig.setCurrentUrl(serverUrl);
                    callback.load(result);
                }
            }

            @Override
            public void loadFail() {
                callback.loadFail();
            }
        }, context);
    }
}
