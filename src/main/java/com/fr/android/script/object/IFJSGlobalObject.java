/*
 * Script-visible global object that forwards parameter and report actions to the UIs given through
 * its setters. Row append, row delete and widget lookup work with any IFBaseContentUI. Write and
 * verify calls run only when that UI is an IFReportContentUI, and are skipped otherwise.
 * parameterCommit needs a parameter UI, or it shows a toast instead.
 */
package com.fr.android.script.object;

import com.fr.android.base.IFBaseContentUI;
import com.fr.android.base.IFBaseWidget;
import com.fr.android.message.IFUIMessager;
import com.fr.android.parameter.ui.IFParameterUI;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.report.IFReportContentUI;
import com.fr.android.report.R;
import com.fr.android.stable.IFResourceUtil;

/**
 * 相对于contentPane这个是全局类，里边方法是对报表和参数界面的操作
 */
public class IFJSGlobalObject {
	/**
	 * Public so scripts can read the options set through setOptions; nothing else here uses it.
	 */
	public IFJSOptions options;
	private IFBaseContentUI reportContentUI;
	private IFParameterUI parameterUI;

	public void setParameterUI(IFParameterUI parameterUI) {
        this.parameterUI = parameterUI;
    }

	public void setReportContentUI(IFBaseContentUI reportContentUI) {
        this.reportContentUI = reportContentUI;
    }

	public void setOptions(IFJSOptions options){
		this.options = options;
	}

    /**
     * 参数界面执行确定方法
     */
	public void parameterCommit() {
        // Runs the parameter UI's OK action, or shows an "interface not defined" toast when none
        // has been set.
        if(this.parameterUI != null) {
            this.parameterUI.doSelectOK();
        } else {
            String parameterInterfaceNotDefined = IFResourceUtil.getStringById(R.string.fr_parameter_interface_not_defined);
            IFUIMessager.toast(IFContextManager.getDeviceContext(), parameterInterfaceNotDefined, 300);
        }
	}

    /**
     * 按钮里边执行追加行
     * @param location，追加位置
     * @param reportIndex，报表编号
     * @param count，追加行数
     */
    public void appendReportRow(String location, int reportIndex, int count){
        if(reportContentUI != null) {
            reportContentUI.appendReportRow(location, reportIndex, count);
        }
    }

    /**
     * 执行写入
     */
    public void writeReport(){
        // instanceof is already false for null, so this branch runs only for an IFReportContentUI;
        // any other content UI makes the call a no-op.
        if((reportContentUI != null) && (reportContentUI instanceof IFReportContentUI)){
            ((IFReportContentUI)reportContentUI).writeReport();
        }
    }

    /**
     * 执行校验
     */
    public void verifyReport(){
        if((reportContentUI != null) && (reportContentUI instanceof IFReportContentUI)){
            ((IFReportContentUI)reportContentUI).verifyReport();
        }
    }

    /**
     * 按钮执行校验并写入单页
     */
    public void verifyAndWriteReport(){
        if((reportContentUI != null) && (reportContentUI instanceof IFReportContentUI)){
            ((IFReportContentUI)reportContentUI).verifyAndWriteReport();
        }
    }

    /**
     * 按钮执行校验并写入全文
     * @param isAllReport,是单页写还是全文写
     */
    public void verifyAndWriteReport(boolean isAllReport){
        if((reportContentUI != null) && (reportContentUI instanceof IFReportContentUI)){
            ((IFReportContentUI)reportContentUI).verifyAndWriteReport(isAllReport);
        }
    }

    /**
     * 删除指定位置的行
     * @param location,行位置
     * @param reportIndex,报表编号
     */
    public void deleteReportRow(String location, int reportIndex){
        if(reportContentUI != null) {
            reportContentUI.deleteReportRow(location, reportIndex);
        }
    }

    /**
     * 通过名字获取一个控件
     * @param widgetName,控件名字
     * @return
     */
    public IFBaseWidget getWidgetByName(String widgetName){
        // Returns null while no content UI is set.
        return (reportContentUI != null) ? reportContentUI.getWidgetByName(widgetName) : null;
    }
}
