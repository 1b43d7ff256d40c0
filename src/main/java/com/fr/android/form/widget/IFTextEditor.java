/*
 * Builds a single-line text input for a form widget at a fixed 40dp height. createRenderer creates
 * the pad or phone attacher only on its first call. It passes the config's value through
 * handleDataBinding before showing it and sets the watermark as a hint. Later calls return the
 * same attacher, which getAttacher also exposes.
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

public class IFTextEditor extends IFFormWidget {

    private IFAbsFormParaWidgetAttacher editor;

    public IFTextEditor(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject widgetConfig,
                        String sessionID, int entryInfoID, boolean appRelayout) {
        super(context, jsCx, scope, widgetConfig, sessionID, entryInfoID, appRelayout);
    }

    protected View createRenderer(final Context context, org.mozilla.javascript.Context jsCx, JSONObject modelConfig) {
        if (editor == null) {
            // Unlike the text area and tree widgets, the layout choice here depends only on the
            // device being a pad, not on usePadLayoutView.
            if (IFDeviceUtils.isPad()) {
                editor = new IFFormParaTextAttacher4Pad(context);
            } else {
                editor = new IFFormParaTextAttacher(context);
            }
            // The same 40dp that getWidgetMinimumInitHeight reports, so the layout height and the
            // reported minimum agree.
            editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 40)));
            // With no config, the attacher keeps its own default value and hint.
            if(modelConfig != null){
                // A missing value becomes an empty string before data binding.
                String value = modelConfig.optString("value", "");
                value = handleDataBinding(value);
                editor.setValue(value);
                editor.setHint(modelConfig.optString("watermark"));
            }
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
