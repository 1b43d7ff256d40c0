/*
 * Builds a range slider with start and end text fields and an error line, and keeps the slider and
 * the texts in step in both directions. createRenderer inflates the layout once and reads the
 * initial selection from the widget options. setNetworkPara then loads the absolute bounds and
 * shows the selection within them, or marks the slider as having no dimension when no bound
 * arrives. Edits to either text field move the matching thumb and re-run validation, which shows
 * or hides the error line. getValue treats a visible error line as invalid input, restores the
 * last accepted value and returns that instead.
 */
package com.fr.android.bi.parameter.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.parameter.ui.widget.core.CoreRangeSeekBar;
import com.fr.android.bi.parameter.utils.IFParaDataLoader4BI;
import com.fr.android.bi.parameter.utils.IFParaEditListener;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IFParaRangeSeekBarEditor extends IFParaBaseEditor {

    private View mEditor;
    private CoreRangeSeekBar mSeekBar;
    private EditText mStartEditText;
    private EditText mEndEditText;
    private TextView mErrorView;
    /**
     * Initial selection from the widget options; setNetworkPara applies it once the bounds are
     * known.
     */
    private JSONObject mValueObject;
    /**
     * Last accepted selection. It starts as the options value and is replaced by each getValue
     * call made while no error is shown.
     */
    private JSONObject mCorrectValue;
    /**
     * The absolute bounds are 0.0 until a load response supplies them.
     */
    private double mAbsoluteMinValue ;
    private double mAbsoluteMaxValue ;

    public IFParaRangeSeekBarEditor(Context context, JSONObject widgetOptions, String sessionID, IFParaEditListener listener) {
        super(context, widgetOptions, sessionID, listener);
    }

    private void initData() {
        // optJSONObject yields null when "value" is missing or not an object; showValue then
        // selects the full absolute range.
        mValueObject = widgetOptions.optJSONObject("value");
        mCorrectValue = widgetOptions.optJSONObject("value");
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context ctx, JSONObject settingList) {
        // Views are inflated and wired only on the first call. With attachToRoot false, the
        // inflated view is returned unattached for the caller to place.
        if (mEditor == null) {
            mEditor = LayoutInflater.from(context).inflate(R.layout.fr_bi_filter_range_seek_bar_layout, this, false);
            mSeekBar = mEditor.findViewById(R.id.fr_bi_seek_bar);
            mStartEditText = mEditor.findViewById(R.id.fr_bi_seek_start_value);
            mEndEditText = mEditor.findViewById(R.id.fr_bi_seek_end_value);
            mErrorView = mEditor.findViewById(R.id.fr_bi_seek_bar_error_tip);
            // initData and initListener run after the findViewById calls because the listeners
            // reference those views.
            initData();
            initListener();

        }
        return mEditor;
    }

    private void initListener() {
        mSeekBar.setOnRangeSeekBarChangeListener(new CoreRangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(CoreRangeSeekBar bar, String minValue, String maxValue, boolean isInnerChange) {
                mStartEditText.setText(minValue);
                mEndEditText.setText(maxValue);
            }
        });
        mStartEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty or non-numeric field throws NumberFormatException and shows the
                    // cannot-be-null message. If this field is valid but the end field is empty,
                    // the thumb has already moved when the second parse throws, so the same
                    // message still appears.
                    Double startValue = Double.valueOf(s + "");
                    mSeekBar.setSelectedMinValue(startValue);
                    showErrorView(startValue, Double.valueOf(mEndEditText.getText() + ""));
                } catch (NumberFormatException e) {
                    mErrorView.setText(R.string.fr_bi_value_cannot_be_null);
                    mErrorView.setVisibility(View.VISIBLE);
                    IFLogger.error(s + "is not a number");
                }
            }
        });
        mEndEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Mirrors the start watcher: the end thumb moves first, then both fields are
                    // parsed for validation, and a parse failure of either field shows the
                    // cannot-be-null message.
                    Double endValue = Double.valueOf(s + "");
                    mSeekBar.setSelectedMaxValue(endValue);
                    showErrorView(Double.valueOf(mStartEditText.getText() + ""), endValue);
                } catch (NumberFormatException e) {
                    mErrorView.setText(R.string.fr_bi_value_cannot_be_null);
                    mErrorView.setVisibility(View.VISIBLE);
                    IFLogger.error(s + "is not a number");
                }
            }
        });
    }

    private void showErrorView(Double startValue, Double endValue) {
        // Only the first failing check is shown, in this order: reversed range, start below the
        // minimum, end above the maximum. Example: with bounds 4..10, start 5 and end 3 report the
        // reversed range even though 3 is also below 4.
        if (startValue > endValue) {
            mErrorView.setText(R.string.fr_bi_start_value_cannot_bigger_end_value);
            mErrorView.setVisibility(View.VISIBLE);
        } else if (startValue < mSeekBar.getAbsoluteMinValue()) {
            mErrorView.setText(IFResourceUtil.getStringById(R.string.fr_bi_value_cannot_smaller_min) + ":" + mSeekBar.getShowValue(mAbsoluteMinValue));
            mErrorView.setVisibility(View.VISIBLE);
        } else if (endValue > mSeekBar.getAbsoluteMaxValue()) {
            mErrorView.setText(IFResourceUtil.getStringById(R.string.fr_bi_value_cannot_bigger_max) + ":" + mSeekBar.getShowValue(mAbsoluteMaxValue));
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the line with GONE is what getValue later reads as "input is valid".
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNetworkPara(String url, String sessionID) {
        // The bounds arrive asynchronously, so the slider shows the default 0.0 bounds until load
        // runs.
        IFParaDataLoader4BI.loadData(widgetOptions, url, sessionID, new Callback<JSONObject>() {
            @Override
            public void load(JSONObject jsonObject) {
                // If only one bound is present, the other keeps its current value.
                if (jsonObject.has("min") || jsonObject.has("max")) {
                    // optDouble falls back to the current field. For example, a response of
                    // {"min":10} sets the minimum to 10 and keeps the maximum at its previous
                    // value, 0.0 on the first load.
                    mAbsoluteMinValue = jsonObject.optDouble("min", mAbsoluteMinValue);
                    mAbsoluteMaxValue = jsonObject.optDouble("max", mAbsoluteMaxValue);
                    // Applies the new bounds and then the initial selection from the options.
                    showValue(mValueObject);
                } else {
                    // With neither key present the bounds are left untouched and the slider is
                    // told it has no dimension.
                    mSeekBar.setHasDimension(false);
                }
            }

            @Override
            public void loadFail() {

            }
        });
    }

    @Override
    public void getFocus() {

    }

    @Override
    public String getValue() {
        // Before createRenderer has run, the slider is null and the base class's empty string is
        // returned.
        if (mSeekBar != null) {
            JSONObject valueObject = new JSONObject();
            try {
                // 输入有误时恢复为上次的正确值
                if (mErrorView.getVisibility() != View.GONE) {
                    // showValue rewrites both text fields, and their watchers then run validation
                    // again on the restored values.
                    showValue(mCorrectValue);
                    // Returns the empty string from the base class if no value was ever accepted.
                    return mCorrectValue == null ? super.getValue() : mCorrectValue.toString();
                } else {
                    // Each bound is formatted with getShowValue, giving {"min":...,"max":...} with
                    // no closed-end flags.
                    valueObject.put("min", mSeekBar.getShowValue(mSeekBar.getSelectedMinValue()));
                    valueObject.put("max", mSeekBar.getShowValue(mSeekBar.getSelectedMaxValue()));
                    // Remembered so that a later invalid edit falls back to this selection.
                    mCorrectValue = valueObject;
                    return valueObject.toString();
                }
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
        return super.getValue();
    }

    @Override
    public void clean() {
        if (mSeekBar != null) {
            // Clearing restores the full absolute range as both the limits and the selection.
            mSeekBar.setAbsoluteMinValue(mAbsoluteMinValue);
            mSeekBar.setAbsoluteMaxValue(mAbsoluteMaxValue);
            mSeekBar.setSelectedMinValue(mAbsoluteMinValue);
            mSeekBar.setSelectedMaxValue(mAbsoluteMaxValue);
            if (mSeekBar != null) {
                // Setting the texts fires the watchers, which re-validate and hide any error for
                // the full range.
                mStartEditText.setText(mSeekBar.getShowValue(mAbsoluteMinValue));
                mEndEditText.setText(mSeekBar.getShowValue(mAbsoluteMaxValue));
            }
        }
    }

    private void showValue(JSONObject valueObject) {
        if (mSeekBar != null) {
            mSeekBar.setAbsoluteMinValue(mAbsoluteMinValue);
            mSeekBar.setAbsoluteMaxValue(mAbsoluteMaxValue);
            // A missing bound falls back to the absolute one. For example, {"min":3} with bounds
            // 0..10 selects 3..10.
            double selectedStartValue = valueObject != null && valueObject.has("min") ? valueObject.optDouble("min") : mAbsoluteMinValue;
            double selectedEndValue = valueObject != null && valueObject.has("max") ? valueObject.optDouble("max") : mAbsoluteMaxValue;
            mSeekBar.setSelectedMinValue(selectedStartValue);
            mSeekBar.setSelectedMaxValue(selectedEndValue);
            // As in clean, setting the texts triggers the watchers' validation.
            mStartEditText.setText(mSeekBar.getShowValue(selectedStartValue));
            mEndEditText.setText(mSeekBar.getShowValue(selectedEndValue));
        }
    }

}
