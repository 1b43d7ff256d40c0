package com.fr.android.bi.utils;

import android.support.v7.widget.RecyclerView;

/**
 * 报表 SDK 缺失部分的替代: 让几列纵向列表一起滚动: 其中一列滚动多少, 其余各列跟着滚动多少.
 */
public class MultiColSyncScrollManager {

    private final RecyclerView[] columns;
    private boolean syncing;

    public MultiColSyncScrollManager(RecyclerView... columns) {
        this.columns = columns;
        for (final RecyclerView column : columns) {
            column.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!syncing && dy != 0) {
                        syncing = true;
                        for (RecyclerView other : MultiColSyncScrollManager.this.columns) {
                            if (other != recyclerView) {
                                other.scrollBy(0, dy);
                            }
                        }
                        syncing = false;
                    }
                }
            });
        }
    }
}
