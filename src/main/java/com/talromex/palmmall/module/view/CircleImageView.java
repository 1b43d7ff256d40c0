/*
 * Draws the image clipped to the largest circle centered in the view, and strokes a border ring on
 * that circle when the border width is positive. The clip path is rebuilt on every draw from the
 * current size.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成内切圆，可在圆周画一圈边框(默认宽 0，不画)。
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderColor = Color.WHITE;
    private int mBorderWidth = 0;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 边框颜色(颜色值)
     */
    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 100 x 60 view the center is (50, 30) and the radius is 30, so the circle touches
        // the top and bottom edges.
        float radius = Math.min(cx, cy);
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setColor(mBorderColor);
            // Inset by half the stroke width so the whole ring stays inside the clipped circle: a
            // width of 4 on radius 30 draws at 28 and covers 26 to 30.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
