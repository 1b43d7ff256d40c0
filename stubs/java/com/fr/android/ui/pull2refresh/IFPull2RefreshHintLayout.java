package com.fr.android.ui.pull2refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.report.R;
import com.fr.android.stable.IFHelper;

/**
 * 报表 SDK 缺失部分的替代: 下拉刷新时露出的顶部提示层: "下拉刷新", 拉够后 "松开刷新", 刷新中 "正在刷新".
 */
public class IFPull2RefreshHintLayout extends LinearLayout {

    private final TextView hint;
    private int hintHeight;

    public IFPull2RefreshHintLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        hintHeight = IFHelper.dip2px(context, 100);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, hintHeight));
        showPulling(false);
    }

    /**
     * 提示高度 (需拉下的距离) 减半.
     */
    public void setUseSmallHeight() {
        hintHeight = hintHeight / 2;
        hint.getLayoutParams().height = hintHeight;
        hint.requestLayout();
    }

    public int getHintHeight() {
        return hintHeight;
    }

    public void showPulling(boolean enough) {
        hint.setText(enough ? R.string.fr_release_to_refresh : R.string.fr_pull_to_refresh);
    }

    public void showRefreshing() {
        hint.setText(R.string.fr_refreshing);
    }
}
