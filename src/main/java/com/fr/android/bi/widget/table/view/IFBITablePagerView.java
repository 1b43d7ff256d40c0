/*
 * Horizontal pager built in code, in this order: previous-page image, current page number,
 * "/total" text and next-page image. refreshStatues writes both numbers and enables each arrow
 * only when a page exists in its direction, showing the disabled drawable otherwise. Page changes
 * happen only through the click listeners the caller supplies.
 */
package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

/**
 * 表格分页View
 */
public class IFBITablePagerView extends LinearLayout {
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView currentPage;
    private TextView totalPage;
    private int iconLeft, iconLeftDisable, iconRight, iconRightDisable;

    public IFBITablePagerView(Context context) {
        this(context, null);
    }

    public IFBITablePagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IFBITablePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initRes must run first because initUI reads the drawable ids it fills; they would
        // otherwise still be 0.
        initRes();
        initUI(context);
    }

    /**
     * This only removes the view; passing true later does not add it back. refreshStatues still
     * sets its text because the field stays non-null.
     */
    public void setShowTotal(boolean showTotalPage){
        if(!showTotalPage){
            removeView(totalPage);
        }
    }

    private void initRes() {
        iconLeft = R.drawable.fr_bi_pageup;
        iconLeftDisable = R.drawable.fr_bi_pageup_disable;
        iconRight = R.drawable.fr_bi_pagedown;
        iconRightDisable = R.drawable.fr_bi_pagedown_disable;
    }

    private void initUI(Context context) {
        // 30dp is both the bar height and the side of each square arrow button.
        int size = IFHelper.dip2px(context, 30);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        setLayoutParams(params);

        leftButton = new ImageView(context);
        leftButton.setLayoutParams(new LayoutParams(size, size));
        // Before the first refreshStatues the left arrow looks disabled and the right one looks
        // enabled, but clickability isn't set for either.
        leftButton.setImageResource(iconLeftDisable);
        addView(leftButton);

        currentPage = new TextView(context);
        currentPage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        currentPage.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        currentPage.setTextSize(11);
        currentPage.setPadding(IFHelper.dip2px(context, 4), 0, 0, 0);
        currentPage.setGravity(Gravity.CENTER);
        addView(currentPage);

        totalPage = new TextView(context);
        totalPage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        totalPage.setTextSize(11);
        totalPage.setPadding(0, 0, IFHelper.dip2px(context, 4), 0);
        totalPage.setGravity(Gravity.CENTER);
        addView(totalPage);

        rightButton = new ImageView(context);
        rightButton.setImageResource(iconRight);
        rightButton.setLayoutParams(new LayoutParams(size, size));
        addView(rightButton);
    }

    //设置上一页
    public void setOnLeftClickListener(View.OnClickListener leftClickListener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(leftClickListener);
        }
    }

    //设置下一页
    public void setOnRightClickListener(View.OnClickListener rightClickListener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(rightClickListener);
        }
    }

    //刷新当前状态
    public void refreshStatues(int currentNum, int totalNum) {
        if (currentPage != null) {
            currentPage.setText(currentNum + "");
        }
        if (totalPage != null) {
            totalPage.setText("/" + totalNum);
        }
        if (leftButton != null) {
            // For example, page 1 of 3 makes left inactive and right active, and page 3 of 3 does
            // the reverse; with a total of 1 both are inactive. Android's setOnClickListener makes
            // a view clickable again, so this should run after the listeners are set.
            leftButton.setClickable(currentNum > 1);
            leftButton.setImageResource(currentNum > 1 ? iconLeft : iconLeftDisable);
        }
        if (rightButton != null) {
            rightButton.setClickable(currentNum < totalNum);
            rightButton.setImageResource(currentNum < totalNum ? iconRight : iconRightDisable);
        }
    }
}
