package com.fr.android;

import android.content.Context;

import com.fr.android.form.widget.IFDateTimePicker;
import com.fr.android.form.widget.IFLabel;
import com.fr.android.form.widget.IFNumberEditor;
import com.fr.android.form.widget.IFPassword;
import com.fr.android.form.widget.IFRadioCollector;
import com.fr.android.form.widget.IFTextArea;
import com.fr.android.form.widget.IFTextEditor;
import com.fr.android.form.widget.IFTreeComboBox;
import com.fr.android.ui.IFChart;
import com.fr.android.utils.IFWidgetFactory;

/**
 * 报表 SDK 缺失部分的替代: SDK 的基础模块, 由 FRSDK.initSDK 经 IFModuleHelper 启动. 启动时按表单 JSON 的
 * 控件类型名登记表单控件, 再启动 BI 模块.
 */
public class IFBaseModule implements IFModule {

    private static final int BASE_VERSION = 1;

    @Override
    public int getBaseVersion() {
        return BASE_VERSION;
    }

    @Override
    public void startModule(Context context) {
        doRegister();
        IFModuleHelper.startModule(context, "com.fr.android.bi.IFBIModule");
    }

    @Override
    public void doRegister() {
        IFWidgetFactory.registerCoreWidgetWithType("label", IFLabel.class);
        IFWidgetFactory.registerCoreWidgetWithType("text", IFTextEditor.class);
        IFWidgetFactory.registerCoreWidgetWithType("textarea", IFTextArea.class);
        IFWidgetFactory.registerCoreWidgetWithType("password", IFPassword.class);
        IFWidgetFactory.registerCoreWidgetWithType("number", IFNumberEditor.class);
        IFWidgetFactory.registerCoreWidgetWithType("datetime", IFDateTimePicker.class);
        IFWidgetFactory.registerCoreWidgetWithType("radiogroup", IFRadioCollector.class);
        IFWidgetFactory.registerCoreWidgetWithType("treecombobox", IFTreeComboBox.class);
        IFWidgetFactory.registerCoreWidgetWithType("chart", IFChart.class);
    }

    @Override
    public void doRelease() {
    }

    @Override
    public void doRelease(String sessionID) {
    }

    @Override
    public void doAfterLogin(Context context) {
    }
}
