package com.fr.android.bi.parameter.ui.widget.core;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.fr.android.bi.parameter.data.IFParaDataList;

import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 从数据中选择的编辑器 (带搜索框的列表或树) 的基类. 搜索框经
 * enterSearch/applySearch/exitSearch 告诉它搜索的进展; 列表滚到底时向数据提供者要下一页.
 * 列表数据的各步默认什么也不做, 由子类按自己的数据实现.
 */
public abstract class CoreChooseEditor extends CoreBaseEditor {

    public CoreChooseEditor(Context context) {
        super(context);
    }

    public abstract void enterSearch();

    public abstract void applySearch(String input);

    public abstract void exitSearch();

    public void setData(IFParaDataList itemList, List<String> selectedItem) {
    }

    public void appendData(IFParaDataList itemList) {
    }

    public void filterData(IFParaDataList itemList) {
    }

    public void refreshList() {
    }

    public void removeCustomItem() {
    }

    public void setSelectedItem(List<String> selectedValue) {
    }

    public void setUnselectedItem(List<String> unselectedItem) {
    }

    public void setReturnArray(boolean returnArray) {
    }

    /**
     * 列表停在最后一项可见时加载下一页.
     */
    protected void monitorNeedLoadMore(AbsListView list) {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getDataHandler() != null
                        && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    getDataHandler().doLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 选中或取消一项时的动画; 替代品只让该项闪一下.
     */
    protected void addItemAnimation(boolean selected, boolean dropDefault, View view) {
        if (view != null) {
            view.setAlpha(0.5f);
            view.animate().alpha(1f).setDuration(150).start();
        }
    }
}
