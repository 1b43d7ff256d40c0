package com.fr.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 报表 SDK 缺失部分的替代: 报表平台的欢迎页; 引擎尚未接入, 先显示服务器名.
 */
public class LoadAppFromWelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("serverName"));
        setContentView(text);
    }
}
