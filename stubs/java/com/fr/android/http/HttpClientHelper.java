package com.fr.android.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 报表 SDK 缺失部分的替代: 建出发送请求用的 HttpClient.
 */
public class HttpClientHelper {

    public static HttpClient createHttpClient() {
        return new DefaultHttpClient();
    }
}
