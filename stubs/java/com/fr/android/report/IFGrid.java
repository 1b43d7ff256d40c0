package com.fr.android.report;

import android.content.Context;

import com.fr.android.base.IFBaseWidget;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 报表页的主网格, 除单元格外还放着填报控件, 可按名字或单元格找到它们;
 * 控件的摆放由报表引擎的具体网格给出.
 */
public abstract class IFGrid extends IFAbstractGrid {

    public IFGrid(Context context, JSONObject options) {
        super(context, options);
    }

    public abstract IFBaseWidget getWidgetByName(String name);

    public abstract IFBaseWidget getWidgetByCell(String cellName);

    public abstract IFBaseWidget[] getWidgetsByName(String name);

    public abstract IFBaseWidget[] getWidgetsByCell(String cellName);

    public abstract IFBaseWidget[] getWidgetsByCell(int col, int row);
}
