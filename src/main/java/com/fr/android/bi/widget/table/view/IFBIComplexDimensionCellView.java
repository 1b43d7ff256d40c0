/*
 * Builds the header block for one column-dimension cell and its whole subtree as nested
 * LinearLayouts. Each cell becomes a vertical stack holding its own cell view above a row with one
 * such stack per child, built recursively, so a parent header spans its children below it. Clicks
 * and long clicks on any cell view go to the listeners held by this view. Those listeners are read
 * when the event happens, so setting them after construction still takes effect.
 */
package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.fr.android.bi.widget.table.model.IFBIComplexTableData;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.stable.IFHelper;

import java.util.List;

public class IFBIComplexDimensionCellView extends LinearLayout {

    private IFBITableData tableData;
    private IFBITableCell cell;
    private IFBITableCellView.OnCellLongClickListener drillListener;
    private IFBITableCellView.OnCellClickListener mCellClickListener;

    public IFBIComplexDimensionCellView(Context context, IFBITableData tableData, IFBITableCell cell) {
        super(context);
        this.tableData = tableData;
        this.cell = cell;
        initUI();
    }

    private void initUI() {
        // Content sits against the bottom edge of this view.
        setGravity(Gravity.BOTTOM);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        this.addView(linearLayout);
        // The whole subtree is built once here in the constructor.
        addItems(cell, linearLayout);
        setBackgroundColor(tableData.getTableColor().getTitleBg());
    }

    /**
     * Makes parent a vertical column, then adds the view for cell and, below it, the columns for
     * all its descendants.
     */
    private void addItems(IFBITableCell cell, LinearLayout parent) {
        parent.setOrientation(VERTICAL);
        IFBITableCellView aCellView = new IFBITableCellView(getContext());
        aCellView.setText(cell.getText());
        aCellView.setTableCell(cell);
        aCellView.setTextColor(tableData.getTableColor().getTitleColor());
        aCellView.setLineColor(tableData.getTableColor().getHeadLineColor());
        aCellView.setOnCellLongClickListener(new IFBITableCellView.OnCellLongClickListener() {
            @Override
            public boolean onLongClick(IFBITableCellView cellView, @NonNull IFBITableCell tableCell) {
                // Returns false when no long-click listener has been set.
                if (drillListener != null) {
                    return drillListener.onLongClick(cellView, tableCell);
                }
                return false;
            }
        });
        aCellView.setOnCellClickListener(new IFBITableCellView.OnCellClickListener() {
            @Override
            public void onClick(IFBITableCellView cellView, @NonNull IFBITableCell tableCell) {
                if (mCellClickListener != null) {
                    mCellClickListener.onClick(cellView, tableCell);
                }
            }
        });
        if(!cell.isSummary() && tableData instanceof IFBIComplexTableData) {
            IFBIComplexTableData complexTableData = (IFBIComplexTableData) tableData;
            // Only non-summary cells of complex table data that sit above the last column level
            // get an expand icon. For example, with colLevel 3, levels 0 and 1 get one and level 2
            // does not.
            if(cell.getLevel() < complexTableData.getColLevel() - 1) {
                aCellView.setExpandIcon(cell.isCollapse() ? IFBITableCellView.COLLAPSE : IFBITableCellView.EXPAND);
            }
        }
        // Width comes from the cell, and height is a fixed 28 dp converted to pixels.
        LayoutParams lp = new LayoutParams(cell.getWidth(), IFHelper.dip2px(getContext(), 28f));
        // A collapsed cell, or a summary cell that is not a leaf, takes the column's remaining
        // height by weight instead of the fixed 28 dp.
        if (cell.isCollapse() || (cell.isSummary() && !(cell.isLeaf()))) {
            lp.weight = 1f;
            lp.height = 0;
        }
        parent.addView(aCellView, lp);
        List<IFBITableCell> children = cell.getChildren();
        if (!children.isEmpty()) {
            LinearLayout subChildren = new LinearLayout(getContext());
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // For an expanded non-summary cell, the children row takes the remaining height;
            // otherwise it wraps its content.
            if (!cell.isSummary() && !cell.isCollapse()) {
                params.weight = 1f;
                params.height = 0;
            }
            subChildren.setLayoutParams(params);
            parent.addView(subChildren);
            // Each child gets its own column container, filled by the recursive call. subChildren
            // keeps LinearLayout's default horizontal orientation, so these columns sit side by
            // side.
            for (IFBITableCell aCell : children) {
                LinearLayout child = new LinearLayout(getContext());
                LayoutParams childLp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                child.setLayoutParams(childLp);
                subChildren.addView(child);
                addItems(aCell, child);
            }
        }
    }

    public void setRowLongClickedListener(IFBITableCellView.OnCellLongClickListener listener) {
        this.drillListener = listener;
    }

    public void setOnCellClickListener(IFBITableCellView.OnCellClickListener listener) {
        this.mCellClickListener = listener;
    }
}
