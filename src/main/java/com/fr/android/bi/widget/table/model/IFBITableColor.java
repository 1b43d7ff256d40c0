/*
 * Derives a table's palette from one theme color and a style number. The constructor treats theme
 * 0 as transparent and then skips generateColors, which leaves the color arrays unfilled. Every
 * getter checks that flag first and returns a fixed grey, black or transparent instead. Otherwise
 * generateColors computes the header line color for each style. For style 1 or any unlisted style
 * it also fills alternating group-row colors and stepped column colors as translucent versions of
 * the theme.
 */
package com.fr.android.bi.widget.table.model;

import android.graphics.Color;

public class IFBITableColor {

    /**
     * 颜色加深等级
     */
    private static final int COLOR_LEVEL = 5;

    private int themeColor;

    private int[] groupColors;

    private int[] contentColors;

    private int headLineColor;

    private int style;

    private boolean isThemeColorTransparent;

    public IFBITableColor(int theme, int tableStyle) {
        themeColor = theme;
        // Theme 0 is fully transparent black, so it switches every getter to its fallback colors.
        isThemeColorTransparent = (theme == 0);
        style = tableStyle;

        if (!isThemeColorTransparent) {
            generateColors();
        }
    }

    /**
     * 计算出各种稍微渐变的颜色值
     */
    private void generateColors() {
        // Allocated for every style, but only the default branch fills it, and getContentColor
        // reads it only for those styles.
        contentColors = new int[COLOR_LEVEL];
        float[] hsv = new float[3];
        switch (style) {
            case 2: {
                Color.colorToHSV(themeColor, hsv);
                // Style 2 makes the header line slightly more saturated and darker than the theme.
                float saturation = hsv[1] + 10.0f / 255.0f;
                float brightness = hsv[2] - 5.0f / 255.0f;
                hsv[1] = saturation;
                hsv[2] = brightness;
                headLineColor = Color.HSVToColor(hsv);
                break;
            }
            case 3: {
                headLineColor = Color.parseColor("#bfbfbf");
                break;
            }
            case 1:
            default: {

                Color.colorToHSV(themeColor, hsv);
                // Styles 1 and unlisted ones make the header line slightly less saturated and
                // brighter than the theme.
                float saturation = hsv[1] - 5.0f / 255.0f;
                float brightness = hsv[2] + 5.0f / 255.0f;
                //分组行交替底色
                groupColors = new int[2];
                // Alpha 0.2 gives 51 and 0.05 gives 12 after truncation, so even rows are darker
                // than odd ones.
                groupColors[0] = getColorWithAlpha(themeColor, 0.2f);
                groupColors[1] = getColorWithAlpha(themeColor, 0.05f);
                hsv[1] = saturation;
                hsv[2] = brightness;
                headLineColor = Color.HSVToColor(hsv);

                // Alphas step 0.2, 0.3, 0.4, 0.5, 0.6, which is 51 up to 153 out of 255, so later
                // columns get a more opaque theme tint.
                for (int i = 0; i < COLOR_LEVEL; i++) {
                    contentColors[i] = getColorWithAlpha(themeColor, (float) (0.2 + 0.1 * i));
                }
                break;
            }
        }
    }

    /**
     * Keeps the RGB of color and sets alpha to ratio times 255, truncated. Ratios above 1 give
     * opaque white and ratios below 0 give 0. Callers here pass only 0.05 to 0.6.
     */
    private int getColorWithAlpha(int color, float ratio) {
        int newColor = 0;
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (ratio > 1.0f) {
            newColor = Color.argb(255, 255, 255, 255);
        } else if (ratio < 0.0f) {
            newColor = Color.alpha(0);
        } else {
            newColor = Color.argb((int) (ratio * 255), r, g, b);
        }
        return newColor;
    }

    public int getThemeColor() {
        return themeColor;
    }

    /**
     * 决定字体颜色，默认白色，灰色
     */
    public int getTitleColor() {
        if (isThemeColorTransparent) {
            return Color.BLACK;
        } else if (style == 3) {
            return Color.parseColor("#656565");
        } else {
            return Color.WHITE;
        }
    }

    /**
     * 决定单元格背景色
     */
    public int getTitleBg() {
        if (isThemeColorTransparent || style == 3) {
            return Color.TRANSPARENT;
        }
        return themeColor;
    }

    /**
     * 跟随行的分组返回颜色
     *
     * @param row
     */
    public int getGroupColor(int row) {
        if (isThemeColorTransparent || style != 1) {
            return Color.TRANSPARENT;
        }
        // Only style 1 reaches here, and groupColors is built for that style. Rows alternate by
        // parity.
        return groupColors[row % 2];
    }

    /**
     * 跟随列的分组返回颜色
     *
     * @param col
     */
    public int getContentColor(int col) {
        if (isThemeColorTransparent || style == 2 || style == 3) {
            return Color.TRANSPARENT;
        }
        // Columns past the last level reuse it. Example: col 7 maps to index 4, alpha 0.6.
        int colIndex = col >= COLOR_LEVEL ? COLOR_LEVEL - 1 : col;
        return contentColors[colIndex];
    }

    public int getLineColor() {
        if (isThemeColorTransparent) {
            return Color.parseColor("#d4d4d4");
        }
        switch (style) {
            case 2: {
                return Color.parseColor("#d5dadd");
            }
            case 3: {
                return Color.parseColor("#bfbfbf");
            }
            default: {
                return Color.WHITE;
            }
        }
    }

    public int getHeadLineColor() {
        return isThemeColorTransparent ? Color.parseColor("#d4d4d4") : headLineColor;
    }

    public int getSummaryColor() {
        if (isThemeColorTransparent) {
            return Color.parseColor("#1a1a1a");
        }

        switch (style) {
            case 3: {
                return themeColor;
            }
            default: {
                return Color.parseColor("#1a1a1a");
            }
        }
    }


    /**
     * Returns 0, which is transparent, for transparent themes, for style 3 and for unlisted
     * styles. Only styles 1 and 2 fill the summary row with the theme color.
     */
    public int getSummaryBackground() {
        if (isThemeColorTransparent) {
            return 0;
        }
        switch (style) {
            case 1: {
                return themeColor;
            }
            case 2: {
                return themeColor;
            }
            case 3: {
                return 0;
            }
            default: {
                return 0;
            }
        }
    }
}
