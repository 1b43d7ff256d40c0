/*
 * Extends the platform date picker so its year, month and day spinners can be reached directly.
 * Each constructor finds the three NumberPicker children by their position in the inflated layout
 * and stops them taking typed input. Callers can then hide spinners with setShowType, move the
 * calendar view above the spinners with exchangePosition, and ask isHasSetMinMax whether a date
 * limit was applied. setShowType acts only when all three spinners were found, and
 * exchangePosition expects the same.
 */
package com.fr.android.bi.parameter.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fr.android.stable.IFLogger;

public class CustomDatePicker extends DatePicker {

    /**
     * Show types for setShowType: a NO_ value hides one spinner, an _ONLY value keeps just the
     * named one, and any other value hides nothing.
     */
    public static final int NO_DAY = 0;
    public static final int NO_MONTH = 1;
    public static final int NO_YEAR = 2;
    public static final int DAY_ONLY = 3;
    public static final int MONTH_ONLY = 4;
    public static final int YEAR_ONLY = 5;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    /**
     * Set by the setMinDate and setMaxDate overrides. The initializer runs after the superclass
     * constructor returns, so the flag reads false once construction ends, even if limits were set
     * inside super().
     */
    private boolean hasSetMinMax = false;

    public CustomDatePicker(Context context) {
        super(context);
        findPickers();
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        findPickers();
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        findPickers();
    }

    @Override
    public void setMinDate(long minDate) {
        super.setMinDate(minDate);
        hasSetMinMax = true;
    }

    @Override
    public void setMaxDate(long maxDate) {
        super.setMaxDate(maxDate);
        hasSetMinMax = true;
    }

    /**
     * Takes child 0 of the picker, then that view's child 0, and treats the container's children
     * 0, 1 and 2 as year, month and day. If any cast fails, it retries with children 0, 2 and 4. A
     * second failure is only logged, and any field not assigned stays null, which the null checks
     * below and in setShowType allow for.
     */
    private void findPickers() {
        //排版固定
        LinearLayout root = (LinearLayout) getChildAt(0);
        if(root != null) {
            LinearLayout pickerContainer = (LinearLayout) root.getChildAt(0);
            if(pickerContainer != null) {
                try{
                    yearPicker = (NumberPicker) pickerContainer.getChildAt(0);
                    monthPicker = (NumberPicker) pickerContainer.getChildAt(1);
                    dayPicker = (NumberPicker) pickerContainer.getChildAt(2);
                } catch (Exception e) {
                    IFLogger.error("error in CustomDatepicker # 53 : not a standard layout");
                    try {
                        yearPicker = (NumberPicker) pickerContainer.getChildAt(0);
                        monthPicker = (NumberPicker) pickerContainer.getChildAt(2);
                        dayPicker = (NumberPicker) pickerContainer.getChildAt(4);
                    } catch (Exception e2){
                        IFLogger.error("error in CustomDatepicker # 59 : not an known layout");
                    }
                }
            } else {
                IFLogger.error("Error in findPickers with pickerContainer == null");
            }
            if(yearPicker != null) {
                disableInput(yearPicker);
            }
            if(monthPicker != null) {
                disableInput(monthPicker);
            }
            if(dayPicker != null) {
                disableInput(dayPicker);
            }
        }
    }


    /**
     * Makes the first EditText inside the NumberPicker non-focusable, so tapping the shown value
     * does not open a text input box.
     */
    private void disableInput(NumberPicker numPicker) {
        //去掉弹出输入框
        int childCount = numPicker.getChildCount();
        for(int j = 0; j < childCount; j++) {
            View childView = numPicker.getChildAt(j);
            if(childView instanceof EditText) {
                childView.setFocusable(false);
                break;
            }
        }
    }

    //按显示类型隐藏不需要的选择器
    public void setShowType(int type) {
        // Hiding is skipped entirely unless all three spinners were found. YEAR_ONLY falls through
        // into default, which does nothing.
        if(yearPicker != null && monthPicker != null && dayPicker != null) {
            switch (type) {
                case NO_DAY:
                    dayPicker.setVisibility(GONE);
                    break;
                case NO_MONTH:
                    monthPicker.setVisibility(GONE);
                    break;
                case NO_YEAR:
                    yearPicker.setVisibility(GONE);
                    break;
                case DAY_ONLY:
                    yearPicker.setVisibility(GONE);
                    monthPicker.setVisibility(GONE);
                    break;
                case MONTH_ONLY:
                    yearPicker.setVisibility(GONE);
                    dayPicker.setVisibility(GONE);
                    break;
                case YEAR_ONLY:
                    monthPicker.setVisibility(GONE);
                    dayPicker.setVisibility(GONE);
                default://不移除任何控件
            }
        }
    }

    public boolean isHasSetMinMax() {
        return hasSetMinMax;
    }

    /**
     * 在调用此方法前确保3个选择器都可用
     */
    public void exchangePosition() {
        // Switches the root to vertical first. When a second child (the calendar view) exists, it
        // removes both children and re-adds them, so the calendar comes first and the spinner
        // container second. Without a second child, only the orientation changes.
        LinearLayout root = (LinearLayout) getChildAt(0);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout spinner = (LinearLayout) root.getChildAt(0);
        View calender = root.getChildAt(1);
        if (calender != null) {
            root.removeView(spinner);
            root.removeView(calender);
            root.addView(calender);
            root.addView(spinner);
        }
    }
}
