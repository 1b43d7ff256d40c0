/*
 * Radio-style collector widget that renders its choices in a combobox group attacher, in a pad or
 * phone variant. createRenderer builds the group once with its delimiter and applies the disabled
 * option on each call. initDataShow loads the data provider's items before the parent class shows
 * the data.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.IFFormParaComboboxGroupAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaComboboxGroupAttacher4Pad;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFRadioCollector extends IFWidgetCollector {

    public IFRadioCollector(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID, int entryinfoid, boolean appRelayout) {
        super(context, jsCx, parentScope, options, sessionID, entryinfoid, appRelayout);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        if (collectorGroup == null) {
            if (usePadLayoutView()) {
                collectorGroup = new IFFormParaComboboxGroupAttacher4Pad(context);
            } else {
                collectorGroup = new IFFormParaComboboxGroupAttacher(context);
            }
            // The delimiter defaults to a comma when the option is missing.
            collectorGroup.setDelimiter(options.optString("delimiter", ","));
            collectorGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Checked on every renderer call, outside the build guard; the true default is never used,
        // because the key must exist first.
        if (options.has("disabled") && options.optBoolean("disabled", true)) {
            setEnable(false);
        }
        return collectorGroup;
    }

    protected void initDataShow(JSONObject options) {
        // Items are set before the parent class handles the rest of the display.
        collectorGroup.setItems(getDataProvider().getItemsAsEllipsis());
        super.initDataShow(options);
    }

    @Override
    public void reset() {
        // Marks the widget for refresh before clearing, so the cleared value is redrawn.
        this.setNeedRefresh(true);
        this.setValue("");
    }
}
