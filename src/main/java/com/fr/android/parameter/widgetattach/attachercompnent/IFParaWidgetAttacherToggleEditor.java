/*
 * Shows a row of options through an IFParaItemExhibitor and marks as selected those named in the
 * current text. The screen width minus a 30 dp margin, with a 28 dp height, sizes this layout and
 * the exhibitor once, at construction. setText stores the text and splits it on the current
 * delimiter into the selection; empty text clears the selection. The value from setValue is only
 * stored and returned by getValue, and never changes the display. setDelimiter should come before
 * any setText with a non-empty text, because the split uses whatever delimiter is set at that
 * moment.
 */
package com.fr.android.parameter.widgetattach.attachercompnent;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.uitools.IFParaItemExhibitor;
import com.fr.android.stable.IFHelper;

import java.util.ArrayList;
import java.util.Collections;

public class IFParaWidgetAttacherToggleEditor extends LinearLayout implements IFParaWidgetAttacherEditor {

	private String value = "";
	private String text;
	private String delimiter;

	private ArrayList<String> selectedList = new ArrayList<String>();
	private IFParaItemExhibitor exhibitor;
	private int width;

	public IFParaWidgetAttacherToggleEditor(Context context) {
		super(context);
		initUI(context);
	}

	private void initUI(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The same width is given to the exhibitor below, so the row fills the screen except for
		// the margin.
		width =  wm.getDefaultDisplay().getWidth()- IFHelper.dip2px(getContext(),30);
		setLayoutParams(new LinearLayout.LayoutParams(width,
				IFHelper.dip2px(context, 28)));
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.HORIZONTAL);

		exhibitor = new IFParaItemExhibitor(context);
		exhibitor.setLayoutParams(new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(exhibitor);
	}

	/**
	 * selectedList is cleared and refilled rather than replaced, so the exhibitor always gets the
	 * same list instance. Repeated entries in the text stay repeated.
	 */
	private void listGenerator(String value) {
		String[] valueList = IFStringUtils.split(value, delimiter);
		selectedList.clear();
		Collections.addAll(selectedList, valueList);
		exhibitor.setValues(selectedList);
	}

	// widget传入的值
	public void setItems(ArrayList<String> list) {
		// A null list is ignored, which keeps the items the exhibitor already has.
		if (list != null) {
			exhibitor.setItems(list);
		}
	}

	public void setDelimiter(String delimiterStr) {
		this.delimiter = delimiterStr;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	public void setText(String text) {
		this.text = text;
		changeSelected(text);
	}

	public String getText() {
		return this.text;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setHint(String hint) {}

	@Override
	public void setEditorResource(int resId) {}

	public void setCheckedIcon(int resID) {
		exhibitor.setCheckedIcon(resID);
	}

	public void setUncheckedIcon(int resID) {
		exhibitor.setUncheckedIcon(resID);
	}

	@Override
	public void setButtonResource(int resId) {}

	@Override
	public void setClicklistener(View.OnClickListener listener) {
		this.setOnClickListener(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling dims only the exhibitor, to 0.3 alpha; this layout itself is not faded.
		if (enabled == false) {
			exhibitor.setAlpha(0.3f);
		} else {
			exhibitor.setAlpha(1.0f);
		}
	}

	// 在widget中定值后，修改选中
	public void changeSelected(String text) {
		// Both null and empty text go to setValues(null), which clears all marks instead of
		// splitting an empty string.
		if (IFStringUtils.isNotEmpty(text)) {
			listGenerator(text);
		} else {
			exhibitor.setValues(null);
		}
	}
}
