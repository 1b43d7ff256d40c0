/*
 * Opens a drill dialog for a table cell: it collects the cell's value and its ancestors' values,
 * chooses the category or series dimension group by the cell's dimension name, finds the used
 * dimension at the cell's depth and offers drill-up and drill-down choices that call the widget's
 * driller. Unlike the chart helper, it keeps no shared state, builds no inline panel and starts no
 * timer.
 */
package com.fr.android.bi.utils.drill;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.dimension.IFBIDimensionGroup;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.ui.IFBIDrillDialog;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.bi.widget.table.model.IFBITableCell;

import java.util.ArrayList;
import java.util.List;

public class IFBIDrillSelectorTableHelper {

    public static void showDrillDialog(final Context ctx, final BIBaseWidget widget, @NonNull IFBITableCell cell) {
        // Example: a cell at level 2 gives three entries ordered from the cell upward (cell,
        // parent, grandparent), and the third used dimension of its group is the one drilled.
        final String[] values = new String[cell.getLevel() + 1];
        IFBITableCell temp = cell;
        int i = 0;
        // collect the values from the cell up through its parents
        do {
            // The do-while always stores the cell's own value; if the parent chain is shorter than
            // the level, the remaining entries stay null.
            values[i++] = temp.getValue();
            temp = temp.getParent();
        } while (temp != null && i < values.length);
        IFBIDriller cateDriller = widget.getDriller();
        if (cateDriller == null) {
            return;
        }
        String id = cell.getDimensionName();
        IFBIBaseWidgetModel widgetModel = widget.getWidgetModel();
        // A cell whose dimension name is not in the first group is taken to belong to the second.
        IFBIDimensionGroup dimensionGroup = widgetModel.getDimension1().contains(id) ? widgetModel.getDimension1() : widgetModel.getDimension2();
        // values.length equals level + 1, a one-based position among the used dimensions.
        final IFBIDimensionModel current = getUsedDimensionIndexOf(dimensionGroup, values.length);
        if (current == null) {
            return;
        }
        final IFBIDimensionModel drillUp = cateDriller.getDrillUpDimension(current);
        final List<IFBIDimensionModel> drillDownDimensions = cateDriller.getDrillDownDimensions(current);
        // With no move in either direction, no dialog is shown.
        if (drillUp == null && drillDownDimensions.isEmpty()) {
            return;
        }
        IFBIDrillDialog drillDialog = new IFBIDrillDialog(ctx);
        if(drillUp != null) {
            drillDialog.setHasDrillUp(true);
            drillDialog.setDrillUpTitle(ctx.getString(R.string.drill_up));
            drillDialog.setDrillUpItem(drillUp.getName());
            drillDialog.setDrillUpListener(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //上卷
                    widget.getDriller().doDrillUp(current);
                }
            });
        } else {
            drillDialog.setHasDrillUp(false);
        }
        if(drillDownDimensions.isEmpty()) {
            drillDialog.setHasDrillDown(false);
        } else {
            drillDialog.setHasDrillDown(true);
            drillDialog.setTitle(ctx.getString(R.string.drill_down));
            drillDialog.setItems(convertDrillNameList(drillDownDimensions), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IFBIDimensionModel dimensionModel = drillDownDimensions.get(which);
                    if (dimensionModel != null) {
                        // The whole collected value array is passed, not just the cell's own
                        // value.
                        widget.getDriller().doDrillDown(current, dimensionModel, values);
                    }
                }
            });
        }

        drillDialog.show();
    }

    /**
     * Returns the count-th used dimension in the group's iteration order, counting from one;
     * unused dimensions are skipped, and null comes back when count exceeds the number of used
     * dimensions.
     */
    private static IFBIDimensionModel getUsedDimensionIndexOf(IFBIDimensionGroup dimensionGroup, int count) {
        int i = 0;
        for (IFBIDimensionModel dimension : dimensionGroup.values()) {
            if (dimension.isUsed()) {
                if (++i == count) {
                    return dimension;
                }
            }
        }
        return null;
    }

    /**
     * Names follow the order of drillArray, so a dialog index maps back to the same dimension; a
     * null list gives an empty list.
     */
    private static List<CharSequence> convertDrillNameList(List<IFBIDimensionModel> drillArray) {
        final List<CharSequence> list = new ArrayList<CharSequence>();
        if (drillArray != null) {
            for (IFBIDimensionModel drill : drillArray) {
                list.add(drill.getName());
            }
        }
        return list;
    }
}
