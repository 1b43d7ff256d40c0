package com.fr.android.platform.utils.http;

/**
 * 报表 SDK 缺失部分的替代: 请求结果回调.
 */
public abstract class Callback<T> {

    public abstract void load(T result);

    public void loadFail() {
    }
}
