/*
 * Fixes the getView flow for rows that contain a ZSwipeItem: a missing row comes from
 * generateView, a recycled row first has its swipe item closed, and fillValues then binds data to
 * either one.
 */
package com.talromex.palmmall.module.view.zlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 行内含 ZSwipeItem 的列表适配器：子类生成行视图并填充数据，复用的行先收起。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /**
     * 行内 ZSwipeItem 的 id
     */
    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * 生成新的行视图
     */
    public abstract View generateView(int position, ViewGroup parent);

    /**
     * 填充行数据
     */
    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        } else {
            // Closing on reuse stops a row that was swiped open for one item from showing up open
            // for another.
            ZSwipeItem swipeItem = (ZSwipeItem) v.findViewById(getSwipeLayoutResourceId(position));
            if (swipeItem != null) {
                swipeItem.close();
            }
        }
        fillValues(position, v);
        return v;
    }
}
