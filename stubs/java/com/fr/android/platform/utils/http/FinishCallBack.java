package com.fr.android.platform.utils.http;

/**
 * 报表 SDK 缺失部分的替代: 失败时还带回状态文字和异常的请求回调.
 */
public abstract class FinishCallBack<T> extends Callback<T> {

    public void loadFail(String textStatus, Throwable throwable) {
        loadFail();
    }
}
