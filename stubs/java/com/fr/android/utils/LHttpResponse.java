package com.fr.android.utils;

/**
 * 报表 SDK 缺失部分的替代: 同步请求的回应体 (请求失败时为空).
 */
public class LHttpResponse {

    private final byte[] response;

    public LHttpResponse(byte[] response) {
        this.response = response;
    }

    public byte[] getResponse() {
        return response;
    }
}
