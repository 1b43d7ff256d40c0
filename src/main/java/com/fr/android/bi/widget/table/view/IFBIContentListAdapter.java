/*
 * Feeds a RecyclerView with one row per visible entry of the table's left-column tree. The tree is
 * flattened depth-first: a root's children come right after it, and null cells are skipped. Each
 * row is a horizontal LinearLayout whose child cell views are reused, added, resized or hidden to
 * match the row cell's data cells, with colours taken from the table colour stored by
 * setDataSource. The row count is cached and recomputed only after setDataSource or
 * notifyDataSetChanged. Clicking a linked data cell resolves the row header and, in complex
 * tables, the column header, then passes them to the relate interface, sometimes through a
 * selector dialog.
 */
package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.bi.R;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.ui.pinned.PinnedHeaderItemDecoration;
import com.fr.android.bi.utils.IFBIRelateUtils;
import com.fr.android.bi.utils.relate.IFBIRelateListListener;
import com.fr.android.bi.utils.relate.IFBIRelateSelectorHelper;
import com.fr.android.bi.widget.BIGroupTable;
import com.fr.android.bi.widget.table.model.IFBIComplexTableData;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableColor;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.bi.widget.table.utils.IFBITableCellUtils;
import com.fr.android.stable.IFUIConstants;

import java.util.List;
import java.util.Map;

public class IFBIContentListAdapter extends RecyclerView.Adapter<IFBIContentListAdapter.ContentHolder> implements PinnedHeaderItemDecoration.PinnedHeaderAdapter {

    protected Context context;

    protected IFBITableData tableData;

