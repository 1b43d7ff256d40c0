/*
 * Caches the views of one inflated row so adapters look up each child by id only once. A holder is
 * created together with its row view and stored as that view's tag, which lets get recover it from
 * a recycled convertView.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * BaseCommonAdapter 的通用 ViewHolder：一行布局对应一个实例，挂在行 View 的 tag 上，
 * 子 View 按 id 查找一次后缓存。
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get recovers the holder from this tag, so it expects any convertView to have been made
        // by this constructor.
        mConvertView.setTag(this);
    }

    /**
     * 取得一行的 ViewHolder：convertView 为空时按 layoutId 新建，否则复用它的 tag。
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 按 id 取行内的 View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A null result is stored as well, but since SparseArray.get returns null for it, that
            // id is looked up again on the next call.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置 TextView 的文字
     */
    public ViewHolder setTextView(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
