/*
 * Builds a multi-line text input for a form widget and sizes it from the configured line count and
 * font size. initTextLine reads the line count and a font ratio from the config.
 * getWidgetMinimumInitHeight turns those into a pixel height. createRenderer builds the pad or
 * phone attacher once, applies that height and fills in the value and watermark. The attacher held
 * in editor is where the entered text lives, and getValueForSubmit reads it back.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaTextAreaAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaTextAreaAttacher4Pad;
import com.fr.android.platform.utils.IFUIHelper;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFTextArea extends IFFormWidget {

    /**
     * Line counts of 10 or more make getWidgetMinimumInitHeight return 0, which createRenderer
     * replaces with a fixed 300dp height.
     */
    private static final int MAX_LINE = 10;

    private IFAbsFormParaWidgetAttacher editor;

    private int lines = 0;

    private float fontsRatio = 1f;

    public IFTextArea(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject widgetConfig,
                      String sessionID, int entryInfoID, boolean appRelayout) {
        super(context, jsCx, scope, widgetConfig, sessionID, entryInfoID, appRelayout);
        // Needed after super(): if the superclass constructor reaches createRenderer, the field
        // initializers of lines and fontsRatio run only once super() returns, and they would reset
        // the values to 0 and 1f.
        initTextLine(context, widgetConfig);
    }

    protected View createRenderer(final Context context, org.mozilla.javascript.Context jsCx, JSONObject widgetConfig) {
        initTextLine(context, widgetConfig);
        if (editor == null){
            if (usePadLayoutView()){
                editor = new IFFormParaTextAreaAttacher4Pad(context);
            } else {
                editor = new IFFormParaTextAreaAttacher(context);
            }
            // 行数过多时高度为 0，使用固定的默认高度
            int initHeight = this.getWidgetMinimumInitHeight();
            if(initHeight == 0){
                editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 300)));
            } else {
                editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, initHeight));
            }

            editor.setValue(widgetConfig.optString("value"));
            editor.setHint(widgetConfig.optString("watermark"));
        }
        return editor;
    }

    private void initTextLine(Context context, JSONObject rendererConfig){
        lines = IFUIHelper.getLineCount(context, rendererConfig);
        int textSize = rendererConfig.optInt("fontsize", 17);
        // Font size is taken relative to a base of 17, so a missing fontsize gives 1 and fontsize
        // 34 gives 2.
        fontsRatio = textSize/17f;
    }

    @Override
    public String getValueForSubmit() {
        // Only valid after createRenderer, since editor is assigned nowhere else.
        return String.valueOf(editor.getValue());
    }

    @Override
    public int getWidgetMinimumInitHeight() {
        int height = IFHelper.dip2px(getContext(), 40);
        // Example: 3 lines at fontsize 17 give 40dp × 1 × 3 = 120dp in pixels, with the cast
        // dropping any fraction. 0 lines also give 0, which createRenderer maps to 300dp as well.
        return lines >= MAX_LINE ? 0 : (int)(height * fontsRatio * lines);
    }

    @Override
    public boolean hasEditor() {
        return true;
    }

    @Override
    public IFAbsFormParaWidgetAttacher getAttacher() {
        return editor;
    }
}
