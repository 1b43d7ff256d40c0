package com.fr.android.stable;

import android.content.Context;
import android.content.res.Resources;

/**
 * 报表 SDK 缺失部分的替代: dp/sp 与像素的换算.
 */
public class IFHelper {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * density(context) + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    /**
     * 图表按设备密度换算, 不需要 Context.
     */
    public static int dip2px4Chart(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float calculateSize(float size) {
        return size * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int sp2px(int sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private static float density(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics().density
                : context.getResources().getDisplayMetrics().density;
    }
}
