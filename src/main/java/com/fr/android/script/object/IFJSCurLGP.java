/*
 * Gives scripts access to the current report's cells. setGrid captures the main grid and three
 * frozen-pane grids from an IFReportUI. Each read or write goes to the first of those grids that
 * contains the cell. Reads are converted into JS values through IFMozillaJSUtils with the Rhino
 * Context and scope from setJsContext and setParentScope, so those two should be set before any
 * read. String cell addresses are split into column and row by IFColumnRow. The form and write
 * fields are held for scripts to reach.
 */
package com.fr.android.script.object;

import com.fr.android.ifbase.IFMozillaJSUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.report.IFAbstractGrid;
import com.fr.android.report.IFColumnRow;
import com.fr.android.report.IFGrid;
import com.fr.android.report.IFReportUI;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class IFJSCurLGP {
	public IFJSForm form;
	public IFAbstractGrid frozenGrid;//不冻结
	public IFAbstractGrid frozenGrid4Col;//冻结列
	public IFAbstractGrid frozenGrid4Row;//冻结行
	public IFJSWrite write;
	private Context jsContext;
	private Scriptable parentScope;
	/**
	 * Main grid, tried first for both reads and writes.
	 */
	public IFGrid grid;

	public void setForm(IFJSForm form){
		this.form = form;
	}

	/**
	 * 设置grid 分冻结和不冻结，方便写入和操作
	 * @param reportUI
	 */
	public void setGrid(IFReportUI reportUI){
		// A null reportUI leaves all four grid references as they were.
		if(reportUI != null){
			grid = reportUI.getGrid();
			frozenGrid4Col = reportUI.getFrozenGridCol();
			frozenGrid = reportUI.getFrozenGrid();
			frozenGrid4Row = reportUI.getFrozenGridRow();
		}
	}

    /**
     * 设置JS write
     * @param write js写入类，用来辅助JS扩展
     */
	public void setWrite(IFJSWrite write){
		this.write = write;
	}

    /**
     * 获取JS write
     * @return JS write  返回JS write，用来辅助JS扩展
     */
	public IFJSWrite getWrite(){
		return this.write;
	}

	/**
	 * 给某个单元格设置值
	 * @param col,列号或单元格位置
     * @param row，行号
	 */
	public void setCellValue(final String col, final String row, String content){
        // A numeric pair such as ("3", "5") writes column 3, row 5, and parse errors are
        // swallowed. Otherwise col is taken as a cell name like "B4" and row is ignored. An empty
        // col does nothing.
        if(IFStringUtils.isNumber(col) && IFStringUtils.isNumber(row)) {
            try{
                setCellValue(Integer.parseInt(col), Integer.parseInt(row), content);
            } catch(Exception ignore) {
            }
        } else if(IFStringUtils.isNotEmpty(col)){
            setCellValue(IFColumnRow.colFromString(col), IFColumnRow.rowFromString(col), content);
        }
	}

    /**
     * 给某个单元格设置值
     * @param col,列号
     * @param row，行号
     * @param content,设置的内容
     */
    public void setCellValue(int col, int row, String content){
        // Writes try the grids in this order: main, unfrozen, frozen-column, frozen-row. Only the
        // first grid containing the cell receives the data, then runs its JS link handling for
        // that change. A cell in none of the grids is silently ignored.
        if(grid != null && grid.isCellInGrid(col, row)) {
            grid.setCellData(col, row, content);
            grid.doSomeLinkAfterCellValueChangeInJS(col, row, content);
        } else if(frozenGrid != null && frozenGrid.isCellInGrid(col, row)) {
            frozenGrid.setCellData(col, row, content);
            frozenGrid.doSomeLinkAfterCellValueChangeInJS(col, row, content);
        } else if(frozenGrid4Col != null && frozenGrid4Col.isCellInGrid(col, row)) {
            frozenGrid4Col.setCellData(col, row, content);
            frozenGrid4Col.doSomeLinkAfterCellValueChangeInJS(col, row, content);
        } else if(frozenGrid4Row != null && frozenGrid4Row.isCellInGrid(col, row)) {
            frozenGrid4Row.setCellData(col, row, content);
            frozenGrid4Row.doSomeLinkAfterCellValueChangeInJS(col, row, content);
        }
    }

    /**
     * The row argument is ignored; col must hold a complete cell name.
     */
    public Object getCellValue(String col, String row) {
        return this.getCellValue(col);
    }

	/**
	 * 获取某个单元格值
	 * @param cellName eg: B4
     * @return js 数值
	 */
	public Object getCellValue(String cellName) {
		// Both coordinates come from the same name, e.g. "B4" yields B's column and row 4.
		final int col = IFColumnRow.colFromString(cellName);
		final int row = IFColumnRow.rowFromString(cellName);
		return getCellValue(col, row);
	}

    /**
     * 获取某个单元格值
     * @param col 列号
     * @param row 行号
     * @return js 数值
     */
	public Object getCellValue(int col, int row){
		final Object ret ;
		// Reads check the frozen-row grid before the frozen-column grid and the unfrozen grid
		// last, an order different from setCellValue.
		if(grid != null && grid.isCellInGrid(col, row)) {
			ret = grid.getCellData(col, row);
		} else if(frozenGrid4Row != null && frozenGrid4Row.isCellInGrid(col, row)) {
			ret = frozenGrid4Row.getCellData(col, row);
		} else if(frozenGrid4Col != null && frozenGrid4Col.isCellInGrid(col, row)) {
			ret = frozenGrid4Col.getCellData(col, row);
		} else if(frozenGrid != null && frozenGrid.isCellInGrid(col, row)) {
			ret = frozenGrid.getCellData(col, row);
		} else {
			// A cell outside every grid reads as an empty string, which still goes through the JS
			// conversion below.
			ret = "";
		}
		return IFMozillaJSUtils.string2JSObject(ret, jsContext, parentScope);
	}

    /**
     * 获取某个单元格值
     * @param col
     * @param row
     * @return
     */
	public Object _get$TDCell(int col, int row){
		// Alias that lets scripts use the _get$TDCell name for a cell read.
		return getCellValue(col, row);
	}
    /**
     * 获取某个单元格值
     * @param cellName
     * @return
     */
	public Object _get$TDCell(String cellName){
		return getCellValue(cellName);
	}

    /**
     * 设置scope
     * @param parentScope
     */
	public void setParentScope(Scriptable parentScope) {
		this.parentScope = parentScope;
	}

    /**
     * 设置js_context
     * @param jsContext
     */
	public void setJsContext(Context jsContext) {
		this.jsContext = jsContext;

	}
}
