/*
 * Drawable that paints a background built from JSON across its bounds, as a plain rectangle or a
 * rounded one. In rounded mode it also draws borderBackground over the same rectangle with a 4 dip
 * stroke.
 */
package com.fr.android.form;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.fr.android.base.IFBackgroundFactory;
import com.fr.android.base.IFColorBackground;
import com.fr.android.chart.IFBackground;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFRoundChartRect;
import com.fr.android.ifbase.IFContextHelper;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

/**
 * 背景显示画布
 */
public class IFFormUIBackgroundPane extends Drawable {
    //直角矩形
    private IFChartRect backgroundRect = new IFChartRect();
    //圆角矩形
    private IFRoundChartRect roundChartRect = new IFRoundChartRect();
    //整个区域的背景
    private IFBackground background;

    /**
     * Shared by every draw, so settings made in one draw call carry into the next.
     */
    private Paint paint = new Paint();

    //是否设置边框背景
    private boolean isRoundBorder = true;
    //边框背景样式
    private IFColorBackground borderBackground = new IFColorBackground(0);

    public IFFormUIBackgroundPane(JSONObject jo, boolean isRoundBorder, JSONObject borderStyle) {
        initBackground(jo);
        this.isRoundBorder = isRoundBorder;
    }

    public IFFormUIBackgroundPane(JSONObject jo) {
        // A one-argument construction defaults to the plain rectangle.
        this(jo, false);
    }

    public IFFormUIBackgroundPane(JSONObject jo, boolean isRoundBorder) {
        this(jo, isRoundBorder, null);
    }

    /**
     * 初始化背景
     */
    private void initBackground(JSONObject jo) {
        // A missing JSON object is passed to the factory as null.
        if (jo == null) {
            background = IFBackgroundFactory.createBackground(null);
        } else {
            background = IFBackgroundFactory.createBackground(jo);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Canvas state is saved and restored around drawing, and nothing is painted when no
        // background was created.
        canvas.save();

        if (background != null) {
            if (isRoundBorder) {
                drawRoundRect(canvas);
            } else {
                drawRect(canvas);
            }
        }

        canvas.restore();
    }

    /**
     * 绘制圆角矩形背景
     */
    private void drawRoundRect(Canvas canvas) {
        // Only the size of the bounds is used, with origin 0,0, so painting starts at the canvas
        // origin; without bounds the canvas size is used.
        Rect rect = getBounds();
        if (rect != null) {
            roundChartRect.setRect(0, 0, rect.width(), rect.height());
        } else {
            roundChartRect.setRect(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        // Zero or negative sizes skip both the fill and the border.
        if (roundChartRect.getWidth() > 0 && roundChartRect.getHeight() > 0) {
            background.paint(canvas, paint, roundChartRect);
            // The 4 dip stroke width is set after the fill and stays on the shared paint for later
            // draws.
            paint.setStrokeWidth(IFHelper.dip2px(IFContextHelper.getDeviceContext(), 4));
            borderBackground.draw(canvas, paint, roundChartRect);
        }
    }

    /**
     * 绘制矩形背景
     */
    private void drawRect(Canvas canvas) {
        Rect rect = getBounds();
        if (rect != null) {
            backgroundRect.setRect(0, 0, rect.width(), rect.height());
        } else {
            backgroundRect.setRect(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        // Zero or negative sizes skip painting.
        if (backgroundRect.getWidth() > 0 && backgroundRect.getHeight() > 0) {
            background.paint(canvas, paint, backgroundRect);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
