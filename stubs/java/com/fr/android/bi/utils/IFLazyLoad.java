package com.fr.android.bi.utils;

/**
 * 报表 SDK 缺失部分的替代: 延迟加载的组件: 在 trigger 之前不取数据.
 */
public interface IFLazyLoad {

    void trigger();

    boolean isLazy();
}
