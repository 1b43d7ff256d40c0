/*
 * Lays out RecyclerView rows like LinearLayoutManager, but catches an IndexOutOfBoundsException
 * thrown by onLayoutChildren and logs it instead of crashing.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表页的 LinearLayoutManager：刷新时列表先被清空、回包后才通知适配器，其间若发生布局，
 * RecyclerView 会因位置越界抛出 IndexOutOfBoundsException，这里忽略该次布局，
 * 等适配器通知后再按新数据布局。
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        // Only the context constructor is offered, so the orientation stays LinearLayoutManager's
        // default, vertical.
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
