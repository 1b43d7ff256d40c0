package com.fr.android.bi.form.cache;

/**
 * 报表 SDK 缺失部分的替代: 分页展示 BI 组件的表单: 当前所在的组 (页) 和组内组件位置, 跳到指定位置.
 * 表单重建后用它回到原来的位置.
 */
public interface FormPageListener {

    int getCurrentTab();

    int getCurrentIndex();

    void gotoWidget(int group, int position);
}
