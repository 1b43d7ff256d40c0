package com.fr.android.bi.utils.drill;

/**
 * 报表 SDK 缺失部分的替代: 可以钻取的 BI 组件, 交出自己的钻取器.
 */
public interface IFBIDrillable {

    IFBIDriller getDriller();
}
