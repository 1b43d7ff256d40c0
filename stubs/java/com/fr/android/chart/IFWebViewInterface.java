package com.fr.android.chart;

/**
 * 报表 SDK 缺失部分的替代: 显示图表页面的 WebView: 执行页面回传的脚本地址, 用完后释放.
 */
public interface IFWebViewInterface {

    void loadBack(String url);

    void release();
}
