package com.fr.android.parameter.widgetattach;

/**
 * 报表 SDK 缺失部分的替代: 参数控件上的附件 (显示控件值的编辑框, 按钮, 勾选项): 取值和设值,
 * 显示文字与值可以不同.
 */
public interface IFFormParaWidgetAttacher {

    String getValue();

    void setValue(String value);

    String getText();

    void setText(String text);
}
