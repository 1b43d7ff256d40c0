package com.fr.android.bi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.fr.android.bi.R;
import com.fr.android.platform.form.IFToolBar;

/**
 * 报表 SDK 缺失部分的替代: BI 仪表板底部的工具栏: 筛选、收藏、分享三个按钮 (没有页码).
 */
public class IFReportToolbar extends IFToolBar {

    private final ImageView shareButton;

    public IFReportToolbar(Context context) {
        this(context, null);
    }

    public IFReportToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        shareButton = new ImageView(context);
        addView(shareButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        filterButton.setId(R.id.fr_bi_toolbar_filter);
        collectButton.setId(R.id.fr_bi_toolbar_collect);
        shareButton.setId(R.id.fr_bi_toolbar_share);
        filterButton.setImageResource(R.drawable.fr_icon_filter);
        collectButton.setImageResource(R.drawable.fr_icon_collect_normal);
        shareButton.setImageResource(R.drawable.fr_icon_share);
    }

    public void showCollect() {
        collectButton.setVisibility(VISIBLE);
    }

    /**
     * 没有页码, 无需隐藏.
     */
    public void hidePage() {
    }

    public void setOnFilterListener(View.OnClickListener listener) {
        filterButton.setOnClickListener(listener);
    }

    public void setOnCollectListener(View.OnClickListener listener) {
        collectButton.setOnClickListener(listener);
    }

    public void setOnShareListener(View.OnClickListener listener) {
        shareButton.setOnClickListener(listener);
    }
}
