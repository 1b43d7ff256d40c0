/*
 * Gives table-calculation scripts a parameter object whose only lookup, getWidgetByName, forwards
 * to the IFReportUI set through setReportUI.
 */
package com.fr.android.script.object;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.report.IFReportUI;

/**
 * 用来作为js计算表格时的参数对象，有些js方法会调到这里
 */
public class IFJSParameterEl {
	private IFReportUI reportUI;

	public void setReportUI(IFReportUI reportUI) {
		this.reportUI = reportUI;
	}

	/**
	 * 根据名字获取元素，没有reportUI时返回null
	 * @param elementName 元素名称
	 * @return
	 */
	public IFBaseWidget getWidgetByName(String elementName){
		// Returns null until setReportUI has supplied a report UI.
		return (reportUI != null) ? reportUI.getWidgetByName(elementName) : null;
	}
}
