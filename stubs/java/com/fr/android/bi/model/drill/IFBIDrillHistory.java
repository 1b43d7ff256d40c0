package com.fr.android.bi.model.drill;

/**
 * 报表 SDK 缺失部分的替代: BI 组件的钻取记录. (钻取包的占位: 成员由钻取部分按其调用者补上.)
 */
public class IFBIDrillHistory {
}
