// Stand-in for the company's gomorelibrary module (not served by any registry): a bottom dialog with
// up to three linked NumberPicker wheels (e.g. 省 / 市 / 区); the second and third lists follow the
// choice on the wheel before them.
package com.talromex.gomorelibrary.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * 条件选择器
 */
public class OptionsPickerView extends Dialog {

    private Builder builder;
    private NumberPicker[] pickers = new NumberPicker[3];
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private Context context;
        private OnOptionsSelectListener optionsSelectListener;
        private boolean[] cyclic = {false, false, false};
        private String title;
        private int subCalSize = 16;
        private int contentTextSize;
        private int[] selectOptions = {0, 0, 0};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * 确定、取消按钮文字大小 (sp)
         */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        /**
         * 滚轮文字大小 (sp)
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /**
         * 默认选中项
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.selectOptions = new int[]{option1, option2, option3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.parseColor("#F2F2F2"));
        TextView cancel = headerText(context, "取消", Color.parseColor("#888888"), builder.subCalSize);
        TextView title = headerText(context, builder.title == null ? "" : builder.title, Color.parseColor("#333333"), 18);
        title.setGravity(Gravity.CENTER);
        TextView submitView = headerText(context, "确定", Color.parseColor("#3F9FE0"), builder.subCalSize);
        header.addView(cancel);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(submitView);
        root.addView(header);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OptionsPickerView.this.builder.optionsSelectListener != null) {
                    OptionsPickerView.this.builder.optionsSelectListener.onOptionsSelect(
                            pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), v);
                }
                dismiss();
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (builder.contentTextSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            pickers[i] = picker;
        }
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(0);
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird(0);
            }
        });
        root.addView(wheels);

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 三级联动数据: options2Items.get(i) 是第一级第 i 项下的第二级, options3Items.get(i).get(j) 同理;
     * 为 null 的级别不显示
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items, List<? extends List<? extends List<?>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        pickers[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        pickers[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fill(0, options1Items);
        pickers[0].setValue(builder.selectOptions[0]);
        fillSecond(builder.selectOptions[1]);
        pickers[2].setValue(builder.selectOptions[2]);
    }

    private void fillSecond(int selected) {
        int i = pickers[0].getValue();
        fill(1, options2Items == null || i >= options2Items.size() ? null : options2Items.get(i));
        pickers[1].setValue(selected);
        fillThird(0);
    }

    private void fillThird(int selected) {
        int i = pickers[0].getValue();
        int j = pickers[1].getValue();
        List<?> items = null;
        if (options3Items != null && i < options3Items.size() && j < options3Items.get(i).size()) {
            items = options3Items.get(i).get(j);
        }
        fill(2, items);
        pickers[2].setValue(selected);
    }

    private void fill(int index, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] values = new String[Math.max(size, 1)];
        values[0] = "";
        for (int i = 0; i < size; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        NumberPicker picker = pickers[index];
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(builder.cyclic[index]);
    }

    private TextView headerText(Context context, String text, int color, int size) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        float density = context.getResources().getDisplayMetrics().density;
        textView.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        return textView;
    }
}
