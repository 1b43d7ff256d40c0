/*
 * Base class for form input widgets that keeps the widget's value as a string, mirrors it into an
 * optional attacher view and ties visibility to the enabled state. Each constructor seeds value
 * from the options through initValue, and subclasses override initValue, getAttacher and the value
 * methods. setValue is the path that compares old and new text, pushes the change to the attacher
 * and fires the change event. getValue and getText wrap the submit strings as Rhino objects in the
 * shared scope for scripts.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFMozillaJSUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.convert.IFWidgetUtils;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher4Pad;
import com.fr.android.script.object.IFJSOptions;
import com.fr.android.ui.IFWidget;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public abstract class IFFormWidget extends IFWidget {
    public IFJSOptions options;
    /**
     * Raw string behind getValueForSubmit; null is reported as an empty string.
     */
    protected String value;

    public IFFormWidget(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID, boolean appRelayout) {
        super(context, jsCx, parentScope, options, sessionID, appRelayout);
        initValue(options);
    }

    public IFFormWidget(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID, int entryInfoID, boolean appRelayout) {
        super(context, jsCx, parentScope, options, sessionID, entryInfoID, appRelayout);
        initValue(options);
    }

    public IFFormWidget(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID, int entryInfoID, int show_width, int show_height, boolean appRelayout) {
        super(context, jsCx, parentScope, options, sessionID, entryInfoID, show_width, show_height, appRelayout);
        initValue(options);
    }

    protected void initValue(JSONObject object) {
        // Only fills an empty value, so a value already set is kept; "value" wins over "text", and
        // when both are missing the result is "".
        if (object != null && IFStringUtils.isEmpty(value)) {
            value = object.optString("value");
            if (IFStringUtils.isEmpty(value)) {
                value = object.optString("text", "");
            }
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            setVisibility(View.VISIBLE);
            setEnable(enable);
        } else {
            // INVISIBLE keeps the layout space, and the view is disabled without touching the
            // stored enable flag, so showing the widget again reapplies that flag through
            // setEnable.
            setVisibility(View.INVISIBLE);
            setViewEnabled(false);
        }
    }

    public void setViewEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public final void setEnable(boolean enable) {
        this.enable = enable;
        // A hidden widget's view stays disabled; the flag is still stored and applied when
        // setVisible(true) runs.
        if (visible) {
            super.setEnabled(enable);
        }
        // Alpha is set whether or not the widget is visible: a disabled widget draws at 40%
        // opacity.
        if (enable) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.4f);
        }
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final boolean isEnable() {
        return enable;
    }

    @Override
    public void reset() {
        this.setValue("");
    }

    @Override
    public void setText(String text) {
        this.setNeedRefresh(true);
        this.setValue(text);
    }

    @Override
    public void setValue(String valueString) {
        // The new text is formatted first and then compared with the old submit text; when they
        // match, nothing is refreshed, pushed or fired, so setting "a" twice fires one change.
        String oldValue = IFStringUtils.toString(getValueForSubmit());
        this.value = IFWidgetUtils.formatAsDisplayText(valueString);
        if (!IFComparatorUtils.equals(oldValue, this.value)) {
            setNeedRefresh(true);
            IFAbsFormParaWidgetAttacher attacher = getAttacher();
            if (attacher != null) {
                attacher.setValue(this.value);
            }
            fireValueChange();
        }
    }

    @Override
    public Object getValue() {
        // Wraps the submit string as a Rhino object in this widget's scope for script callers.
        return IFMozillaJSUtils.string2JSObject(getValueForSubmit(), jsCx, parentScope);
    }

    @Override
    public Object getText() {
        return IFMozillaJSUtils.string2JSObject(getTextForSubmit(), jsCx, parentScope);
    }

    @Override
    public Object getValueForSubmit() {
        return value == null ? "" : value;
    }

    /**
     * Subclasses may override this to submit a text that differs from the value; here the two are
     * the same.
     */
    public Object getTextForSubmit() {
        return getValueForSubmit();
    }

    public String getTextForDisplay() {
        return IFWidgetUtils.formatAsDisplayText(getTextForSubmit());
    }

    /**
     * The default has no attacher, so setValue and resize skip their view work.
     */
    public IFAbsFormParaWidgetAttacher getAttacher() {
        return null;
    }

    public void resize(int width, int height) {
        IFAbsFormParaWidgetAttacher attacher = getAttacher();
        if (attacher != null) {
            // Pad attachers are flagged for refresh before their size changes.
            if (attacher instanceof IFAbsFormParaWidgetAttacher4Pad) {
                ((IFAbsFormParaWidgetAttacher4Pad) attacher).setRefresh(true);
            }
            // Mutates the attacher's existing layout params, so the attacher must already have
            // params set.
            ViewGroup.LayoutParams layoutParams = attacher.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            attacher.setLayoutParams(layoutParams);
        }
    }
}
