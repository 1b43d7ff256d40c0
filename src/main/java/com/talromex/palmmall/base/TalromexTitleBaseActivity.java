/*
 * Base activity that puts every layout set by resource id under a TitleBar inside a vertical
 * LinearLayout. Once the subclass's onCreate has finished, onPostCreate passes that bar to
 * initTitleBar. Title-bar clicks that reach widgetClick are matched by view id and sent to the
 * left or right handler.
 */
package com.talromex.palmmall.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.TitleBar;

/**
 * 带标题栏的 Activity 基类: setContentView 的布局放在标题栏下方; 子类的 onCreate 结束后
 * 调用 initTitleBar. 标题栏左侧按钮交给 titleBarLeftOnClick (默认关闭页面), 右侧按钮交给
 * titleBarRightOnClick
 */
public abstract class TalromexTitleBaseActivity extends TalromexBaseActivity {

    private TitleBar mTitleBar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A new TitleBar is made on each call, and only this method assigns mTitleBar. An activity
        // that never calls setContentView(int) hands null to initTitleBar.
        mTitleBar = new TitleBar(this);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        // Height 0 with weight 1 makes the content fill whatever height the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so the bar already exists when
        // initTitleBar is called.
        initTitleBar(mTitleBar);
    }

    /**
     * 设置标题栏 (标题, 左右按钮); 按钮的点击监听传 this 即可
     */
    protected abstract void initTitleBar(TitleBar titleBar);

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Three left ids cover the image button, the text button and the empty area. Any other id
        // falls through silently.
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
            case R.id.titlebar_left_btn:
            case R.id.titlebar_left_empty_view:
                titleBarLeftOnClick();
                break;
            case R.id.titlebar_right_imagebutton:
            case R.id.titlebar_right_btn:
                titleBarRightOnClick();
                break;
        }
    }

    /**
     * 标题栏左侧按钮, 默认关闭页面
     */
    public void titleBarLeftOnClick() {
        finish();
    }

    /**
     * 标题栏右侧按钮
     */
    public void titleBarRightOnClick() {
    }
}
