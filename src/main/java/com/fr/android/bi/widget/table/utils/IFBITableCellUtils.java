/*
 * Formats raw table-cell strings for display and sizes table columns. formatDate turns date-part
 * codes and millisecond timestamps into text through the lookup tables filled by the static block.
 * formatNumber scales a number by a unit level and builds a DecimalFormat pattern, and
 * getNumberLevelString gives the matching unit suffix. applyCellStyle sets icon and text colours
 * from threshold and range settings. The width methods walk the cell tree and estimate text widths
 * with one shared Paint.
 */
package com.fr.android.bi.widget.table.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;

import com.fr.android.bi.R;
import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.utils.ColorUtils;
import com.fr.android.bi.utils.IFBIVersionHelper;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.ifbase.IFConstants;
import com.fr.android.ifbase.IFContextHelper;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 字符串格式化工具类
 */
public class IFBITableCellUtils {
    private static final String TAG = "IFBITableCellUtils";
    /**
     * The date formats below are shared statics, reached through dateFormatMap by integer
     * data-type key.
     */
    private static SimpleDateFormat MD = new SimpleDateFormat("MM-dd", Locale.getDefault());

    private static SimpleDateFormat YW = new SimpleDateFormat("yyyy-w", Locale.getDefault());

    private static SimpleDateFormat YM = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    /**
     * Same pattern as YM; formatDate rewrites its month digits into a quarter number when the type
     * is 24.
     */
    private static SimpleDateFormat YQ = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private static SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static SimpleDateFormat YMDH = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
    private static SimpleDateFormat YMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat YMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static SimpleDateFormat H = new SimpleDateFormat("H", Locale.getDefault());
    private static SimpleDateFormat MIN = new SimpleDateFormat("m", Locale.getDefault());
    private static SimpleDateFormat SECOND = new SimpleDateFormat("s", Locale.getDefault());
    private static SimpleDateFormat WEEK = new SimpleDateFormat("w", Locale.getDefault());
    /**
     * Data-type code to SimpleDateFormat, filled in the static block; formatDate only parses
     * timestamps for codes present here.
     */
    private static SparseArray<SimpleDateFormat> dateFormatMap = new SparseArray<SimpleDateFormat>();
    /**
     * The next three maps take the raw text ("1", "2", …) to a localized string resource id; text
     * not present as a key is shown unchanged.
     */
    private static Map<String, Integer> quarterMap = new HashMap<String, Integer>();
    private static Map<String, Integer> weekDayMap = new HashMap<String, Integer>();
    private static Map<String, Integer> monthMap = new HashMap<String, Integer>();


    /**
     * The only Paint for width estimates, fixed at 11sp, so guessCellWidth results assume that
     * text size.
     */
    private static final Paint MEASURE_TEXT_PAINT;
    /**
     * CELL_PADDING is counted on both sides of a cell; CELL_INDENT is multiplied by the cell's
     * tree level.
     */
    private static final int CELL_PADDING;
    private static final int CELL_INDENT;
    
