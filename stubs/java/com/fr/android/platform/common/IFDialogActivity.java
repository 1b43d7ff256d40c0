package com.fr.android.platform.common;

import android.os.Bundle;
import android.view.Window;

import com.fr.android.core.base.BaseActivity;

/**
 * 报表 SDK 缺失部分的替代: 以对话框样式显示的界面 (无标题栏, 内容浮在透明背景上).
 */
public abstract class IFDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
