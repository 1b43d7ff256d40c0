package com.fr.android.ui.pull2refresh;

/**
 * 报表 SDK 缺失部分的替代: 下拉到位松手后开始刷新的通知.
 */
public interface IFPull2RefreshListener {

    void onRefresh();
}
