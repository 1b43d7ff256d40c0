/*
 * Form widget that edits a date-time value through a picker attacher. createRenderer builds the
 * attacher once, choosing the pad or phone variant, and seeds it through initValue. initValue
 * turns the server option into formatted text, then copies the editor's text back into the
 * inherited value field so the two agree. The height, editor and attacher queries report a fixed
 * editor shape to the layout code.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.ifbase.IFDateUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaDateTimeAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaDateTimeAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFValueConverter;

import java.util.Date;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFDateTimePicker extends IFTriggerEditor {
    /**
     * Created on the first createRenderer call and reused afterwards; it is also what getAttacher
     * returns.
     */
    private IFAbsFormParaWidgetAttacher dateTimeEditor;

    public IFDateTimePicker(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID, int entryinfoid, boolean appRelayout) {
        super(context, jsCx, parentScope, options, sessionID, entryinfoid, appRelayout);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        // The guard stops later renderer calls from building a second attacher and reseeding the
        // shown value.
        if (dateTimeEditor == null) {
            if (usePadLayoutView()) {
                dateTimeEditor = new IFFormParaDateTimeAttacher4Pad(context);
            } else {
                dateTimeEditor = new IFFormParaDateTimeAttacher(context);
            }
            dateTimeEditor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dateTimeEditor.setHint(options.optString("watermark"));
            initValue(options);
        }
        return dateTimeEditor;
    }

    @Override
    protected void initValue(JSONObject options) {
        // The object form carries epoch milliseconds, and a plain string form is parsed instead;
        // both paths use the same format option.
        JSONObject value = options.optJSONObject("value");
        String format = options.optString("format");
        if (value != null) {
            // A missing key gives 0, which is still formatted as a time.
            long timeInMs = value.optLong("date_milliseconds");
            dateTimeEditor.setValue(IFValueConverter.long2Time(timeInMs, format));
        } else {
            String paraValueString = options.optString("value");
            if (IFStringUtils.isNotEmpty(paraValueString)) {
                try {
                    // A parse exception or a null result leaves the editor text as it was.
                    Date date = IFDateUtils.parseDate(paraValueString);
                    if (date != null) {
                        dateTimeEditor.setValue(IFValueConverter.long2Time(date.getTime(), format));
                    }
                } catch (Exception e) {
                }
            }
        }
        // Read back from the editor so value holds exactly the formatted text shown, not the raw
        // option.
        this.value = dateTimeEditor.getValue();
    }

    @Override
    public void reset() {
        // Clears only the editor text and bypasses setValue, so no comparison, refresh or change
        // event happens here.
        dateTimeEditor.setValue("");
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
        return dateTimeEditor;
    }
}
