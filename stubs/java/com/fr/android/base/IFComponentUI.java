package com.fr.android.base;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.action.IFBottomBar;
import com.fr.android.parameter.ui.action.IFTopBar;
import com.fr.android.stable.IFDeviceUtils;

/**
 * 报表 SDK 缺失部分的替代: 模块界面的容器: 顶部栏, 内容区, 底部工具栏自上而下排列.
 * 平板的操作按钮在顶部栏, 手机在底部栏. 开启自动隐藏后, 单击内容区隐藏或显示上下两栏.
 */
public abstract class IFComponentUI extends LinearLayout {

    /**
     * 上下两栏自动隐藏和重新显示时的通知.
     */
    public interface OnAutoHideListener {
        void onAutoHide();

        void onAutoShow();
    }

    private final IFTopBar topBar;
    private final LinearLayout contentContainer;
    private final IFBottomBar bottomBar;
    private final GestureDetector tapDetector;
    private boolean autoHide;
    private OnAutoHideListener onAutoHideListener;

    public IFComponentUI(Context context) {
        super(context);
        setOrientation(VERTICAL);
        topBar = new IFTopBar(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(VERTICAL);
        bottomBar = new IFBottomBar(context);
        bottomBar.setVisibility(GONE);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggleBars();
                return false;
            }
        });
    }

    public IFTopBar getTopBar() {
        return topBar;
    }

    public IFBottomBar getBottomBar() {
        return bottomBar;
    }

    public IFBottomBar getToolBar() {
        return IFDeviceUtils.isPad() ? topBar : bottomBar;
    }

    public LinearLayout getContentContainer() {
        return contentContainer;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setOnAutoHideListener(OnAutoHideListener listener) {
        this.onAutoHideListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoHide) {
            tapDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void toggleBars() {
        boolean hide = topBar.getVisibility() == View.VISIBLE;
        topBar.setVisibility(hide ? GONE : VISIBLE);
        bottomBar.setVisibility(hide ? GONE : VISIBLE);
        if (onAutoHideListener != null) {
            if (hide) {
                onAutoHideListener.onAutoHide();
            } else {
                onAutoHideListener.onAutoShow();
            }
        }
    }
}
