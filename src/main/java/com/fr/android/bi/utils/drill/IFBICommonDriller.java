/*
 * Performs drill-up and drill-down on one widget. It records each step in the widget model's drill
 * history and moves dimensions between the model's two dimension groups. The widget, its model and
 * the history are fetched once in the constructor and shared by all methods. Each drill changes
 * the history, reorders the groups through updateDimensionsState, and ends with refreshData. The
 * getters only read the history and the groups to offer the next drill targets.
 */
package com.fr.android.bi.utils.drill;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.dimension.IFBIDimensionGroup;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.model.drill.IFBIDrillHistory;
import com.fr.android.bi.model.drill.IFBIDrillItem;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;

public class IFBICommonDriller implements IFBIDriller {
    private IFBIDrillHistory mDrillHistory;
    private BIBaseWidget mBaseWidget;
    private IFBIBaseWidgetModel mWidgetModel;

    public IFBICommonDriller(BIBaseWidget widget) {
        mBaseWidget = widget;
        mWidgetModel = mBaseWidget.getWidgetModel();
        mDrillHistory = mWidgetModel.getDrillHistory();
    }


    @Override
    public void doDrillUp(IFBIDimensionModel current) {
        // A null item means there is nothing to undo for current, so nothing changes and the
        // widget is not refreshed.
        IFBIDrillItem item = mDrillHistory.remove(current);
        if (item == null) {
            IFLogger.error("can not drill up!!!");
            return;
        }
        // Order matters. First dest is marked unused, its source is marked used and dest goes back
        // to the group it belongs to. Then the latest drill still recorded for the source is
        // re-applied to the group order.
        resetDimensionState(item);
        updateDimensionsState(item.getSrc());
        mBaseWidget.refreshData();
    }

    @Override
    public void doDrillDown(IFBIDimensionModel current, @NonNull IFBIDimensionModel dest, @NonNull String... values) {
        // An empty values array leaves the history and the widget untouched.
        if (values.length == 0){
            return;
        }
        IFBIDimensionGroup group;
        if (mWidgetModel.getDimension1().contains(current)) {
            group = mWidgetModel.getDimension1();
        } else {
            group = mWidgetModel.getDimension2();
        }
        List<IFBIDimensionModel> usedDimension = group.getAllUsed();
        // Each value needs a used dimension to pair with, so having more values than used
        // dimensions aborts with a log.
        if (usedDimension.size() < values.length) {
            IFLogger.error("can not drill down!!!");
            return;
        }
        List<Pair<IFBIDimensionModel, String>> srcList = new ArrayList<>();
        // For codes up to 3 (the two tables and the first chart code), values pair with used
        // dimensions in reverse order. Values {"A","B"} with used [d0, d1, d2] give (d1,"A") and
        // (d0,"B"). Other types pair only values[0] with current.
        if (mWidgetModel.getType() <= 3) {
            for (int i = 0; i < values.length; i++) {
                IFBIDimensionModel src = usedDimension.get( values.length - i - 1 );
                Pair<IFBIDimensionModel, String> pair = Pair.create(src, values[ i ]);
                srcList.add(pair);
            }
        } else {
            Pair<IFBIDimensionModel, String> pair = Pair.create(current, values[ 0 ]);
            srcList.add(pair);
        }
        IFBIDrillItem item = IFBIDrillItem.create(dest, srcList);
        mDrillHistory.add(item);
        updateDimensionsState(item.getDest());
        mBaseWidget.refreshData();
    }

    @Nullable
    @Override
    public IFBIDimensionModel getDrillUpDimension( IFBIDimensionModel current) {
        IFBIDimensionModel model = null;
        // Yields the source of the latest drill recorded for current, or null when the history is
        // empty or holds none for it.
        if( !mDrillHistory.isEmpty() ){
            IFBIDrillItem last = mDrillHistory.getLast( current );
            if( last != null ){
                model = last.getSrc();
            }
        }
        return model;
    }

