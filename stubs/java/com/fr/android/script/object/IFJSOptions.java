package com.fr.android.script.object;

/**
 * 报表 SDK 缺失部分的替代: 脚本中的 options 对象 (控件和全局对象持有它, 脚本自行在其上存取属性).
 */
public class IFJSOptions {
}
