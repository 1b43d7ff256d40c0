/*
 * RecyclerView adapter for a table's left numbering column, with one item per entry in the data's
 * left-column list. Each item shows either a row number offset by the page's start number, or a
 * bold summary label. Its height spans every visible descendant row of that cell, so numbers line
 * up with expanded groups. setDataSource must be called before binding; until then the item count
 * is zero.
 */
package com.fr.android.bi.widget.table.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fr.android.bi.R;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableColor;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public class IFBITableNumberColumnAdapter extends RecyclerView.Adapter<IFBITableNumberColumnAdapter.ViewHolder> {
    private Context mContext;
    private IFBITableData tableData;
    private IFBITableColor tableColor;
    private final int mCellWidth;
    private final int mCellHeight;


    public IFBITableNumberColumnAdapter(Context context) {
        super();
        this.mContext = context;
        // Each row slot is 55dp wide and 28dp tall, and item heights are whole multiples of that
        // height.
        mCellWidth = IFHelper.dip2px(context, 55);
        mCellHeight = IFHelper.dip2px(context, 28);
    }

    public void setDataSource(IFBITableData dataSource) {
        tableData = dataSource;
        // Keeps the color object obtained here; later bindings use it rather than re-reading it
        // from the data.
        tableColor = tableData.getTableColor();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new IFBITableCellView(mContext));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IFBITableCell cell = getItem(position);

        // Typeface, text color and background are set in both branches because a recycled holder
        // may still carry the other branch's styling.
        if (cell.isSummary()) {
            holder.mCellView.setText(R.string.fr_bi_table_summary);
            holder.mCellView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.mCellView.setTextColor(tableColor.getSummaryColor());
            holder.mCellView.setBackgroundColor(tableColor.getSummaryBackground());
        } else {
            holder.mCellView.setTypeface(Typeface.DEFAULT);
            // For example, a page start number of 21 and position 3 display "24".
            holder.mCellView.setText("" + (tableData.getPageModel().getStartNumber() + position));
            holder.mCellView.setTextColor(IFUIConstants.BI_TABLE_TEXT_COLOR);
            holder.mCellView.setBackgroundColor((tableColor.getContentColor(0)));
        }

        holder.mCellView.setLineColor(tableColor.getLineColor());

        // A cell spanning 4 rows gets a height of 4 × 28dp.
        int totalRows = getToTalRow(cell);
        int height = mCellHeight * totalRows;

        // 列表没有LayoutParams，就new一个
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(mCellWidth, height);
        holder.mCellView.setLayoutParams(params);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // getItem has no such guard and needs setDataSource to have been called.
        return tableData == null ? 0 : tableData.getLeftCol().size();
    }

    public IFBITableCell getItem(int position) {
        return tableData.getLeftCol().get(position);
    }

    /**
     * Counts the cell itself plus, only when it is an expanded non-leaf, all rows of its children,
     * recursively. For example, an expanded cell with two leaf children and one collapsed child
     * counts 1 + 1 + 1 + 1 = 4.
     */
    private int getToTalRow(IFBITableCell cell) {
        int row = 1;

        if (!cell.isLeaf() && !cell.isCollapse()) {
            for (IFBITableCell child : cell.getChildren()) {
                row += getToTalRow(child);
            }
        }
        return row;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private IFBITableCellView mCellView;

        public ViewHolder(View itemView) {
            super(itemView);
            mCellView = (IFBITableCellView) itemView;
        }
    }
}
