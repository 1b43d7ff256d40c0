/*
 * Builds a vertical filter bar from three parts: a row of equally weighted text tabs, a 1-pixel
 * divider line, and a frame. The frame stacks the caller's content view, a translucent mask, and a
 * white popup frame holding one filter view per tab. setDropDownMenu must run before any tab is
 * tapped, because it creates the mask and popup frame that switchMenu and closeMenu use. A tab tap
 * goes to switchMenu, which closes any open panel first, then colours that tab and shows its popup
 * child and the mask. current_tab_position alone links a tab to its popup child, with -1 meaning
 * nothing is shown.
 */
package com.talromex.palmmall.module.view.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容上方展开对应的筛选视图（带半透明遮罩），
 * 再次点击标签或点击遮罩收起。
 */
public class DropDownMenu extends LinearLayout {

    /**
     * Opaque ARGB colours; the same selected and unselected pair appears in GirdDropDownAdapter.
     */
    private static final int TEXT_SELECTED_COLOR = 0xFF1E88E5;
    private static final int TEXT_UNSELECTED_COLOR = 0xFF333333;
    private static final int DIVIDER_COLOR = 0xFFDDDDDD;
    /**
     * Alpha 0x88 leaves the content under the mask partly visible while a panel is open.
     */
    private static final int MASK_COLOR = 0x88888888;

    // 标签栏
    private LinearLayout tabMenuView;
    // 内容、遮罩与弹出菜单的容器
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    // 当前展开的标签位置，-1 表示收起
    private int current_tab_position = -1;

    public DropDownMenu(Context context) {
        // Delegates so that both construction paths build the tab bar and container the same way.
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The tab bar is a fixed 44dp tall; the tabs fill that height.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(DIVIDER_COLOR);
        // The underline is 1 raw pixel, not converted through dp.
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化菜单
     *
     * @param tabTexts    标签文字
     * @param popupViews  每个标签对应的筛选视图（与 tabTexts 一一对应）
     * @param contentView 菜单下方的内容
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clearing first lets the menu be rebuilt with a new tab set instead of appending to the
        // old one.
        tabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
            // Dividers go only between tabs, so n tabs make 2n-1 children alternating tab,
            // divider, tab, which getTab depends on; for 3 tabs the tabs sit at children 0, 2 and
            // 4.
            if (i < tabTexts.size() - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(DIVIDER_COLOR);
                LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                lp.topMargin = dp(10);
                lp.bottomMargin = dp(10);
                tabMenuView.addView(divider, lp);
            }
        }

        containerView.removeAllViews();
        // The content is added first so that the mask and popup, added later, draw above it in the
        // FrameLayout.
        containerView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // The mask starts hidden and is only shown by switchMenu.
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Popup views are added in list order, and switchMenu shows popupMenuViews child index for
        // tab index, so this order must match tabTexts.
        for (View view : popupViews) {
            view.setVisibility(GONE);
            popupMenuViews.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_UNSELECTED_COLOR);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        // Zero width with weight 1 splits the bar's width equally among the tabs.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    // 标签在 tabMenuView 中与分隔线交替排列
    private TextView getTab(int index) {
        // Skips the dividers, so tab 2 is child 4.
        return (TextView) tabMenuView.getChildAt(index * 2);
    }

    /**
     * 改变当前展开标签的文字
     */
    public void setTabText(String text) {
        if (current_tab_position != -1) {
            getTab(current_tab_position).setText(text);
        }
    }

    /**
     * 收起菜单
     */
    public void closeMenu() {
        // Does nothing when no panel is open, so tapping the mask or calling this twice is
        // harmless.
        if (current_tab_position != -1) {
            getTab(current_tab_position).setTextColor(TEXT_UNSELECTED_COLOR);
            popupMenuViews.getChildAt(current_tab_position).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }

    /**
     * 展开 index 对应的菜单；它已展开时收起
     */
    private void switchMenu(int index) {
        // A second tap on the open tab closes it instead of reopening it.
        if (current_tab_position == index) {
            closeMenu();
            return;
        }
        // Closing first keeps at most one popup child visible and resets the old tab's colour.
        closeMenu();
        current_tab_position = index;
        getTab(index).setTextColor(TEXT_SELECTED_COLOR);
        popupMenuViews.getChildAt(index).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 44dp at density 1.33 gives
        // 58.52 + 0.5, so 59 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
