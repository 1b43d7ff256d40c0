// Plain stand-in for the chart library com.github.mikephil.charting: a pie chart, slices drawn as arcs; a tap
// selects the slice under it, which then stands out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.##");
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    /** Degrees, clockwise from 3 o'clock, where the first slice starts. */
    private float mRotationAngle = 270f;
    private int mHoleColor = Color.WHITE;
    /** Percent of the radius. */
    private float mHoleRadius = 50f;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    /** In dp. */
    private float mEntryLabelTextSize = 13f;

    // 绘制时算出, 点击时用
    private float mCenterX, mCenterY, mRadius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are shown as percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    // The stand-in draws no transparent circle and no centre text (none is ever set), and the pie does
    // not turn by touch: these change nothing.

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    private float total(List<PieEntry> values) {
        float total = 0f;
        for (PieEntry e : values) {
            total += e.getValue();
        }
        return total;
    }

    @Override
    protected void drawChart(Canvas c, RectF content) {
        if (mData.getDataSetCount() == 0) {
            return;
        }
        PieDataSet set = mData.getDataSetByIndex(0);
        List<PieEntry> values = set.getValues();
        float total = total(values);
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        mRadius = Math.min(content.width(), content.height()) / 2f * (outside ? 0.7f : 0.9f);
        Entry high = highlightedEntry();

        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < values.size(); j++) {
            float sweep = total == 0 ? 0 : values.get(j).getValue() / total * 360f;
            float r = values.get(j) == high ? mRadius + dp(set.getSelectionShift()) : mRadius;
            mPaint.setColor(set.getColor(j));
            c.drawArc(new RectF(mCenterX - r, mCenterY - r, mCenterX + r, mCenterY + r), angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            c.drawCircle(mCenterX, mCenterY, mRadius * mHoleRadius / 100f, mPaint);
        }

        // 数值与标签, 画在每块的中线上
        mPaint.setTextAlign(Paint.Align.CENTER);
        angle = mRotationAngle;
        for (int j = 0; j < values.size(); j++) {
            PieEntry e = values.get(j);
            float sweep = total == 0 ? 0 : e.getValue() / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float tr = outside ? mRadius * 1.2f : mDrawHole ? mRadius * (1f + mHoleRadius / 100f) / 2f : mRadius * 0.65f;
            if (set.isDrawValuesEnabled()) {
                if (outside) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(1));
                    mPaint.setColor(set.getValueLineColor());
                    // This stub draws one straight segment from the edge out to 1.1 times the
                    // radius, while the library draws a line in two parts out to the value.
                    c.drawLine(mCenterX + mRadius * cos, mCenterY + mRadius * sin,
                            mCenterX + mRadius * 1.1f * cos, mCenterY + mRadius * 1.1f * sin, mPaint);
                    mPaint.setStyle(Paint.Style.FILL);
                }
                float value = mUsePercentValues && total != 0 ? e.getValue() / total * 100f : e.getValue();
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(dp(set.getValueTextSize()));
                c.drawText(mData.getValueFormatter() == null ? mFormat.format(value)
                        : mData.getValueFormatter().getFormattedValue(value, null),
                        mCenterX + tr * cos, mCenterY + tr * sin, mPaint);
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextSize(dp(mEntryLabelTextSize));
                c.drawText(e.getLabel(), mCenterX + tr * cos, mCenterY + tr * sin + mPaint.getTextSize(), mPaint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (mRadius <= 0 || mData.getDataSetCount() == 0 || distance > mRadius
                || (mDrawHole && distance < mRadius * mHoleRadius / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        List<PieEntry> values = mData.getDataSetByIndex(0).getValues();
        float total = total(values);
        float end = 0f;
        for (int j = 0; j < values.size(); j++) {
            end += total == 0 ? 0 : values.get(j).getValue() / total * 360f;
            if (angle < end) {
                return new Highlight(j, 0);
            }
        }
        return null;
    }
}
