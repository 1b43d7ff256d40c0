package com.fr.android.base;

import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 表单和 BI 控件共同的接口, 供联动、脚本和表单按名字操作控件.
 */
public interface IFBaseWidget {

    String getWidgetName();

    boolean isVisible();

    void setVisible(boolean visible);

    void setText(String text);

    Object getText();

    void setValue(String value);

    Object getValue();

    Object getValueForSubmit();

    void reset();

    void setNeedRefresh(boolean needRefresh);

    boolean isNeedRefresh();

    void setDepParaMap(Map<String, String> depParaMap);

    void fireEvent(String eventName);

    void fireEventWithThisChange(String eventName);

    void doHyperLinkDynamic(String linkName);

    void setDimension(int width, int height, boolean onChosenState, boolean isSingle);

    boolean isChart();

    void dealRelateReport(String para);

    void loadWithDefaultParaInWidget();
}
