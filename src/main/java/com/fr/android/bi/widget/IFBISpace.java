/*
 * A placeholder widget that draws an empty android.widget.Space, so it takes up its layout slot
 * but loads and refreshes no data.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Space;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

import org.json.JSONObject;

/**
 * 空间widget
 */
public class IFBISpace extends BIBaseWidget {

    public IFBISpace(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    public IFBISpace(Context context, JSONObject childJO, String sessionID, int mFirstColumn, int width, int height, boolean isScale) {
        super(context, childJO, sessionID, mFirstColumn, width, height, isScale);
    }

    @Override
    protected void initData() {
    }

    @Override
    @NonNull
    protected View createRenderer() {
        return new Space(getContext());
    }

    @Override
    public void refreshData() {

    }
}
