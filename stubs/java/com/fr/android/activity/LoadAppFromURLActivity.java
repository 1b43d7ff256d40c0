package com.fr.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 报表 SDK 缺失部分的替代: 按 url 打开一张报表; 引擎尚未接入, 先显示标题和地址.
 */
public class LoadAppFromURLActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("url"));
        setContentView(text);
    }
}
