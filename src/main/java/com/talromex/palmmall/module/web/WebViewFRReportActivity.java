/*
 * Shows one report in a WebView by POSTing the stored user name and password to a URL made from
 * Constant.FRReportURLFormat, FR_SERVER_NAME and the report id. The report comes from the intent
 * extra that startActivity writes; without it nothing is loaded and the title falls back to a
 * default. Links stay in the WebView, progress shows while loading, and Back walks the page
 * history first.
 */
package com.talromex.palmmall.module.web;

import com.talromex.palmmall.common.config.Url;
import android.content.Context;
import android.content.Intent;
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
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.report.FRReportData;
import com.talromex.palmmall.module.view.TitleBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 帆软报表网页: 按 Constant.FRReportURLFormat 打开报表列表中选中的报表, 以当前登录用户进入
 */
public class WebViewFRReportActivity extends TalromexTitleBaseActivity {

    /**
     * Extra key used both by startActivity and by onCreate.
     */
    private static final String FR_REPORT_DATA = "FRReportData";

    /** 报表服务器, 与 ReportFRFragment 查询报表列表的服务器相同 */
    private static final String FR_SERVER_NAME = Url.reportHost("report-server.example:8280");

    @BindView(id = R.id.web_progress)
    private ProgressBar web_progress;
    @BindView(id = R.id.web_view)
    private WebView web_view;

    private FRReportData mFRReportData;

    /**
     * Puts the report into the intent under FR_REPORT_DATA, the key onCreate reads back.
     */
    public static void startActivity(Context context, FRReportData frReportData) {
        Intent intent = new Intent(context, WebViewFRReportActivity.class);
        intent.putExtra(FR_REPORT_DATA, frReportData);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        AnnotateUtil.initBindView(this);
        // Null when the activity is started without the extra; the load and the title both check
        // for that.
        mFRReportData = (FRReportData) getIntent().getSerializableExtra(FR_REPORT_DATA);
        initWebView();
        if (mFRReportData != null) {
            // The URL gets the server and the encoded report id; the POST body is the login format
            // filled with the encoded user name and password.
            web_view.postUrl(String.format(Constant.FRReportURLFormat, FR_SERVER_NAME, encode(mFRReportData.getId())),
                    String.format(Constant.FRReportLoginFormat,
                            encode(PalmMallSharedPreferenceManager.getUserName()),
                            encode(PalmMallSharedPreferenceManager.getPassword())).getBytes());
        }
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
        // A wide viewport combined with overview mode makes the report start zoomed out to fit the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 报表内的链接仍在本页打开
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                web_progress.setProgress(newProgress);
                web_progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        // Uses the report's name when one is known, otherwise the generic title "报表".
        titleBar.setCenterTitle(mFRReportData == null || mFRReportData.getName() == null ? "报表" : mFRReportData.getName());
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
