package com.fr.android.parameter.ui.action;

import android.os.Bundle;

/**
 * 报表 SDK 缺失部分的替代: 工具栏操作的事件: target 为操作对象 (如 8 收藏, 9 筛选), type 为动作
 * (如 2 设置可见性, 7 点击), data 中 "DATA" 为附带的真假值, 没有附带时为 null.
 */
public class IFActionEvent {

    public final int target;
    public final int type;
    public final Bundle data;

    public IFActionEvent(int target, int type, Bundle data) {
        this.target = target;
        this.type = type;
        this.data = data;
    }
}
