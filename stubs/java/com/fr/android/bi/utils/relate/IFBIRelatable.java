package com.fr.android.bi.utils.relate;

/**
 * 报表 SDK 缺失部分的替代: 可以参与联动的 BI 组件: 联动时是否把自己的过滤传给目标组件.
 */
public interface IFBIRelatable {

    boolean isTransferFilter();
}
