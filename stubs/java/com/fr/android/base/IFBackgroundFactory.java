package com.fr.android.base;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fr.android.chart.IFBackground;
import com.fr.android.stable.IFColorUtils;
import com.fr.android.stable.IFImagePosition;
import com.fr.android.tools.IFImageTools;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 按背景设置建背景. 没有设置时为白色; "color" 为纯色, "image" 为图片;
 * 设置里两者都没有时没有背景 (返回 null).
 */
public class IFBackgroundFactory {

    public static IFBackground createBackground(JSONObject options) {
        if (options == null) {
            return new IFColorBackground(Color.WHITE);
        }
        if (!options.isNull("color")) {
            return new IFColorBackground(IFColorUtils.rgb2Color(options.optString("color")));
        }
        if (!options.isNull("image")) {
            Bitmap bitmap = IFImageTools.createBitmapWithString(options.optString("image"));
            return bitmap == null ? null : new IFImageBackground(bitmap, IFImagePosition.EXTEND);
        }
        return null;
    }
}
