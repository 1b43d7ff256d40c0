package com.fr.android.bi.parameter.ui.widget.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fr.android.ifbase.IFStableUtils;

/**
 * 报表 SDK 缺失部分的替代: 区间滑块. 在最小值到最大值之间有两个滑钮, 拖动时把选中区间告诉监听者
 * (松手时 isUp 为 true); 轻点滑钮以外的地方告诉点击监听者. 没有维度数据时显示为灰色, 不能拖动.
 */
public class CoreRangeSeekBar extends View {

    /**
     * 选中区间改变的通知.
     */
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(CoreRangeSeekBar bar, String minValue, String maxValue, boolean isUp);
    }

    /**
     * 点击滑块的通知.
     */
    public interface OnValueClickedListener {
        void onValueClicked();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private double absoluteMinValue = 0;
    private double absoluteMaxValue = 100;
    private double selectedMinValue = 0;
    private double selectedMaxValue = 100;
    private boolean hasDimension = true;
    private int pressedThumb;
    private OnRangeSeekBarChangeListener changeListener;
    private OnValueClickedListener clickedListener;

    public CoreRangeSeekBar(Context context) {
        this(context, null);
    }

    public CoreRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (thumbRadius * 4));
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnValueClickedListener(OnValueClickedListener listener) {
        this.clickedListener = listener;
    }

    public double getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public void setAbsoluteMinValue(double value) {
        absoluteMinValue = value;
        invalidate();
    }

    public double getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public void setAbsoluteMaxValue(double value) {
        absoluteMaxValue = value;
        invalidate();
    }

    public double getSelectedMinValue() {
        return selectedMinValue;
    }

    public void setSelectedMinValue(double value) {
        selectedMinValue = value;
        invalidate();
    }

    public double getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public void setSelectedMaxValue(double value) {
        selectedMaxValue = value;
        invalidate();
    }

    public void setHasDimension(boolean hasDimension) {
        this.hasDimension = hasDimension;
        invalidate();
    }

    /**
     * 数值的显示文字, 去掉多余的 0: 12.50 显示为 12.5.
     */
    public String getShowValue(double value) {
        return IFStableUtils.convertNumberStringToString(value, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = thumbRadius;
        float right = getWidth() - thumbRadius;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, right, y, paint);
        if (!hasDimension) {
            return;
        }
        float minX = toX(selectedMinValue);
        float maxX = toX(selectedMaxValue);
        paint.setColor(Color.rgb(0x3b, 0x8c, 0xe4));
        canvas.drawLine(minX, y, maxX, y, paint);
        canvas.drawCircle(minX, y, thumbRadius, paint);
        canvas.drawCircle(maxX, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasDimension || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX(), false);
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb == 0) {
                    if (clickedListener != null) {
                        clickedListener.onValueClicked();
                    }
                } else {
                    moveThumb(event.getX(), true);
                }
                pressedThumb = 0;
                return true;
            default:
                pressedThumb = 0;
                return true;
        }
    }

    /**
     * 1 为左滑钮, 2 为右滑钮, 0 为没按在滑钮上.
     */
    private int thumbAt(float x) {
        if (Math.abs(x - toX(selectedMinValue)) <= thumbRadius * 2) {
            return 1;
        }
        if (Math.abs(x - toX(selectedMaxValue)) <= thumbRadius * 2) {
            return 2;
        }
        return 0;
    }

    private void moveThumb(float x, boolean isUp) {
        if (pressedThumb == 0) {
            return;
        }
        double value = toValue(x);
        if (pressedThumb == 1) {
            selectedMinValue = Math.min(value, selectedMaxValue);
        } else {
            selectedMaxValue = Math.max(value, selectedMinValue);
        }
        invalidate();
        if (changeListener != null) {
            changeListener.onRangeSeekBarValuesChanged(this, getShowValue(selectedMinValue), getShowValue(selectedMaxValue), isUp);
        }
    }

    private float toX(double value) {
        double range = absoluteMaxValue - absoluteMinValue;
        double ratio = range <= 0 ? 0 : (value - absoluteMinValue) / range;
        return (float) (thumbRadius + Math.max(0, Math.min(1, ratio)) * (getWidth() - 2 * thumbRadius));
    }

    private double toValue(float x) {
        double ratio = (x - thumbRadius) / Math.max(1, getWidth() - 2 * thumbRadius);
        ratio = Math.max(0, Math.min(1, ratio));
        return absoluteMinValue + ratio * (absoluteMaxValue - absoluteMinValue);
    }
}
