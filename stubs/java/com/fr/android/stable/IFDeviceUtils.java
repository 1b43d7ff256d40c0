package com.fr.android.stable;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.fr.android.platform.utils.IFContextManager;

/**
 * 报表 SDK 缺失部分的替代: 设备信息 (平板/手机, 横竖屏, 屏幕尺寸, 设备标识).
 */
public class IFDeviceUtils {

    /**
     * 最小宽度不小于 600dp 的设备算作平板.
     */
    public static boolean isPad() {
        return isPad(IFContextManager.getDeviceContext());
    }

    public static boolean isPad(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        return res.getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone() {
        return !isPad();
    }

    public static boolean isLandScape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return !isLandScape(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 表单可用的高度: 屏幕高度减去状态栏和标题栏.
     */
    public static int getFormShowHeight(Context context) {
        int statusBar = 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = context.getResources().getDimensionPixelSize(id);
        }
        return getScreenHeight(context) - statusBar - IFHelper.dip2px(context, 48);
    }

    /**
     * 多个组件同屏时每个组件的显示高度: 表单可用高度的一半.
     */
    public static int getActiveShowHeight(Context context) {
        return getFormShowHeight(context) / 2;
    }

    public static int getDimensionPx(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * 磅 (1/72 英寸) 换算为设备像素.
     */
    public static int point2MobilePix(Context context, int point) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, point, metrics);
    }

    public static String getDeviceType() {
        return isPad() ? "pad" : "phone";
    }

    public static String getDeviceName() {
        return "Android " + Build.MODEL;
    }

    public static String getLocaldeviceId() {
        Context context = IFContextManager.getDeviceContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
