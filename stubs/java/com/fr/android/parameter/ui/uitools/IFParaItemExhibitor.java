package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 单选/多选附件里横排显示全部选项, 选中的项前是选中图标, 其余是未选中图标.
 * 只做显示, 点击交给外层的编辑框.
 */
public class IFParaItemExhibitor extends LinearLayout {

    private final List<String> items = new ArrayList<String>();
    private final List<String> values = new ArrayList<String>();
    private int checkedIcon;
    private int uncheckedIcon;

    public IFParaItemExhibitor(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        refreshLayout();
    }

    /**
     * null 表示没有选中项.
     */
    public void setValues(List<String> list) {
        values.clear();
        if (list != null) {
            values.addAll(list);
        }
        refreshLayout();
    }

    public void setCheckedIcon(int resId) {
        checkedIcon = resId;
        refreshLayout();
    }

    public void setUncheckedIcon(int resId) {
        uncheckedIcon = resId;
        refreshLayout();
    }

    /**
     * 按选项和选中项重新排出各项.
     */
    public void refreshLayout() {
        removeAllViews();
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (String item : items) {
            TextView view = new TextView(getContext());
            view.setText(item);
            view.setSingleLine();
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(padding, 0, padding, 0);
            view.setCompoundDrawablePadding(padding);
            view.setCompoundDrawables(icon(values.contains(item) ? checkedIcon : uncheckedIcon), null, null, null);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 图标画成 16dp 见方, 放得进 28dp 高的一行.
     */
    private Drawable icon(int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable drawable = getResources().getDrawable(resId, null);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
