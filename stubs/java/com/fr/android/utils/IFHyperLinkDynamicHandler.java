package com.fr.android.utils;

/**
 * 报表 SDK 缺失部分的替代: 动态超链的接收者, 以超链参数 (a=1&b=2 或 JSON) 刷新其模板.
 */
public interface IFHyperLinkDynamicHandler {

    void doHyperLinkDynamic(String linkName);
}
