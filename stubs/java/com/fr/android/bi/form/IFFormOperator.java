package com.fr.android.bi.form;

/**
 * 报表 SDK 缺失部分的替代: BI 表单工具栏的操作 (筛选, 收藏), 由内容界面实现.
 */
public interface IFFormOperator {

    void doFilter();

    void doCollection();
}
