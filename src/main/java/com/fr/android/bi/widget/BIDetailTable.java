/*
 * Detail-table widget whose paging comes from the row total in each response, and whose requests
 * ask for real data, the current page and the IDs of dimensions that carry a sort. onDataLoaded
 * computes the page count and updates the title bar; updateOptions writes the request keys before
 * each load.
 */
package com.fr.android.bi.widget;

import android.content.Context;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.stable.IFLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * bi-明细表控件
 */
public class BIDetailTable extends BIBaseTable {
    public BIDetailTable(Context context, IFBIBaseWidgetModel model) {
        super(context, model);
    }

    public BIDetailTable(Context context, JSONObject options, String sessionID, int entryInfoID, int width, int height, boolean appRelayout) {
        super(context, options, sessionID, entryInfoID, width, height, appRelayout);
    }

    @Override
    protected void onDataLoaded(JSONObject data) {
        super.onDataLoaded(data);
        // Page count is the row total divided by page size, rounded up: 45 rows at size 20 gives
        // ceil(2.25) = 3; a missing size counts as 1, and a missing row total gives 0 pages.
        int pageSize = data.optInt("size", 1);
        // Held as a float so the division keeps its fraction for Math.ceil instead of truncating
        // first.
        float totalRow = data.optInt("row");
        int totalPage = (int) Math.ceil(totalRow / pageSize);
        setTotalPage(totalPage);
        getTitleBar().refreshPageNum(getCurrentPage(), getTotalPage());
    }


    @Override
    protected void updateOptions() {
        super.updateOptions();
        try {
            KeyCompat compat = KeyCompat.get();
            JSONObject widgetOptions = getWidgetOptions();
            widgetOptions.put(compat.realData, true);
            // Sends the widget's own page counter, whereas the group table sends a page operator
            // from its page model.
            widgetOptions.put("page", getCurrentPage());
            setSortSequence(widgetOptions, compat);
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }

    }

    /**
     * Collects the IDs of dimensions from getDimension1() whose sort type is 0 or 1, in list
     * order, and stores them under the sortSequence key; dimensions with any other sort type are
     * left out.
     */
    private void setSortSequence(JSONObject options , KeyCompat keyCompat){
        JSONArray sortSequence = new JSONArray();
        IFBIBaseWidgetModel model = getWidgetModel();
        List<IFBIDimensionModel> dimensionModels = model.getDimension1().values();
        for(IFBIDimensionModel dimensionModel: dimensionModels){
            int sortType = dimensionModel.getSort().getType();
            if(sortType == 0 || sortType == 1){
                sortSequence.put(dimensionModel.getID());
            }
        }
        try {
            options.put(keyCompat.sortSequence, sortSequence);
        } catch (JSONException e) {
            IFLogger.error("Error in put value to JSONObject");
        }
    }

}
