/*
 * Tablet variant of the toggle editor. It shows a row of options through an IFParaItemExhibitor
 * and marks the ones named in the text as selected. Its width is not known at construction: it
 * starts at MATCH_PARENT and stays invisible until setSize supplies the width, and only then is it
 * shown. Selection works the same way: setText splits the text on the current delimiter into
 * selectedList and hands that list to the exhibitor, and empty text clears all marks. The value
 * from setValue is only stored for getValue.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.uitools.IFParaItemExhibitor;
import com.fr.android.stable.IFHelper;

import java.util.ArrayList;
import java.util.Collections;

public class IFParaWidgetAttacherToggleEditor4Pad extends LinearLayout implements IFParaWidgetAttacherEditor {

    private String value = "";
    private String text;
    private String delimiter;

    private ArrayList<String> selectedList = new ArrayList<String>();
    private IFParaItemExhibitor exhibitor;

    public IFParaWidgetAttacherToggleEditor4Pad(Context context) {
        super(context);
        initUI(context);
    }
    /**
     * Applies width w to this layout and to the exhibitor. The height stays at 28 dp.
     * refreshLayout is called only after the exhibitor has its new params, and the view becomes
     * visible last, so it does not appear at the placeholder width.
     */
    public void setSize(int w,int h){
        this.setLayoutParams(new LayoutParams(
                w,
                IFHelper.dip2px(getContext(), 28)));
        LayoutParams lp = new LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
        exhibitor.setLayoutParams(lp);

        exhibitor.refreshLayout();

        setVisibility(View.VISIBLE);
    }

    private void initUI(Context context) {

        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 28)));
        setOrientation(LinearLayout.HORIZONTAL);

        // The exhibitor is added without layout params; it only gets its width from setSize.
        exhibitor = new IFParaItemExhibitor(context);

        addView(exhibitor);
        // stays hidden until setSize() provides the real width
        setVisibility(View.INVISIBLE);
    }

    /**
     * The list is cleared and reused, so the exhibitor keeps one list instance across updates.
     * Entries come straight from the split, in order, with duplicates kept.
     */
    private void listGenerator(String value) {
        String[] valueList = IFStringUtils.split(value, delimiter);
        selectedList.clear();
        Collections.addAll(selectedList, valueList);
        exhibitor.setValues(selectedList);
    }

    // widget传入的值
    public void setItems(ArrayList<String> list) {
        // Null is ignored, so earlier items stay in place.
        if (list != null) {
            exhibitor.setItems(list);
        }
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    public void setText(String text) {
        this.text = text;
        changeSelected(text);
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public void setHint(String hint) {
    }

    public void setDelimiter(String delimiterStr) {
        this.delimiter = delimiterStr;
    }

    @Override
    public void setEditorResource(int resId) {
    }

    public void setCheckedIcon(int resID) {
        exhibitor.setCheckedIcon(resID);
    }

    public void setUncheckedIcon(int resID) {
        exhibitor.setUncheckedIcon(resID);
    }

    @Override
    public void setButtonResource(int resId) {
    }

    @Override
    public void setClicklistener(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled state dims the exhibitor to 0.4 alpha, slightly less faded than the phone
        // variant's 0.3.
        if (enabled == false) {
            exhibitor.setAlpha(0.4f);
        } else {
            exhibitor.setAlpha(1.0f);
        }
    }

    // 在widget中定值后，修改选中
    public void changeSelected(String text) {
        // Null or empty text calls setValues(null) to clear the selection; the delimiter is never
        // consulted in that case.
        if (IFStringUtils.isNotEmpty(text)) {
            listGenerator(text);
        } else {
            exhibitor.setValues(null);
        }
    }
}
