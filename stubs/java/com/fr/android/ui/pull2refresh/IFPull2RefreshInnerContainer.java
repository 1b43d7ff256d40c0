package com.fr.android.ui.pull2refresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fr.android.report.IFVerticalScrollStatusListener;

/**
 * 报表 SDK 缺失部分的替代: 可下拉刷新的内容层. 内容滚在顶部时向下拖动, 内容随手下移, 露出下面的提示层;
 * 拉过提示高度后松手即开始刷新 (通知监听者), 内容停在提示高度处, 直到 exitRefresh 让它回到原处.
 */
public class IFPull2RefreshInnerContainer extends FrameLayout {

    private IFPull2RefreshHintLayout topHint;
    private IFPull2RefreshListener refreshListener;
    private IFVerticalScrollStatusListener scrollStatusListener;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public IFPull2RefreshInnerContainer(Context context) {
        super(context);
    }

    public void setTopHint(IFPull2RefreshHintLayout topHint) {
        this.topHint = topHint;
    }

    public void setRefreshListener(IFPull2RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setVerticalScrollStatusListener(IFVerticalScrollStatusListener listener) {
        this.scrollStatusListener = listener;
    }

    private boolean contentAtTop() {
        View child = getChildCount() == 0 ? null : getChildAt(0);
        return child == null || !child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            if (scrollStatusListener != null) {
                scrollStatusListener.onScrollTopChanged(contentAtTop());
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > 10 && contentAtTop()) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        float distance = Math.max(0, ev.getY() - downY) / 2;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            setTranslationY(distance);
            if (topHint != null) {
                topHint.showPulling(distance >= topHint.getHintHeight());
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            if (topHint != null && distance >= topHint.getHintHeight() && refreshListener != null) {
                refreshing = true;
                setTranslationY(topHint.getHintHeight());
                topHint.showRefreshing();
                refreshListener.onRefresh();
            } else {
                exitRefreshImmediate();
            }
        }
        return true;
    }

    /**
     * 刷新结束, 内容滑回原处.
     */
    public void exitRefresh(boolean isSucceed) {
        refreshing = false;
        animate().translationY(0).start();
    }

    public void exitRefreshImmediate() {
        refreshing = false;
        pulling = false;
        setTranslationY(0);
    }
}
