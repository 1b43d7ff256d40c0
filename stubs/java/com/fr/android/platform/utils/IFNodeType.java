package com.fr.android.platform.utils;

import com.fr.android.ifbase.IFConstants;

/**
 * 报表 SDK 缺失部分的替代: 目录节点的类型.
 */
public enum IFNodeType {
    BI(IFConstants.FINE_BI_SUB_NODE_TYPE_BI);

    private final int value;

    IFNodeType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
