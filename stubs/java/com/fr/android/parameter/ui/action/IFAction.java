package com.fr.android.parameter.ui.action;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;

/**
 * 报表 SDK 缺失部分的替代: 工具栏上的一个按钮 (显示文字), 点击时交给回调. 加入工具栏后先隐藏, 由表单按需显示.
 */
public abstract class IFAction extends TextView {

    private IFActionCallback callback;

    public IFAction(Context context, int textId) {
        super(context);
        setText(textId);
        setGravity(Gravity.CENTER);
        int padding = IFHelper.dip2px(context, 10);
        setPadding(padding, padding, padding, padding);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.performAction(IFAction.this);
                }
            }
        });
    }

    public IFAction setCallback(IFActionCallback callback) {
        this.callback = callback;
        return this;
    }

    public IFAction setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        return this;
    }
}
