/*
 * Shows the user's followed task processes as scrolling tabs over a view pager. onCreate binds the
 * views, registers for EventBus events, creates an empty process list and then builds the
 * indicator and adapter. A successful load refills that list in place and notifies the adapter,
 * while an empty result sends the user to SelectActivity. Refresh events run the load again, and
 * onDestroy unregisters from the bus.
 */
package com.talromex.palmmall.mcre.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.common.utils.DensityUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.mcre.common.TitleSearchActivity;
import com.talromex.palmmall.mcre.task.adapter.IndicatorAdapter;
import com.talromex.palmmall.mcre.task.select.SelectActivity;
import com.talromex.palmmall.model.TaskProcesses;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class TaskActivity extends TalromexBaseActivity {
    @Bind(R.id.moretab_indicator)
    ScrollIndicatorView moreTabIndicator;
    @Bind(R.id.moretab_viewPager)
    ViewPager moreTabViewPager;
    private IndicatorViewPager indicatorViewPager;
    private IndicatorAdapter mIndicatorAdapter;
    /**
     * Created in initData before initView, so the adapter is built with a non-null list. The load
     * callback refills it with clear and addAll and then notifies the adapter.
     */
    List<TaskProcesses> processList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initData must run before initView, because initView hands processList to the adapter.
        initData();
        initView();
    }

    private void initData() {
        processList = new ArrayList<>();
    }

    private void initView() {
        moreTabIndicator.setBackgroundResource(R.color.title_default_color_black);
        DrawableBar drawableBar = new DrawableBar(TaskActivity.this, R.drawable.round_border_blue_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
            @Override
            public int getHeight(int tabHeight) {
                // The highlight bar is 22dp shorter than its tab, so a 48dp tab gets a 26dp bar.
                return tabHeight - DensityUtil.dip2px(TaskActivity.this, 22);
            }

            @Override
            public int getWidth(int tabWidth) {
                // The 2 * 8 dp subtraction leaves an 8dp margin on each side of the bar.
                return tabWidth - DensityUtil.dip2px(TaskActivity.this, 2 * 8);
            }
        };
        moreTabIndicator.setScrollBar(drawableBar);
        moreTabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.WHITE, Color.GRAY));
        // Keeps two pages on either side of the current one alive, so switching to nearby tabs
        // does not rebuild them.
        moreTabViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(moreTabIndicator, moreTabViewPager);

        mIndicatorAdapter = new IndicatorAdapter(this, getSupportFragmentManager(), processList);
        indicatorViewPager.setAdapter(mIndicatorAdapter);

        allAttentionProcess();
    }

    private void allAttentionProcess() {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().allAttentionProcess(new DataSource.DataSourceCallback<List<TaskProcesses>>() {
            @Override
            public void onSuccess(List<TaskProcesses> taskProcessesList) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // A null or empty result means no followed processes, so SelectActivity opens and
                // this screen stays beneath it.
                if (taskProcessesList != null && taskProcessesList.size() > 0) {
                    processList.clear();
                    processList.addAll(taskProcessesList);
                    mIndicatorAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(TaskActivity.this, SelectActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted EventRefresh. The list reloads only
     * when the event's refresh flag is true.
     */
    public void onEventMainThread(EventRefresh event) {
        if (event.isRefresh()) {
            allAttentionProcess();
        }
    }

    @OnClick({R.id.img_back, R.id.img_search, R.id.add})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_search:
                openActivity(TitleSearchActivity.class);
                break;
            case R.id.add:
                // The add button finishes this screen before opening SelectActivity, so it is not
                // left beneath the selection screen.
                finish();
                openActivity(SelectActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
