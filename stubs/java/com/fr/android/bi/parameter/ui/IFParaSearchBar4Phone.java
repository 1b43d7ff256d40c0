package com.fr.android.bi.parameter.ui;

import android.content.Context;

/**
 * 报表 SDK 缺失部分的替代: 手机上的搜索框, 搜索时收起标题栏.
 */
public class IFParaSearchBar4Phone extends IFParaSearchBar {

    public IFParaSearchBar4Phone(Context context) {
        super(context);
    }

    @Override
    protected boolean hideTitleWhenSearching() {
        return true;
    }
}
