/*
 * Supplies the shared row handling for list and grid adapters. getView gets a recycled or newly
 * inflated ViewHolder for the single layout, passes it to the subclass's fillData with the row
 * position, and returns the holder's root view. Subclasses read their items from the protected
 * listDatas field.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 的通用适配器：每行用同一个布局 layoutId，子类在 fillData 中按位置
 * 从 listDatas 取数据填到 ViewHolder 上。listDatas 就是构造时传入的列表，调用方改动它后
 * notifyDataSetChanged 即可刷新。
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    private Context context;
    private int layoutId;
    protected List<T> listDatas;

    public BaseCommonAdapter(Context context, List<T> listDatas, int layoutId) {
        this.context = context;
        this.listDatas = listDatas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return listDatas == null ? 0 : listDatas.size();
    }

    @Override
    public T getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        fillData(holder, position);
        return holder.getConvertView();
    }

    /**
     * 填充第 position 行的数据
     */
    protected abstract void fillData(ViewHolder holder, int position);
}
