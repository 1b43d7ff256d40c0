package com.fr.android.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.fr.android.core.utils.ActivityLifecycleManager;
import com.fr.android.core.utils.AppManager;

/**
 * 报表 SDK 缺失部分的替代: SDK 界面的基类, 在 AppManager 中登记自己; 返回键和权限申请结果先交给
 * ActivityLifecycleManager 的监听者, 无人处理时才按默认处理.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().pushActivity(this);
    }

    @Override
    public void onBackPressed() {
        if (!ActivityLifecycleManager.getInstance().publishEvent(new BackPressEvent(this))) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityLifecycleManager.getInstance().publishEvent(
                new RequestPermissionResultEvent(requestCode, permissions, grantResults));
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
