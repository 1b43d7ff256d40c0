/*
 * Builds and shows a date-time picker limited to a start and end date. Its custom layout has a
 * title, cancel and confirm buttons, and a live label showing the current wheel value. The picker
 * and the label are kept in static fields because the layout, button and wheel callbacks all reach
 * them. Confirming passes the picked date to the listener both as a Date and as text. Scrolling
 * the wheels outside the range snaps back to the nearest bound. An attach-state listener on the
 * label clears the statics when the picker leaves the window and restores them when it returns.
 */
package com.talromex.palmmall.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.TimePickerUtils;
import com.talromex.gomorelibrary.view.pickerview.TimePickerView;
import com.talromex.gomorelibrary.view.pickerview.listener.CustomListener;
import com.talromex.palmmall.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 限制可选时间范围的时间选择类
 */
public class MyTimePickerUtils extends TimePickerUtils {

    /**
     * Shared with the callbacks below and replaced on every call, so only the latest picker can be
     * reached here.
     */
    public static TimePickerView pvCustomTime;
    public static TextView txt_select_time;

    public static void setTimeCustomView(Context context, final boolean[] type, final String title, final Calendar startDate, final Calendar endDate, final String pattern, final String selectPattern, final TimeSelectListener listener) {
        pvCustomTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The listener first gets the raw Date, then the same date formatted with pattern,
                // or with yyyy-MM-dd when pattern is null; a pattern of yyyy/MM, for example,
                // gives only year and month.
                listener.selectDate(date);
                SimpleDateFormat format;
                if (pattern != null)
                    format = new SimpleDateFormat(pattern);
                else
                    format = new SimpleDateFormat("yyyy-MM-dd");
                listener.selectDateString(format.format(date));
            }
        })
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        final TextView txtSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        // Stored in the static so that the wheel listener and the attach listener
                        // can update it.
                        txt_select_time = (TextView) v.findViewById(R.id.txt_select_time);
                        if (selectPattern != null) {
                            SimpleDateFormat selectFormat = new SimpleDateFormat(selectPattern);
                            // The label starts at the current time, not at the start of the range;
                            // without selectPattern it is hidden.
                            txt_select_time.setText(selectFormat.format(new Date()));
                        } else txt_select_time.setVisibility(View.GONE);
                        tv_title.setText(title == null ? "选择时间" : title);
                        txtSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm calls returnData before closing, while cancel only
                                // closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                }).setWheelViewRollListener(new TimePickerView.OnWheelViewRollListener() {
                    @Override
                    public void onWheelViewRoll(Date date) {
                        SimpleDateFormat selectFormat;
                        if (selectPattern != null) {
                            selectFormat = new SimpleDateFormat(selectPattern);
                        } else {
                            // Without selectPattern the hidden label is still written, using a
                            // long fallback format.
                            selectFormat = new SimpleDateFormat("yyyy年MM月dd日EEEE HH:mm");
                        }
                        // 滚动超出范围时回到边界时间
                        if (date.getTime() < startDate.getTime().getTime()) {
                            // Clamp: rolling to a time before startDate resets the wheels and the
                            // label to startDate; e.g. with a range starting at 09:00, rolling to
                            // 08:30 puts both back at 09:00.
                            pvCustomTime.setTime(startDate);
                            txt_select_time.setText(selectFormat.format(startDate.getTime()));
                        } else if (date.getTime() > endDate.getTime().getTime()) {
                            pvCustomTime.setTime(endDate);
                            txt_select_time.setText(selectFormat.format(endDate.getTime()));
                        } else {
                            txt_select_time.setText(selectFormat.format(date));
                        }
                    }
                })
                .setType(type)
                .isCyclic(false)
                .build();

        // 选择器移出窗口时释放静态引用，重新显示时恢复
        final TimePickerView picker = pvCustomTime;
        // This is the label that customLayout stored, so the layout callback must already have run
        // by the end of build.
        final TextView selectTime = txt_select_time;
        selectTime.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Reattaching puts this picker back into the statics so the callbacks work again.
                pvCustomTime = picker;
                txt_select_time = selectTime;
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Clears the statics only if they still point at this picker, so detaching an
                // older picker does not wipe one opened by a later call.
                if (pvCustomTime == picker) {
                    pvCustomTime = null;
                    txt_select_time = null;
                }
            }
        });

        pvCustomTime.show();
    }

}
