package com.fr.android.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.View;

import com.fr.android.stable.IFHelper;
import com.fr.android.ui.IFChart;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 报表 SDK 缺失部分的替代 (图表绘制引擎的简单替身): 表单中一张图表的画布. 不画图形, 只画出边框和图表的
 * 名字 (设置的 "widgetName") 与图形类型 ("plotType"); 数据或参数变化时重画.
 */
public class IFChartPainter extends View {

    private final JSONObject options;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IFChartPainter(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                          String sessionID, IFChart chart, int entryInfoID) {
        super(context);
        this.options = options == null ? new JSONObject() : options;
        paint.setTextSize(IFHelper.dip2px(context, 14));
        setMinimumHeight(IFHelper.dip2px(context, 200));
    }

    public String getWidgetName() {
        return options.optString("widgetName");
    }

    public void refreshData() {
        invalidate();
    }

    public void refreshPara(String para) {
        invalidate();
    }

    public void autoRefresh() {
        invalidate();
    }

    public void doHyperLinkDynamic(String linkName, String sessionID) {
        invalidate();
    }

    public void setPageScale(float scaleX, float scaleY) {
        setScaleX(scaleX);
        setScaleY(scaleY);
    }

    /**
     * 替身的画布不缩放图形.
     */
    public void setSupportZoom(boolean supportZoom) {
    }

    public void setDimension(int width, int height, boolean onChosenState) {
        resize(width, height);
    }

    public void resize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        String text = getWidgetName() + " " + options.optString("plotType");
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, getHeight() / 2f, paint);
    }
}
