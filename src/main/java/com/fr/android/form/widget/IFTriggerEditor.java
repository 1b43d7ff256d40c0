/*
 * Base for form widgets that trigger event handling directly, letting subclasses replace their
 * value mappings with new data.
 */
package com.fr.android.form.widget;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 直接触发事件处理的控件，可编辑，但是不接受用户输入
 */
public abstract class IFTriggerEditor extends IFFormWidget {

    public IFTriggerEditor(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject widgetConfig, String sessionID,
                           int entryInfoID, boolean appRelayout) {
        super(context, jsCx, scope, widgetConfig, sessionID, entryInfoID, appRelayout);
    }

    /**
     * A null array leaves both mappings untouched. Otherwise show2RealValue and realValue2Show are
     * both cleared before initValueMap rebuilds them, so entries from earlier data do not remain.
     */
    public void setData(JSONArray data){
        if (data != null) {
            show2RealValue.clear();
            realValue2Show.clear();
            initValueMap(data);
        }
    }
}
