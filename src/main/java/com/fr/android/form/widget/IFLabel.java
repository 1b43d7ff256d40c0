/*
 * Read-only label widget that draws its value as styled text inside a vertical scroll container.
 * initTextLine reads the line count, the value and the font options. createRenderer builds the
 * view tree and the span objects once, and updateSpannable then reapplies those same spans to each
 * new value. setValue compares, redraws and fires both the value-change and "change" events, and a
 * click fires a "click" script event when the label is enabled. getWidgetMinimumInitHeight turns
 * the line count and the font size ratio into a starting height.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.parameter.convert.IFWidgetUtils;
import com.fr.android.platform.utils.IFUIHelper;
import com.fr.android.report.R;
import com.fr.android.stable.IFColorUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFLabel extends IFFormWidget {
    /**
     * A line count at or above this gives a minimum height of 0.
     */
    private final static int MAX_LINE = 10;
    /**
     * 最大的字体倍率，超过这个倍率时使用裁剪的因子计算控件高度
     */
    private final static float MAX_FONT_RATIO = 1.25f;

    /**
     * Shrink factor applied with large fonts when sizing the widget.
     */
    private final static float TRIM_RAIO = 0.65f;
    /**
     * Outer layout, resized to this widget's bounds on every layout change.
     */
    private LinearLayout root;
    private TextView textView;
    private NestedScrollView labelScrollView;
    // 行数
    private int lines = 0;
    //字号倍率
    private float fontsRatio = 1f;
    private String oldValue = "";
    // 字号大小
    private int fontSize = 17;
    // 颜色
    private int fontColor = IFUIConstants.TEXT_COLOR_DARK;
    // 字体类型
    private String fontFamily = null;
    // 字体风格
    private int fontStyle = Typeface.NORMAL;
    // 对齐方式
    private int textAlign = Gravity.LEFT;
    // 是否有下划线
    private boolean hasUnderline = false;
    // 是否有删除线
    private boolean hasStrikeThrough = false;
    // 是否垂直居中，默认为false
    private boolean isVerticalCenter = false;

    /**
     * Span objects built once in createRenderer from the style fields and reused for each text
     * update.
     */
    private ForegroundColorSpan textColorSpan;
    private AbsoluteSizeSpan fontSizeSpan;
    private TypefaceSpan fontFamilySpan;
    private StyleSpan fontStyleSpan;
    private UnderlineSpan underlineSpan;
    private StrikethroughSpan strikethroughSpan;

    /**
     * Single buffer, cleared and refilled on each update.
     */
    private SpannableStringBuilder spannableValue;

    public IFLabel(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, String sessionID, int entryInfoId, boolean appRelayout) {
        super(context, jsCx, parentScope, options, sessionID, entryInfoId, appRelayout);
        initTextLine(context, options);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, final JSONObject options) {
        // Runs on every renderer call, so the style fields and value follow the latest options
        // even when the views already exist.
        initTextLine(context, options);
        if (root == null) {
            root = new LinearLayout(context);
            this.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Keeps root sized to this widget; for example, bounds left 10 and right 210
                    // give a width of 200.
                    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                    layoutParams.width = right - left;
                    layoutParams.height = bottom - top;
                    root.requestLayout();
                }
            });

            labelScrollView = new NestedScrollView(context);
            labelScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // On phones the text gets 8dp of left padding and 16dp of right padding; pads get
            // none.
            if (!IFDeviceUtils.isPad()) {
                textView.setPadding(IFHelper.dip2px(context, 8), 0, IFHelper.dip2px(context, 8) * 2, 0);
            }

            // The spans are created after initTextLine, so they carry the current colour, size,
            // family and style; later option reads do not rebuild them.
            spannableValue = new SpannableStringBuilder();
            textColorSpan = new ForegroundColorSpan(fontColor);
            fontSizeSpan = new AbsoluteSizeSpan(IFHelper.sp2px(fontSize));
            fontFamilySpan = new TypefaceSpan(fontFamily);
            fontStyleSpan = new StyleSpan(fontStyle);
            // Underline and strikethrough spans exist only when the decoration option asked for
            // them, and updateSpannable skips the null ones.
            underlineSpan = hasUnderline ? new UnderlineSpan() : null;
            strikethroughSpan = hasStrikeThrough ? new StrikethroughSpan() : null;
            updateSpannable(value);

            textView.setGravity(textAlign);
            if (isVerticalCenter) {
                root.setGravity(Gravity.CENTER_VERTICAL);
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on a disabled label are ignored; in offline use a disabled notice is
                    // shown instead of firing the script event.
                    if (enable) {
                        if (IFAppConfig.isOfflineUse()) {
                            IFUIMessager.toast(getContext(), IFResourceUtil.getStringById(R.string.fr_widget_disabled), 300);
                        } else {
                            fireEventWithThisChange("click");
                        }
                    }
                }
            });

            labelScrollView.addView(textView);
            root.addView(labelScrollView);
        }
        return root;
    }

    private void initTextLine(Context context, JSONObject options) {
        lines = IFUIHelper.getLineCount(context, options);
        value = options.optString("value");
        fontColor = IFColorUtils.rgb2Color(options.optString("color"));
        fontSize = options.optInt("fontsize", 17);
        // Ratio against the default size of 17; for example, fontsize 34 gives 2.0, which
        // getWidgetMinimumInitHeight uses.
        fontsRatio = fontSize / 17f;
        fontFamily = options.optString("fontfamily");
        textAlign = IFUIHelper.getTextAlign(options);
        // Italic and bold are ORed in, so both options together give BOLD_ITALIC; nothing here
        // clears them.
        if (options.has("fontstyle") && options.optString("fontstyle").equalsIgnoreCase("italic")) {
            fontStyle |= Typeface.ITALIC;
        }
        if (options.has("fontweight") && options.optString("fontweight").equalsIgnoreCase("bold")) {
            fontStyle |= Typeface.BOLD;
        }
        // A single decoration string is compared against both values, so one option value turns on
        // at most one of the two decorations.
        if (options.optString("decoration").equalsIgnoreCase("underline")) {
            hasUnderline = true;
        }
        if (options.optString("decoration").equalsIgnoreCase("strikethrough")) {
            hasStrikeThrough = true;
        }
        isVerticalCenter = options.optBoolean("verticalcenter", false);
    }

    private void updateSpannable(String value) {
        // The text is formatted for display before styling, and every span covers the whole
        // string, from 0 to its length.
        String s = IFWidgetUtils.formatAsDisplayText(value);
        int length = s.length();
        spannableValue.clear();
        spannableValue.append(s);
        // Setting a span object that is already attached moves it onto the new range, so reusing
        // the same objects does not stack styles.
        spannableValue.setSpan(textColorSpan, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableValue.setSpan(fontFamilySpan, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableValue.setSpan(fontStyleSpan, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableValue.setSpan(fontSizeSpan, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (strikethroughSpan != null) {
            spannableValue.setSpan(strikethroughSpan, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (underlineSpan != null) {
            spannableValue.setSpan(underlineSpan, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Needs textView, so this can only run after createRenderer has built it.
        textView.setText(spannableValue);
    }

    @Override
    public String getValueForSubmit() {
        return value;
    }

    @Override
    public void setValue(String value) {
        String oldValue = getValueForSubmit();
        // Equal values do nothing: no redraw and no events.
        if (!IFComparatorUtils.equals(oldValue, value)) {
            this.value = value;
            updateSpannable(this.value);
            fireValueChange();
            fireEvent("change");
        }
    }

    @Override
    public void setText(String text) {
        setValue(text);
        // Redraws even when setValue found no change, so the spans are reapplied to the current
        // text.
        updateSpannable(this.value);
    }

    @Override
    public int getWidgetMinimumInitHeight() {
        // Starts from 40dp, the height of one line.
        int lineHeight = IFHelper.dip2px(getContext(), 40);
        if (lines >= MAX_LINE) {
            lineHeight = 0;
        } else {
            // For example, with 3 lines: fontsize 34 gives a ratio of 2.0, which is above 1.25, so
            // the height is 40dp × 2.0 × 0.65 × 3 = 40dp × 3.9; fontsize 17 gives a ratio of 1.0,
            // so the height is 40dp × 3. Zero lines with a large font, or one line or fewer with a
            // normal font, keep the 40dp base.
            if (fontsRatio > MAX_FONT_RATIO) {
                if (lines != 0) {
                    //如果超过这个倍率时，使用裁剪的因子
                    lineHeight = (int) (lineHeight * fontsRatio * TRIM_RAIO * lines);
                }
            } else {
                if (lines > 1) {
                    lineHeight = (int) (lineHeight * fontsRatio * lines);
                }
            }
        }
        return lineHeight;
    }

    @Override
    public boolean isPlain() {
        return true;
    }
}
