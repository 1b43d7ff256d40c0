package com.fr.android.bi.parameter.ui;

import android.content.Context;

/**
 * 报表 SDK 缺失部分的替代: 平板上的搜索框, 搜索时标题栏留着.
 */
public class IFParaSearchBar4Pad extends IFParaSearchBar {

    public IFParaSearchBar4Pad(Context context) {
        super(context);
    }

    @Override
    protected boolean hideTitleWhenSearching() {
        return false;
    }
}
