package com.fr.android.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fr.android.platform.utils.http.Callback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 报表 SDK 缺失部分的替代: 以用户名和密码登录报表服务器, 结果交给 Callback.
 */
public class IFIntegrationUtils {

    public static void logInto(Context context, final String serverUrl, final String username,
                               final String password, final Callback<JSONObject> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                try {
                    URL url = new URL(serverUrl + "?op=login&username=" + URLEncoder.encode(username, "UTF-8")
                            + "&password=" + URLEncoder.encode(password, "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream in = conn.getResponseCode() == 200 ? conn.getInputStream() : null;
                    if (in != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        JSONObject json = new JSONObject(out.toString("UTF-8"));
                        if (json.optBoolean("success")) {
                            result = json;
                        }
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    result = null;
                }
                final JSONObject answer = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null) {
                            callback.load(answer);
                        } else {
                            callback.loadFail();
                        }
                    }
                });
            }
        }).start();
    }
}
