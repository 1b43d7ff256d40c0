package com.fr.android.script.object;

/**
 * 报表 SDK 缺失部分的替代: 脚本中的 options 对象 (表单控件和全局对象持有它): form 为控件所在的表单.
 */
public class IFJSOptions {

    public IFJSForm form;
}
