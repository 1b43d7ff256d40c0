package com.fr.android.write;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.fr.android.chart.IFChartTextAttr;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.parameter.convert.IFParameter;
import com.fr.android.report.IFAbstractGrid;
import com.fr.android.report.IFReportUI;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

import java.lang.ref.WeakReference;

/**
 * 报表 SDK 缺失部分的替代 (填报网格引擎的简单替身): 网格中带填报控件的一个单元格: 位置 (设置的 "col", "row"),
 * 所在的格子, 显示的文字和图标; 网格画格子时由 drawContent 画出图标和文字, 点击格子时交给 doClick.
 * 填报控件 (设置的 "widget") 的 "disabled" 使格子不可点.
 */
public abstract class IFSubmitTypeCell {

    protected Context context;
    protected JSONObject options;
    protected IFChartRect rect;
    protected String text = "";
    protected Bitmap icon;
    protected boolean disable;
    protected boolean lastStatus = true;
    protected int curretnReportSheetIndex;
    protected IFParameter parameter;
    protected WeakReference<IFReportUI> reportUI = new WeakReference<IFReportUI>(null);
    private boolean error;

    public IFSubmitTypeCell(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject options, Rect rect, String sessionId) {
        this.context = context;
        this.options = options == null ? new JSONObject() : options;
        this.rect = new IFChartRect(rect.left, rect.top, rect.width(), rect.height());
        JSONObject widget = this.options.optJSONObject("widget");
        this.disable = widget != null && widget.optBoolean("disabled");
    }

    /**
     * 选择界面返回的结果 (显示名和编号, 逗号分隔) 交给格子.
     */
    public abstract void getSubmitResult(String names, String ids, IFAbstractGrid grid);

    public abstract void doClick(MotionEvent e);

    public void setData(String data) {
        text = data;
    }

    public void restoreData(String value) {
        text = value;
    }

    /**
     * 校验不通过: 文字改用红色画出.
     */
    public void setError() {
        error = true;
    }

    public void drawContent(Canvas canvas, Paint paint, IFChartTextAttr textAttr) {
        float left = (float) rect.getX();
        if (icon != null) {
            canvas.drawBitmap(icon, left, (float) (rect.getCenterY() - icon.getHeight() / 2f), paint);
            left += icon.getWidth();
        }
        paint.setColor(error ? android.graphics.Color.RED : textAttr.getFontColor());
        canvas.drawText(text == null ? "" : text, left, (float) rect.getCenterY(), paint);
    }

    public boolean isVisible() {
        return !options.optBoolean("invisible");
    }

    public int getColumn() {
        return options.optInt("col");
    }

    public int getRow() {
        return options.optInt("row");
    }

    public String getExternalChangedValue() {
        return text;
    }

    public void doOneClick4Test() {
        doClick(null);
    }
}
