/*
 * Presents the left header column of a table as a flat RecyclerView list, one row per non-null
 * cell in the tree returned by getLeftCol. Positions map to cells by a depth-first walk that
 * yields each cell before its children. The item count comes from IFBITableCellUtils.getCount and
 * is cached until setDataSource or a full notifyDataSetChanged clears the flag. Each bound row is
 * styled from the table colors and gets the click and long-click listeners set on the adapter.
 * Level-0 rows are reported as pinned headers when the tree is more than one level deep.
 * setDataSource must be called before rows are bound.
 */
package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fr.android.bi.R;
import com.fr.android.bi.ui.pinned.PinnedHeaderItemDecoration;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableColor;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.bi.widget.table.utils.IFBITableCellUtils;

import java.util.List;

public class IFBIColListAdapter extends RecyclerView.Adapter<IFBIColListAdapter.ColViewHolder>
        implements PinnedHeaderItemDecoration.PinnedHeaderAdapter {

    protected IFBITableData tableData;

    private IFBITableColor tableColor;

    /**
     * Item count from the last recount; only meaningful while useCachedCount is true.
     */
    private int cachedVisibleCount = 0;

    /**
     * Cleared by setDataSource and by the observer registered in the constructor. Only onChanged
     * clears it, so range notifications such as notifyItemInserted keep the old count.
     */
    private boolean useCachedCount;
    protected Context context;

    private IFBITableCellView.OnCellLongClickListener drillListener;

    private IFBITableCellView.OnCellClickListener listener;

    private String tempName;

    private int cellHeight;

    public IFBIColListAdapter(Context context) {
        this.context = context;
        // Every row gets this same fixed pixel height from the dimension resource.
        this.cellHeight = this.context.getResources().getDimensionPixelSize(R.dimen.fr_bi_table_cell_height);
        // The adapter observes itself, so any notifyDataSetChanged forces getVisibleCount to
        // recount on its next call.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){
            @Override
            public void onChanged() {
                useCachedCount = false;
            }
        });
    }

    public void setDataSource(IFBITableData tableData) {
        this.tableData = tableData;
        // Colors are read once here, so tableData must be non-null.
        this.tableColor = this.tableData.getTableColor();
        this.useCachedCount = false;
    }

    public void setOnCellClickListener(IFBITableCellView.OnCellClickListener listener) {
        this.listener = listener;
    }

    public void setOnCellLongClickListener(IFBITableCellView.OnCellLongClickListener listener) {
        this.drillListener = listener;
    }

    public IFBITableData getTableData() {
        return this.tableData;
    }

    public IFBITableCell getItem(int position) {
        return this.getVisibleCell(position);
    }

    @Override
    public ColViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        IFBITableCellView cellView = new IFBITableCellView(context);
        cellView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
        cellView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        return new ColViewHolder(cellView);
    }

    @Override
    public void onBindViewHolder(ColViewHolder holder, int position) {
        IFBITableCell cell = getItem(position);
        bindCellView(holder.cellView, cell);
    }

    /**
     * Summary rows are bold in the summary colors. Other rows use the cell's own text color on a
     * background chosen by the cell's level.
     */
    public void bindCellView(IFBITableCellView item, IFBITableCell cell) {
        item.setTableCell(cell);
        item.setOnCellClickListener(listener);
        item.setOnCellLongClickListener(drillListener);
        item.setText(cell.getText());
        item.setLineColor(tableColor.getLineColor());
        if (cell.isSummary()) {
            item.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            item.setTextColor(tableColor.getSummaryColor());
            item.setBackgroundColor(tableColor.getSummaryBackground());
        } else {
            item.getPaint().setTypeface(Typeface.DEFAULT);
            item.setTextColor(cell.getColor());
            item.setBackgroundColor(tableColor.getContentColor(cell.getLevel()));
        }
        // Summary rows and the deepest level (maxLevel - 1) get no icon. For example, with
        // maxLevel 3, levels 0 and 1 show COLLAPSE or EXPAND and level 2 shows nothing.
        if(cell.isSummary() || cell.getLevel() == tableData.getMaxLevel() - 1) {
            item.setExpandIcon(0);
        } else {
            item.setExpandIcon(cell.isCollapse() ? IFBITableCellView.COLLAPSE : IFBITableCellView.EXPAND);
        }
        item.setLevel(cell.getLevel());
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id does not follow a cell when rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.getVisibleCount();
    }

    /**
     * Keeps only the first name passed while tempName is null; later calls leave it unchanged.
     */
    protected void setName(String name) {
        if (this.tempName == null) {
            this.tempName = name;
        }
    }

    /**
     * Returns 0 when no data source is set, so the list shows no rows.
     */
    protected int getVisibleCount(){
        if(tableData == null) {
            return 0;
        }
        if(!useCachedCount){// 缓存计算后的可见总项目数
            useCachedCount = true;
            cachedVisibleCount = IFBITableCellUtils.getCount(tableData.getLeftCol());
        }
        return cachedVisibleCount;
    }

    /**
     * Counts every non-null descendant of cell at any depth, excluding cell itself. A null child
     * is skipped together with its subtree, and collapse state is not checked.
     */
    private int getVisibleCountInChildren(IFBITableCell cell) {
        int count = 0;
        if (!cell.getChildren().isEmpty()) {
            List<IFBITableCell> cells = cell.getChildren();
            for (IFBITableCell child : cells) {
                if (child != null) {
                    count++;
                    count += getVisibleCountInChildren(child);
                }
            }
        }
        return count;
    }

    /**
     * Maps a list position to a cell in pre-order over the left column and returns null outside
     * 0..getVisibleCount()-1. Each call walks from the start of the tree. For leftCol [A(B, C),
     * D], index 0 is A. For index 3, the walk passes A (count 1), finds nothing for 2 under A, and
     * adds A's 2 descendants, so count 3 matches D.
     */
    public IFBITableCell getVisibleCell(int index) {
        if (index > -1 && index < getVisibleCount()) {
            int count = 0;
            List<IFBITableCell> cells = tableData.getLeftCol();
            for (IFBITableCell cell : cells) {
                if (cell != null) {
                    if (index == count)
                        return cell;
                    else
                        count++;
                    // index - count is the position relative to the first child of cell.
                    IFBITableCell aCell = getVisibleCellInChildren(index - count, cell);
                    if (aCell != null)
                        return aCell;
                    else
                        count += getVisibleCountInChildren(cell);
                }
            }
        }
        return null;
    }

    /**
     * Does the same pre-order lookup inside cell's descendants, where index 0 is its first
     * non-null child. A null result means index lies past this subtree, so the caller skips the
     * subtree by its size.
     */
    private IFBITableCell getVisibleCellInChildren(int index, IFBITableCell cell) {
        int count = 0;
        if (cell == null) {
            return null;
        }
        if (!cell.getChildren().isEmpty()) {
            List<IFBITableCell> cells = cell.getChildren();
            for (IFBITableCell aCell : cells) {
                if (aCell != null) {
                    if (index == count)
                        return aCell;
                    else
                        count++;
                    IFBITableCell tableCell = getVisibleCellInChildren(index - count, aCell);
                    if (tableCell != null)
                        return tableCell;
                    else
                        count += getVisibleCountInChildren(aCell);
                }
            }
        }
        return null;
    }

    /**
     * Returns the cell at the position only when its level is at most maxLevel; otherwise it
     * returns null.
     */
    public IFBITableCell getClickedCell(int index) {
        IFBITableCell cell = getVisibleCell(index);
        if(cell != null && cell.getLevel() <= tableData.getMaxLevel()) {
            return cell;
        } else {
            return null;
        }
    }

    @Override
    public boolean isPinnedHeaderType(int viewType) {
        return viewType == PinnedHeaderItemDecoration.TYPE_PINNED_HEADER;
    }

    /**
     * Level-0 cells become pinned headers only when the tree has more than one level, so a
     * single-level table pins nothing.
     */
    @Override
    public int getItemViewType(int position) {
        IFBITableCell item = getItem(position);
        boolean isTopLevel = item.getLevel() == 0 && tableData.getMaxLevel() > 1;
        return isTopLevel ? PinnedHeaderItemDecoration.TYPE_PINNED_HEADER : PinnedHeaderItemDecoration.TYPE_NORMAL_ITEM;
    }

    public static class ColViewHolder extends RecyclerView.ViewHolder {
        IFBITableCellView cellView;

        public ColViewHolder(IFBITableCellView itemView) {
            super(itemView);
            cellView = itemView;
        }
    }
}
