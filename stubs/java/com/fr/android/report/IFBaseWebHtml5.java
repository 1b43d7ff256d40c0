package com.fr.android.report;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 报表 SDK 缺失部分的替代: 以网页 (报表服务器的 HTML5 页面) 显示模板的界面. 子类在 load 中算出地址,
 * 交给 loadBack 在界面中的 WebView 打开.
 */
public abstract class IFBaseWebHtml5 extends FrameLayout {

    private final WebView webView;

    public IFBaseWebHtml5(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void load();

    protected void loadBack(String url) {
        webView.loadUrl(url);
    }
}
