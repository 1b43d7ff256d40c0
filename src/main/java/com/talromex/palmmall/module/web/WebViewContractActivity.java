/*
 * Opens one page in a WebView at a fixed server path, with the stored user's code as the userId
 * query parameter. When the intent carries a ContractDetail extra, three of its fields are added
 * as more parameters. Links stay in the same WebView, a progress bar shows while loading, and Back
 * steps through page history before leaving the activity.
 */
package com.talromex.palmmall.module.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.config.Url;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.webview.ContractDetail;
import com.talromex.palmmall.module.view.TitleBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 合同审批网页: 从服务菜单打开时显示当前用户的合同审批页, 从任务打开时(extra "ContractDetail")
 * 显示该任务对应的合同审批单
 */
public class WebViewContractActivity extends TalromexTitleBaseActivity {

    /** 合同审批网页地址 */
    private static final String CONTRACT_URL = Url.IMAGE_HOST + "/palmmall-web/contract/contractaudit.thor";

    @BindView(id = R.id.web_progress)
    private ProgressBar web_progress;
    @BindView(id = R.id.web_view)
    private WebView web_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        AnnotateUtil.initBindView(this);
        initWebView();
        web_view.loadUrl(getContractUrl());
    }

    private String getContractUrl() {
        UserShop user = PalmMallSharedPreferenceManager.getUserShop();
        StringBuilder url = new StringBuilder(CONTRACT_URL);
        // Every value is URL-encoded so spaces or an ampersand cannot break the query; "a b&c"
        // becomes "a+b%26c".
        url.append("?userId=").append(encode(user.getCode()));
        ContractDetail contractDetail = (ContractDetail) getIntent().getSerializableExtra("ContractDetail");
        // Without the extra only userId is sent; with it, uuid, billUuid and billType follow in
        // that order.
        if (contractDetail != null) {
            url.append("&uuid=").append(encode(contractDetail.getUuid()));
            url.append("&billUuid=").append(encode(contractDetail.getBillUuid()));
            url.append("&billType=").append(encode(contractDetail.getBillType()));
        }
        return url.toString();
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter instead of the text "null"; UTF-8 is always
            // supported, so the catch is not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private void initWebView() {
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的链接仍在本页打开
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                web_progress.setProgress(newProgress);
                // The bar hides once progress reaches 100.
                web_progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("合同审批");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back returns to the previous page; only without history
        // does the activity's default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
