/*
 * Grid that reports every column and row pair as inside it and keeps no row height or column width
 * information.
 */
package com.fr.android.report;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class IFWidgetGrid extends IFAbstractGrid {

    public IFWidgetGrid(Context context, JSONObject options) {
        super(context, options);
    }

    @Override
    protected void saveRowColumnSizeInfo(List<Integer> colWidthList, List<Integer> rHeightList) {

    }

    @Override
    public boolean isCellInGrid(int col, int row) {
        return true;
    }

}
