package com.fr.android.form;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * 报表 SDK 缺失部分的替代: 内容界面中放表单或参数界面的容器, 一次显示一个.
 */
public class IFViewFlipper extends ViewFlipper {

    public IFViewFlipper(Context context) {
        super(context);
    }
}
