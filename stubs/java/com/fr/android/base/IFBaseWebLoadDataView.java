package com.fr.android.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 报表 SDK 缺失部分的替代: 加载网页数据的 WebView 基类: 打开脚本, 页面在本视图内打开,
 * 再由子类设置自己的属性.
 */
public abstract class IFBaseWebLoadDataView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public IFBaseWebLoadDataView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        initSelfSpecialAttr();
    }

    protected abstract void initSelfSpecialAttr();
}
