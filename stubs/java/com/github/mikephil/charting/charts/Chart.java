// Plain stand-in for the chart library com.github.mikephil.charting: the base of every chart view. It holds
// the data, draws the legend and lets the subclass draw the rest plainly with Canvas; a tap on a value is
// reported to the OnChartValueSelectedListener. No animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected Highlight mHighlight;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The description is kept but this stub never draws it, while the library draws its text in
     * the chart's bottom right corner.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mListener;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mMoved;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mListener = l;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** A drag stops when the finger lifts (no fling), so the friction changes nothing. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** Not animated: the chart is simply drawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Not animated: the chart is simply drawn at once. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** Highlights the entry at x in the given data set (none if there is no such entry). */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        highlight(new Highlight(x, dataSetIndex), callListener);
    }

    /** null or empty clears the highlight; the listener is not told. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is kept, so at most one value stands out, while the library
        // highlights every value in the array.
        mHighlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    private void highlight(Highlight h, boolean callListener) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        mHighlight = e == null ? null : h;
        invalidate();
        if (callListener && mListener != null) {
            if (e == null) {
                mListener.onNothingSelected();
            } else {
                mListener.onValueSelected(e, h);
            }
        }
    }

    /** The highlighted entry, or null. */
    protected Entry highlightedEntry() {
        return mHighlight == null || mData == null ? null : mData.getEntryForHighlight(mHighlight);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // This stub handles only taps and horizontal drags; the library also zooms by pinch and by
        // double tap and keeps scrolling with a fling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                mMoved = false;
                if (canDrag() && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMoved || Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mMoved = true;
                    if (canDrag()) {
                        dragBy(event.getX() - mLastX);
                    }
                    mLastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mHighlightPerTap) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    // 再点一次已选中的值即取消选中
                    if (h != null && mHighlight != null && h.getX() == mHighlight.getX()
                            && h.getDataSetIndex() == mHighlight.getDataSetIndex()) {
                        h = null;
                    }
                    highlight(h, true);
                }
                return true;
            default:
                return true;
        }
    }

    /** Whether a horizontal drag scrolls the chart. */
    protected boolean canDrag() {
        return false;
    }

    /** Scrolls by dx pixels. */
    protected void dragBy(float dx) {
    }

    /** The value under a tap, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Draws the data into the area left beside the legend. */
    protected abstract void drawChart(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            // This stub always draws this fixed text, in the library's default colour, while the
            // library's text can be changed with setNoDataText.
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mLegend.isEnabled()) {
            drawLegend(canvas, content);
        }
        drawChart(canvas, content);
    }

    /** One row: a colour square and the label of each data set; takes its height off content. */
    private void drawLegend(Canvas canvas, RectF content) {
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(mLegend.getFormSize());
        float gap = dp(mLegend.getXEntrySpace());
        float width = 0;
        for (IDataSet<? extends Entry> set : sets) {
            width += (form > 0 ? form + dp(4) : 0) + mPaint.measureText(set.getLabel() == null ? "" : set.getLabel()) + gap;
        }
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = content.left + (content.width() - width) / 2f;
                break;
            case RIGHT:
                x = content.right - width;
                break;
            default:
                x = content.left;
                break;
        }
        float height = Math.max(form, mPaint.getTextSize()) + dp(mLegend.getYOffset());
        boolean top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float baseline = top ? content.top + height : content.bottom - dp(mLegend.getYOffset());
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (form > 0) {
                // Each data set gets one square in its first colour, while the library's legend
                // gives each colour of a multi-colour set its own square, and each slice of a pie
                // its own entry.
                mPaint.setColor(set.getColor(0));
                canvas.drawRect(x, baseline - form, x + form, baseline, mPaint);
                x += form + dp(4);
            }
            String label = set.getLabel() == null ? "" : set.getLabel();
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x, baseline, mPaint);
            x += mPaint.measureText(label) + gap;
        }
        if (top) {
            content.top += height + dp(4);
        } else {
            content.bottom -= height + dp(4);
        }
    }
}
