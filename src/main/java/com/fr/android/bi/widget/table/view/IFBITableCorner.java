/*
 * Stacks the table's left-corner cells vertically, each with its own width, a fixed 28dp height
 * and header colours. setTableData must be called before reloadData, which rebuilds the cells and
 * hides the whole view when the corner list is empty.
 */
package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableColor;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.stable.IFHelper;

import java.util.List;

public class IFBITableCorner extends LinearLayout {

    private IFBITableData tableData;

    public IFBITableCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IFBITableCorner(Context context) {
        super(context);
    }

    /**
     * Field initialisers run after the superclass constructor, so getContext is already available
     * for the dp conversion.
     */
    private final int mCellHeight =  IFHelper.dip2px(getContext(), 28);

    public void reloadData() {
        setOrientation(VERTICAL);
        removeAllViews();
        IFBITableColor tableColor = tableData.getTableColor();
        List<IFBITableCell> leftCorner = tableData.getLeftCorner();
        // An empty corner only hides the view; the background is still set below, so showing it
        // later needs no extra step.
        if (leftCorner.isEmpty()) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
        for (IFBITableCell cell : leftCorner) {
            IFBITableCellView cellView = new IFBITableCellView(getContext());
            cellView.setTableCell(cell);
            cellView.setText(cell.getText());
            cellView.setTextColor(tableColor.getTitleColor());
            cellView.setLineColor(tableColor.getHeadLineColor());
            LayoutParams lp = new LayoutParams(cell.getWidth(), mCellHeight);
            addView(cellView, lp);
        }
        setBackgroundColor(tableColor.getTitleBg());
    }

    public void setTableData(IFBITableData data) {
        this.tableData = data;
    }

}
