// Stand-in for the company's gomorelibrary module (not served by any registry): asks the params'
// URL for the new APK and, when it answers, opens the version dialog activity.
package com.talromex.gomorelibrary.update.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本检查
 */
public class UpdateChecker {

    /**
     * 在后台请求 requestUrl; 应答 200 时打开 params 指定的版本 Dialog Activity,
     * 更新说明为安装包大小
     */
    public static void startVersionCheck(final Context context, final VersionParams params) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String updateMsg;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(params.getRequestUrl()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    int length = connection.getContentLength();
                    connection.disconnect();
                    if (code != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    updateMsg = length > 0 ? String.format("安装包 %.1fM", length / 1024f / 1024f) : "新版本";
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, params.getCustomDownloadActivityClass());
                        intent.putExtra(VersionDialogActivity.VERSION_PARAMS_KEY, params);
                        intent.putExtra(VersionDialogActivity.VERSION_UPDATE_MSG_KEY, updateMsg);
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
