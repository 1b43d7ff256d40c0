/*
 * Wraps a PopupWindow around a fixed content view. initPopupWindow has to run before
 * showAsDropDown, dismiss or getPopupWindow can be used, because the window field stays null until
 * then. Calling it again replaces the window with a new one.
 */
package com.talromex.palmmall.common.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 帮助类
 */
public class PopupWindowHelper {

    /**
     * 与屏幕同宽、按内容高度的下拉面板
     */
    private static final int TYPE_MATCH_WIDTH = 1;

    private View contentView;
    private PopupWindow popupWindow;

    public PopupWindowHelper(View contentView) {
        this.contentView = contentView;
    }

    /**
     * 创建弹窗, type 为 TYPE_MATCH_WIDTH 时与屏幕同宽, 否则按内容大小; 点击外部或返回键关闭
     */
    public void initPopupWindow(int type) {
        // Any type other than TYPE_MATCH_WIDTH wraps the content's width; the height always wraps
        // the content.
        int width = type == TYPE_MATCH_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The focusable flag lets the window receive key events, so the back key closes it.
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable, together with outside-touchable, makes a touch
        // outside the window close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * 显示在 anchor 下方
     */
    public void showAsDropDown(View anchor) {
        // Positions the window below the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
