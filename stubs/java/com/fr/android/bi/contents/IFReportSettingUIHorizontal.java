package com.fr.android.bi.contents;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fr.android.bi.model.IFBIBaseWidgetModel;

/**
 * 报表 SDK 缺失部分的替代: 手机横屏的 "指标和维度设置": 维度两列排开, 区域标题占满一行.
 */
public class IFReportSettingUIHorizontal extends IFReportSettingUI {

    private static final int COLUMNS = 2;

    public IFReportSettingUIHorizontal(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        GridLayoutManager manager = new GridLayoutManager(context, COLUMNS);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == IFBIDragSortRecyclerViewAdapter.TYPE_TITLE ? COLUMNS : 1;
            }
        });
        return manager;
    }
}
