package com.fr.android.script.object;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.report.IFGrid;
import com.fr.android.report.IFReportUI;

/**
 * 该类为模拟服务端的JS版write对象
 */
public class IFJSWrite {
	private IFGrid ifGrid;
	/*
	 * 设置相应grid，设置单元格、获取控件（有Name的）
	 */
	public void setIfGrid(IFReportUI reportUI){
		// Only the main grid is used and frozen grids are never searched; a null reportUI keeps
		// the previous grid.
		if(reportUI != null){
			this.ifGrid = reportUI.getGrid();
		}
	}

    /**
     * 根据控件名字获取控件
     * @param name,控件名字
     * @return
     */
	public IFBaseWidget getWidgetByName(String name) {
		return ifGrid != null ? ifGrid.getWidgetByName(name) : null;
	}

    /**
     * 根据固定格式获取控件，实际上这边页码是不起作用的，js写时有传页码进来，但是只有一页起作用
     * @param name,控件名字
     * @param sheetIndex,模板编号
     * @return
     */
	public IFBaseWidget getWidgetByName(String name, String sheetIndex) {
		// sheetIndex is ignored, so every lookup goes to the single grid.
		return ifGrid != null ? ifGrid.getWidgetByName(name) : null;
	}

    /**
     * 根据单元格名字获取控件
     * @param cellName eg B4
     * @return 控件
     */
	public IFBaseWidget getWidgetByCell(String cellName) {
		return ifGrid != null ? ifGrid.getWidgetByCell(cellName) : null;
	}

    /**
     * 根据cell名字获取控件
     * @param name,单元格位置名字
     * @param sheetIndex,模板编号
     * @return
     */
	public IFBaseWidget getWidgetByCell(String name, String sheetIndex) {
		return ifGrid != null ? ifGrid.getWidgetByCell(name) : null;
	}

    /**
     * 根据控件名字获取一组控件
     * @param name,控件名字
     * @return
     */
	public IFBaseWidget[] getWidgetsByName(String name){
		// Returns null, not an empty array, when no grid is set, unlike
		// IFJSContentPane.getWidgetsByName.
		return ifGrid != null ? ifGrid.getWidgetsByName(name) : null;
	}

    /**
     * 根据控件名字获取一组控件
     * @param name,控件名字
     * @param sheetIndex,模板编号
     * @return
     */
	public IFBaseWidget[] getWidgetsByName(String name, String sheetIndex){
		return ifGrid != null ? ifGrid.getWidgetsByName(name) : null;
	}

    /**
     * 根据名字获取到一组cell,js上实际是获取单元格
     * @param cellName,单元格名称
     * @return
     */
	public IFBaseWidget[] getWidgetsByCell(String cellName){
		IFBaseWidget[] widgets = null;
		if(ifGrid != null){
			widgets = ifGrid.getWidgetsByCell(cellName);
		}
		return widgets;
	}

    /**
     * 根据行列位置获取一组cell,js上实际是获取单元格
     * @param col,列位置
     * @param row，行位置
     * @return
     */
	public IFBaseWidget[] getWidgetsByCell(int col, int row){
		return ifGrid != null ? ifGrid.getWidgetsByCell(col, row) : null;
	}


}
