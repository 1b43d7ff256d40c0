/*
 * Runs a range-slider filter: it reads the stored selection from a linked parameter, fetches the
 * slider's outer bounds from the server, and writes each new selection back as JSON. initData and
 * createRenderer may run in either order relative to the asynchronous load, so the bounds and
 * selection live in fields and are pushed to the slider by whichever side finishes last. Releasing
 * the slider stores the value, updates the session's parameter results and broadcasts a
 * return-to-main refresh.
 */
package com.fr.android.bi.widget.attacher;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.parameter.convert.IFParameterRangeSeekBar;
import com.fr.android.bi.parameter.ui.widget.core.CoreRangeSeekBar;
import com.fr.android.bi.parameter.utils.IFParaDataLoader4BI;
import com.fr.android.bi.utils.IFBIParameterHelper;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 范围滑块
 */
public class BIRangeSeekBarFilterWidget extends BIBaseFilterWidget4Pad{
    /**
     * Null until createRenderer runs; the load callback checks it before touching the slider.
     */
    private CoreRangeSeekBar mSeekBar;
    private double mAbsoluteMinValue;
    private double mAbsoluteMaxValue;
    /**
     * Seeded from the parameter's "value" options (0 and 100 when that object lacks the keys) and
     * then updated on every slider move.
     */
    private double mSelectMinValue;
    private double mSelectMaxValue;
    /**
     * Set only after a successful bounds load, telling createRenderer that the fields hold bounds
     * worth applying.
     */
    private boolean mDataLoaded;

    /**
     * 构造函数
     */
    public BIRangeSeekBarFilterWidget(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    public BIRangeSeekBarFilterWidget(Context context, JSONObject options, String sessionID,
                                      int entryInfoID, int width, int height, boolean appRelayout) {
        super(context, options, sessionID, entryInfoID, width, height, appRelayout);
    }

    @Override
    protected View initView() {
        return null;
    }

    @Override
    @NonNull
    protected View createRenderer() {
        mSeekBar = new CoreRangeSeekBar(getContext());
        mSeekBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The current selection is stored into the parameter before the filter content is shown,
        // so that content sees the latest range.
        mSeekBar.setOnValueClickedListener(new CoreRangeSeekBar.OnValueClickedListener() {
            @Override
            public void onValueClicked() {
                parameter.setValue(getValueJson().toString());
                showFilterContent();
            }
        });
        mSeekBar.setOnRangeSeekBarChangeListener(new CoreRangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(CoreRangeSeekBar bar, String minValue, String maxValue, boolean isUp) {
                mSelectMinValue = Double.parseDouble(minValue);
                mSelectMaxValue = Double.parseDouble(maxValue);
                if (isUp) {
                    broadcastToRefresh();
                }
            }
        });
        if (mDataLoaded) {
            mSeekBar.setAbsoluteMaxValue(mAbsoluteMaxValue);
            mSeekBar.setAbsoluteMinValue(mAbsoluteMinValue);
            mSeekBar.setSelectedMinValue(mSelectMinValue);
            mSeekBar.setSelectedMaxValue(mSelectMaxValue);
        }
        return mSeekBar;
    }

    @NonNull
    private JSONObject getValueJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("min", mSelectMinValue);
            json.put("max", mSelectMaxValue);
            json.put("closemax", true);
            json.put("closemin", true);
            getWidgetOptions().put("value", json);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return json;
    }

    /**
     * The parameter is written before updateParameterResult so the session results use the new
     * range. The broadcast name is suffixed with the context's string, so only receivers
     * registered under that same name get it.
     */
    private void broadcastToRefresh() {
        Intent intent = new Intent();
        intent.putExtra("back_type", "back_to_main");
        parameter.setValue(getValueJson().toString());
        IFBIParameterHelper.updateParameterResult(getSessionID());
        if (getContext() != null) {
            IFBroadCastManager.sendBroadCast(getContext(), intent, "back_to_content_ui" + getContext().toString());
        }
    }

    @Override
    protected void initData() {
        // If no parameter is linked to this widget id, nothing is loaded and mDataLoaded stays
        // false.
        parameter = (IFParameterRangeSeekBar) IFLinkManager.getParameter(getBIWidgetId(), getSessionID());
        if (parameter != null) {
            JSONObject json = parameter.getOptions();
            JSONObject value = json.optJSONObject("value");
            if (value != null) {
                mSelectMinValue = value.optDouble("min", 0);
                mSelectMaxValue = value.optDouble("max", 100);
            }
            IFParaDataLoader4BI.loadData(json, IFBaseFSConfig.getBaseServerURL(), getSessionID(), new Callback<JSONObject>() {

                @Override
                public void load(JSONObject jsonObject) {
                    // A bound the server omits keeps its current value.
                    mAbsoluteMinValue = jsonObject.optDouble("min", mAbsoluteMinValue);
                    mAbsoluteMaxValue = jsonObject.optDouble("max", mAbsoluteMaxValue);
                    mDataLoaded = true;
                    // The load can finish before createRenderer runs; createRenderer then applies
                    // the bounds from the fields.
                    if (mSeekBar != null) {
                        mSeekBar.setAbsoluteMaxValue(mAbsoluteMaxValue);
                        mSeekBar.setAbsoluteMinValue(mAbsoluteMinValue);
                        mSeekBar.setSelectedMinValue(mSelectMinValue);
                        mSeekBar.setSelectedMaxValue(mSelectMaxValue);
                    }
                }

                @Override
                public void loadFail() {
                }
            });
        }
    }

    @Override
    public void refreshValue() {
        // The slider must already exist here. A key missing from the stored JSON makes optDouble
        // return NaN, which is passed on as is.
        String value = parameter.getValue();
        try {
            JSONObject jsonObject = new JSONObject(value);
            mSeekBar.setSelectedMinValue(jsonObject.optDouble("min"));
            mSeekBar.setSelectedMaxValue(jsonObject.optDouble("max"));
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
    }
}
