/*
 * Parses a table widget's JSON on top of the base widget model and keeps three table settings: a
 * style number, whether the first column is frozen, and a list of column sizes. The values are
 * read from the "settings" object under key names supplied by keyCompat and are exposed through
 * plain getters.
 */
package com.fr.android.bi.widget.table.model;

import android.support.annotation.NonNull;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFBITableWidgetModel extends IFBIBaseWidgetModel {

    private int mTableStyle;
    private boolean mFreezeFirstColumn;
    private List<Integer> mColumnSizeList;

    public IFBITableWidgetModel(JSONObject data) {
        super(data);
    }

    @Override
    public void parse(@NonNull JSONObject data) {
        super.parse(data);
        // Without a "settings" object, the fields keep Java defaults: style 0, no freeze, and a
        // null column size list.
        JSONObject settings = data.optJSONObject("settings");
        if (settings != null) {
            // A missing style key defaults to 1, which differs from the 0 left when settings is
            // absent.
            mTableStyle = settings.optInt(keyCompat.tableStyle, 1);
            mFreezeFirstColumn = settings.optBoolean(keyCompat.freezeFirstColumn);
            mColumnSizeList = new ArrayList<>();
            JSONArray columnSize = settings.optJSONArray(keyCompat.columnSize);
            if (columnSize != null) {
                int length = columnSize.length();
                for (int i = 0; i < length; i++) {
                    // Entries that are not numbers are added as 0, so the list length always
                    // matches the JSON array.
                    mColumnSizeList.add(columnSize.optInt(i));
                }
            }
        }
    }

    public int getTableStyle() {
        return mTableStyle;
    }

    public boolean isFreezeFirstColumn() {
        return mFreezeFirstColumn;
    }

    public List<Integer> getColumnSizeList() {
        return mColumnSizeList;
    }
}
