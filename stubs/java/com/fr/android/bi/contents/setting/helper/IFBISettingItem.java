package com.fr.android.bi.contents.setting.helper;

/**
 * 报表 SDK 缺失部分的替代: 组件设置列表中的一行: 区域标题或维度/指标.
 */
public interface IFBISettingItem {

    boolean isDimension();
}
