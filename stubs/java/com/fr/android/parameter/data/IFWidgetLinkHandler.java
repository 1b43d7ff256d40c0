package com.fr.android.parameter.data;

import java.util.List;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 控件联动的处理者 (表单): 刷新被联动的控件, 提示并打开联动气泡.
 */
public interface IFWidgetLinkHandler {

    void doRefreshLinkedWidget(Map<String, String> dpMap, List<String> widgets);

    void doMakeNotificationBubble(List<String> widgets);

    void doClickBubble();
}
