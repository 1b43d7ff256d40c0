/*
 * Narrows the multi-type RecyclerView adapter to a single row type: the constructor registers one
 * delegate that accepts every item, uses the given layout and forwards binding to the subclass's
 * convert.
 */
package com.talromex.palmmall.module.view.adapter;

import android.content.Context;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器：所有行都用 layoutId，子类在 convert 中填充一行。
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepting every item makes this delegate view type 0 for all rows.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * 填充一行
     */
    protected abstract void convert(ViewHolder holder, T t, int position);
}
