package com.fr.android.form.widget;

import android.content.Context;

import com.fr.android.form.data.IFTreeDataProvider;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 从一组选项中选值的表单控件的基类. 子类在 createRenderer 中建出选择附件
 * (collectorGroup); 建好后按控件设置的 "data" 建立选项与显示值, 附件显示当前值的显示文字.
 */
public abstract class IFWidgetCollector extends IFTriggerEditor {

    protected IFAbsFormParaWidgetAttacher collectorGroup;
    protected IFTreeDataProvider dataProvider;

    public IFWidgetCollector(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                             String sessionID, int entryinfoid, boolean appRelayout) {
        super(context, jsCx, parentScope, options, sessionID, entryinfoid, appRelayout);
        createDataProvider(widgetOptions);
        initDataShow(widgetOptions);
    }

    protected void createDataProvider(JSONObject options) {
        dataProvider = new IFTreeDataProvider(options, this);
    }

    public IFTreeDataProvider getDataProvider() {
        return dataProvider;
    }

    protected void initDataShow(JSONObject options) {
        setData(options.optJSONArray("data"));
        if (collectorGroup != null) {
            collectorGroup.setValue(handleDataBinding(value));
        }
    }

    @Override
    public IFAbsFormParaWidgetAttacher getAttacher() {
        return collectorGroup;
    }
}
