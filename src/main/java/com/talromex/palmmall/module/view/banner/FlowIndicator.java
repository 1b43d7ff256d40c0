/*
 * Indicator bound to a ViewFlow, notified of view switches and scroll changes.
 */
package com.talromex.palmmall.module.view.banner;

/**
 * 滑动标志控件
 *
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    public void setViewFlow(ViewFlow view);

    public void onScrolled(int h, int v, int oldh, int oldv);
}
