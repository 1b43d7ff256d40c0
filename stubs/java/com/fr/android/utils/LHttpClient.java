package com.fr.android.utils;

import com.fr.android.stable.IFLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 报表 SDK 缺失部分的替代: 在调用线程上同步发出的 HTTP 请求.
 */
public class LHttpClient {

    /**
     * 以 POST 表单发出参数; 失败时回应体为空数组.
     */
    public LHttpResponse post(String url, RequestParams params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(params.toFormString().getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            if (in != null) {
                in.close();
            }
            return new LHttpResponse(bytes.toByteArray());
        } catch (Exception e) {
            IFLogger.error("request failed: " + url + " " + e);
            return new LHttpResponse(new byte[0]);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