    @NonNull
    @Override
    public List<IFBIDimensionModel> getDrillDownDimensions( IFBIDimensionModel current) {
        List<IFBIDimensionModel> list = new ArrayList<>();
        int drillType;
        if( mWidgetModel.getDimension1().contains(current) ){
            drillType = 1;
        } else {
            drillType = 2;
        }
        // Candidates are unused dimensions that are not already drill targets. Whether a group has
        // any used dimension decides if drilling from it is allowed.
        boolean hasUsedCateDimension = false;
        for( IFBIDimensionModel dimension : mWidgetModel.getDimension1().values() ){
            if( !dimension.isUsed() ){
                if( !mDrillHistory.isDrilled( dimension ) ){
                    list.add( dimension );
                }
            } else {
                hasUsedCateDimension = true;
            }
        }
        // A group-1 dimension gets no targets when group 1 has nothing used. Otherwise group 2's
        // candidates are appended after group 1's.
        if( drillType == 1 && !hasUsedCateDimension){
            list = new ArrayList<IFBIDimensionModel>();
        } else {
            boolean hasUsedSeriesDimension = false;
            for( IFBIDimensionModel dimension : mWidgetModel.getDimension2().values() ){
                if( !dimension.isUsed() ){
                    if( !mDrillHistory.isDrilled( dimension ) ){
                        list.add( dimension );
                    }
                } else {
                    hasUsedSeriesDimension = true;
                }
            }
            // Same rule for group 2, and it also discards the group-1 candidates gathered above.
            if( drillType == 2 && !hasUsedSeriesDimension){
                list = new ArrayList<IFBIDimensionModel>();
            }
        }
        return list;
    }

    private void resetDimensionState(IFBIDrillItem item) {
        if (item != null) {
            IFBIDimensionModel dest = item.getDest();
            dest.setUsed(false);
            IFBIDimensionModel src = item.getSrc();
            if (src != null) {
                src.setUsed(true);
            }
            IFBIDimensionGroup dimension1 = mWidgetModel.getDimension1();
            IFBIDimensionGroup dimension2 = mWidgetModel.getDimension2();
            // isBelongTo gives the group dest belongs to, which can differ from the one it sits in
            // after a drill. It is moved only when it sits solely in the wrong group.
            if (dimension1.isBelongTo(dest)) {
                if (!dimension1.contains(dest) && dimension2.contains(dest)) {
                    dimension2.remove(dest);
                    dimension1.add(dest);
                }
            } else {
                if (dimension1.contains(dest) && !dimension2.contains(dest)) {
                    dimension1.remove(dest);
                    dimension2.add(dest);
                }
            }
        }
    }


    private void updateDimensionsState(IFBIDimensionModel model) {
        IFBIDrillItem last = mDrillHistory.getLast(model);
        if (last != null) {
            IFBIDimensionModel dimen = last.getDest();
            if (dimen != null) {
                // index is the number of source pairs minus one and serves as the number of used
                // dimensions placed before dest. One pair gives 0, so dest goes to the front.
                int index = last.getSrcList().size() - 1;
                if (index >= 0) {
                    IFBIDimensionGroup dimension1 = mWidgetModel.getDimension1();
                    IFBIDimensionGroup dimension2 = mWidgetModel.getDimension2();
                    dimension1.remove(dimen);
                    dimension2.remove(dimen);
                    IFBIDimensionModel src = last.getSrc();
                    IFBIDimensionGroup newGroup;
                    if (dimension1.contains(src)) {
                        newGroup = dimension1;
                    } else {
                        newGroup = dimension2;
                    }
                    // dest is inserted at position index once usedCount equals index at the start
                    // of an iteration. With index 1 and group [used, unused, used], usedCount
                    // reaches 1 at i=1 and dest goes to position 1. If the loop ends first, dest
                    // stays out of both groups.
                    int usedCount = 0;
                    for (int i = 0; i < newGroup.values().size(); i++) {
                        IFBIDimensionModel dimension = newGroup.get(i);
                        if (usedCount == index) {
                            newGroup.add(index, dimen);
                            return;
                        }
                        if (dimension.isUsed()) {
                            usedCount++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void reset() {
        // Only the history is cleared; used flags and group order stay as they are.
        mDrillHistory.clear();
    }

}
