/*
 * Builds a Drawable that paints a report page's background, chosen once from the page JSON and
 * then stretched over the whole canvas on every draw. The constructor resolves the background by a
 * fixed priority: colour, then background image, then image, then a factory-built background, then
 * plain white. draw() sizes one reused rectangle to the canvas and hands it, with a shared Paint,
 * to that background.
 */
package com.fr.android.report;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.fr.android.base.IFBackgroundFactory;
import com.fr.android.base.IFColorBackground;
import com.fr.android.base.IFImageBackground;
import com.fr.android.chart.IFBackground;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFColorUtils;
import com.fr.android.stable.IFImagePosition;
import com.fr.android.tools.IFImageTools;

import org.json.JSONObject;

public class IFReportUIBackgroundPane extends Drawable{

    /**
     * Stays null only when the page JSON was null, and then draw() paints nothing.
     */
    private IFBackground pageBackground;
    private IFChartRect backgroundRect = new IFChartRect();
    private Paint paint = new Paint();

    public IFReportUIBackgroundPane(JSONObject pageJSON){
        initBackground(pageJSON);
    }

    /**
     * org.json's isNull is true for a missing key and for a JSON null, so a key is used only when
     * it is present with a real value. If both "background-color" and "background" exist, the
     * colour wins.
     */
    private void initBackground(JSONObject pageJSON) {
        if(pageJSON == null){
            return;
        }
        if(!pageJSON.isNull("background-color")) {
            pageBackground = new IFColorBackground(IFColorUtils.rgb2Color(pageJSON.optString("background-color")));
        } else if(!pageJSON.isNull("background")){
            Bitmap bitmap = IFImageTools.createBitmapWithString(pageJSON.optString("background"));
            pageBackground = new IFImageBackground(bitmap, IFImagePosition.EXTEND);
        } else if(!pageJSON.isNull("image")){
            Bitmap bitmap = IFImageTools.createBitmapWithString(pageJSON.optString("image"));
            pageBackground = new IFImageBackground(bitmap, IFImagePosition.EXTEND);
        } else {
            // Fallback when none of the three keys is set; a null from the factory becomes opaque
            // white, so every non-null page JSON yields a background.
            pageBackground = IFBackgroundFactory.createBackground(pageJSON);
            if (pageBackground == null) {
                pageBackground = new IFColorBackground(Color.WHITE);
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (pageBackground != null) {
            // The rect is rebuilt on each draw from the current canvas size, so the background
            // always covers the full canvas.
            backgroundRect.setRect(0, 0, canvas.getWidth(), canvas.getHeight());
            // A zero-width or zero-height canvas, such as one from an unmeasured view, is skipped
            // before any painting happens.
            if (backgroundRect.getWidth() <= 0 || backgroundRect.getHeight() <= 0){
                return;
            }
            pageBackground.paint(canvas, paint, backgroundRect);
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
        return PixelFormat.UNKNOWN;
    }

}
