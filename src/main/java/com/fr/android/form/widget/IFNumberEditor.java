/*
 * Form widget for numeric input that shows its value in a text attacher, choosing the pad or phone
 * variant by device type. createRenderer builds the attacher once and feeds the "value" option
 * through the base setValue. The remaining methods report a fixed 40dp editor shape.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaTextAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaTextAttacher4Pad;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFNumberEditor extends IFFormWidget {
    private IFAbsFormParaWidgetAttacher editor;

    public IFNumberEditor(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID, int entryinfoid, boolean appRelayout) {
        super(context, jsCx, parentScope, options, sessionID, entryinfoid, appRelayout);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        if (editor == null) {
            // The variant is picked from the device type alone.
            if (IFDeviceUtils.isPad()) {
                editor = new IFFormParaTextAttacher4Pad(context);
            } else {
                editor = new IFFormParaTextAttacher(context);
            }
            editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Goes through the base setValue, which formats the text and pushes it to the
            // attacher, firing a change, only when it differs from the value stored at
            // construction.
            setValue(options.optString("value"));
            editor.setHint(options.optString("watermark"));
        }
        return editor;
    }

    @Override
    public int getWidgetMinimumInitHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    @Override
    public boolean hasEditor() {
        return true;
    }

    @Override
    public boolean concretHeight() {
        return true;
    }

    @Override
    public IFAbsFormParaWidgetAttacher getAttacher() {
        return editor;
    }
}
