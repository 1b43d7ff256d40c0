/*
 * Builds a tree-style selector for a form widget, backed by an IFTreeDataProvider stored in the
 * inherited dataProvider. createDataProvider builds the provider from the widget config.
 * createRenderer builds the pad or phone tree attacher once into collectorGroup, filling the
 * parent in both directions and showing the watermark as a hint.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.form.data.IFTreeDataProvider;
import com.fr.android.parameter.widgetattach.IFFormParaTreeAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaTreeAttacher4Pad;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFTreeComboBox extends IFWidgetCollector {

    public IFTreeComboBox(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject widgetConfig,
                          String sessionID, int entryInfoID, boolean appRelayout) {
        super(context, jsCx, scope, widgetConfig, sessionID, entryInfoID, appRelayout);
    }

    @Override
    protected void createDataProvider(JSONObject widgetConfig) {
        // A null config is swapped for an empty object so the provider always receives a non-null
        // config.
        if (widgetConfig == null) {
            widgetConfig = new JSONObject();
        }
        dataProvider = new IFTreeDataProvider(widgetConfig, this);
    }

    @Override
    protected View createRenderer(final Context context, org.mozilla.javascript.Context jsCx, JSONObject modelConfig) {
        if (collectorGroup == null) {
            if (usePadLayoutView()){
                collectorGroup = new IFFormParaTreeAttacher4Pad(context);
            } else {
                collectorGroup = new IFFormParaTreeAttacher(context);
            }
            collectorGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // modelConfig must be non-null here; a missing watermark key gives an empty hint.
            collectorGroup.setHint(modelConfig.optString("watermark"));
        }
        return collectorGroup;
    }

    @Override
    public int getWidgetMinimumInitHeight() {
        // The minimum height is 40dp, even though the renderer's layout asks to match its parent.
        return IFHelper.dip2px(getContext() ,40);
    }

    @Override
    public boolean hasEditor() {
        return true;
    }

    @Override
    public boolean concretHeight() {
        return true;
    }
}