    static {
        dateFormatMap.put(10, YMD);
        dateFormatMap.put(13, YMDHMS);
        dateFormatMap.put(12, MD);
        dateFormatMap.put(15, H);
        dateFormatMap.put(16, MIN);
        dateFormatMap.put(17, SECOND);
        dateFormatMap.put(18, WEEK);
        dateFormatMap.put(20, YM);
        dateFormatMap.put(24, YQ);
        dateFormatMap.put(21, YW);
        dateFormatMap.put(22, YMDH);
        dateFormatMap.put(23, YMDHM);

        quarterMap.put("1", R.string.fr_date_quarter_1st);
        quarterMap.put("2", R.string.fr_date_quarter_2nd);
        quarterMap.put("3", R.string.fr_date_quarter_3rd);
        quarterMap.put("4", R.string.fr_date_quarter_4th);

        weekDayMap.put("1", R.string.fr_monday);
        weekDayMap.put("2", R.string.fr_tuesday);
        weekDayMap.put("3", R.string.fr_wednesday);
        weekDayMap.put("4", R.string.fr_thursday);
        weekDayMap.put("5", R.string.fr_friday);
        weekDayMap.put("6", R.string.fr_saturday);
        weekDayMap.put("7", R.string.fr_sunday);

        monthMap.put("1", R.string.fr_january);
        monthMap.put("2", R.string.fr_february);
        monthMap.put("3", R.string.fr_march);
        monthMap.put("4", R.string.fr_april);
        monthMap.put("5", R.string.fr_may);
        monthMap.put("6", R.string.fr_june);
        monthMap.put("7", R.string.fr_july);
        monthMap.put("8", R.string.fr_august);
        monthMap.put("9", R.string.fr_september);
        monthMap.put("10", R.string.fr_october);
        monthMap.put("11", R.string.fr_november);
        monthMap.put("12", R.string.fr_december);
        
        MEASURE_TEXT_PAINT = new Paint();
        MEASURE_TEXT_PAINT.setTextSize(IFHelper.sp2px(11));
        CELL_INDENT = IFResourceUtil.getDimen(R.dimen.fr_bi_table_cell_indent);
        CELL_PADDING = IFResourceUtil.getDimen(R.dimen.fr_bi_table_cell_padding);
    }
    
    /**
     * Blank text gives "", and non-positive types or the year type return the text untouched.
     * Types 8, the quarter type and 9 look the text up in monthMap, quarterMap and weekDayMap.
     * Other mapped types parse the text as epoch milliseconds. Types 15 to 18 are in the map but
     * keep the raw text, and unmapped types keep it with a warning.
     */
    public static String formatDate(String text, int dataType) {
        text = IFStringUtils.removeNullStr(text);
        if (IFStringUtils.isBlank(text)) {
            text = "";
        } else if (dataType > 0 && dataType != IFConstants.BI_DATA_TYPE_YEAR) {
            if (dataType == 8) {
                if (monthMap.containsKey(text)) {
                    int id = monthMap.get(text);
                    text = IFResourceUtil.getStringById(id, text);
                }
            } else if (dataType == IFConstants.BI_DATA_TYPE_QUARTER) {
                if (quarterMap.containsKey(text)) {
                    int id = quarterMap.get(text);
                    text = IFResourceUtil.getStringById(id, text);
                }
            } else if (dataType == 9) {
                if (weekDayMap.containsKey(text)) {
                    int id = weekDayMap.get(text);
                    text = IFResourceUtil.getStringById(id, text);
                }
            } else if (dateFormatMap.get(dataType) != null) {
                // Non-numeric text for a timestamp type is only logged and returned unchanged.
                if (!IFStringUtils.isNumber(text)) {
                    IFLogger.info(text + " is not a number");
                } else {
                    SimpleDateFormat df = dateFormatMap.get(dataType);
                    if (df == null) {
                        IFLogger.error("text = " + text + ",dataType = " + dataType + "的DateFormat未定义");
                    } else {
                        long timeMillis = Long.parseLong(text);
                        Date date = new Date(timeMillis);
                        if (dataType == 24) {
                            String format = df.format(date);
                            // Replaces the two trailing month digits with the quarter: a formatted
                            // value ending in "-08" has month 8, (8-1)/3+1 = 3, so it ends in
                            // "-3".
                            text = format.replaceAll("(\\d{2})$", String.valueOf((Integer.parseInt(format.substring(5, 7)) - 1) / 3 + 1));
                        } else if (dataType != 18 && dataType != 15 && dataType != 16 && dataType != 17) {
                            text = df.format(date);
                        }
                    }
                }
            } else {
                Log.w(TAG, "formatDate: text = " + text + ",dataType = " + dataType + "使用原始值");
            }
        }
        return text;
    }

