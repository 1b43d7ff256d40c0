package com.fr.android.core.base;

import android.app.Activity;

/**
 * 报表 SDK 缺失部分的替代: 界面上按了返回键的事件.
 */
public class BackPressEvent {

    private final Activity activity;

    public BackPressEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
