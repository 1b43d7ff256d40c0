package com.fr.android.report;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 报表 SDK 缺失部分的替代: 按路径打开一张报表 (.cpt). 报表引擎不重建, 界面显示模板标题、服务器地址、
 * 模板路径与参数 (intent 的 "title", "url", "reportlet", "parameters").
 */
public class IFReportActivityWithPath extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        TextView text = new TextView(this);
        text.setText(title + "\n" + getIntent().getStringExtra("url") + "\n" + getIntent().getStringExtra("reportlet")
                + "\n" + getIntent().getStringExtra("parameters"));
        setContentView(text);
    }
}