    /**
     * Unparseable text is logged and returned as is. Otherwise the value is divided by the level's
     * factor and formatted with half-up rounding. Example: "1234567", level 1, decimals 0,
     * separators on gives pattern ",##0" and "1,234,567".
     */
    public static String formatNumber(String text, JSONObject settings) {
        text = IFStringUtils.removeNullStr(text);
        if (IFStringUtils.isBlank(text)) {
            text = "";
        } else {
            double value;
            try {
                value = Double.parseDouble(text);
            } catch (NumberFormatException e1) {
                IFLogger.error(e1.getLocalizedMessage());
                return text;
            }

            int numberLevel = 1;
            int format = -1;
            boolean hasNumSeparator = false;
            // With no settings, grouping separators depend only on the version check.
            if (!IFBIVersionHelper.isLowerThan(402)) {
                //4.0.2之前没有千分位
                hasNumSeparator = true;
            }
            if (settings != null) {
                KeyCompat keyCompat = KeyCompat.get();
                numberLevel = settings.optInt(keyCompat.numLevel, 1);
                format = settings.optInt(keyCompat.formatDecimal, -1);
                // When settings exist, all three values come from them; a missing separator key
                // yields false (optBoolean's default) even on newer versions.
                hasNumSeparator = settings.optBoolean(keyCompat.numSeparators);
            }
            double co = 1;
            // Level 5 divides by 0.01, i.e. multiplies by 100 for percent; unknown levels keep a
            // factor of 1.
            switch (numberLevel) {
                case 2:
                    co = 10000;
                    break;
                case 3:
                    co = 1000000;
                    break;
                case 4:
                    co = 100000000;
                    break;
                case 5:
                    co = 0.01;
                    break;
            }

            value /= co;

            // After dividing by 100000000, values whose magnitude is under 0.000001 are printed
            // with Double's own text, so 50 becomes "5.0E-7".
            if (numberLevel == 4 && Math.abs(value) < 0.000001) {
                text = String.valueOf(value);
            } else {
                String pattern;
                // -1 lets createAutoModePatten choose 0–2 decimals from the value. A positive
                // count n gives exactly n decimals: 3 gives "##0.000".
                if (format == -1) {
                    pattern = createAutoModePatten(value);
                } else if (format == 0) {
                    pattern = "##0";
                } else {
                    pattern = "##0.";
                    for (int i = 0; i < format; i++) {
                        pattern += "0";
                    }
                }
                if (hasNumSeparator) {
                    // A leading comma with three digits after it sets a grouping size of 3.
                    pattern = "," + pattern;
                }
                DecimalFormat df = new DecimalFormat(pattern);
                df.setRoundingMode(RoundingMode.HALF_UP);
                text = df.format(value);
                // Example: "0.256" at level 5 becomes 25.6, the auto pattern "##0.0" gives "25.6",
                // and "%" is appended. Infinite values get no suffix.
                if (numberLevel == 5 && !Double.isInfinite(value)) {
                    text += "%";
                }
            }
        }
        return text;
    }

