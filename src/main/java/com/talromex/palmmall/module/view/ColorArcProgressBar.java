/*
 * Draws a 270-degree gauge: a gray track arc, a colored arc for the share of the current value in
 * the maximum, and that share as a rounded percentage in the middle. The setters only store the
 * value and invalidate, so the geometry and clamping all happen in onDraw, inside the largest
 * square that fits within the padding.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度条：270 度的灰色底弧上画出 当前值/最大值 比例的彩色弧，中间显示百分比。
 */
public class ColorArcProgressBar extends View {

    /**
     * drawArc angles run clockwise from the 3 o'clock direction, so the arc goes from lower left
     * (135°) to lower right (405° = 45°), leaving a 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135.0f;
    private static final float SWEEP_ANGLE = 270.0f;

    private float maxValues = 100;
    private float curValues = 0;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public ColorArcProgressBar(Context context) {
        super(context);
        init();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Stroke widths and text size are given in dp and multiplied by the screen density to get
        // pixels.
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(8 * density);
        bgPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setColor(Color.parseColor("#1E90FF"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    /**
     * 最大值
     */
    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    /**
     * 当前值，超出 0..最大值 的部分按边界画
     */
    public void setCurrentValues(float currentValues) {
        this.curValues = currentValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = bgPaint.getStrokeWidth() / 2;
        // This centers the square: a 200 x 120 view with no padding gives size 120 and left 40.
        // The rect is then inset by half the stroke, so the round-capped stroke is not cut at the
        // edges.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left + half, top + half, left + size - half, top + size - half);

        // A maximum of zero or less gives ratio 0 rather than dividing by it; otherwise the ratio
        // is clamped to 0..1, so 150 of 100 draws a full arc and 100%.
        float ratio = maxValues > 0 ? Math.max(0, Math.min(curValues / maxValues, 1)) : 0;
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * ratio, false, progressPaint);

        String text = Math.round(ratio * 100) + "%";
        // ascent is negative and descent positive, so subtracting their half-sum lowers the
        // baseline just enough to center the glyphs vertically on the arc's center.
        float baseline = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, arcRect.centerX(), baseline, textPaint);
    }
}
