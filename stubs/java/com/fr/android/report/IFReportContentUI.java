package com.fr.android.report;

import android.content.Context;

import com.fr.android.base.IFBaseContentUI;
import com.fr.android.base.IFBaseWidget;

/**
 * 报表 SDK 缺失部分的替代: 报表模板的内容界面. 脚本经它翻页、校验和提交填报, 按单元格或名字取控件;
 * 具体做法由报表引擎的内容界面给出.
 */
public abstract class IFReportContentUI extends IFBaseContentUI {

    public IFReportContentUI(Context context) {
        super(context);
    }

    public abstract void verifyReport();

    public abstract void writeReport();

    public abstract void writeReport(int sheetIndex);

    public abstract void verifyAndWriteReport();

    public abstract void verifyAndWriteReport(boolean isAllSheet);

    public abstract IFBaseWidget getWidgetByCell(String cellPos);

    public abstract IFBaseWidget[] getWidgetsByName(String jsonName);

    public abstract void gotoFirstPage();

    public abstract void gotoPreviousPage();

    public abstract void gotoNextPage();

    public abstract void gotoLastPage();

    public abstract void gotoPage(int pageIndex);

    /**
     * 内嵌网页再次出现时刷新.
     */
    public abstract void enableAppearRefresh();

    public abstract void setFireStopEditOnChange(String eventName, boolean disable);
}