    /**
     * Picks 0, 1 or 2 decimals. new BigDecimal(double) keeps the exact binary expansion, so 25.6
     * has a long scale. It is rounded to 6 places with mode 4 (ROUND_HALF_UP), trailing zeros are
     * stripped, and the resulting scale is used. Example: 0.125 keeps scale 3 and gets "##0.00",
     * so it prints "0.13". 3.0 has scale 0 and gets "##0". NaN or infinity makes the constructor
     * throw, and the fallback "##0.##" is used.
     */
    private static String createAutoModePatten(double value) {
        String pattern;
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            int size = bigDecimal.scale();
            if(size > 2){
                BigDecimal b = bigDecimal.setScale(6, 4);
                b = b.stripTrailingZeros();//去掉尾部0
                size = b.scale();
            }
            if (size <= 0) {
                pattern = "##0";
            } else if (size == 1) {
                pattern = "##0.0";
            } else {
                pattern = "##0.00";
            }
        } catch (Exception e) {
            IFLogger.error(value + "不是有效的数字", e);
            pattern = "##0.##";
        }
        return pattern;
    }

    /**
     * Returns the unit suffix for the same level codes formatNumber scales by. The result is ""
     * for level 1, for unknown levels, and when settings or the device context is null.
     */
    public static String getNumberLevelString(JSONObject settings) {
        String unit = "";
        Context context = IFContextHelper.getDeviceContext();
        if (settings == null || context == null) {
            return unit;
        }
        KeyCompat keyCompat = KeyCompat.get();
        int numberLevel = settings.optInt(keyCompat.numLevel, 1);
        switch (numberLevel) {
            case 1:
                break;
            case 2:
                unit = context.getString(R.string.fr_bi_ten_thousand);
                break;
            case 3:
                unit = context.getString(R.string.fr_bi_million);
                break;
            case 4:
                unit = context.getString(R.string.fr_bi_hundred_million);
                break;
            case 5:
                unit = "%";
                break;
        }
        return unit;
    }

    /**
     * Settings that are null or empty leave the cell untouched. A blank value counts as 0, and a
     * non-numeric value stops the method before anything is set. The factor co matches
     * formatNumber's levels, so thresholds entered in display units can be compared with raw
     * values.
     */
    public static void applyCellStyle(IFBITableCell cell, JSONObject settings) {
        if(settings == null || settings.length() == 0){
            return;
        }
        String value = cell.getValue();
        if(IFStringUtils.isBlank(value)){
            value = "0";
        }
        double numValue;
        try {
            numValue = Double.parseDouble(value);
        } catch (Exception e) {
            IFLogger.error(e.getLocalizedMessage());
            return;
        }
        double co = 1;
        KeyCompat keyCompat = KeyCompat.get();
        int numberLevel = settings.optInt(keyCompat.numLevel, 1);//图表单位
        switch (numberLevel){
            case 1:
                break;
            case 2:
                co = 10000;
                break;
            case 3:
                co = 1000000;
                break;
            case 4:
                co = 100000000;
                break;
            case 5:
                co = 0.01;
                break;
        }
        // Style 1, or a missing key, means no icon; any other style uses "mark" as a threshold in
        // display units.
        int iconStyle = settings.optInt(keyCompat.iconStyle, 1);//色块样式
        if(iconStyle != 1){
            String mark = settings.optString("mark");//数值
            // Adds a leading zero so ".01" passes the isNumber check as "0.01".
            if(mark.startsWith(".")){//.01
                mark = "0" + mark;
            }
            if(IFStringUtils.isNumber(mark)){
                cell.setIcon(iconStyle);
                double markValue = Double.parseDouble(mark);
                // The mark is scaled up to raw units. At level 2 (co 10000), value 25000 against
                // mark "2" compares 25000 > 20000 and gets the green colour. Equal values also
                // reset the text colour.
                if(numValue > markValue * co){//上
                    cell.setIconColor(Color.parseColor("#58cc7d"));
                }else if(numValue == markValue * co){//中
                    cell.setIconColor(Color.parseColor("#f9a744"));
                    cell.setColor(IFUIConstants.BI_TABLE_TEXT_COLOR);
                }else{//下
                    cell.setIconColor(Color.parseColor("#e85050"));
                }
            }
        }
        // The conditions are checked after the icon step, in array order. The first range
        // containing the value in display units sets the text colour and ends the method. Example:
        // 25000 at level 2 is tested as 2.5.
        JSONArray conditions = settings.optJSONArray("conditions");//条件标识
        if(conditions == null || conditions.length() <= 0 ){
            return;
        }
        for(int i = 0; i < conditions.length(); i++){
            JSONObject conditionJO = conditions.optJSONObject(i);
            if(conditionJO == null || conditionJO.length() <= 0){
                continue;
            }
            JSONObject range = conditionJO.optJSONObject("range");
            if(isInRange(range, numValue / co)){
                // ColorUtils.parse is given the default table text colour as well as the
                // condition's colour string.
                cell.setColor(ColorUtils.parse(conditionJO.optString("color"), IFUIConstants.BI_TABLE_TEXT_COLOR));
                return;
            }
        }
    }

    /**
     * Returns false for a missing or empty range, or when both bounds are empty strings. A bound
     * that is empty or not a number is ignored, so one-sided ranges work. Bounds are inclusive
     * only when closemin or closemax is true. Example: max "10" with closemax false rejects 10 and
     * accepts 9.99.
     */
    private static boolean isInRange(JSONObject range, double value){
        boolean flag = false;
        if(range == null || range.length() <= 0){
            return flag;
        }
        boolean closeMin = range.optBoolean("closemin");
        boolean closeMax = range.optBoolean("closemax");
        String min = range.optString("min");
        String max = range.optString("max");
        if(IFStringUtils.isEmpty(min + max)){
            return flag;
        }
        if(IFStringUtils.isNotEmpty(min) && IFStringUtils.isNumber(min)){
            double minValue = Double.parseDouble(min);
            if(value < minValue){
                return flag;
            }
            if(value == minValue && !closeMin){
                return flag;
            }
        }

        if(IFStringUtils.isNotEmpty(max) && IFStringUtils.isNumber(max)){
            double maxValue = Double.parseDouble(max);
            if(value > maxValue){
                return flag;
            }
            if(value == maxValue && !closeMax){
                return flag;
            }
        }

        return true;
    }

    /**
     * Counts this node plus all its descendants through mutual recursion with the list overload; a
     * null root counts 0.
     */
    public static int getCount(IFBITableCell root){
        if(root == null){
            return 0;
        }
        return getCount(root.getChildren()) + 1;
    }

    /**
     * Null entries in the list are skipped rather than counted.
     */
    public static int getCount(List<IFBITableCell> root){
        int count = 0;

        if(root == null || root.isEmpty()){
            return count;
        }
        for(IFBITableCell cell : root){
            if(cell == null){
                continue;
            }
            count += getCount(cell);
        }
        return count;
    }


    /**
     * 计算最适合的列宽
     */
    public static int calBestCellWidth(@NonNull List<IFBITableCell> leftCol, int minWidth, int maxWidth){
        int result = minWidth;
        for(IFBITableCell cell : leftCol){
            int width = guessCellWidth(cell);
            result = Math.max(width, result);
            if(result > maxWidth){
                result = maxWidth;
                break;
            }
            width = calBestCellWidth(cell.getChildren(), result, maxWidth);
            result = Math.max(width, result);
            if(result > maxWidth){
                result = maxWidth;
                break;
            }
        }
        return result;
    }

    /**
     * Widens widthList in place, one entry per data column, across every row in the tree. The list
     * must have an entry for each data-cell index. Entries already at or above maxWidth are
     * skipped. Others become the larger of their current value and the cell's estimate, capped at
     * maxWidth, so widths only grow.
     */
    public static void calBestDataCellWidth(@NonNull List<IFBITableCell> leftCol, List<Integer> widthList, int maxWidth){
        for(IFBITableCell leftCell : leftCol){
            List<IFBITableCell> dataCells = leftCell.getDataCells();
            for(int i = 0; i < dataCells.size(); i++){
                Integer min = widthList.get(i);
                if(min < maxWidth){
                    IFBITableCell dataCell = dataCells.get(i);
                    int width = guessCellWidth(dataCell);
                    width = Math.min(width, maxWidth);
                    width = Math.max(width, min);
                    widthList.set(i, width);
                }
            }
            // Recursion lets nested rows widen the same column entries.
            calBestDataCellWidth(leftCell.getChildren(), widthList, maxWidth);
        }
    }

    /**
     * 初略计算缩放宽度
     */
    public static int guessCellWidth(@NonNull IFBITableCell cell){
        // A rough width: one indent per tree level, padding on both sides, plus the text width at
        // 11sp. An empty text leaves only the indent and padding.
        int width = CELL_INDENT * cell.getLevel() + CELL_PADDING * 2;
        if(!IFStringUtils.isEmpty(cell.getText())){
            width += (int)MEASURE_TEXT_PAINT.measureText(cell.getText());
        }
        return width;
    }
}
