/*
 * Reuses FunctionAdapter unchanged for the grid of create actions, so these cells look and behave
 * the same as the menu cells.
 */
package com.talromex.palmmall.module.adapter;

import android.content.Context;

import com.talromex.palmmall.entity.FunctionItem;

import java.util.List;

/**
 * 服务页浮动“+”展开的新建功能格子，格子样式与功能菜单相同。
 */
public class FunctionGridAdapter extends FunctionAdapter {

    public FunctionGridAdapter(Context context, List<FunctionItem> listDatas) {
        super(context, listDatas);
    }
}
