package com.fr.android.ui.layout.core;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 报表 SDK 缺失部分的替代: 平板上按坐标摆放组件的布局.
 */
public class IFRelativeLayout4Pad extends RelativeLayout {

    public IFRelativeLayout4Pad(Context context) {
        super(context);
    }
}
