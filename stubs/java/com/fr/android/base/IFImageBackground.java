package com.fr.android.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fr.android.chart.IFBackground;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFImagePosition;

/**
 * 报表 SDK 缺失部分的替代: 图片背景. EXTEND 拉伸铺满区域, ADJUST 保持比例居中放入区域.
 */
public class IFImageBackground extends IFBackground {

    private final Bitmap bitmap;
    private final IFImagePosition position;

    public IFImageBackground(Bitmap bitmap, IFImagePosition position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    @Override
    public void paint(Canvas canvas, Paint paint, IFChartRect rect) {
        if (bitmap == null) {
            return;
        }
        RectF target = rect.getRectF();
        if (position == IFImagePosition.ADJUST) {
            float scale = Math.min(target.width() / bitmap.getWidth(), target.height() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            float left = target.left + (target.width() - w) / 2;
            float top = target.top + (target.height() - h) / 2;
            target = new RectF(left, top, left + w, top + h);
        }
        canvas.drawBitmap(bitmap, null, target, paint);
    }
}
