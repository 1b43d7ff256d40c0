/*
 * A TextView used as a drill button: right-aligned 11sp text with a small downward triangle drawn
 * near its left edge, coloured by its enabled state.
 */
package com.fr.android.bi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public class IFBIDrillButton extends TextView {
    private Path path = new Path();
    private Paint paint;
    private int color;
    /**
     * 10 dip, used both as the right padding of the text and as the x position of the triangle's
     * apex.
     */
    private int padding;
    private final int iconWidth;

    public IFBIDrillButton(Context context) {
        super(context);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        padding = IFHelper.dip2px(getContext(), 10f);
        paint = new Paint();
        setTextSize(11);
        setPadding(0, 0, padding, 0);
        iconWidth = IFHelper.dip2px(getContext(), 3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The triangle spans padding ± iconWidth on the vertical middle and points down to
        // (padding, middle + iconWidth), filled with the paint's default style; color is 0, fully
        // transparent, until setEnabled has been called.
        final int height = getHeight();
        final int middle = height / 2;
        path.reset();
        paint.setColor(color);
        super.onDraw(canvas);
        path.moveTo(padding - iconWidth, middle);
        path.lineTo(padding + iconWidth, middle);
        path.lineTo(padding, iconWidth + middle);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled gives a blue background with white text and triangle; disabled gives a white
        // background with light gray.
        super.setEnabled(enabled);
        if (enabled) {
            setBackgroundColor(IFUIConstants.TEXT_COLOR_BLUE);
            color = Color.WHITE;
            setTextColor(color);
        } else {
            setBackgroundColor(Color.WHITE);
            color = Color.LTGRAY;
            setTextColor(color);
        }
    }
}
