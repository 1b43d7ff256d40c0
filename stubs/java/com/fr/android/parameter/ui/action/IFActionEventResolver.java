package com.fr.android.parameter.ui.action;

/**
 * 报表 SDK 缺失部分的替代: 处理事件总线上一个会话的操作事件.
 */
public interface IFActionEventResolver {

    void resolve(IFActionEvent actionEvent);
}
