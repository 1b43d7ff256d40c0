package com.fr.android.platform.utils.http;

/**
 * 报表 SDK 缺失部分的替代: 可被用户取消的请求的回调.
 */
public interface CallbackWithCancel<T> {

    void load(T result);

    void loadFail();

    void loadCancel();
}
