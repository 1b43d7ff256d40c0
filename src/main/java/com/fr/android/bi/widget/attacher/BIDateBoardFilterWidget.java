/*
 * Pad date filter that shows an inline calendar instead of a text field. It inflates its own
 * layout in createRenderer and leaves initView unused, and it reads the date parameter in
 * initData. The calendar is initialised from the parameter's year, month and day, and changing the
 * date opens the shared filter editor.
 */
package com.fr.android.bi.widget.attacher;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.parameter.convert.IFParameterDate4BI;
import com.fr.android.bi.parameter.utils.CustomDatePicker;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONObject;

/**
 * 过滤控件widget 日期板
 */
public class BIDateBoardFilterWidget extends BIBaseFilterWidget4Pad {
    private CustomDatePicker picker;


    public BIDateBoardFilterWidget(Context _context, IFBIBaseWidgetModel widgetModel) {
        super(_context, widgetModel);
    }

    public BIDateBoardFilterWidget(Context _context, JSONObject childJO, String sessionID, int mFirstColumn, int mScreenWidth, int mScreenHeight, boolean isScale) {
        super(_context, childJO, sessionID, mFirstColumn, mScreenWidth, mScreenHeight, isScale);
    }

    @Override
    protected View initView() {
        return null;
    }

    @NonNull
    @Override
    protected View createRenderer() {
        // Inflated against this widget for its layout params but not attached. picker must be
        // assigned before initListener, because initListener initialises it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fr_bi_filter_date_picker_editor_pad, this, false);
        TextView textView = view.findViewById(R.id.fr_bi_filter_date_board_title);
        picker = view.findViewById(R.id.fr_bi_filter_date_board_picker);

        picker.setCalendarViewShown(true);
        picker.setSpinnersShown(false);

        initListener();

        textView.setText(getWidgetModel().getWidgetTitle());

        return view;
    }

    @Override
    protected void initData() {
        parameter = (IFParameterDate4BI) IFLinkManager.getParameter(getBIWidgetId(), getSessionID());

        if (parameter != null) {
            value4Label = parameter.getValue4Label();
        }
    }

    /**
     * 各类型参数控件的监听事件在这里
     */
    @Override
    protected void initListener() {
        // Without a parameter, the calendar keeps its default date and has no change listener.
        if (parameter == null) {
            return;
        }
        JSONObject jo = parameter.getJsonValue();
        // Missing keys read as 0. The month is passed unchanged to DatePicker.init, which counts
        // months from zero.
        int year = jo.optInt("year");
        int month = jo.optInt("month");
        int day = jo.optInt("day");
        picker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                showFilterContent();
            }

        });
    }

    @Override
    public void refreshValue() {
        // Re-reads the parameter's date into the calendar instead of updating a text attacher.
        initListener();
    }
}
