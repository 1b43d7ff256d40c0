package com.fr.android.chart;

import android.content.Context;

import com.fr.android.ui.IFChart;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代: 平板上的图表画布, 与手机的相同.
 */
public class IFChartPainter4Pad extends IFChartPainter {

    public IFChartPainter4Pad(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                              String sessionID, IFChart chart, int entryInfoID) {
        super(context, jsCx, parentScope, options, sessionID, chart, entryInfoID);
    }
}
