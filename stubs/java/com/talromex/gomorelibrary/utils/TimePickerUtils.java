// Stand-in for the company's gomorelibrary module (not served by any registry): shows a
// TimePickerView that can be cancelled (取消, back, touch outside) and reports the picked time as a
// Date and as a string in the caller's pattern.
package com.talromex.gomorelibrary.utils;

import android.content.Context;
import android.view.View;

import com.talromex.gomorelibrary.view.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择帮助类
 */
public class TimePickerUtils {

    public interface TimeSelectListener {
        void selectDate(Date date);

        void selectDateString(String date);
    }

    /**
     * 选择年月日, 字符串格式 yyyy-MM-dd
     */
    public static void setTimeCancelable(Context context, TimeSelectListener listener) {
        setTimeCancelable(context, new boolean[]{true, true, true, false, false, false}, null, null, null, null, null, listener);
    }

    /**
     * @param type 分别代表 年、月、日、时、分、秒 是否显示
     */
    public static void setTimeCancelable(Context context, boolean[] type, String title, String pattern, TimeSelectListener listener) {
        setTimeCancelable(context, type, title, null, null, null, pattern, listener);
    }

    /**
     * @param selectDate 初始选中时间
     */
    public static void setTimeCancelable(Context context, boolean[] type, String title, Calendar selectDate, String pattern, TimeSelectListener listener) {
        setTimeCancelable(context, type, title, selectDate, null, null, pattern, listener);
    }

    /**
     * @param startDate 最早可选时间, null 不限
     * @param endDate   最晚可选时间, null 不限
     */
    public static void setTimeCancelable(Context context, boolean[] type, String title, Calendar selectDate, Calendar startDate, Calendar endDate, final String pattern, final TimeSelectListener listener) {
        TimePickerView timePickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.selectDate(date);
                listener.selectDateString(new SimpleDateFormat(pattern == null ? "yyyy-MM-dd" : pattern).format(date));
            }
        })
                .setType(type)
                .setTitleText(title == null ? "选择时间" : title)
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .build();
        timePickerView.setCancelable(true);
        timePickerView.setCanceledOnTouchOutside(true);
        timePickerView.show();
    }
}
