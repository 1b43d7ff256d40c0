/*
 * Holds the parameter-area and report display sizes as floats and hands them out as ints. The
 * getters truncate by cast, so 120.9 becomes 120.
 */
package com.fr.android.form.widget;

public class IFReportShowHeightWidth {
    private float widgetLayoutWidth;
    private float widgetLayoutHeight;
    private float reportShowWidth = 0;
    private float reportShowHeight = 0;
    /**
     * Extra height for parameter changes; the four-argument constructor leaves it at 0.
     */
    private float changeParamHeight = 0f;

    public IFReportShowHeightWidth(float widgetLayoutWidth, float widgetLayoutHeight, float reportShowWidth, float reportShowHeight, float changeParamHeight) {
        this.widgetLayoutWidth = widgetLayoutWidth;
        this.widgetLayoutHeight = widgetLayoutHeight;
        this.reportShowWidth = reportShowWidth;
        this.reportShowHeight = reportShowHeight;
        this.changeParamHeight = changeParamHeight;
    }

    public IFReportShowHeightWidth(float widgetLayoutWidth, float widgetLayoutHeight, float reportShowWidth, float reportShowHeight) {
        this(widgetLayoutWidth, widgetLayoutHeight, reportShowWidth, reportShowHeight, 0f);
    }

    public int getWidth() {
        return (int) reportShowWidth;
    }

    public int getHeight() {
        return (int) reportShowHeight;
    }

    /**
     * 拿到参数容器的宽度
     */
    public int getWidgetLayoutWidth() {
        return (int) widgetLayoutWidth;
    }

    public int getWidgetLayoutHeight() {
        return (int) widgetLayoutHeight;
    }

    /**
     * 设置参数容器的高度
     */
    public void setWidgetLayoutHeight(int widgetLayoutHeight) {
        // The only mutator; the int is stored as a float and read back unchanged.
        this.widgetLayoutHeight = widgetLayoutHeight;
    }

    public int getChangeParamHeight() {
        return (int) changeParamHeight;
    }
}
