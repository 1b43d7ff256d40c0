/*
 * Draws one gray stroked circle for each page reported by ViewFlow.getViewsCount, centered
 * horizontally, plus one dark gray filled circle that follows the flow's scroll. ViewFlow pushes
 * state in. setViewFlow stores the flow and its width, onScrolled passes the scroll offset
 * measured from page 0, and onSwitched sets the scroll to position times the page width. Each
 * redraw turns currentScroll / flowWidth into a dot slot and wraps it by the dot count.
 */
package com.talromex.palmmall.module.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器：每页一个空心圆点，实心圆点随 ViewFlow 的滚动移动到当前页
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    /**
     * The radius is 4 dp converted to pixels in init.
     */
    private float radius;
    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow viewFlow;
    private int currentScroll = 0;
    private int flowWidth = 0;

    public CircleFlowIndicator(Context context) {
        super(context);
        init();
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // For example, at density 2 the radius is 8 px.
        radius = 4 * getResources().getDisplayMetrics().density;
        mPaintInactive.setStyle(Paint.Style.STROKE);
        mPaintInactive.setColor(Color.GRAY);
        mPaintActive.setStyle(Paint.Style.FILL);
        mPaintActive.setColor(Color.DKGRAY);
    }

    private int getCount() {
        return viewFlow != null ? viewFlow.getViewsCount() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 0) {
            return;
        }
        // Dot centers are three radii apart, which leaves a gap of one radius between neighboring
        // dots.
        float separation = 3 * radius;
        // This is the center of the first dot. With width 200, count 3 and radius 8, the
        // separation is 24 and left is (200 - 72) / 2 + 12 = 76, so the dots sit at 76, 100 and
        // 124.
        float left = (getWidth() - count * separation) / 2 + separation / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * separation, cy, radius, mPaintInactive);
        }
        float position = 0;
        if (flowWidth != 0) {
            // The position is fractional, so the filled dot slides between slots during a drag.
            // With scroll 1080, width 720 and count 3, the position is 1.5, halfway between the
            // second and third dots.
            position = ((float) currentScroll / flowWidth) % count;
        }
        canvas.drawCircle(left + position * separation, cy, radius, mPaintActive);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is one separation per dot plus padding, and the height is one diameter plus
        // padding plus 2 px. resolveSize lets the parent's spec cap or override both.
        int width = (int) (getCount() * 3 * radius + getPaddingLeft() + getPaddingRight());
        int height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        // The flow may not be laid out yet, giving a width of 0; onScrolled and onSwitched read
        // the width again.
        flowWidth = viewFlow.getWidth();
        requestLayout();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        // ViewFlow has already shifted h so that it is measured from page 0.
        currentScroll = h;
        flowWidth = viewFlow.getWidth();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        // The width is read again only while it is still 0, so the dot lands on the right slot
        // even if switching happens before the first scroll.
        if (flowWidth == 0) {
            flowWidth = viewFlow.getWidth();
        }
        currentScroll = position * flowWidth;
        // requestLayout is called because the number of dots may have changed, which changes the
        // measured width.
        requestLayout();
        invalidate();
    }
}
