package com.fr.android.bi.parameter.utils;

/**
 * 报表 SDK 缺失部分的替代: 参数编辑器的数据改变的通知.
 */
public interface IFOnDataChangeListener {

    void onDataChange();
}
