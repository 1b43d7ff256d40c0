/*
 * Android filter editor that lets the user pick a single date, a year and quarter, or a start and
 * end date, and renders the choice as text. Tapping a date row sets the focused DateInfo and
 * repositions the picker below. The picker's change callbacks copy values into that DateInfo and
 * re-render its label from the format string, which is split into runs of equal characters. In
 * range mode the two dates are compared after every refresh, and an inverted range shows an error
 * hint; getValueJSON then falls back to the last saved dates. The constructor builds everything,
 * but setFormat must be called with a non-null format before any text is rendered.
 */
package com.fr.android.bi.parameter.ui.widget.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.parameter.utils.CustomDatePicker;
import com.fr.android.bi.parameter.utils.QuarterPicker;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFUIConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreDateEditor4BI extends CoreBaseEditor{
    private LinearLayout root;//  整体布局
    private LinearLayout firstDateBlock;//第一个
    private LinearLayout secondDateBlock;//第二个，范围模式才有
    private TextView firstEditorValueLabel;//第一个datavalue
    private TextView firstEditorNameLabel;//第一个dataname
    private TextView secondEditorValueLabel;//第二个value
    private TextView secondEditorNameLabel;//第二个帅选控件名称
    private CustomDatePicker customDatePicker;//日期选择器
    private QuarterPicker quarterPicker;//季度选择器
    private LinearLayout bottomLayout;//将日期选择器和分割线包装一下
    private ImageView line1;//分割线
    private TextView errorHint;//错误提示
    /**
     * Tokens of the format string in order, such as yyyy, -, MM, -, dd; generateText walks this
     * list to build each label.
     */
    private ArrayList<String> formatStr = new ArrayList<String>();//日期的格式
    /**
     * Text of the first date as last rendered by refreshText; getDate and getValue return it.
     */
    private String date;//现在日期值，year，month,day信息的拼接



    /**
     * The following show types are passed to customDatePicker.setShowType by setPickerShowType, as
     * chosen by getShowType4Date.
     */
    public static final int NO_DAY = 0;//不设置day，即不显示day
    public static final int NO_MONTH = 1;//不设置month，即不显示month
    public static final int NO_YEAR = 2;//不设置Year，即不显示year
    public static final int DAY_ONLY = 3;//只显示day
    public static final int MONTH_ONLY = 4;//只显示month
    public static final int YEAR_ONLY = 5;//只显示year
    public static final int YEAR_QUARTER = 6;//显示年和季度

    /**
     * Show type used when the format has year, month and day, or none of them.
     */
    public static final int DEFAULT_TYPE = 100;

    /**
     * Format pattern given to setFormat; getShowType4Date calls contains on it, so it must not be
     * null.
     */
    private String format;
    private DateInfo firstDateInfo = new DateInfo();
    private DateInfo secondDateInfo = new DateInfo();
    /**
     * Only the DateInfo referenced here receives picker changes; null means picker callbacks are
     * ignored.
     */
    private DateInfo focusDateInfo;//现在获得焦点的dateInfo
    /**
     * Set by showErrorHint; getValueJSON reads it to decide whether to roll back to the last
     * dates.
     */
    private boolean isDateRangeIllegal;
    private DateInfo lastFirstDate = new DateInfo();//范围不合法时回退用的上次日期
    private DateInfo lastSecondDate = new DateInfo();//范围不合法时回退用的上次日期

    public static final int EDITOR_MODE_SINGLE = 0;
    public static final int EDITOR_MODE_RANGE = 1;
    public static final int EDITOR_MODE_QUARTER = 2;
    public static final int EDITOR_MODE_MONTH = 3;
    public static final int EDITOR_MODE_DATE = 4;
    public static final int EDITOR_MODE_DATE_BOARD = 5;

    /**
     * Fixed at construction; decides whether a second row exists, which picker is used and which
     * keys getValueJSON writes.
     */
    private int editorMode = -1;//editor选日期还是范围

    private String firstDate;//第一个日期
    private String secondDate;//第二个日期
    /**
     * Maps each format token to one of the TYPE_ constants; filled by initMap.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();
    private static final int TYPE_YEAR = 0;
    private static final int TYPE_MONTH = 1;
    private static final int TYPE_DAY = 2;
    private static final int TYPE_DELIMITER = 7;
    private static final int YY_LEN = 2;
    private static final int YYYY_LEN = 4;
    /**
     * Zero-based month index below which convertStr4Month pads with a leading zero.
     */
    private static final int DEC_MAX = 9;
    private final String noLimitation;


    public CoreDateEditor4BI(Context context, int editorMode) {
        super(context);
        //初始化
        this.editorMode = editorMode;
        // Must be assigned before initWidget, because generateDateValueLabel uses it as the hint
        // of each value label.
        noLimitation = context.getString(R.string.fr_no_limitation);
        // The steps run in dependency order: initWidget makes the labels and divider and
        // initTimePicker makes the pickers, which initLayout then places; initLayout creates the
        // date blocks that initListener attaches click handlers to.
        initMap();
        initWidget(context);
        initTimePicker(context);
        initLayout(context);
        initListener(context);
        addView(root);
    }


    private void initWidget(Context context) {
        int editorHigh = IFHelper.dip2px(getContext(), 40);
        firstEditorNameLabel = generateDateNameLabel(context);
        // Each row is 40dp tall; the name label wraps its text and the value label fills the rest
        // of the row.
        firstEditorNameLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, editorHigh));
        firstEditorValueLabel = generateDateValueLabel(context);
        firstEditorValueLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, editorHigh));
        secondEditorNameLabel = generateDateNameLabel(context);
        secondEditorNameLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, editorHigh));
        secondEditorValueLabel = generateDateValueLabel(context);
        secondEditorValueLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, editorHigh));
        //初始化错误提示
        errorHint = new TextView(context);
        errorHint.setGravity(Gravity.CENTER);
        String ensureFirstTimeSmaller = context.getString(R.string.fr_ensure_first_time_smaller);
        errorHint.setText(ensureFirstTimeSmaller);
        errorHint.setTextSize(16);
        errorHint.setTextColor(IFUIConstants.TEXT_COLOR_ERROR_HINT);
        errorHint.setBackgroundResource(R.drawable.fr_error_hint_bg);
        LinearLayout.LayoutParams errorHintLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 32));
        int errorHintMargin = IFHelper.dip2px(context, 10);
        errorHintLp.setMargins(errorHintMargin, errorHintMargin, errorHintMargin, 0);
        errorHint.setLayoutParams(errorHintLp);
        errorHint.setVisibility(View.GONE);

        //初始化分割线
        line1 = new ImageView(context);
        line1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 1)));
        line1.setBackgroundColor(Color.LTGRAY);

    }

    private TextView generateDateNameLabel(Context context) {
        TextView nameLabel = new TextView(context);
        nameLabel.setGravity(Gravity.CENTER_VERTICAL);
        nameLabel.setTextSize(17);
        nameLabel.setTextColor(IFUIConstants.TEXT_COLOR_EDITOR);
        nameLabel.setPadding(IFHelper.dip2px(context, 16), 0, 0, 0);
        return nameLabel;
    }

    /**
     * Value labels start empty and show noLimitation as their hint until text is set; setWaterMark
     * can replace the hint.
     */
    private TextView generateDateValueLabel(Context context) {
        TextView dataTextView = new TextView(context);
        dataTextView.setPadding(IFHelper.dip2px(context, 15), 0, 0, 0);
        dataTextView.setGravity(Gravity.CENTER_VERTICAL);
        dataTextView.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        dataTextView.setTextSize(14);
        // This second setPadding call replaces the first, so the left padding in effect is 20dp.
        dataTextView.setPadding(IFHelper.dip2px(context, 20), 0, 0, 0);
        dataTextView.setHint(noLimitation);
        return dataTextView;
    }

    /**
     * Both branches inflate the same picker layout without attaching it, so that initLayout can
     * add it to bottomLayout; board mode also shows the calendar view and calls exchangePosition.
     */
    private void initTimePicker(Context context) {
        if (editorMode == EDITOR_MODE_DATE_BOARD) {
            customDatePicker = (CustomDatePicker) LayoutInflater.from(context).inflate(R.layout.fr_bi_filter_date_picker_editor, CoreDateEditor4BI.this, false);
            customDatePicker.setCalendarViewShown(true);
            customDatePicker.exchangePosition();
        }else{
            customDatePicker =(CustomDatePicker) LayoutInflater.from(context).inflate(R.layout.fr_bi_filter_date_picker_editor, CoreDateEditor4BI.this, false);
        }
        quarterPicker = new QuarterPicker(context);
        // The quarter picker is built in every mode, but setPickerMode puts it on screen only in
        // quarter mode.
        quarterPicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 214)));
        quarterPicker.setOnDateChangedListener(new QuarterPicker.OnDateChangedListener() {
            @Override
            public void onDateChange(int year, int quarter) {
                doWhenDataChanged();
            }
        });

        // Stored rather than registered here; resetDatePicker passes it to customDatePicker.init,
        // so the date picker reports changes only after its first reset.
        mOnDateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                doWhenDataChanged();
            }
        };
    }

    /**
     * 当日期发生变化时，刷新显示
     */
    private void doWhenDataChanged() {
        // The click handlers set focus to null while they reposition the pickers, so any callback
        // raised during that step is dropped here.
        if (focusDateInfo != null) {
            if (editorMode == EDITOR_MODE_QUARTER) {
                focusDateInfo.year = quarterPicker.getYear();
                focusDateInfo.quarter = quarterPicker.getQuarter();

            } else {
                focusDateInfo.year = customDatePicker.getYear();
                focusDateInfo.month = customDatePicker.getMonth();
            }
            // The day is read from customDatePicker in every mode, including quarter mode, where
            // that picker is off screen.
            focusDateInfo.day = customDatePicker.getDayOfMonth();
            // The boolean tells refreshText which of the two range labels to update.
            refreshText(focusDateInfo == firstDateInfo);
            doWhenEdited();
        }
    }

    private DatePicker.OnDateChangedListener mOnDateChangedListener;

    /**
     * Focus starts on the first date, so picker changes made before any tap go to firstDateInfo.
     */
    private void initListener(Context context) {
        focusDateInfo = firstDateInfo;
        firstDateBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared first so the picker callbacks fired by resetDatePicker cannot
                // write into the previously focused date.
                focusDateInfo = null;
                resetDatePicker(firstDateInfo);
                bottomLayout.setVisibility(VISIBLE);
                focusDateInfo = firstDateInfo;
                firstDateBlock.setBackgroundResource(R.drawable.fr_border_bg_focused);
                // secondDateBlock exists only in range mode.
                if (secondDateBlock != null) {
                    secondDateBlock.setBackgroundResource(R.drawable.fr_border_bg_normal);
                }
            }
        });
        if (secondDateBlock != null) {
            secondDateBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the first row: clear focus, load this date into the picker,
                    // then focus it and swap the highlights.
                    focusDateInfo = null;
                    resetDatePicker(secondDateInfo);
                    focusDateInfo = secondDateInfo;
                    bottomLayout.setVisibility(VISIBLE);
                    firstDateBlock.setBackgroundResource(R.drawable.fr_border_bg_normal);
                    secondDateBlock.setBackgroundResource(R.drawable.fr_border_bg_focused);
                }
            });
        }
    }

    /**
     * 界面布局
     */
    private void initLayout(Context context) {
        // Holds the divider above the picker; the row clicks make it visible and reset hides it.
        bottomLayout = new LinearLayout(context);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.addView(line1);
        bottomLayout.addView(customDatePicker);
        bottomLayout.setGravity(Gravity.BOTTOM);

        root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);

        firstDateBlock = new LinearLayout(context);
        firstDateBlock.setOrientation(LinearLayout.HORIZONTAL);
        firstDateBlock.setBackgroundResource(R.drawable.fr_border_bg_focused);
        firstDateBlock.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstDateBlock.addView(firstEditorNameLabel);
        firstDateBlock.addView(firstEditorValueLabel);
        root.addView(firstDateBlock);
        // Only range mode gets the second row and the error hint, so secondDateBlock stays null in
        // every other mode.
        if (editorMode == EDITOR_MODE_RANGE) {
            secondDateBlock = new LinearLayout(context);
            secondDateBlock.setOrientation(LinearLayout.HORIZONTAL);
            secondDateBlock.setBackgroundResource(R.drawable.fr_border_bg_normal);
            secondDateBlock.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            secondDateBlock.addView(secondEditorNameLabel);
            secondDateBlock.addView(secondEditorValueLabel);
            root.addView(secondDateBlock);
            root.addView(errorHint);
        }
        root.addView(bottomLayout);

    }


    /**
     * 根据format设置选择器模式和展示类型(默认为 DEFAULT_TYPE)
     */
    private void setPickerMode() {
        if (editorMode == EDITOR_MODE_QUARTER) {
            bottomLayout.removeView(customDatePicker);
            bottomLayout.addView(quarterPicker);
        }
        setPickerShowType();
    }

    private void setPickerShowType() {
        int type = getShowType4Date();
        customDatePicker.setShowType(type);
    }

    /**
     * 根据format 判断控件应该显示的日期（yyyy,MM,dd）
     */
    private int getShowType4Date() {
        int type = DEFAULT_TYPE;
        if (format.contains("y")) {
            if (format.contains("M")) {
                if (!format.contains("d")) {
                    type = NO_DAY;
                }
            } else {
                if (!format.contains("Q")) {
                    type =  format.contains("d") ? NO_MONTH : YEAR_ONLY;
                } else {
                    type = YEAR_QUARTER;
                }
            }
        } else {
            if (format.contains("M")) {
                type =  format.contains("d") ? NO_YEAR : MONTH_ONLY;
            } else {
                if (format.contains("d")) {
                    type = DAY_ONLY;
                }
            }
        }
        return type;
    }


    //将format信息转换成数字，方便generateText方法中的switch判断
    private void initMap() {
        // The localized year, month and day markers are registered as delimiters so that formats
        // like yyyy年MM月dd日 keep them as literal text.
        String year = getContext().getString(R.string.fr_yy);
        String month = getContext().getString(R.string.fr_mm);
        String day = getContext().getString(R.string.fr_dd);
        //  年
        map.put("yyyy", TYPE_YEAR);
        map.put("yy", TYPE_YEAR);


        //  月
        map.put("MM", TYPE_MONTH);
        map.put("M", TYPE_MONTH);


        //  日
        map.put("dd", TYPE_DAY);
        map.put("d", TYPE_DAY);


        //  间隔符
        map.put(" ", TYPE_DELIMITER);
        map.put("/", TYPE_DELIMITER);
        map.put("-", TYPE_DELIMITER);
        map.put(":", TYPE_DELIMITER);
        map.put(year, TYPE_DELIMITER);
        map.put(month, TYPE_DELIMITER);
        map.put(day, TYPE_DELIMITER);//yyyy年MM月dd日
        map.put(".", TYPE_DELIMITER);


    }

    /**
     * 获取dateFormat
     */
    private void convertFormat() {
        if (IFStringUtils.isNotBlank(format)) {

            char formatChar[] = format.toCharArray();
            int len = format.length();
            String tmpstr = null;
            int i = 0;
            while (i < len) {
                tmpstr = getStr(formatChar, i);
                formatStr.add(tmpstr);
                // getStr returns at least one character for an index in range, so i always
                // advances and the loop ends.
                i += tmpstr.length();
            }
        } else {
            IFLogger.error("empty format");
        }
    }


    private String getStr(char[] arrChar, int i) {
        if (arrChar == null || i < 0 || i >= arrChar.length) {
            return " ";
        }

        int j = i;
        int k = 1;
        char tmpChar = arrChar[j];
        String strStack = String.valueOf(tmpChar);

        while ((k + j) < arrChar.length && IFComparatorUtils.equals(Character.valueOf(arrChar[k + j]), Character.valueOf(tmpChar))) {
            strStack += tmpChar;
            k++;
        }
        return strStack;
    }


    /**
     * Outside quarter mode the text follows the tokens: with yyyy-MM-dd and year 2016, month 4,
     * day 3 it yields 2016-05-03, and any unset part becomes noLimitation. Quarter mode ignores
     * the format and joins year and quarter with the localized markers.
     */
    private String generateText(DateInfo dateInfo) {
        String value = "";
        if (editorMode != EDITOR_MODE_QUARTER) {
            for (int i = 0; i < formatStr.size(); i++) {
                String reg = formatStr.get(i);
                if (!map.containsKey(reg)) {
                    value += reg;
                } else {
                    int type = map.get(reg);
                    switch (type) {
                        case TYPE_YEAR:
                            value += getYear(reg, dateInfo);
                            break;
                        case TYPE_MONTH:
                            value += getMonth(reg, dateInfo);
                            break;
                        case TYPE_DAY:
                            value += getDay(reg, dateInfo);
                            break;
                        case TYPE_DELIMITER:
                            value += reg;
                            break;
                    }
                }
            }
        } else {//季度模式
            String year = getContext().getString(R.string.fr_yy);
            String quarter = getContext().getString(R.string.fr_quarter);
            value = (dateInfo.year == 0 ? noLimitation : (dateInfo.year + year)) + "-";
            value += dateInfo.quarter == 0 ? noLimitation : (dateInfo.quarter + quarter);
            // When both year and quarter are unset, the pieces are replaced by a single
            // noLimitation.
            if (dateInfo.year == 0 && dateInfo.quarter == 0) {
                value = noLimitation;
            }
        }
        return value;
    }

    /**
     * Year 0 means unset. A four-letter token gives the full year; any other token drops the first
     * two digits, so 2016 with yy becomes 16.
     */
    private String getYear(String yearReg, DateInfo dateInfo) {
        if (dateInfo.year == 0) {
            return noLimitation;
        } else {
            return yearReg.length() == YYYY_LEN ? ((dateInfo.year) + "") : ((dateInfo.year) + "").substring(2);
        }
    }

    /**
     * Month is zero-based, with -1 meaning unset. MM pads, so index 4 gives 05; M gives 5.
     */
    private String getMonth(String monReg, DateInfo dateInfo) {
        if (dateInfo.month == -1) {
            return noLimitation;
        } else {
            return monReg.length() == 2 ?
                    convertStr4Month(dateInfo.month) : (dateInfo.month + 1) + "";
        }
    }

    /**
     * Day 0 means unset; dd pads 3 to 03, and d gives 3.
     */
    private String getDay(String dayReg, DateInfo dateInfo) {
        if (dateInfo.day == 0) {
            return noLimitation;
        } else {
            return dayReg.length() == 2 ?
                    convertStr4Day(dateInfo.day) : (dateInfo.day) + "";
        }
    }

    /**
     * Updates both value labels; in range mode date holds the start text and the range is checked
     * again.
     */
    public void refreshText() {
        if (editorMode == EDITOR_MODE_RANGE) {
            String startDate = generateText(firstDateInfo);
            String endDate = generateText(secondDateInfo);
            firstEditorValueLabel.setText(startDate);
            secondEditorValueLabel.setText(endDate);
            date = startDate;
            checkAndUpdateInputValue();
        } else {
            date = generateText(firstDateInfo);
            firstEditorValueLabel.setText(date);
        }
    }

    /**
     * Updates only the label of the side being edited. The range check that follows reads both
     * labels, so the other label keeps its previous text.
     */
    public void refreshText(boolean first) {
        if (editorMode == EDITOR_MODE_RANGE) {
            String startDate = generateText(firstDateInfo);
            String endDate = generateText(secondDateInfo);
            if (first) {
                firstEditorValueLabel.setText(startDate);
            } else {
                secondEditorValueLabel.setText(endDate);
            }
            date = startDate;
            checkAndUpdateInputValue();
        } else {
            date = generateText(firstDateInfo);
            firstEditorValueLabel.setText(date);
        }
    }

    private void checkAndUpdateInputValue() {//选择日期范围判断
        if (editorMode == EDITOR_MODE_RANGE) {
            // An empty label, as left by reset, skips the comparison and hides the hint.
            if (!firstEditorValueLabel.getText().toString().isEmpty() && !secondEditorValueLabel.getText().toString().isEmpty()) {
                if (compareDate(firstDateInfo, secondDateInfo) <= 0) {
                    // firstDate and secondDate are updated only when the range is in order, so an
                    // inverted range keeps the last valid pair.
                    firstDate = generateText(firstDateInfo);
                    secondDate = generateText(secondDateInfo);
                    showErrorHint(false);
                } else {
                    showErrorHint(true);

                }
            } else {
                showErrorHint(false);
            }
        } else {
            firstDate = generateText(firstDateInfo);
        }
    }

    private void showErrorHint(boolean showError) {
        // The flag is written before the colors change, so isDateRangeIllegal always matches what
        // the hint shows.
        isDateRangeIllegal = showError;
        if (showError) {
            firstEditorValueLabel.setTextColor(IFUIConstants.TEXT_COLOR_ERROR_HINT);
            secondEditorValueLabel.setTextColor(IFUIConstants.TEXT_COLOR_ERROR_HINT);
            errorHint.setVisibility(VISIBLE);
        } else {
            firstEditorValueLabel.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
            secondEditorValueLabel.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
            errorHint.setVisibility(GONE);
        }
    }

    /**
     * Returns a negative, zero or positive difference. When either year is unset the result is -1,
     * so a range with an open end is never flagged. Otherwise it compares by year, then month,
     * then day: 2016-05-03 against 2016-04-30 gives month 4 minus 3, which is 1, so the range is
     * inverted. Quarter is not compared.
     */
    private int compareDate(DateInfo date1, DateInfo date2) {
        int rst = -1;

        if (date1 == null && date2 == null) {
            rst = 0;
        } else if (date1 == null) {
            rst = -1;
        } else if (date2 == null) {
            rst = 1;
        } else {
            if (date1.year != 0 && date2.year != 0) {
                rst = date1.year != date2.year ? date1.year - date2.year :
                        (date1.month != date2.month ? date1.month - date2.month : date1.day - date2.day);
            } else rst = -1;
        }

        return rst;
    }


    /**
     * Takes a zero-based month: 8 gives 09 and 9 gives 10.
     */
    private String convertStr4Month(int n) {
        return (n < DEC_MAX ? ("0" + (n + 1)) : ("" + (n + 1)));
    }

    /**
     * Days up to 9 are padded: 9 gives 09 and 10 gives 10.
     */
    private String convertStr4Day(int n) {
        return n > 9 ? (n + "") : ("0" + n);
    }

    /**
     * Must run before any text is rendered: setPickerMode and convertFormat both read the format,
     * and a null format fails in getShowType4Date.
     */
    public void setFormat(String formatStr) {
        //类名日期：yyyyMMdd     年月日：yyyy年MM月dd日  年月：yyyy年MM月   月日：MM月dd日  2016/05/03    05-03-2016  1429405436580
        this.format = formatStr;
        setPickerMode();
        convertFormat();
    }

    public void setFirstDateValue(long timeInMs) {
        // Values from 1 to 4999 are taken as a year offset and stored plus one, so 2015 becomes
        // year 2016 with month 0 and day 0. Zero and negative values take the timestamp path.
        if (timeInMs < 5000 && timeInMs > 0) {
            //较小的值按年份处理
            setFirstDateValue((int) timeInMs + 1, 0, 0, 0);
        } else {
            firstDateInfo.setValue(timeInMs);//按毫秒时间戳设置
        }
    }

    /**
     * Stores the parts as given, with no refresh; the caller must call refreshText and
     * updateDatePicker to show them.
     */
    public void setFirstDateValue(int year, int month, int day, int quarter) {
        firstDateInfo.year = year;
        firstDateInfo.month = month;
        firstDateInfo.day = day;
        firstDateInfo.quarter = quarter;
    }

    public void updateDatePicker() {
        if (focusDateInfo != null) {
            resetDatePicker(focusDateInfo);
        }
    }

    /**
     * Unset parts are replaced only for the picker: year becomes the current year, month January,
     * day 1 and quarter 1. The DateInfo keeps its unset values, so its label still shows
     * noLimitation until the picker changes.
     */
    private void resetDatePicker(DateInfo dateInfo) {
        Calendar calendar = Calendar.getInstance();
        int year = dateInfo.year == 0 ? calendar.get(Calendar.YEAR) : dateInfo.year;
        int month = dateInfo.month == -1 ? 0 : dateInfo.month;
        int day = dateInfo.day == 0 ? 1 : dateInfo.day;
        int quarter = dateInfo.quarter == 0 ? 1 : dateInfo.quarter;
        if (editorMode != EDITOR_MODE_QUARTER) {
            customDatePicker.init(year, month, day, mOnDateChangedListener);
        } else {
            quarterPicker.setYear(year);
            quarterPicker.setQuarter(quarter);
        }
    }

    /**
     * Stores the parts as given, with no refresh, just like setFirstDateValue.
     */
    public void setSecondDateValue(int year, int month, int day, int quarter) {
        secondDateInfo.year = year;
        secondDateInfo.month = month;
        secondDateInfo.day = day;
        secondDateInfo.quarter = quarter;

    }

    public void setSecondDateValue(long timeInMs) {
        // Follows the same rules as setFirstDateValue: 1 to 4999 is a year offset, and any other
        // value is a timestamp.
        if (timeInMs < 5000 && timeInMs > 0) {
            //较小的值按年份处理
            setSecondDateValue((int) timeInMs + 1, 0, 0, 0);
        } else {
            secondDateInfo.setValue(timeInMs);//按毫秒时间戳设置
        }
    }

    public void setFirstEditorName(String name) {
        if (firstEditorNameLabel != null) {
            firstEditorNameLabel.setText(name);
        }
    }

    public void setSecondEditorLabel(String name) {
        if (secondEditorNameLabel != null) {
            secondEditorNameLabel.setText(name);
        }
    }

    /**
     * Returns the displayed text, which may be empty after reset or the noLimitation text when
     * parts are unset.
     */
    public String getFirstDateValue() {
        return String.valueOf(firstEditorValueLabel.getText());
    }

    public String getSecondDateValue() {
        return String.valueOf(secondEditorValueLabel.getText());
    }

    /**
     * 将选择器的数据组装成JSON
     */
    public JSONObject getValueJSON() {
        JSONObject jsb = new JSONObject();
        try {
            if (IFComparatorUtils.equals(Integer.valueOf(editorMode), Integer.valueOf(EDITOR_MODE_RANGE))) {
                JSONObject startDateJo = new JSONObject();
                JSONObject endDateJo = new JSONObject();
                // The rollback overwrites the live dates without refreshing the labels, so the
                // text on screen can differ from the JSON.
                if (isDateRangeIllegal) {//范围不合法时回退到上次的日期
                    firstDateInfo.setValue(lastFirstDate);
                    secondDateInfo.setValue(lastSecondDate);
                }
                // Range output writes year, month and day as stored, including unset markers such
                // as year 0 and month -1; month is zero-based.
                startDateJo.put("year", firstDateInfo.year);
                startDateJo.put("month", firstDateInfo.month);
                startDateJo.put("day", firstDateInfo.day);

                endDateJo.put("year", secondDateInfo.year);
                endDateJo.put("month", secondDateInfo.month);
                endDateJo.put("day", secondDateInfo.day);

                jsb.put("start", startDateJo);
                jsb.put("end", endDateJo);

            } else {
                if (IFComparatorUtils.equals(Integer.valueOf(editorMode), Integer.valueOf(EDITOR_MODE_QUARTER))) {
                    jsb.put("year", firstDateInfo.year);
                    // Quarter, month and day keys appear only when set; year is always written,
                    // even as 0.
                    if (firstDateInfo.quarter != 0) {
                        jsb.put("quarter", firstDateInfo.quarter);
                    }
                } else if (IFComparatorUtils.equals(Integer.valueOf(editorMode), Integer.valueOf(EDITOR_MODE_DATE)) || IFComparatorUtils.equals(Integer.valueOf(editorMode), Integer.valueOf(EDITOR_MODE_DATE_BOARD))) {
                    jsb.put("year", firstDateInfo.year);
                    if (firstDateInfo.month != -1) {
                        jsb.put("month", firstDateInfo.month);
                    }
                    if (firstDateInfo.day != 0) {
                        jsb.put("day", firstDateInfo.day);
                    }
                } else if (IFComparatorUtils.equals(Integer.valueOf(editorMode), Integer.valueOf(EDITOR_MODE_MONTH))) {
                    jsb.put("year", firstDateInfo.year);
                    if (firstDateInfo.month != -1) {
                        jsb.put("month", firstDateInfo.month);
                    }
                } else if (IFComparatorUtils.equals(Integer.valueOf(editorMode), Integer.valueOf(EDITOR_MODE_SINGLE))) {
                    // Single mode reports the year only, and any other mode gets an empty object.
                    jsb.put("year", firstDateInfo.year);
                }
            }
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return jsb;
    }

    /**
     * 返回当前日期文本，范围模式下为起始日期
     */
    public String getDate() {
        return date;
    }

    /**
     * Empties both labels so the range check treats them as unset, and clears focus so picker
     * changes are ignored until a row is tapped.
     */
    public void reset() {
        firstEditorValueLabel.setText("");
        secondEditorValueLabel.setText("");
        firstDate = "";
        secondDate = "";

        firstDateInfo.reset();

        secondDateInfo.reset();
        focusDateInfo = null;
        lastFirstDate.reset();
        lastSecondDate.reset();
        bottomLayout.setVisibility(GONE);
        showErrorHint(false);
    }

    @Override
    public void setValue(final String value) {

    }

    @Override
    public String getValue() {
        return getDate();
    }

    /**
     * Replaces the noLimitation hint set by generateDateValueLabel on both value labels.
     */
    @Override
    public void setWaterMark(final String waterMark) {
        firstEditorValueLabel.setHint(waterMark);
        if (secondEditorValueLabel != null) {
            secondEditorValueLabel.setHint(waterMark);
        }
    }

    /**
     * The last dates are snapshots restored by getValueJSON when the range is inverted; the
     * timestamp setters here skip the small-year handling of setFirstDateValue.
     */
    public void setLastFirstDate(int year, int month, int day, int quarter) {
        lastFirstDate.setValue(year, month, day, quarter);
    }

    public void setLastFirstDate(long timeMills) {
        lastFirstDate.setValue(timeMills);
    }

    public void setLastSecondDate(int year, int month, int day, int quarter) {
        lastSecondDate.setValue(year, month, day, quarter);
    }

    public void setLastSecondDate(long timeMills) {
        lastSecondDate.setValue(timeMills);
    }

    /**
     * Restores the picker visibility and row highlight for the current focus; after reset, when
     * focus is null, it does nothing.
     */
    public void chosenFocusDateBlock() {
        if (focusDateInfo == firstDateInfo) {
            bottomLayout.setVisibility(VISIBLE);
            firstDateBlock.setBackgroundResource(R.drawable.fr_border_bg_focused);
            if (secondDateBlock != null) {
                secondDateBlock.setBackgroundResource(R.drawable.fr_border_bg_normal);
            }
        } else if (focusDateInfo == secondDateInfo) {
            bottomLayout.setVisibility(VISIBLE);
            secondDateBlock.setBackgroundResource(R.drawable.fr_border_bg_focused);
            if (firstDateBlock != null) {
                firstDateBlock.setBackgroundResource(R.drawable.fr_border_bg_normal);
            }
        }
    }

    /**
     * One date under edit. Year, day and quarter use 0 and month uses -1 to mean unset; month is
     * zero-based and quarter runs from 1 to 4.
     */
    private class DateInfo {
        public int year;
        public int quarter;
        public int month = -1;
        public int day;

        public void reset() {
            year = 0;
            quarter = 0;
            month = -1;
            day = 0;
        }

        public void setValue(DateInfo dateInfo) {
            this.year = dateInfo.year;
            this.quarter = dateInfo.quarter;
            this.month = dateInfo.month;
            this.day = dateInfo.day;
        }

        public void setValue(int year, int month, int day, int quarter) {
            this.year = year;
            this.quarter = quarter;
            this.month = month;
            this.day = day;
        }

        /**
         * Reads year, month and day from the timestamp in the default time zone, then derives the
         * quarter from the zero-based month: May has index 4, and 4 / 3 + 1 gives 2.
         */
        public void setValue(long timeMills) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.getDefault());
            year = Integer.parseInt(formatter.format(timeMills));
            formatter.applyPattern("MM");
            this.month = Integer.parseInt(formatter.format(timeMills)) - 1;
            formatter.applyPattern("dd");
            day = Integer.parseInt(formatter.format(timeMills));
            quarter = month / 3 + 1;


        }

        @Override
        public String toString() {
            return "DateInfo{" +
                    "year=" + year +
                    ", quarter=" + quarter +
                    ", month=" + month +
                    ", day=" + day +
                    '}';
        }
    }

}
