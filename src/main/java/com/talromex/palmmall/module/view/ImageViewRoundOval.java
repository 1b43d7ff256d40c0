/*
 * Clips the drawn image to the shape set by mType: a rounded rectangle over the whole view for
 * TYPE_ROUND, and otherwise the centered inscribed circle. The setters invalidate, and onDraw
 * rebuilds the path from the current size each time.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形或圆角图片：setType(TYPE_CIRCLE) 裁成内切圆，setType(TYPE_ROUND) 裁成圆角矩形，
 * 圆角半径由 setRoundRadius 指定(像素)。
 */
public class ImageViewRoundOval extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int mType = TYPE_CIRCLE;
    private int mRoundRadius = 10;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public ImageViewRoundOval(Context context) {
        super(context);
    }

    public ImageViewRoundOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        mType = type;
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        // Any type other than TYPE_ROUND, including values not defined here, takes the circle
        // branch.
        if (mType == TYPE_ROUND) {
            mRect.set(0, 0, getWidth(), getHeight());
            // The same pixel radius is used for both x and y, so the corners are circular arcs.
            mClipPath.addRoundRect(mRect, mRoundRadius, mRoundRadius, Path.Direction.CW);
        } else {
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f,
                    Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
