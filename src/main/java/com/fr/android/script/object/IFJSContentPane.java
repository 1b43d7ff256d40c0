/*
 * Serves as the contentPane object that scripts call on an Android report. Each method does one of
 * three things: forwards to an IFReportContentUI, reads or writes a cell through an IFJSCurLGP, or
 * shows a not-supported notice through IFJSHelper. Collaborators arrive through setters and may
 * still be null. Until the matching setter runs, forwarding calls are skipped, widget lookups
 * return null or an empty array, and cell reads return an empty string. Cell writes go to curLGP
 * without a null check, so setCurLGP must run before any setCellValue call.
 */
package com.fr.android.script.object;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.parameter.ui.IFParameterUI;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.report.IFColumnRow;
import com.fr.android.report.IFReportContentUI;
import com.fr.android.report.R;
import com.fr.android.script.IFJSHelper;
import com.fr.android.stable.IFResourceUtil;

/**
 * js容器，reportContentUI用来执行js假方法
 */
public class IFJSContentPane {
	/**
	 * Public so the script engine can reach it as a property; only setParameterEl writes it and no
	 * method in this class reads it.
	 */
	public IFJSParameterEl parameterEl;//JS会计算参数,填报在iframe里也会创建js引擎，会报一些错需要预先定义参数对象
	private IFReportContentUI reportContentUI;
	/**
	 * Page counters are public for scripts; only the two setters below write them and no method
	 * here reads them.
	 */
	public int reportTotalPage;
	public int currentPageIndex;
	/**
	 * Every cell read and write in this class goes through this object; reads fall back to an
	 * empty string while it is null.
	 */
	public IFJSCurLGP curLGP;
	/**
	 * Used only by parameterCommit; while it is null that call shows a toast instead of
	 * committing.
	 */
	private IFParameterUI parameterUI;

    /**
     * 设置当前要使用的LGP为contentPane提供服务，所以这边进行设置。
     * @param curLgp
     */
    public void setCurLGP(IFJSCurLGP curLgp){
        this.curLGP = curLgp;
    }

    /**
     * 设置参数UI信息，js数据表计算时，填报部分也创建了index.html,dom树里边可能会涉及到填报参数里边的元素
     * @param parameterEl
     */
	public void setParameterEl(IFJSParameterEl parameterEl){
		this.parameterEl = parameterEl;
	}

    /**
     * 设置报表UI内容，对contentPane后端操作起作用
     * @param reportContentUI
     */
	public void setReportContentUI(IFReportContentUI reportContentUI){
		this.reportContentUI = reportContentUI;
	}

    /**
     * 设置当前页
     * @param currentPageIndex，当前页码
     */
	public void setCurrentPageIndex(int currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}

    /**
     * 设置总页数
     * @param reportTotalPage,总页数
     */
	public void setReportTotalPage(int reportTotalPage) {
		this.reportTotalPage = reportTotalPage;
	}

    /**
     * 校验报表
     */
	public void verifyReport(){
		if(reportContentUI != null){
			reportContentUI.verifyReport();
		}
	}

    /**
     * 写入报表
     */
	public void writeReport(){
		if(reportContentUI != null){
			reportContentUI.writeReport();
		}
	}

    /**
     * 写入报表
     * @param sheetIndex,模板编号
     */
	public void writeReport(double sheetIndex){
        // A whole number leaves no remainder: 2.0 gives 2 - 2.0 = 0 and writes sheet 2. A fraction
        // does not: 2.5 gives -0.5, so the error toast shows. NaN casts to 0, and 0 - NaN is NaN,
        // which is not zero. 1e10 casts to Integer.MAX_VALUE, leaving a nonzero difference. Both
        // of those also end in the toast.
        if((int)sheetIndex - sheetIndex == 0) {
            if (reportContentUI != null) {
                reportContentUI.writeReport((int)sheetIndex);
            }
        } else {
            String errorParam = IFResourceUtil.getStringById(R.string.fr_error_param);
            IFUIMessager.toast(IFContextManager.getDeviceContext(), errorParam, 300);
        }
	}

    /**
     * 校验并且写入报表（单页写）
     */
	public void verifyAndWriteReport(){
		if(reportContentUI != null){
			reportContentUI.verifyAndWriteReport();
		}
	}

    /**
     * 根据参数校验并且写入报表（可以有全文写）
     * @param isAllSheet 是否是全文写
     */
	public void verifyAndWriteReport(boolean isAllSheet){
		if(reportContentUI != null){
			reportContentUI.verifyAndWriteReport(isAllSheet);
		}
	}

    /**
     * 追加行，暂时未支持，给一个toast
     * @param rowCount,追加行数
     */
	public void appendRows(int rowCount){
        // rowCount is ignored; the only effect is the not-supported notice.
        IFJSHelper.showNoSupportInfo("appendRows");
    }

    /**
     * 删除报表上的某行
     * @param row,行号
     * @param col,列号
     */
    public void deleteReportRC(int row, int col) {
        IFJSHelper.showNoSupportInfo("deleteReportRC");
    }

    /**
     * 根据单元格位置，获取单元格元素
     * @param cellPos,单元格位置，eg：A1
     * @return 单元格元素
     */
	public IFBaseWidget getWidgetByCell(String cellPos){
		// Returns null rather than throwing when no report UI has been set.
		return reportContentUI != null ? reportContentUI.getWidgetByCell(cellPos) : null;
	}

    /**
     * 获取一个名字获取一个元素
     * @param widgetName,控件名称
     * @return
     */
	public IFBaseWidget getWidgetByName(String widgetName) {
		return reportContentUI != null ? reportContentUI.getWidgetByName(widgetName) : null;
	}

