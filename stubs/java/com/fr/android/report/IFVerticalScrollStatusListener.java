package com.fr.android.report;

/**
 * 报表 SDK 缺失部分的替代: 内容竖直滚动状态的监听者: 是否滚到了顶部.
 */
public interface IFVerticalScrollStatusListener {

    void onScrollTopChanged(boolean atTop);
}