    public IFBIContentListAdapter(Context context) {
        this.context = context;

        // Read once here, so every row and every newly created cell view shares this fixed pixel
        // height.
        cellHeight = context.getResources().getDimensionPixelSize(R.dimen.fr_bi_table_cell_height);

        // onChanged fires on notifyDataSetChanged; clearing the flag makes the next getItemCount
        // walk the tree again instead of returning a stale cached count.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                useCachedCount = false;
            }
        });
    }

    /**
     * Must run before any row is bound, because bindCellView reads tableColor; it does not notify
     * the RecyclerView itself.
     */
    public void setDataSource(IFBITableData dataSource) {
        tableData = dataSource;
        tableColor = tableData.getTableColor();

        useCachedCount = false;
    }

    private IFBITableColor tableColor;
    private BIGroupTable.TableRelateInterface relateInterface;


    private int cellHeight; // 单元格高度

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
        return new ContentHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        // The adapter position is turned into a cell by the same depth-first walk that
        // getVisibleCount counts.
        IFBITableCell cell = getVisibleCell(position);
        bindCellView(cell, holder.linearLayout);
    }

    /**
     * Reuses the row's children by index. For example, a recycled row holding 5 cell views, bound
     * to a cell with 3 data cells, updates children 0 to 2 and sets children 3 and 4 to GONE; a
     * row with too few children gets new ones appended.
     */
    public void bindCellView(final IFBITableCell cell, LinearLayout linearLayout) {
        linearLayout.setBaselineAligned(false);

        List<IFBITableCell> cells = cell.getDataCells();

        int cellCount = cells == null ? 0 : cells.size();
        int childCount = linearLayout.getChildCount();

        if (cellCount < childCount) {
            for (int i = cellCount; i < childCount; i++) {
                linearLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < cellCount; i++) {
            final int index = i;

            final IFBITableCell aCell = cells.get(i);

            // Every child this method adds is an IFBITableCellView, which is what the cast relies
            // on.
            IFBITableCellView cellView = (IFBITableCellView) linearLayout.getChildAt(i);
            if (cellView == null) {
                cellView = new IFBITableCellView(context);
                cellView.setLineColor(tableColor.getLineColor());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(aCell.getWidth(), cellHeight);
                linearLayout.addView(cellView, lp);
            }
            // The width is reapplied even for reused views, since the recycled row may have been
            // laid out for different column widths.
            cellView.getLayoutParams().width = aCell.getWidth();
            cellView.setVisibility(View.VISIBLE);
            // This stores the row cell, not the data cell, and sets its text; the next line then
            // replaces the text with the data cell's own.
            cellView.setTableCell(cell);
            cellView.setText(aCell.getText());

            // Both branches set the underline and the listener, so a recycled view never keeps a
            // link from its previous binding.
            if (aCell.hasLinkage()) {
                cellView.getPaint().setUnderlineText(true);
                cellView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 联动去查询
                        if (relateInterface != null) {
                            // The row cell is the left header by default; summary rows instead
                            // look up the column header at this cell's index.
                            IFBITableCell leftHeadCell = cell;
                            IFBITableCell topHeadCell = null;

                            if (leftHeadCell.isSummary()) {
                                // 根据其columnIndex来检索
                                leftHeadCell = getColHead(index);
                            }
                            // Only complex tables have a top header; otherwise null is passed on
                            // as the top header.
                            if (tableData instanceof IFBIComplexTableData) {
                                topHeadCell = getColHead(index);
                            }
                            // If no left header could be resolved, the click does nothing.
                            if (leftHeadCell != null) {
                                Map<String, IFBIDimensionModel> allDimensionMap = tableData.getWidgetModel().getAllDimensionMap();
                                IFBIDimensionModel dimensionModel = allDimensionMap.get(aCell.getDimensionName());
                                IFBIDimensionModel.Src.Expression expression = dimensionModel.getSrc().getExpression();
                                // A dimension with an expression may relate to several targets:
                                // exactly one is used directly, otherwise a dialog lets the user
                                // pick, and the picked target name is used.
                                if (expression != null) {
                                    final List<IFBIRelateSelectorHelper.RelateListItem> relateList = IFBIRelateUtils.getMultipleRelateList(aCell.getDimensionName(), tableData.getWidgetModel());
                                    if (relateList.size() == 1) {
                                        relateInterface.doRelate(relateList.get(0).getOriginalTargetName(), leftHeadCell, topHeadCell);
                                    } else {
                                        final IFBITableCell finalLeftHeadCell = leftHeadCell;
                                        final IFBITableCell finalTopHeadCell = topHeadCell;
                                        IFBIRelateSelectorHelper.showRelateDialog(context, relateList, new IFBIRelateListListener() {
                                            @Override
                                            public void getTargetNameOfClickedItem(String dimensionName) {
                                                relateInterface.doRelate(dimensionName, finalLeftHeadCell, finalTopHeadCell);
                                            }
                                        });
                                    }
                                } else {
                                    // Without an expression, the relation uses the cell's own
                                    // dimension name as the target.
                                    relateInterface.doRelate(aCell.getDimensionName(), leftHeadCell, topHeadCell);
                                }
                            }
                        }
                    }
                });
            } else {
                cellView.getPaint().setUnderlineText(false);
                cellView.setOnClickListener(null);
            }
            // Summary rows are bold; a data cell whose colour equals the default table text colour
            // gets the summary colour instead, and any other colour is kept.
            if (cell.isSummary()) {
                cellView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                if(aCell.getColor() != IFUIConstants.BI_TABLE_TEXT_COLOR){
                    cellView.setTextColor(aCell.getColor());
                }else{
                    cellView.setTextColor(tableColor.getSummaryColor());
                }


            } else {
                cellView.getPaint().setTypeface(Typeface.DEFAULT);
                cellView.setTextColor(aCell.getColor());
            }

            // The style must be set before the colour, because setIconColor rebuilds the icon from
            // the stored style.
            cellView.setIcon(aCell.getIcon());
            cellView.setIconColor(aCell.getIconColor());
        }

        // The row background is the summary background, or the content colour chosen by the row
        // cell's level.
        if (cell.isSummary()) {
            linearLayout.setBackgroundColor(tableColor.getSummaryBackground());
        } else {
            linearLayout.setBackgroundColor(tableColor.getContentColor(cell.getLevel()));
        }
    }


    @Override
    public int getItemCount() {
        return getVisibleCount();
    }


    /**
     * False means cachedVisibleCount is out of date and must be recomputed.
     */
    private boolean useCachedCount;
    private int cachedVisibleCount = 0;

    private int getVisibleCount() {
        if (tableData == null) {
            return 0;
        }

        if (!useCachedCount) {
            useCachedCount = true;
            cachedVisibleCount = IFBITableCellUtils.getCount(tableData.getLeftCol());
        }

        return cachedVisibleCount;
    }

    /**
     * count holds the flat index of the next unvisited node. With roots A (children A1, A2) and B,
     * pos 3 misses A at 0, searches A's children for 3-1=2 and misses, adds A's 2 descendants to
     * make count 3, then matches B.
     */
    public IFBITableCell getVisibleCell(int pos) {
        if (pos <= -1 || pos >= getVisibleCount()) {
            return null;
        }

        // visible规则
        int count = 0;
        List<IFBITableCell> cells = tableData.getLeftCol();
        for (IFBITableCell cell : cells) {
            if (cell != null) {
                if (pos == count) {
                    return cell;
                }
                count++;
                IFBITableCell aCell = getVisibleCellInChildren(pos - count, cell);
                if (aCell != null) {
                    return aCell;
                } else {
                    // The relative position is no longer reachable in this subtree, so the count
                    // skips all of its visible descendants.
                    count += getVisibleCountInChildren(cell);
                }
            }
        }

        return null;
    }

    /**
     * Counts every non-null descendant at every depth, not including the cell itself.
     */
    private int getVisibleCountInChildren(IFBITableCell cell) {
        int countInChildren = 0;
        if (!cell.getChildren().isEmpty()) {
            List<IFBITableCell> children = cell.getChildren();
            for (IFBITableCell aChild : children) {
                if (aChild != null) {
                    countInChildren++;
                    countInChildren += getVisibleCountInChildren(aChild);
                }
            }
        }
        return countInChildren;
    }

    /**
     * pos is relative to this cell's first child and may become negative in deeper calls, where
     * nothing matches and null is returned.
     */
    private IFBITableCell getVisibleCellInChildren(int pos, IFBITableCell cell) {
        if (cell == null || cell.getChildren().isEmpty()) {
            return null;
        }
        int count = 0;

        List<IFBITableCell> children = cell.getChildren();
        for (IFBITableCell aChild : children) {
            if (aChild != null) {
                if (pos == count) {
                    return aChild;
                }
                count++;
                IFBITableCell aCell = getVisibleCellInChildren(pos - count, aChild);
                if (aCell != null) {
                    return aCell;
                } else {
                    count += getVisibleCountInChildren(aChild);
                }
            }
        }
        return null;
    }

    /**
     * Finds the leaf header at this leaf index, then climbs from a summary leaf to its parents
     * until it reaches a non-summary header or the top.
     */
    private IFBITableCell getColHead(int position) {
        List<IFBITableCell> topColumn = tableData.getTopRow();
        IFBITableCell cell = getColHead(topColumn, 0, position);
        while (cell != null && cell.isSummary() && cell.hasParent()) {
            cell = cell.getParent();
        }
        return cell;
    }

    /**
     * count is passed by value, so increments made inside a subtree are lost; on a miss, the
     * caller adds the subtree's leaf count instead. For example, in a top row [X(x1, x2), Y],
     * position 2 misses x1 and x2, count becomes 0+2, and Y matches.
     */
    private IFBITableCell getColHead(List<IFBITableCell> column, int count, int position) {
        for (IFBITableCell cell : column) {
            if (cell.isLeaf()) {
                if (count == position) {
                    return cell;
                }
                count++;
            } else {
                IFBITableCell colHead = getColHead(cell.getChildren(), count, position);
                if (colHead == null) { // 没在这，向下一个继续找
                    count += getColHeadChildCount(cell);
                } else { // 在这，返回
                    return colHead;
                }
            }
        }
        return null;
    }

    /**
     * 获取表头子项的数量
     *
     */
    private int getColHeadChildCount(IFBITableCell cell) {
        // A leaf counts as one; a non-leaf with no children contributes zero.
        if (cell.isLeaf()) {
            return 1;
        } else {
            int count = 0;
            for (IFBITableCell aCell : cell.getChildren()) {
                count += getColHeadChildCount(aCell);
            }
            return count;
        }
    }

    @Override
    public int getItemViewType(int position) {
        IFBITableCell cell = getVisibleCell(position);
        // Level-0 rows act as pinned group headers only when the table has more than one level.
        boolean isCorner = cell.getLevel() == 0 && tableData.getMaxLevel() > 1;
        return isCorner ? PinnedHeaderItemDecoration.TYPE_PINNED_HEADER : PinnedHeaderItemDecoration.TYPE_NORMAL_ITEM;
    }

    @Override
    public boolean isPinnedHeaderType(int viewType) {
        return viewType == PinnedHeaderItemDecoration.TYPE_PINNED_HEADER;
    }

    public void setRelateInterface(BIGroupTable.TableRelateInterface relateInterface) {
        this.relateInterface = relateInterface;
    }

    /**
     * Holds only the row layout; the cell views inside it are managed by bindCellView.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;

        public ContentHolder(LinearLayout view) {
            super(view);
            this.linearLayout = view;
        }
    }
}
