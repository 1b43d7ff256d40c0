/*
 * Builds the table's header strip, either as a horizontal row of top-row cells or, in vertical
 * mode, as a stack of left-column cells, each wrapped in a 28dp-high row. setTableData must be
 * called before reloadData, which removes every child and rebuilds them from the current data and
 * colours.
 */
package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableColor;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.stable.IFHelper;

import java.util.List;

/**
 * DESC table的表头视图
 */
public class IFBIHeadView extends LinearLayout {


    private boolean isVertical;
    private IFBITableData tableData;
    private IFBITableColor tableColor;


    public IFBIHeadView(Context context) {
        super(context);
        // isVertical still holds its default false here, so a new view starts horizontal.
        setVertical(isVertical);
    }

    public void setVertical(boolean isVertical) {
        this.isVertical = isVertical;
        setOrientation(isVertical ? VERTICAL : HORIZONTAL);
    }


    public void setTableData(IFBITableData tableData) {
        this.tableData = tableData;
    }

    public void reloadData() {

        tableColor = tableData.getTableColor();
        removeAllViews();
        List<IFBITableCell> topColumn = tableData.getTopRow();

        // Vertical mode reads the left column through leftColCount and leftColAt; horizontal mode
        // reads the top-row list.
        int size = isVertical ? tableData.leftColCount() : topColumn.size();

        for (int index = 0; index < size; index++) {
            IFBITableCell cell = isVertical ? tableData.leftColAt(index) : topColumn.get(index);
            appendCell(cell, index);
        }
        // Only horizontal mode gets the title background; vertical cells are coloured one by one
        // in appendCell.
        if (!isVertical) {
            setBackgroundColor(tableData.getTableColor().getTitleBg());
        }
    }


    private void appendCell(IFBITableCell cell, int index) {
        IFBITableCellView cellView = new IFBITableCellView(getContext());
        cellView.setLayoutParams(new LayoutParams(cell.getWidth(), LayoutParams.MATCH_PARENT));
        cellView.setTableCell(cell);
        cellView.setText(cell.getText());
        if (isVertical) {
            // Vertical cells alternate group colours by index and sit in a wrapper that is 28dp
            // tall and as wide as the cell.
            cellView.setBackgroundColor(tableColor.getGroupColor(index));
            cellView.setLineColor(tableColor.getLineColor());
            LinearLayout cellView_layout = new LinearLayout(getContext());
            cellView_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, IFHelper.dip2px(getContext(), 28)));
            cellView_layout.addView(cellView);
            addView(cellView_layout);
        } else {
            // Horizontal cells fill the strip's height and use the header text and line colours.
            cellView.setTextColor(tableColor.getTitleColor());
            cellView.setLineColor(tableColor.getHeadLineColor());
            addView(cellView);
        }
    }
}
