package com.fr.android.bi.form;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.bi.R;
import com.fr.android.bi.form.cache.FormPageListener;
import com.fr.android.bi.model.TemplateModel;
import com.fr.android.bi.ui.IFReportToolbar;
import com.fr.android.platform.form.IFToolBar;
import com.fr.android.platform.ui.IFTopActionViewBar;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.IFUIHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 手机竖屏的 BI 表单: 标题栏, 各组组件左右翻页 (每组一列可上下滚动的组件, 由
 * FormListAdapter 给出), 下拉刷新, 底部工具栏 (筛选, 收藏, 分享).
 */
public class IFForm4Phone4BI extends IFForm4BI implements FormPageListener {

    private final List<RecyclerView> groupLists = new ArrayList<RecyclerView>();
    private final List<FormListAdapter> adapters = new ArrayList<FormListAdapter>();
    private ViewPager groupPager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private IFReportToolbar bottomToolbar;

    public IFForm4Phone4BI(Context context, String uiTitle, TemplateModel templateModel, String sessionID, boolean isFavourite) {
        super(context, uiTitle, sessionID, isFavourite);

        main = new LinearLayout(context);
        main.setOrientation(LinearLayout.VERTICAL);
        addView(main, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        IFTopActionViewBar titleBar = new IFTopActionViewBar(context);
        titleBar.setTitle(uiTitle);
        titleBar.setOnBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        main.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        drawArea = new LinearLayout(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        groupPager = new ViewPager(context);
        groupPager.setId(View.generateViewId());
        for (int i = 0; i < templateModel.getWidgetModels().size(); i++) {
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            FormListAdapter adapter = new FormListAdapter(context, i, templateModel);
            list.setAdapter(adapter);
            groupLists.add(list);
            adapters.add(adapter);
        }
        groupPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return groupLists.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(groupLists.get(position));
                return groupLists.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        swipeRefreshLayout.addView(groupPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawArea.addView(swipeRefreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        main.addView(drawArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        bottomToolbar = new IFReportToolbar(context);
        main.addView(bottomToolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        initToolbar();
    }

    /**
     * 收藏按钮只在在线且平台允许时显示.
     */
    private void initToolbar() {
        bottomToolbar.hideCollect();
        if (!IFAppConfig.isOffLine && !IFContextManager.isNoShowCollectButton()) {
            bottomToolbar.showCollect();
            if (isFavourite) {
                bottomToolbar.setCollectIcon(R.drawable.fr_icon_like_press);
            }
        }
        bottomToolbar.setOnFilterListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doFilter();
            }
        });
        bottomToolbar.setOnCollectListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollection();
            }
        });
        bottomToolbar.setOnShareListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IFUIHelper.sharePicture(drawArea);
            }
        });
    }

    @Override
    public IFToolBar getBottomBar() {
        return bottomToolbar;
    }

    @Override
    public void filterBIParameter(JSONObject paramObj) {
        for (FormListAdapter adapter : adapters) {
            adapter.filterPara(paramObj);
        }
    }

    @Override
    public void filterBIDimensions(JSONObject dimensionObj) {
        for (FormListAdapter adapter : adapters) {
            adapter.filterDimensions(dimensionObj);
        }
    }

    @Override
    public void notifyRefreshEnd(boolean isRelay) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getCurrentTab() {
        return groupPager.getCurrentItem();
    }

    /**
     * 当前组中第一个可见组件的位置.
     */
    @Override
    public int getCurrentIndex() {
        int group = getCurrentTab();
        if (group < 0 || group >= groupLists.size()) {
            return 0;
        }
        LinearLayoutManager manager = (LinearLayoutManager) groupLists.get(group).getLayoutManager();
        return Math.max(0, manager.findFirstVisibleItemPosition());
    }

    @Override
    public void gotoWidget(int group, int position) {
        if (group < 0 || group >= groupLists.size()) {
            return;
        }
        groupPager.setCurrentItem(group, false);
        if (position > 0 && position < adapters.get(group).getItemCount()) {
            groupLists.get(group).scrollToPosition(position);
        }
    }
}
