// Stand-in for LazyFragment of the shizhefei Indicator library (com.shizhefei:ViewPagerIndicator), which
// no registry serves: a support Fragment that builds its content (onCreateViewLazy, setContentView) only
// when it is first shown to the user in a ViewPager, and calls onFragmentStartLazy each time it is shown.
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout layout;
    private View contentView;
    private Bundle savedInstanceState;
    // 内容是否已创建
    private boolean isInit = false;
    // 是否处于显示(已回调 onFragmentStartLazy)
    private boolean isStart = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (layout == null) {
            return;
        }
        if (isVisibleToUser && !isInit) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        if (isInit && isResumed()) {
            if (isVisibleToUser && !isStart) {
                isStart = true;
                onFragmentStartLazy();
            } else if (!isVisibleToUser) {
                // When the page is hidden here, or paused in onPause, isStart is only cleared. The
                // library's LazyFragment also calls onFragmentStopLazy at these points.
                isStart = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit && !isStart && getUserVisibleHint()) {
            isStart = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isStart = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        isStart = false;
        layout = null;
        contentView = null;
    }

    /**
     * 第一次对用户可见时调用, 在这里 setContentView
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /**
     * 每次对用户可见时调用
     */
    protected void onFragmentStartLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        contentView = inflater.inflate(layoutResID, layout, false);
        layout.removeAllViews();
        layout.addView(contentView);
    }

    public View findViewById(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }
}
