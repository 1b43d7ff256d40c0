package com.fr.android.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 报表 SDK 缺失部分的替代: 一张模板内容界面的基类. 报表脚本经它增删填报行、提交数据和按名字取控件,
 * 具体做法由表单、报表各自的内容界面给出.
 */
public abstract class IFBaseContentUI extends FrameLayout {

    public IFBaseContentUI(Context context) {
        super(context);
    }

    public abstract void appendReportRow(String location, int reportIndex, int count);

    public abstract void deleteReportRow(String location, int reportIndex);

    public abstract void dbCommit(Object nativeObject);

    public abstract IFBaseWidget getWidgetByName(String widgetName);
}
