package com.fr.android.bi.parameter.utils;

/**
 * 报表 SDK 缺失部分的替代: 参数编辑器的列表中点了一项.
 */
public interface ItemClickListener {

    void onItemClicked();
}
