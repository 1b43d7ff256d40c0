package com.fr.android.parameter.ui.action;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 报表 SDK 缺失部分的替代: 放操作按钮的工具栏. 每类按钮至多一个: addAction 取出已有的, 没有时建一个加在末尾.
 */
public class IFBottomBar extends LinearLayout {

    public IFBottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public <T extends IFAction> T addAction(Class<T> actionClass) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (actionClass.isInstance(child)) {
                return actionClass.cast(child);
            }
        }
        try {
            T action = actionClass.getConstructor(Context.class).newInstance(getContext());
            addView(action, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return action;
        } catch (Exception e) {
            throw new IllegalArgumentException("no action " + actionClass, e);
        }
    }

    /**
     * 工具栏上还没有该类按钮时什么也不做.
     */
    public void setActionVisible(Class<? extends IFAction> actionClass, boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (actionClass.isInstance(child)) {
                ((IFAction) child).setVisible(visible);
            }
        }
    }

    public void hideAllActions() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IFAction) {
                ((IFAction) child).setVisible(false);
            }
        }
    }
}
