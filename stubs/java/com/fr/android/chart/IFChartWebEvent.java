package com.fr.android.chart;

import android.view.MotionEvent;

/**
 * 报表 SDK 缺失部分的替代: 组件报告给外层的触摸信息: 是否要独占这次滑动, 以及纵向是否可滚动.
 */
public interface IFChartWebEvent {

    boolean isInterceptTouchEvent(MotionEvent event);

    int getScrollInY();
}
