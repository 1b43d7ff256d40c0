package com.fr.android.parameter.ui.action;

/**
 * 报表 SDK 缺失部分的替代: 工具栏按钮被点击时的回调.
 */
public interface IFActionCallback<T extends IFAction> {

    void performAction(T action);
}
