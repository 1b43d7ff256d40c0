package com.talromex.palmmall.module.view.zlistview;

/**
 * ZSwipeItem 的拖出方向：Right 表示底层视图在右侧、向左滑出
 */
public enum DragEdge {
    Left, Right
}
