package com.fr.android.stable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.fr.android.platform.utils.IFContextManager;

/**
 * 报表 SDK 缺失部分的替代: 按 id 从应用资源取字符串、尺寸、颜色和图片.
 */
public class IFResourceUtil {

    public static String getStringById(int id) {
        return context().getString(id);
    }

    /**
     * 找不到该资源时返回给定的默认文字.
     */
    public static String getStringById(int id, String defaultValue) {
        try {
            return context().getString(id);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getDimen(int id) {
        return context().getResources().getDimensionPixelSize(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static Drawable getDrawableById(int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    private static Context context() {
        return IFContextManager.getDeviceContext();
    }
}
