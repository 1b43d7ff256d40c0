// Plain stand-in for the chart library com.github.mikephil.charting: a few colour palettes and colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * These palettes are close to the library's but not the same colours, so charts built from
     * them are tinted a little differently than with the library.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 235, 160), Color.rgb(255, 245, 150), Color.rgb(255, 210, 140),
            Color.rgb(140, 230, 250), Color.rgb(255, 150, 160)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 70, 120), Color.rgb(250, 150, 20), Color.rgb(250, 210, 60),
            Color.rgb(100, 200, 90), Color.rgb(50, 140, 210)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 50), Color.rgb(240, 100, 20), Color.rgb(240, 200, 20),
            Color.rgb(90, 160, 70), Color.rgb(40, 110, 170)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 235, 245), Color.rgb(150, 210, 225), Color.rgb(120, 180, 200),
            Color.rgb(80, 140, 170), Color.rgb(40, 90, 120)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(70, 40, 110), Color.rgb(110, 60, 120), Color.rgb(140, 100, 140),
            Color.rgb(170, 140, 170), Color.rgb(200, 180, 200)
    };

    /** The Android holo blue, #33B5E5. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }

    /** "#RRGGBB" to an opaque colour. */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }
}
