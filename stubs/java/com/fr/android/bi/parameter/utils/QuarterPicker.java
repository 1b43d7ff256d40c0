package com.fr.android.bi.parameter.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 报表 SDK 缺失部分的替代: 季度选择器: 并排的年和季度 (1 到 4) 两个滚轮, 任一改变时告诉监听者.
 */
public class QuarterPicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChange(int year, int quarter);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker quarterPicker;
    private OnDateChangedListener listener;

    public QuarterPicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(Calendar.getInstance().get(Calendar.YEAR));
        quarterPicker = new NumberPicker(context);
        quarterPicker.setMinValue(1);
        quarterPicker.setMaxValue(4);
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onDateChange(getYear(), getQuarter());
                }
            }
        };
        yearPicker.setOnValueChangedListener(change);
        quarterPicker.setOnValueChangedListener(change);
        addView(yearPicker);
        addView(quarterPicker);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public void setYear(int year) {
        yearPicker.setValue(year);
    }

    public int getQuarter() {
        return quarterPicker.getValue();
    }

    public void setQuarter(int quarter) {
        quarterPicker.setValue(quarter);
    }
}
