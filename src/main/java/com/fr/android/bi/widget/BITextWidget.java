/*
 * Renders a text widget. initData reads the content and an optional style object and fixes the
 * height limits in pixels, and createRenderer inflates the text layout and applies the style to
 * the text and to the widget background. On phones in portrait, onMeasure sets the widget height
 * to the text's measured height, clamped to those limits, plus padding; tablets and landscape use
 * default measuring. On tablets, each touch also registers mEvent with IFLinkManager for this
 * session before the touch is dispatched.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.utils.ColorUtils;
import com.fr.android.chart.IFChartWebEvent;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONObject;

public class BITextWidget extends BIBaseWidget {

    public final static int BI_TEXT_MIN_HEIGHT = 70;
    private String text;
    private int minHeight;
    private int maxHeight;
    private int padding;
    private TextView totalText;
    private JSONObject style;

    //BITEXT添加的一个自定义控件事件：在Pad上用于屏蔽tableView滚动
    private IFChartWebEvent mEvent = new IFChartWebEvent() {
        @Override
        public boolean isInterceptTouchEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public int getScrollInY() {
            return 1;
        }
    };

    public BITextWidget(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    public BITextWidget(Context context, JSONObject options, String sessionID, int entryInfoID, int showWidth, int showHeight, boolean appRelayout) {
        super(context, options, sessionID, entryInfoID, showWidth, showHeight, appRelayout);
    }

    @Override
    protected void initData() {
        JSONObject jsonObject = getWidgetOptions();
        text = jsonObject.optString("content");
        style = jsonObject.optJSONObject("style");

        // Stored in pixels, converted once here, because onMeasure compares them with measured
        // pixel heights.
        minHeight = IFHelper.dip2px(getContext(), BI_TEXT_MIN_HEIGHT);
        maxHeight = IFHelper.dip2px(getContext(), 350);
        padding = IFHelper.dip2px(getContext(), 5);
    }

    @NonNull
    @Override
    protected View createRenderer() {
        // attachToRoot is false, so the inflated view is only returned here, not added to this
        // widget.
        View temp = LayoutInflater.from(getContext()).inflate(R.layout.fr_bi_text_widget_content, this, false);

        totalText = (TextView) temp.findViewById(R.id.fr_bi_text_widget_text);
        totalText.setText(text);
        //设置自定义样式
        applyStyles(totalText);
        return temp;
    }

    private void applyStyles(TextView contentText) {
        //设置自定义样式
        if (style != null) {
            // Missing colour keys default to black text and a white background.
            int color = ColorUtils.parse(style.optString("color", "#000000"), Color.BLACK);
            contentText.setTextColor(color);
            //background-color属性影响的是整个控件
            int backgroundColor = ColorUtils.parse(style.optString(keyCompat.backgroundColor, "#ffffff"), Color.WHITE);
            this.getMainBody().setBackgroundColor(backgroundColor);
            int fontSize = style.optInt(keyCompat.fontSize, 17);
            // setTextSize with a bare number uses scaled-pixel units, so the default is 17 sp.
            contentText.setTextSize(fontSize);


            String fontWeight = style.optString(keyCompat.fontWeight);
            if (IFStringUtils.equals(fontWeight, "bold")) {
                // The typeface is set in both cases, so any value other than bold resets it to the
                // default.
                contentText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                contentText.setTypeface(Typeface.DEFAULT);
            }

            String textDec = style.optString(keyCompat.textDecoration);
            contentText.getPaint().setUnderlineText(IFStringUtils.equals(textDec, "underline"));

            String fontStyle = style.optString(keyCompat.fontStyle);
            if (IFStringUtils.equals(fontStyle, "italic")) {
                // Only italic changes the skew; other font styles leave the paint's skew as it is.
                contentText.getPaint().setTextSkewX(-0.25f); //控制文本的横向错切
            }

            String textAlign = style.optString(keyCompat.textAlign);
            if (!IFStringUtils.isEmpty(textAlign)) {

                // Unknown alignment values leave the layout's gravity untouched.
                if (IFStringUtils.equals(textAlign, "center")) {
                    contentText.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (IFStringUtils.equals(textAlign, "left")) {
                    contentText.setGravity(Gravity.LEFT);
                } else if (IFStringUtils.equals(textAlign, "right")) {
                    contentText.setGravity(Gravity.RIGHT);
                }
            }
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (IFDeviceUtils.isPad(getContext()) || IFDeviceUtils.isLandScape(getContext())) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int totalMeasuredHeight = totalText.getMeasuredHeight();
        //子控件的高确定的时候需要重新计算下父控件的高。
        int realHeigt;
        // For example, with minHeight 140 px and padding 10 px, a 100 px text gives 140 + 20 = 160
        // px. The parent's height mode is kept for the second measuring pass.
        if (totalMeasuredHeight < minHeight) {
            realHeigt = minHeight;
        } else if (totalMeasuredHeight > maxHeight) {
            realHeigt = maxHeight;
        } else {
            realHeigt = totalMeasuredHeight;
        }
        realHeigt += padding * 2;
        int _heightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeigt, mode);
        //需要重新要算一次子的高度，因为子的高可能变了
        measureChildren(widthMeasureSpec, _heightMeasureSpec);
        setMeasuredDimension(width, realHeigt);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //平板上需要一直屏蔽tableView上移。
        if (IFDeviceUtils.isPad()) {
            // Runs on every touch, before the event reaches the children.
            IFLinkManager.setCurrentChartView(getSessionID(), mEvent);
        }
        return super.dispatchTouchEvent(ev);
    }
}
