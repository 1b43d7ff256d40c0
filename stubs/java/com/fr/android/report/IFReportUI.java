package com.fr.android.report;

import android.content.Context;
import android.widget.FrameLayout;

import com.fr.android.base.IFBaseWidget;

/**
 * 报表 SDK 缺失部分的替代: 一页报表的界面, 由主网格和冻结行、列所成的网格组成 (没有冻结时为 null);
 * 网格由报表引擎的具体界面建出.
 */
public abstract class IFReportUI extends FrameLayout {

    public IFReportUI(Context context) {
        super(context);
    }

    public abstract IFGrid getGrid();

    public abstract IFAbstractGrid getFrozenGrid();

    public abstract IFAbstractGrid getFrozenGridCol();

    public abstract IFAbstractGrid getFrozenGridRow();

    public abstract IFBaseWidget getWidgetByName(String widgetName);

    /**
     * 单元格的内容变了后重画主网格.
     */
    public void refreshUI() {
        if (getGrid() != null) {
            getGrid().refreshUI();
        }
    }
}
