// Plain stand-in for the chart library com.github.mikephil.charting: the base of the charts with an x axis and
// y axes. Draws grid, axis labels (through the axes' formatters), bars as rectangles and lines as polylines;
// shows a window of the x range that a horizontal drag scrolls; a tap selects the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.##");
    /** HorizontalBarChart: x runs down the left side, y along the bottom. */
    protected boolean mHorizontal;
    private float mScaleMinX = 1f;
    private float mVisibleMax = Float.MAX_VALUE;
    private boolean mDragEnabled = true;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleCount = 100;

    // 每次绘制时算出: x 与 y 的范围, 可见窗口 [mLowX, mLowX + mVisible], 数据区
    private float mXMin, mXMax, mYMin, mYMax;
    private float mLowX = -Float.MAX_VALUE;
    private float mVisible = 1f;
    private RectF mContent;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** At least scaleX times zoomed in along x (y is never zoomed). */
    public void setScaleMinima(float scaleX, float scaleY) {
        mScaleMinX = Math.max(1f, scaleX);
        invalidate();
    }

    /** At most this much of the x range shows at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleMax = maxXRange;
        invalidate();
    }

    /** Scrolls so that the window starts at x (or as far as it goes). */
    public void moveViewToX(float xValue) {
        mLowX = xValue;
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    // The stand-in has no pinch zoom, shadows or grid background: these change nothing.

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    /** Draws the data sets into the clipped data area, using toPixel. */
    protected abstract void drawData(Canvas canvas);

    /** The y axis that sets the y range: the left one unless it is switched off. */
    private YAxis rangeAxis() {
        return mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
    }

    private void computeBounds() {
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - 0.5f;
        mXMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + 0.5f;
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        YAxis y = rangeAxis();
        mYMin = y.isAxisMinCustom() ? y.getAxisMinimum() : Math.min(0f, mData.getYMin());
        mYMax = y.isAxisMaxCustom() ? y.getAxisMaximum() : mData.getYMax();
        mYMax += (mYMax - mYMin) * y.getSpaceTop() / 100f;
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
        float range = mXMax - mXMin;
        mVisible = Math.min(range / mScaleMinX, Math.min(range, mVisibleMax));
        mLowX = Math.max(mXMin, Math.min(mLowX, mXMax - mVisible));
    }

    /** Data (x, y) to a point on screen. */
    protected float[] toPixel(float x, float y) {
        float fx = (x - mLowX) / mVisible;
        float fy = (y - mYMin) / (mYMax - mYMin);
        if (mHorizontal) {
            return new float[]{mContent.left + fy * mContent.width(), mContent.top + fx * mContent.height()};
        }
        return new float[]{mContent.left + fx * mContent.width(), mContent.bottom - fy * mContent.height()};
    }

    private float xValueAt(float px, float py) {
        float f = mHorizontal ? (py - mContent.top) / mContent.height() : (px - mContent.left) / mContent.width();
        return mLowX + f * mVisible;
    }

    private String format(AxisBase axis, float value) {
        return axis.getValueFormatter() == null ? mFormat.format(value) : axis.getValueFormatter().getFormattedValue(value, axis);
    }

    /** The x values that get a label: multiples of the granularity, at most the label count of them. */
    private List<Float> xLabelValues() {
        float g = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        float step = g * (float) Math.max(1, Math.ceil(mVisible / Math.max(1, mXAxis.getLabelCount()) / g));
        List<Float> values = new ArrayList<>();
        for (float x = (float) Math.ceil(mLowX / step) * step; x <= mLowX + mVisible; x += step) {
            values.add(x + 0f); // + 0f: -0.0 becomes 0.0
        }
        return values;
    }

    private List<Float> yLabelValues(YAxis axis) {
        List<Float> values = new ArrayList<>();
        int count = Math.max(2, axis.getLabelCount());
        for (int i = 0; i < count; i++) {
            values.add(mYMin + (mYMax - mYMin) * i / (count - 1));
        }
        return values;
    }

    private List<String> texts(AxisBase axis, List<Float> values) {
        List<String> texts = new ArrayList<>();
        for (Float v : values) {
            texts.add(format(axis, v));
        }
        return texts;
    }

    /** Adds to off[side] the room that these labels need. */
    private void reserve(float[] off, int side, AxisBase axis, List<String> texts) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        float size = mPaint.getTextSize();
        if (side == LEFT || side == RIGHT) {
            size = 0;
            for (String t : texts) {
                size = Math.max(size, mPaint.measureText(t));
            }
        }
        off[side] += size + dp(4);
    }

    private void drawLabel(Canvas c, String text, float[] p, int side) {
        float gap = dp(4);
        mPaint.setTextAlign(side == LEFT ? Paint.Align.RIGHT : side == RIGHT ? Paint.Align.LEFT : Paint.Align.CENTER);
        float x = p[0] + (side == LEFT ? -gap : side == RIGHT ? gap : 0);
        float y = p[1] + (side == TOP ? -gap : side == BOTTOM ? gap + mPaint.getTextSize() : mPaint.getTextSize() / 3f);
        c.drawText(text, x, y, mPaint);
    }

    private void drawLine(Canvas c, float[] a, float[] b, int color, float width) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        c.drawLine(a[0], a[1], b[0], b[1], mPaint);
    }

    @Override
    protected void drawChart(Canvas c, RectF content) {
        computeBounds();
        int xSide = mHorizontal ? LEFT : BOTTOM;
        int leftSide = mHorizontal ? TOP : LEFT;
        int rightSide = mHorizontal ? BOTTOM : RIGHT;
        List<Float> xValues = xLabelValues();
        List<String> xTexts = texts(mXAxis, xValues);
        List<Float> yValues = yLabelValues(rangeAxis());
        List<String> leftTexts = texts(mAxisLeft, yValues);
        List<String> rightTexts = texts(mAxisRight, yValues);

        float[] off = {dp(4), dp(4), dp(4), dp(4)};
        reserve(off, xSide, mXAxis, xTexts);
        if (mAxisLeft.isEnabled()) {
            reserve(off, leftSide, mAxisLeft, leftTexts);
        }
        if (mAxisRight.isEnabled()) {
            reserve(off, rightSide, mAxisRight, rightTexts);
        }
        mContent = new RectF(content.left + off[LEFT], content.top + off[TOP],
                content.right - off[RIGHT], content.bottom - off[BOTTOM]);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        float highX = mLowX + mVisible;
        float line = dp(1);

        // 网格线与轴线
        if (mXAxis.isDrawGridLinesEnabled()) {
            for (Float x : xValues) {
                drawLine(c, toPixel(x, mYMin), toPixel(x, mYMax), mXAxis.getGridColor(), line);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (Float y : yValues) {
                    drawLine(c, toPixel(mLowX, y), toPixel(highX, y), axis.getGridColor(), line);
                }
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            drawLine(c, toPixel(mLowX, mYMin), toPixel(highX, mYMin), Color.GRAY, line);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            drawLine(c, toPixel(mLowX, mYMin), toPixel(mLowX, mYMax), Color.GRAY, line);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            drawLine(c, toPixel(highX, mYMin), toPixel(highX, mYMax), Color.GRAY, line);
        }

        c.save();
        c.clipRect(mContent);
        drawData(c);
        c.restore();

        // 坐标轴标签
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setColor(mXAxis.getTextColor());
        for (int i = 0; i < xValues.size(); i++) {
            drawLabel(c, xTexts.get(i), toPixel(xValues.get(i), mYMin), xSide);
        }
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            mPaint.setColor(mAxisLeft.getTextColor());
            for (int i = 0; i < yValues.size(); i++) {
                drawLabel(c, leftTexts.get(i), toPixel(mLowX, yValues.get(i)), leftSide);
            }
        }
        if (mAxisRight.isEnabled()) {
            mPaint.setTextSize(dp(mAxisRight.getTextSize()));
            mPaint.setColor(mAxisRight.getTextColor());
            for (int i = 0; i < yValues.size(); i++) {
                drawLabel(c, rightTexts.get(i), toPixel(highX, yValues.get(i)), rightSide);
            }
        }
    }

    /** Bars as rectangles from 0 (or the bottom of the range) to their value; the highlighted one darkened. */
    protected void drawBars(Canvas c, BarData data) {
        float half = data.getBarWidth() / 2f;
        float base = Math.max(0f, mYMin);
        Entry high = highlightedEntry();
        for (IBarDataSet set : data.getDataSets()) {
            List<BarEntry> values = set.getValues();
            mPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < values.size(); j++) {
                BarEntry e = values.get(j);
                float[] a = toPixel(e.getX() - half, base);
                float[] b = toPixel(e.getX() + half, e.getY());
                RectF r = new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
                mPaint.setColor(set.getColor(j));
                c.drawRect(r, mPaint);
                if (e == high) {
                    mPaint.setColor(Color.argb(100, 0, 0, 0));
                    c.drawRect(r, mPaint);
                }
            }
            int side = mHorizontal ? (mDrawValueAboveBar ? RIGHT : LEFT) : (mDrawValueAboveBar ? TOP : BOTTOM);
            drawValues(c, set, side);
        }
    }

    /** Lines as polylines through the points, with fill, circles and the highlight lines. */
    protected void drawLines(Canvas c, List<ILineDataSet> sets) {
        float base = Math.max(0f, mYMin);
        Entry high = highlightedEntry();
        for (ILineDataSet set : sets) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int j = 0; j < values.size(); j++) {
                float[] p = toPixel(values.get(j).getX(), values.get(j).getY());
                if (j == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                float[] last = toPixel(values.get(values.size() - 1).getX(), base);
                float[] first = toPixel(values.get(0).getX(), base);
                fill.lineTo(last[0], last[1]);
                fill.lineTo(first[0], first[1]);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                c.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            c.drawPath(path, mPaint);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                for (Entry e : values) {
                    float[] p = toPixel(e.getX(), e.getY());
                    c.drawCircle(p[0], p[1], dp(set.getCircleRadius()), mPaint);
                }
            }
            if (high != null && values.contains(high)) {
                float width = dp(set.getHighlightLineWidth());
                drawLine(c, toPixel(high.getX(), mYMin), toPixel(high.getX(), mYMax), set.getHighLightColor(), width);
                if (set.isHorizontalHighlightIndicatorEnabled()) {
                    drawLine(c, toPixel(mLowX, high.getY()), toPixel(mLowX + mVisible, high.getY()), set.getHighLightColor(), width);
                }
            }
            drawValues(c, set, TOP);
        }
    }

    private void drawValues(Canvas c, IDataSet<? extends Entry> set, int side) {
        if (!set.isDrawValuesEnabled() || set.getValues().size() > mMaxVisibleCount) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(dp(set.getValueTextSize()));
        for (Entry e : set.getValues()) {
            drawLabel(c, mFormat.format(e.getY()), toPixel(e.getX(), e.getY()), side);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float px, float py) {
        if (mContent == null || !mContent.contains(px, py)) {
            return null;
        }
        float x = xValueAt(px, py);
        Highlight best = null;
        // Only entries within half an x unit of the touch can be chosen, whereas MPAndroidChart
        // measures the distance in pixels, along y as well, against its maximum highlight
        // distance. A touch at x 2.3 picks an entry at 2 (0.3 away) and never one at 3 (0.7 away).
        float distance = 0.5f;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (!sets.get(i).isHighlightEnabled()) {
                continue;
            }
            for (Entry e : sets.get(i).getValues()) {
                float d = Math.abs(e.getX() - x);
                if (d <= distance) {
                    distance = d;
                    best = new Highlight(e.getX(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected boolean canDrag() {
        return mDragEnabled && mData != null && mVisible < mXMax - mXMin;
    }

    @Override
    protected void dragBy(float dx) {
        if (mContent != null) {
            mLowX -= dx / mContent.width() * mVisible;
        }
        invalidate();
    }
}
