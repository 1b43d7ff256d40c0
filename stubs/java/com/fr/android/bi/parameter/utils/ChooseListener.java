package com.fr.android.bi.parameter.utils;

/**
 * 报表 SDK 缺失部分的替代: 树形参数编辑器中勾选或取消了节点, value 为选中后的值.
 */
public interface ChooseListener {

    void onChoose(String value);
}
