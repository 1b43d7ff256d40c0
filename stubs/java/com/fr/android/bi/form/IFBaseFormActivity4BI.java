package com.fr.android.bi.form;

import com.fr.android.base.IFBaseViewActivity;

/**
 * 报表 SDK 缺失部分的替代: 展示一张 BI 仪表板的界面基类. 目录节点、内容的建立与旋转时的重建都沿用模板界面基类.
 */
public abstract class IFBaseFormActivity4BI extends IFBaseViewActivity {
}
