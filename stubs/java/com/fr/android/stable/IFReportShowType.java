package com.fr.android.stable;

/**
 * 报表 SDK 缺失部分的替代: 报表的展示方式.
 */
public enum IFReportShowType {
    VIEW
}
