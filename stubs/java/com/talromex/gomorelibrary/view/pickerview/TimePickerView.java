// Stand-in for the company's gomorelibrary module (not served by any registry): a bottom dialog with
// one NumberPicker wheel per enabled field (年 月 日 时 分 秒), an optional range, and either a
// default header (取消 / title / 确定) or the caller's own header layout.
package com.talromex.gomorelibrary.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talromex.gomorelibrary.view.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 */
public class TimePickerView extends Dialog {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private Builder builder;
    private NumberPicker[] pickers = new NumberPicker[6];
    private View contentView;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface OnWheelViewRollListener {
        void onWheelViewRoll(Date date);
    }

    public static class Builder {
        private Context context;
        private OnTimeSelectListener timeSelectListener;
        private OnWheelViewRollListener wheelViewRollListener;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, false, false, false};
        private boolean cyclic;
        private String title;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /**
         * 可选范围, 任一端为 null 表示不限
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * 自定义头部布局, 滚轮加在其下方
         */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setWheelViewRollListener(OnWheelViewRollListener listener) {
            this.wheelViewRollListener = listener;
            return this;
        }

        /**
         * 分别代表 年、月、日、时、分、秒 是否显示
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /**
         * 初始选中时间, 默认当前时间
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder.layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
        } else {
            contentView = header(context);
        }
        root.addView(contentView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                select(getCalendar());
                if (TimePickerView.this.builder.wheelViewRollListener != null) {
                    TimePickerView.this.builder.wheelViewRollListener.onWheelViewRoll(getCalendar().getTime());
                }
            }
        };
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        };
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (i > 0) {
                picker.setFormatter(twoDigits);
            }
            picker.setOnValueChangedListener(changeListener);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setPadding(0, 0, dp(6), 0);
            // 不显示的字段仍保留其数值
            int visibility = builder.type[i] ? View.VISIBLE : View.GONE;
            picker.setVisibility(visibility);
            label.setVisibility(visibility);
            wheels.addView(picker);
            wheels.addView(label);
            pickers[i] = picker;
        }
        pickers[0].setMinValue(builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900);
        pickers[0].setMaxValue(builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100);
        setRange(pickers[1], 1, 12);
        setRange(pickers[3], 0, 23);
        setRange(pickers[4], 0, 59);
        setRange(pickers[5], 0, 59);
        pickers[0].setWrapSelectorWheel(builder.cyclic);
        root.addView(wheels);

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        select(builder.date != null ? builder.date : Calendar.getInstance());
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        }
    }

    /**
     * 滚轮跳到指定时间
     */
    public void setTime(Calendar date) {
        select(date);
    }

    /**
     * 以当前选中的时间回调 OnTimeSelectListener
     */
    public void returnData() {
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(getCalendar().getTime(), contentView);
        }
    }

    private View header(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.parseColor("#F2F2F2"));
        TextView cancel = headerText(context, "取消", Color.parseColor("#888888"));
        TextView title = headerText(context, builder.title == null ? "" : builder.title, Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        TextView submit = headerText(context, "确定", Color.parseColor("#3F9FE0"));
        header.addView(cancel);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        return header;
    }

    private TextView headerText(Context context, String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(dp(16), dp(12), dp(16), dp(12));
        return textView;
    }

    /**
     * 选中时间 (超出范围时取边界), 并按年月更新当月天数
     */
    private void select(Calendar date) {
        Calendar calendar = (Calendar) date.clone();
        if (builder.startDate != null && calendar.before(builder.startDate)) {
            calendar = (Calendar) builder.startDate.clone();
        }
        if (builder.endDate != null && calendar.after(builder.endDate)) {
            calendar = (Calendar) builder.endDate.clone();
        }
        setRange(pickers[2], 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 6; i++) {
            int value = calendar.get(FIELDS[i]);
            pickers[i].setValue(i == 1 ? value + 1 : value);
        }
    }

    private Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1, pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    private void setRange(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(builder.cyclic);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
