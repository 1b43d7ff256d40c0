package com.fr.android.ui.layout.core;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 报表 SDK 缺失部分的替代: 布局中包住一个组件的容器, 其中的视图自上而下排列.
 */
public class CoreWarpperLayout extends LinearLayout {

    public CoreWarpperLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
