// Stand-in for the company's gomorelibrary module (not served by any registry): asks the params'
// URL for the server's version ({"data": {"version", "url"}}) and, when it names an APK URL, opens the
// version dialog activity with it.
package com.talromex.gomorelibrary.update.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本检查
 */
public class UpdateChecker {

    /**
     * 在后台请求 requestUrl 取服务器版本; 应答带有安装包地址时打开 params 指定的版本 Dialog Activity,
     * 更新说明为新版本号
     */
    public static void startVersionCheck(final Context context, final VersionParams params) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String updateMsg;
                final String downloadUrl;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(params.getRequestUrl()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        connection.disconnect();
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    connection.disconnect();
                    JSONObject version = new JSONObject(out.toString("UTF-8")).optJSONObject("data");
                    if (version == null || version.optString("url").isEmpty()) {
                        return;
                    }
                    downloadUrl = version.optString("url");
                    updateMsg = version.optString("version");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, params.getCustomDownloadActivityClass());
                        intent.putExtra(VersionDialogActivity.VERSION_PARAMS_KEY, params);
                        intent.putExtra(VersionDialogActivity.VERSION_UPDATE_MSG_KEY, updateMsg);
                        intent.putExtra(VersionDialogActivity.DOWNLOAD_URL_KEY, downloadUrl);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
