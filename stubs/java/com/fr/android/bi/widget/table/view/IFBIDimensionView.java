package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableData;

/**
 * 报表 SDK 缺失部分的替代: 分组表和交叉表的列表头: 表头第一行的每个单元格连同其下级排成一列, 从左到右排开.
 */
public class IFBIDimensionView extends LinearLayout {

    private IFBITableData tableData;
    private IFBITableCellView.OnCellLongClickListener drillListener;
    private IFBITableCellView.OnCellClickListener cellClickListener;

    public IFBIDimensionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public IFBIDimensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTableData(IFBITableData tableData) {
        this.tableData = tableData;
    }

    public void setDrillListener(IFBITableCellView.OnCellLongClickListener drillListener) {
        this.drillListener = drillListener;
    }

    public void setOnCellClickListener(IFBITableCellView.OnCellClickListener listener) {
        this.cellClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            ((IFBIComplexDimensionCellView) getChildAt(i)).setOnCellClickListener(listener);
        }
    }

    public void reloadData() {
        removeAllViews();
        for (IFBITableCell cell : tableData.getTopRow()) {
            IFBIComplexDimensionCellView cellView = new IFBIComplexDimensionCellView(getContext(), tableData, cell);
            cellView.setRowLongClickedListener(drillListener);
            cellView.setOnCellClickListener(cellClickListener);
            addView(cellView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }
}
