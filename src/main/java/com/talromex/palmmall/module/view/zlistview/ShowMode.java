package com.talromex.palmmall.module.view.zlistview;

/**
 * ZSwipeItem 底层视图的显示方式：LayDown 底层不动、表层滑开露出；PullOut 底层随表层一起拉出
 */
public enum ShowMode {
    LayDown, PullOut
}
