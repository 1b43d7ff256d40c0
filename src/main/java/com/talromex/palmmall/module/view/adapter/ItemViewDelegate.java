package com.talromex.palmmall.module.view.adapter;

/**
 * 多数据类型适配器
 */
public interface ItemViewDelegate<T> {
    /**
     * 布局id
     * @return
     */
    public abstract int getItemViewLayoutId();

    /**
     * 是否是该 ViewType
     * @param item
     * @param position
     * @return
     */
    public abstract boolean isForViewType(T item, int position);

    /**
     * Item 布局元素逻辑处理
     * @param holder
     * @param t
     * @param position
     */
    public abstract void convert(ViewHolder holder, T t, int position);
}