    /**
     * 根据元素名字获取一组元素
     * @param jsonName,元素名字的json数据
     * @return
     */
	public IFBaseWidget[] getWidgetsByName(String jsonName){
		// An empty array, not null, is returned without a report UI, so callers can iterate the
		// result directly.
		return reportContentUI != null ? reportContentUI.getWidgetsByName(jsonName) : new IFBaseWidget[0];
	}

    /**
     * 跳到第1页
     */
	public void gotoFirstPage(){
		if(reportContentUI != null){
			reportContentUI.gotoFirstPage();
		}
	}

    /**
     * 跳到前一页
     */
	public void gotoPreviousPage(){
		if(reportContentUI != null){
			reportContentUI.gotoPreviousPage();
		}
	}

    /**
     * js调用跳页
     */
	public void gotoNextPage(){
		if(reportContentUI != null){
			reportContentUI.gotoNextPage();
		}
	}

    /**
     * 跳到最后一页
     */
	public void gotoLastPage() {
		if(reportContentUI != null){
			reportContentUI.gotoLastPage();
		}
	}

    /**
     * 跳到指定页
     * @param pageIndex,页码
     */
	public void gotoPage(int pageIndex){
		if(reportContentUI != null){
			reportContentUI.gotoPage(pageIndex);
		}
	}

    /**
     * 根据单元格位置获取单元格数据
     * @param cellPosition,单元格位置
     * @return
     */
	public Object getCellValue(String cellPosition){
		// A set curLGP converts the value into a JS object using its own script context and scope.
		return curLGP == null ? "" : curLGP.getCellValue(cellPosition);
	}

    /**
     * 根据行列位置获取单元格数据
     * @param col，列号
     * @param row，行号
     * @return
     */
	public Object getCellValue(int col, int row){
		return curLGP == null ? "" : curLGP.getCellValue(col, row);
	}

    /**
     * 获取第sheetNumber个sheet上的某个单元格的数据，暂时未支持
     * @param sheetNumber,sheet页
     * @param col,	列号
     * @param row		行号
     */
    public Object getCellValue(int sheetNumber, int col, int row){
        // Always shows the notice and returns an empty string; no sheet is consulted.
        IFJSHelper.showNoSupportInfo("contentPane.getCellValue(sheetNumber, col, row)");
        return "";
    }

    /**
     * 根据单元格位置获取单元格数据，第二个参数不起作用
     * @param col,单元格位置
     * @param row，不使用
     * @return
     */
	public Object getCellValue(String col, String row){
		// The row argument is dropped, so col must be a full cell name such as "B4".
		return getCellValue(col);
	}

    /**
     * 给某个单元格设置内容
     * @param col,列号或单元格位置
     * @param row，行号
     * @param content，待设置内容值
     */
	public void setCellValue(String col, String row, String content){
        // When both strings are numeric, ("3", "5") writes column 3, row 5. Any exception from
        // parsing or from the write is swallowed, so a failure does nothing. Otherwise col is read
        // as a cell name: ("B4", x) takes both column and row from "B4" and ignores x. An empty
        // col does nothing.
        if(IFStringUtils.isNumber(col) && IFStringUtils.isNumber(row)) {
            try{
                setValueToCell(Integer.parseInt(col), Integer.parseInt(row), content);
            } catch(Exception ignore) {
            }
        } else if(IFStringUtils.isNotEmpty(col)){
            setValueToCell(IFColumnRow.colFromString(col), IFColumnRow.rowFromString(col), content);
        }
	}

    /**
     * 给某个sheet页的某个单元格设置内容，暂时未支持
     * @param sheetIndexStr,sheet页
     * @param row,	行号
     * @param col		列号
     * @param value，待设置的内容值
     */
    public void setCellValue(String sheetIndexStr, String row, String col, String value) {
        // Nothing is written on any path; a non-empty value only triggers the not-supported
        // notice.
        if(IFStringUtils.isNotEmpty(value)) {
            IFJSHelper.showNoSupportInfo("setCellValue(sheetNumber, col, row, value)");
        }
    }

    /**
     * 给某个单元格设置值
     * @param col,列号
     * @param row，行号
     * @param content,设置的内容
     */
    private void setValueToCell(int col, int row, String content){
        // Dereferences curLGP directly, so an unset curLGP throws here. On the cell-name path of
        // setCellValue, that exception reaches the caller.
        this.curLGP.setCellValue(col, row, content);
    }

    /**
     * 设置内联iframe出现时刷新
     */
    public void setAppearRefresh() {
        if(reportContentUI != null) {
            reportContentUI.enableAppearRefresh();
        }
    }

    /**
     * 给其中某个单元格做高亮，未实现
     * @param cell
     * @param grid
     */
    public void makeHighLight(String cell, String grid) {

    }

    /**
     * 设置是否值改变时触发stopEdit
     * @param enable
     */
    public void setFireStopEditOnChange(boolean enable) {
        if(reportContentUI != null) {
            // The key "stopedit" is passed with the inverse of enable, so enable=true passes
            // false.
            reportContentUI.setFireStopEditOnChange("stopedit", !enable);
        }
    }

    /**
     * 从报表跳参数时
     */
    public void parameterCommit() {
        // With a parameter UI present, runs its OK action; otherwise a toast reports that the
        // parameter interface is undefined.
        if(this.parameterUI != null) {
            this.parameterUI.doSelectOK();
        } else {
            String parameterInterfaceNotDefined = IFResourceUtil.getStringById(R.string.fr_parameter_interface_not_defined);
            IFUIMessager.toast(IFContextManager.getDeviceContext(), parameterInterfaceNotDefined, 300);
        }
    }

    /**
     * 设置参数ui引用
     * @param parameterUI
     */
    public void setParameterUI(IFParameterUI parameterUI) {
        this.parameterUI = parameterUI;
    }
}
