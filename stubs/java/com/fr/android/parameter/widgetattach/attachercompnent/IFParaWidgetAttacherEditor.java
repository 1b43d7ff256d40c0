package com.fr.android.parameter.widgetattach.attachercompnent;

import android.view.View;

/**
 * 报表 SDK 缺失部分的替代: 附件里的编辑框: 值, 提示文字, 编辑框背景, 按钮图标, 点击监听.
 */
public interface IFParaWidgetAttacherEditor {

    void setValue(String value);

    String getValue();

    void setHint(String hint);

    void setEditorResource(int resId);

    void setButtonResource(int resId);

    void setClicklistener(View.OnClickListener listener);
}
