package com.fr.android.platform.data.api;

import android.content.Context;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.core.data.api.IFRequestError;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.FinishCallBack;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.stable.IFLogger;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 报表服务器接口的基类. 按 op 和 cmd 向当前服务器发请求, 回应交给 BaseCallback:
 * 服务器以 {"errorCode": 码, "errorMsg": 说明} 回答时为出错, 连接失败为错误码 -3.
 */
public abstract class BaseApi {

    private static final int ERROR_CONNECTION = -3;

    /**
     * 请求的回调. onSuccess 收到回应原文.
     */
    public static class BaseCallback {

        public void onSuccess(String data) {
        }

        public void onError(IFRequestError error) {
            IFLogger.error("request error " + error.getErrorCode() + ": " + error.getMessage());
        }

        /**
         * 回应表示出错时返回其错误, 否则返回 null.
         */
        protected IFRequestError parseError(String str) {
            if (str != null && str.trim().startsWith("{")) {
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.has("errorCode")) {
                        return new IFRequestError(json.optInt("errorCode"), json.optString("errorMsg"));
                    }
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
    }

    protected void request(String op, String cmd, Map<String, String> parameters, final BaseCallback callback) {
        IFNetworkHelper.loadTextStringWithAjax(IFBaseFSConfig.getBaseServerURL(), op, cmd, parameters, answer(callback));
    }

    /**
     * 请求期间显示等待框.
     */
    protected void requestWithLoadingDialog(String op, String cmd, Map<String, String> parameters,
                                            final BaseCallback callback, Context context) {
        final FinishCallBack<String> answer = answer(callback);
        IFNetworkHelper.loadBytesWithWaitDialog(IFBaseFSConfig.getBaseServerURL(), op, cmd, parameters, new Callback<byte[]>() {
            @Override
            public void load(byte[] bytes) {
                answer.load(new String(bytes, Charset.forName("UTF-8")));
            }

            @Override
            public void loadFail() {
                answer.loadFail("error", null);
            }
        }, context);
    }

    private static FinishCallBack<String> answer(final BaseCallback callback) {
        return new FinishCallBack<String>() {
            @Override
            public void load(String data) {
                IFRequestError error = callback.parseError(data);
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void loadFail(String textStatus, Throwable throwable) {
                callback.onError(new IFRequestError(ERROR_CONNECTION, throwable == null ? textStatus : throwable.getMessage()));
            }
        };
    }
}
