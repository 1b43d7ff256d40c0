/*
 * Adds expandable column-header nodes to the group table by keeping one column expander per page
 * beside the inherited row expander. A click on a column-header cell that is neither a summary nor
 * on the deepest column level records the clicked value and adjusts the current page's column
 * expander. It then stores that expander back, flags a pending expand and reloads. When the parent
 * builds request options, getExpander swaps in the current page's stored column expander, or a
 * fresh one, and writes it as the "x" part of the expander JSON. Both the click path and
 * getExpander rely on initData having created expanderSparseArray.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.widget.table.model.IFBIComplexTableData;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.bi.widget.table.model.IFBITableExpander;
import com.fr.android.bi.widget.table.view.IFBIComplexTableView;
import com.fr.android.bi.widget.table.view.IFBITableCellView;
import com.fr.android.stable.IFLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BICrossTable extends BIGroupTable {

    /**
     * Column expander of the page last touched; reassigned on every column click and every
     * getExpander call, and emptied by clearExpander.
     */
    private IFBITableExpander mXExpander;
    /**
     * Column expanders keyed by the widget's page number, so each page keeps its own expanded
     * columns; null until initData runs.
     */
    private SparseArray<IFBITableExpander> expanderSparseArray;

    public BICrossTable(Context context, IFBIBaseWidgetModel model) {
        super(context, model);
        ((IFBIComplexTableView) tableView).setColHeadClickListener(new IFBITableCellView.OnCellClickListener() {
            @Override
            public void onClick(IFBITableCellView cellView, @NonNull IFBITableCell cell) {
                IFBIComplexTableData iFTableData = (IFBIComplexTableData) tableData;
                // Only non-summary cells above the last column level expand: with getColLevel() of
                // 3, levels 0 and 1 qualify and level-2 cells do not.
                if (!cell.isSummary() && cell.getLevel() < iFTableData.getColLevel() - 1) {
                    doExpandOrCollapseCol(cell);
                }
            }
        });
    }

    public BICrossTable(Context context, JSONObject options, String sessionID, int entryInfoID, int width, int height, boolean appRelayout) {
        super(context, options, sessionID, entryInfoID, width, height, appRelayout);
        ((IFBIComplexTableView) tableView).setColHeadClickListener(new IFBITableCellView.OnCellClickListener() {
            @Override
            public void onClick(IFBITableCellView cellView, @NonNull IFBITableCell cell) {
                IFBIComplexTableData iFTableData = (IFBIComplexTableData) tableData;
                // Same expand rule as in the other constructor.
                if (!cell.isSummary() && cell.getLevel() < iFTableData.getColLevel() - 1) {
                    doExpandOrCollapseCol(cell);
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        mXExpander = new IFBITableExpander(tableData.isOpenColNode());
        expanderSparseArray = new SparseArray<IFBITableExpander>();
    }

    private void doExpandOrCollapseCol(IFBITableCell tableCell) {
        // 记录当前展开的列名
        mClickValue = tableCell.getValue();
        // Reusing the page's stored expander keeps earlier expansions on this page; otherwise a
        // fresh one starts from the table's default column open state.
        IFBITableExpander pageExpander = expanderSparseArray.get(getCurrentPage());
        mXExpander = pageExpander != null ? pageExpander : new IFBITableExpander(tableData.isOpenColNode());
        mXExpander.adjust(tableCell);
        // SparseArray.append falls back to put when the key is not above the last key, so
        // revisiting a page replaces its entry rather than adding another.
        expanderSparseArray.append(getCurrentPage(), mXExpander);
        // The pending flag makes the parent's updateOptions send page operator 5 together with the
        // clicked value on the request started by refreshData.
        setNeedExpand(true);
        refreshData();
    }

    @Override
    protected IFBITableData createTableData(JSONObject data) {
        return new IFBIComplexTableData(data);
    }

    @Override
    public JSONObject getExpander() {
        // The parent fills "x" with an empty value list and "y" from the row expander; only "x" is
        // rebuilt here.
        JSONObject ex = super.getExpander();
        if(expanderSparseArray.get(getCurrentPage()) != null){
            mXExpander = expanderSparseArray.get(getCurrentPage());
        } else {
            mXExpander = new IFBITableExpander(tableData.isOpenColNode());
        }
        JSONObject xObject = new JSONObject();

        try {
            xObject.put("type", tableData.isOpenColNode());
            JSONArray valueArray = new JSONArray();
            valueArray.put(mXExpander.toJSONArray());
            xObject.put("value", valueArray);
            // Replaces the parent's empty "x" object, leaving "y" as built.
            ex.put("x", xObject);
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }

        return ex;
    }


    @Override
    protected void clearExpander() {
        super.clearExpander();
        // Clears the column expander currently held, which may be the same object stored for a
        // page in expanderSparseArray.
        mXExpander.clear();
    }
}
