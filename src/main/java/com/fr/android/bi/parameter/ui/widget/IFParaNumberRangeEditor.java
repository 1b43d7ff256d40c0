/*
 * Wraps a CoreNumberRangeEditor so that a numeric interval, with two bounds and a closed/unclosed
 * marker for each end, can be edited and read back as JSON. createRenderer first parses the
 * "value" setting into a JSONObject and then builds the core editor from its min, max, closemin
 * and closemax. onAttachedToWindow pushes the same four fields into the editor again. getValue
 * writes the editor's current symbols and bounds back into that same object, and falls back to the
 * last good object while the editor reports an error. reset and clean both blank both bounds and
 * clear both symbols.
 */
package com.fr.android.bi.parameter.ui.widget;

import android.content.Context;
import android.view.View;

import com.fr.android.bi.parameter.ui.widget.core.CoreNumberRangeEditor;
import com.fr.android.bi.parameter.utils.IFParaEditListener;
import com.fr.android.stable.IFLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数值范围编辑框、滑动条
 */
public class IFParaNumberRangeEditor extends IFParaBaseEditor{

    /**
     * Created once in createRenderer. Apart from getFocus, onAttachedToWindow and getEditorValue,
     * the methods dereference it directly, so createRenderer must have run first.
     */
    private CoreNumberRangeEditor editor;
    /**
     * Parsed from the settings string and later overwritten field by field in getEditorValue.
     */
    private JSONObject value;
    /**
     * After a successful write this points to the same object as value, not a copy.
     */
    private JSONObject lastValue;

    public IFParaNumberRangeEditor(Context context, JSONObject options, String sessionID, IFParaEditListener editlistener){
        super(context, options, sessionID, editlistener);
        editor.setEditListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(editor != null){
            // When no value was parsed, both bounds are blank and neither end is marked closed.
            String min = "";
            String max = "";
            boolean closemin = false;
            boolean closemax = false;
            if(value != null){
                // optString gives "" and optBoolean gives false for a missing key, so a partial
                // object such as {"min":"2"} still yields blank max and unmarked ends.
                min = this.value.optString("min");
                max = this.value.optString("max");
                closemin = this.value.optBoolean("closemin");
                closemax = this.value.optBoolean("closemax");
            }
            editor.setEditorValue(min, max, closemin, closemax);
        }
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context ctx, JSONObject settingList) {
        // Runs on every call, even when the editor already exists, so value is re-parsed each
        // time.
        this.initParameter(context, settingList);
        if(this.editor == null){
            String min = "";
            String max = "";
            boolean closemin = false;
            boolean closemax = false;
            if(this.value != null){
                min = this.value.optString("min");
                max = this.value.optString("max");
                closemin = this.value.optBoolean("closemin");
                closemax = this.value.optBoolean("closemax");
            }
            this.editor = new CoreNumberRangeEditor(context, min, max, closemin, closemax);
            this.editor.setEditListener(this.listener);
        }
        return this.editor;
    }

    private void initParameter(Context context, JSONObject settingList) {
        try {
            // The "value" setting holds a JSON string, not an object. If it is missing, optString
            // returns "", the parse throws and the error is logged, and value keeps its previous
            // content (null on the first call).
            this.value = new JSONObject(settingList.optString("value"));
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        this.type = settingList.optString("type");
    }

    @Override
    public void setValue(String value) {
        // Passes the raw string to the core editor without parsing it here.
        this.editor.setValue(value);
    }

    @Override
    public String getValue() {
        // Serialises the object built by getEditorValue, for example
        // {"closemin":true,"closemax":false,"min":"1","max":"5"} for a closed lower end at 1 and
        // an unclosed upper end at 5.
        return this.getEditorValue().toString();
    }

    @Override
    public void reset() {
        // Reset has no separate default; it empties the editor exactly like clean.
        this.clean();
    }

    @Override
    public void clean() {
        // Both texts are emptied and both symbols are set to false, which matches the state
        // createRenderer builds when no value was parsed.
        this.editor.setLeftEditorValue("");
        this.editor.setRightEditorValue("");
        this.editor.setRightSymbol(false);
        this.editor.setLeftSymbol(false);
    }

    @Override
    public void doSaveValue(String s) {
        // A saved value goes straight into the core editor through setValue.
        this.setValue(s);
    }

    @Override
    public String getRealValue() {
        return this.getValue();
    }

    @Override
    public void setNoWatermark() {
        // Passing the empty string is how the watermark is removed.
        this.editor.setWaterMark("");
    }

    @Override
    public void hideKeyboard() {
        this.editor.hideKeyboard();
    }

    @Override
    public void getFocus() {
        if(this.editor != null){
            this.editor.getFocus();
        }
    }

    /**
     *  "{\"closemin\":false,\"closemax\":true,\"min\":\"2\",\"max\":\"\"}"
     * */
    private JSONObject getEditorValue(){
        // Lazily creates an empty object so that the puts below always have a target, even when
        // the settings held no parsable value.
        if(this.value == null){
            this.value = new JSONObject();
        }
        // Fields are written only when the editor exists and reports no error; otherwise the
        // object keeps what it last held.
        if(this.editor != null && !this.editor.isError()) {
            try {
                this.value.put("closemin", this.editor.getLeftSymbol());
                this.value.put("closemax", this.editor.getRightSymbol());
                this.value.put("min", this.editor.getLeftEditorValue());
                this.value.put("max", this.editor.getRightEditorValue());
                // Because the reference is shared, later writes to value also show up through
                // lastValue.
                this.lastValue = this.value;
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }else{
            // On error, returns the last successfully written object if there was one, otherwise
            // value as parsed or as left empty.
            if(this.lastValue != null){
                return this.lastValue;
            }
        }
        return this.value;
    }
}
