/*
 * Password form widget whose raw text stays in value while the attached text editor shows one
 * asterisk per character. createRenderer rereads the option value on each call and builds the
 * editor once, with the masked text, the hint and the disabled state. setValue keeps the two in
 * step afterwards, and getValueForSubmit returns the unmasked text.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaTextAttacher;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFPassword extends IFFormWidget {

    private IFAbsFormParaWidgetAttacher editor;
    // 输入到EditTxt上的值应当是原值的星号表示
    private String showText = "";

    public IFPassword(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID, int entryinfoid, boolean appRelayout) {
        super(context, jsCx, parentScope, options, sessionID, entryinfoid, appRelayout);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        // Runs on every call, so value and showText follow the latest options.
        initParameter(options);
        if (editor == null) {
            editor = new IFFormParaTextAttacher(context);
            editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            editor.setValue(showText);
            editor.setHint(options.optString("watermark"));
            // The editor is disabled only when the key exists and is true; otherwise it keeps its
            // default enabled state.
            if (options.has("disabled") && options.optBoolean("disabled", false)) {
                editor.setEnabled(false);
            }
        }
        return editor;
    }

    private void initParameter(JSONObject options) {
        value = options.optString("value");
        if (IFStringUtils.isNotEmpty(value)) {
            // The regex dot matches any character except line terminators, so "abc" becomes "***";
            // an empty value leaves showText as "".
            showText = this.value.replaceAll(".", "*");
        }
    }

    @Override
    public void setText(String text) {
        // Delegates directly; setValue sets the refresh flag itself when the text changes.
        this.setValue(text);
    }

    @Override
    public void setValue(String value) {
        String oldValue = IFStringUtils.toString(getValueForSubmit());
        // Unchanged text skips the editor update and the change event.
        if (!IFComparatorUtils.equals(oldValue, value)) {
            this.setNeedRefresh(true);
            this.value = value;
            if (IFStringUtils.isNotEmpty(value)) {
                // Requires the editor built by createRenderer; empty or null text clears it.
                this.editor.setValue(value.replaceAll(".", "*"));
            } else {
                this.editor.setValue("");
            }
            fireValueChange();
        }
    }

    @Override
    public Object getValueForSubmit() {
        // The raw text, not the masked form, is what gets submitted.
        return this.value;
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
