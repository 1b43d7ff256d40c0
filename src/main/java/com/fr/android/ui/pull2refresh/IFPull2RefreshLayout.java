/*
 * Wraps one content view in a pull-to-refresh frame: a white hint strip is added first and the
 * inner container on top of it, and the hint is passed to the container through setTopHint.
 * Callers swap content through the addRefresh methods, which empty the container and re-add a
 * single reused LinearLayout holding the new view and a chosen background. Refresh listeners,
 * enabling, scroll listening and ending a refresh are forwarded to the container, and exitRefresh
 * also posts a success or failure message at the top of the screen.
 */
package com.fr.android.ui.pull2refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fr.android.form.IFFormUIBackgroundPane;
import com.fr.android.message.IFUITopMessager;
import com.fr.android.report.IFVerticalScrollStatusListener;
import com.fr.android.report.R;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import org.json.JSONObject;

public class IFPull2RefreshLayout extends FrameLayout {

    /**
     * Assigned once in the constructor and never reassigned, so the null checks in the forwarding
     * methods pass for any fully built layout.
     */
    private IFPull2RefreshInnerContainer pull2RefreshContainer;
    private IFPull2RefreshHintLayout hintLayout;
    /**
     * One wrapper reused for every content swap; it is created lazily on the first addRefresh call
     * and kept afterwards.
     */
    private LinearLayout containerView;

    public IFPull2RefreshLayout(Context context) {
        super(context);
        // Order matters: the hint must exist before initInnerContainer passes it to setTopHint,
        // and being added first puts it beneath the container in the frame's drawing order.
        initTopHint();
        initInnerContainer();
    }

    private void initTopHint() {
        hintLayout = new IFPull2RefreshHintLayout(getContext());
        // Height is twice the pixel value IFHelper.dip2px returns for 100dp.
        hintLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 100.0F) * 2));
        hintLayout.setBackgroundColor(Color.WHITE);
        addView(hintLayout);
    }

    private void initInnerContainer() {
        pull2RefreshContainer = new IFPull2RefreshInnerContainer(getContext());
        pull2RefreshContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // 设置顶部提示层
        pull2RefreshContainer.setTopHint(hintLayout);
        pull2RefreshContainer.setFocusableInTouchMode(true);
        pull2RefreshContainer.setFocusable(true);
        addView(pull2RefreshContainer);
    }

    public void addRefreshViewWithBackground(View view) {
        addRefreshView4Background(view, true);
    }

    /**
     * A non-null widgetBackground takes precedence over the white flag; see renewContainerView.
     */
    public void addRefreshViewWithBackground(View view, JSONObject widgetBackground) {
        addRefreshView4Background(view, true, widgetBackground);
    }


    public void addRefreshViewNoBackground(View view) {
        addRefreshView4Background(view, false);
    }


    /**
     * Because containerView is reused, it is emptied before the new view is added, so it always
     * holds exactly one child. Background precedence is widgetBackground first, then the
     * fr_index_background drawable when isWhiteBg, else none; setting null is needed because the
     * reused view would otherwise keep the previous background.
     */
    private void renewContainerView(View view,boolean isWhiteBg,final JSONObject widgetBackground) {
        if (containerView == null) {
            containerView = new LinearLayout(getContext());
            containerView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            containerView.setOrientation(LinearLayout.VERTICAL);
        }

        containerView.removeAllViews();
        containerView.addView(view);

        if (widgetBackground != null) {
            containerView.setBackgroundDrawable(new IFFormUIBackgroundPane(widgetBackground));
        } else if(isWhiteBg) {
            containerView.setBackgroundResource(R.drawable.fr_index_background);
        } else {
            containerView.setBackgroundDrawable(null);
        }
    }

    /**
     * Same as the three-argument version, but without a widget background.
     */
    private void renewContainerView(View view,boolean isWhiteBg) {
        if (containerView == null) {
            containerView = new LinearLayout(getContext());
            containerView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            containerView.setOrientation(LinearLayout.VERTICAL);
        }

        containerView.removeAllViews();
        containerView.addView(view);

        if(isWhiteBg) {
            containerView.setBackgroundResource(R.drawable.fr_index_background);
        } else {
            containerView.setBackgroundDrawable(null);
        }
    }

    /**
     * The container is emptied first so that containerView is detached before it is added again;
     * adding a view that still has a parent throws IllegalStateException.
     */
    public void addRefreshView4Background(View view, boolean isWhiteBg) {
        if (pull2RefreshContainer != null) {
            pull2RefreshContainer.removeAllViews();
            renewContainerView(view,isWhiteBg);
            pull2RefreshContainer.addView(containerView);
        }
    }

    public void addRefreshView4Background(View view, boolean isWhiteBg,JSONObject widgetBackground) {
        if (pull2RefreshContainer != null) {
            pull2RefreshContainer.removeAllViews();
            renewContainerView(view,isWhiteBg,widgetBackground);
            pull2RefreshContainer.addView(containerView);
        }
    }

    public void setRefreshListener(IFPull2RefreshListener listener) {
        if (pull2RefreshContainer != null) {
            pull2RefreshContainer.setRefreshListener(listener);
        }
    }

    /**
     * 退出下拉刷新
     */
    public void exitRefresh(boolean isSucceed) {
        if (null != pull2RefreshContainer) {
            pull2RefreshContainer.exitRefresh(isSucceed);
        }

        // The message is shown whether or not the container exists: blue succeeded text when
        // isSucceed, red failed text otherwise.
        if (isSucceed) {
            String infoStr = IFResourceUtil.getStringById(R.string.fr_refresh_succeeded);
            IFUITopMessager.topInfo(getContext(), infoStr, IFUIConstants.TEXT_COLOR_BLUE);
        } else {
            String infoStr = IFResourceUtil.getStringById(R.string.fr_refresh_failed);
            IFUITopMessager.topInfo(getContext(), infoStr, IFUIConstants.TEXT_COLOR_RED);
        }
    }

    /**
     * 关闭下拉刷新
     */
    public void cancelRefresh() {
        if (null != pull2RefreshContainer) {
            // Ends the refresh through the same container call as a success but posts no top
            // message.
            pull2RefreshContainer.exitRefresh(true);
        }
    }

    /**
     * 清理状态
     */
    public void clearStatus() {
        if (null != pull2RefreshContainer) {
            // Uses the container's immediate exit instead of exitRefresh, and shows no message.
            pull2RefreshContainer.exitRefreshImmediate();
        }
    }

    /**
     * super is not called, so only the inner container changes state; this frame's own isEnabled
     * value stays as it was.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        if (null != pull2RefreshContainer) {
            pull2RefreshContainer.setEnabled(isEnabled);
        }
    }

    public void setVerticalScrollStatusListener(IFVerticalScrollStatusListener verticalScrollStatusListener) {
        if (null != pull2RefreshContainer) {
            pull2RefreshContainer.setVerticalScrollStatusListener(verticalScrollStatusListener);
        }
    }
    
    public void setSmallHintHeight(){
        if(hintLayout != null){
            // Only changes the hint's height mode; the layout params set in initTopHint are left
            // as they are.
            hintLayout.setUseSmallHeight();
        }
    }
}
