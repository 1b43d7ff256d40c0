package com.fr.android.core.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fr.android.core.utils.AppManager;

/**
 * 报表 SDK 缺失部分的替代: SDK 界面的基类, 在 AppManager 中登记自己.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
