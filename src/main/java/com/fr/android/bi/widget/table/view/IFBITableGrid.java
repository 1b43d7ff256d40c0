/*
 * Builds a table's content area from an IFBITableData as two vertical stacks: one holds each row's
 * first cell, and the other holds one horizontal row of the remaining cells per table row.
 * setTableData must be called before reloadData, which rebuilds both stacks from scratch on every
 * call. Cells whose dimension has an active hyperlink get underlined text and a shared click
 * listener. On click, the listener puts the cell text into the hyperlink expression and opens the
 * result with an ACTION_VIEW intent. When the first column is frozen, it is left out of this view
 * so a parent can place it through getFirstColumn.
 */
package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableColor;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;

import java.util.List;

public class IFBITableGrid extends LinearLayout {
    protected IFBITableData tableData;
    private LinearLayout mFirstColumn;
    private LinearLayout mOtherColumn;
    private int mCellHeight = 0;
    /**
     * One listener instance is shared by every hyperlink cell. It reads tableData when the click
     * happens, not when the cell was built.
     */
    private final IFBITableCellView.OnCellClickListener mHyperlinkListener;

    public IFBITableGrid(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mFirstColumn = new LinearLayout(context);
        mFirstColumn.setOrientation(VERTICAL);
        mOtherColumn = new LinearLayout(context);
        mOtherColumn.setOrientation(VERTICAL);
        // The same 28dp height is used for first-column cells and for each row of the other
        // columns, so the two stacks line up row by row.
        mCellHeight = IFHelper.dip2px(context, 28);
        mHyperlinkListener = new IFBITableCellView.OnCellClickListener() {
            @Override
            public void onClick(IFBITableCellView cellView, @NonNull IFBITableCell cell) {
                String dimenID = cell.getDimensionName();
                // Looks up the dimension by the cell's dimension name; if none is found, or its
                // hyperlink is unused, the click does nothing.
                IFBIDimensionModel dimen = tableData.getWidgetModel().getDimension1().find(dimenID);

                if (dimen != null
                        && dimen.getHyperlink().isUsed()) {
                    String expression = dimen.getHyperlink().getExpression();
                    if (IFStringUtils.isNotEmpty(expression)) {
                        expression = expression.replace("${" + dimen.getName() + "}", cell.getText());
                        Uri uri = Uri.parse(safetyUrl(expression));
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }
            }
        };
    }

    private String safetyUrl(String url) {
        if (IFStringUtils.isEmpty(url)) {
            return url;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        } else {
            return "http://" + url;
        }
    }

    public void reloadData() {
        // Clears this grid and both stacks so repeated reloads don't duplicate cells. The first
        // column is also detached from any container a frozen layout put it in, since a view can
        // have only one parent.
        removeAllViews();
        mFirstColumn.removeAllViews();
        mOtherColumn.removeAllViews();
        if (mFirstColumn.getParent() != null) {
            ((ViewGroup) mFirstColumn.getParent()).removeView(mFirstColumn);
        }
        // With a frozen first column the stack stays detached here, and the caller attaches it
        // elsewhere.
        if (!tableData.isFreezeFirstColumn()) {
            addView(mFirstColumn);
        }
        addView(mOtherColumn);

        int rowsCount = tableData.contentRowsCount();
        int columnsCount = tableData.contentColumnCount();

        // With zero columns nothing is built and both stacks stay empty.
        if (columnsCount > 0) {
            // Column j uses dimens.get(j) for hyperlinks. For example, with 3 used dimensions and
            // 5 columns, columns 3 and 4 get null and so no link.
            List<IFBIDimensionModel> dimens = tableData.getWidgetModel().getDimension1().getAllUsed();
            // 第一列
            for (int i = 0; i < rowsCount; i++) {
                IFBITableCell cell = tableData.contentAt(i, 0);
                IFBITableCellView cellView = createCellView(cell);
                // First-column cells get the row color one by one, while the other columns get it
                // once on the row container.
                cellView.setBackgroundColor(tableData.getTableColor().getGroupColor(i));
                IFBIDimensionModel dimen = dimens.isEmpty() ? null : dimens.get(0);
                dealHyperlink(dimen, cellView);

                mFirstColumn.addView(cellView, new ViewGroup.LayoutParams(cell.getWidth(), mCellHeight));
            }
            // 其他列
            if (columnsCount > 1) {
                for (int i = 0; i < rowsCount; i++) {
                    LinearLayout row = new LinearLayout(getContext());
                    row.setOrientation(HORIZONTAL);
                    row.setBackgroundColor(tableData.getTableColor().getGroupColor(i));
                    // Rows wrap their content width, and their cells match the row's 28dp height.
                    mOtherColumn.addView(row, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mCellHeight));

                    for (int j = 1; j < columnsCount; j++) {
                        IFBITableCell cell = tableData.contentAt(i, j);
                        IFBITableCellView cellView = createCellView(cell);
                        dealHyperlink(dimens.size() <= j ? null : dimens.get(j), cellView);
                        row.addView(cellView, new ViewGroup.LayoutParams(cell.getWidth(), LayoutParams.MATCH_PARENT));

                    }
                }
            }
        }
    }

    /**
     * Sets the underline and the listener in both branches, so a cell is never left with a link
     * style but no link.
     */
    private void dealHyperlink(IFBIDimensionModel dimen, IFBITableCellView cellView) {
        if (dimen != null
                && dimen.getHyperlink().isUsed()) {
            cellView.getPaint().setUnderlineText(true);
            cellView.setOnCellClickListener(mHyperlinkListener);
        } else {
            cellView.getPaint().setUnderlineText(false);
            cellView.setOnCellClickListener(null);
        }
    }

    /**
     * Summary cells set bold paint and the summary text color after the cell's own color, so the
     * summary color wins.
     */
    private IFBITableCellView createCellView(IFBITableCell cell) {
        IFBITableColor tableColor = tableData.getTableColor();
        IFBITableCellView cellView = new IFBITableCellView(getContext());
        cellView.setTableCell(cell);
        cellView.setText(cell.getText());
        cellView.setTextColor(cell.getColor());

        cellView.setIcon(cell.getIcon());
        cellView.setIconColor(cell.getIconColor());

        cellView.setLineColor(tableColor.getLineColor());

        if (cell.isSummary()) {
            cellView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            cellView.setTextColor(tableColor.getSummaryColor());
        }

        return cellView;
    }

    /**
     * Must be set before reloadData or any hyperlink click, since both read tableData without a
     * null check.
     */
    public void setTableData(IFBITableData data) {
        tableData = data;
    }

    /**
     * Lets a parent move the first column into a frozen area.
     */
    public LinearLayout getFirstColumn() {
        return mFirstColumn;
    }



    public LinearLayout getOtherColumn() {
        return mOtherColumn;
    }

}
