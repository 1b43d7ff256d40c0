/*
 * Builds equal-width text tabs, one per view passed to setValue, and shows the chosen view in a
 * new PopupWindow anchored under the whole bar. mSelectPosition records which tab is open and is
 * reset only by the popup's dismiss listener, so closing through onPressBack, by opening another
 * tab, or by any other dismissal keeps it accurate. A click on the open tab closes it, and a click
 * on any other tab replaces the popup.
 */
package com.talromex.palmmall.module.view.sortandselect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开式筛选标签栏：一排标签，点击某个标签在其下方弹出对应的选择视图，再次点击或 onPressBack 收起。
 * 选择视图实现 ViewBaseAction 时，弹出/收起时调用其 show()/hide()。
 */
public class ExpandTabView extends LinearLayout {

    private static final int TEXT_NORMAL_COLOR = 0xFF333333;
    private static final int TEXT_SELECTED_COLOR = 0xFF1E88E5;

    /**
     * Tab TextViews by position, parallel to mViewArray; both are rebuilt on every setValue.
     */
    private List<TextView> mTabs = new ArrayList<TextView>();
    private List<View> mViewArray = new ArrayList<View>();
    /**
     * The popup currently or last shown; each showPopup creates a new one and the old one is only
     * dismissed.
     */
    private PopupWindow mPopupWindow;
    // 当前弹出的标签位置，-1 表示收起
    private int mSelectPosition = -1;

    public ExpandTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置标签与其弹出视图
     *
     * @param textArray  标签文字
     * @param viewArray  每个标签弹出的视图
     * @param photoArray 每个标签右侧的图标资源（可为 null）
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray, ArrayList<Integer> photoArray) {
        removeAllViews();
        mTabs.clear();
        mViewArray.clear();
        mViewArray.addAll(viewArray);
        // The number of popup views sets the tab count; missing texts become empty, missing icons
        // are skipped, and extra texts or icons are ignored.
        for (int i = 0; i < viewArray.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(i < textArray.size() ? textArray.get(i) : "");
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TEXT_NORMAL_COLOR);
            if (photoArray != null && i < photoArray.size()) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, photoArray.get(i), 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectPosition == position) {
                        onPressBack();
                    } else {
                        showPopup(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            mTabs.add(tab);
        }
    }

    /**
     * 设置标签文字
     *
     * @param valueText   文字
     * @param position    标签位置
     * @param isHighlight 是否以选中色显示
     */
    public void setTitle(String valueText, int position, boolean isHighlight) {
        // Positions at or past the tab count are ignored; negative positions are not checked.
        if (position < mTabs.size()) {
            mTabs.get(position).setText(valueText);
            mTabs.get(position).setTextColor(isHighlight ? TEXT_SELECTED_COLOR : TEXT_NORMAL_COLOR);
        }
    }

    /**
     * 设置标签右侧图标
     */
    public void setPhoto(int resId, int position) {
        if (position < mTabs.size()) {
            mTabs.get(position).setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    /**
     * 收起弹出的视图
     *
     * @return 是否有视图被收起
     */
    public boolean onPressBack() {
        // Returns false when nothing is open, so a back-key handler can fall through to its
        // default behaviour.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    private void showPopup(int position) {
        // Dismissing first runs the old popup's listener, which calls hide() on its view and sets
        // mSelectPosition to -1 before the new position is stored below.
        onPressBack();
        View view = mViewArray.get(position);
        // A view can have only one parent, so it is detached from an earlier popup's container
        // before being added again.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout container = new FrameLayout(getContext());
        container.setBackgroundColor(Color.WHITE);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPopupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        final View shownView = view;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (shownView instanceof ViewBaseAction) {
                    ((ViewBaseAction) shownView).hide();
                }
                mSelectPosition = -1;
            }
        });
        // Set before the popup shows, so the next click on this tab finds it open and closes it.
        mSelectPosition = position;
        if (view instanceof ViewBaseAction) {
            ((ViewBaseAction) view).show();
        }
        mPopupWindow.showAsDropDown(this);
    }
}
