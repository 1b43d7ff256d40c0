/*
 * Drives a RecyclerView whose rows come in several kinds, each kind described by a registered
 * ItemViewDelegate. getItemViewType asks the delegates in order and returns the index of the first
 * one that accepts the item. onCreateViewHolder inflates that delegate's layout and wires the
 * click handlers, and onBindViewHolder lets the same delegate fill the row.
 */
package com.talromex.palmmall.module.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多数据类型的 RecyclerView 适配器：每种行由一个 ItemViewDelegate 描述(布局、是否属于该类型、
 * 数据填充)，行的 viewType 就是它的 delegate 在列表中的序号。
 * 点击整行时回调 OnItemClickListener，position 为该行在适配器中的位置。
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<T> mDatas;
    private List<ItemViewDelegate<T>> mItemViewDelegates = new ArrayList<ItemViewDelegate<T>>();
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * 添加一种行类型
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // Delegates are only appended, so each one keeps its index, which serves as its view type.
        mItemViewDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mItemViewDelegates.size(); i++) {
            // Registration order settles overlaps: after a delegate that accepts everything, later
            // delegates never match.
            if (mItemViewDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Every item must match some delegate; otherwise this throws while the RecyclerView asks
        // for the view type.
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent,
                mItemViewDelegates.get(viewType).getItemViewLayoutId());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, not when the holder is created,
                    // because the holder is reused for other positions; it can be
                    // RecyclerView.NO_POSITION (-1) while a data change is pending.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    return mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                // With no listener, the long click is not consumed.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delegate is chosen by the holder's view type, the same index that getItemViewType
        // returned for this position.
        mItemViewDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
