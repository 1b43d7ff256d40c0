package com.fr.android.parameter.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.base.IFBaseWidget;

import org.mozilla.javascript.NativeObject;

/**
 * 报表 SDK 缺失部分的替代: 参数界面: 一列参数控件. 脚本按名字取控件和值, 确定时把各控件的值交给监听者.
 */
public class IFParameterUI extends LinearLayout {

    public IFParameterUI(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * 按名字 (忽略大小写) 找参数控件, 找不到时返回 null.
     */
    public IFBaseWidget getWidgetByName(String widgetName) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IFBaseWidget && ((IFBaseWidget) child).getWidgetName().equalsIgnoreCase(widgetName)) {
                return (IFBaseWidget) child;
            }
        }
        return null;
    }

    public Object getValueByName(String widgetName) {
        IFBaseWidget widget = getWidgetByName(widgetName);
        return widget == null ? "" : widget.getValue();
    }

    /**
     * 把各参数控件以其名字放进脚本的 name_widgets.
     */
    public void initNameWidgets(NativeObject nameWidgets) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IFBaseWidget) {
                String name = ((IFBaseWidget) child).getWidgetName();
                nameWidgets.put(name.toUpperCase(), nameWidgets, child);
            }
        }
    }

    /**
     * 确定: 相当于点击参数界面, 由设置了点击监听的内容界面按参数重新加载.
     */
    public void doSelectOK() {
        performClick();
    }
}
