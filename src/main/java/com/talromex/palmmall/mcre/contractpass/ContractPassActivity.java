/*
 * Runs the contract approval screen. onCreate inflates the layout, lets ButterKnife fill the
 * indicator and pager fields and route clicks, and then initView builds a six-tab indicator and
 * pager pair whose pages come from IndicatorAdapter. The base class asks initTitleBar to fill in
 * the title bar, and onClick handles the back button, the add button and the right title button.
 */
package com.talromex.palmmall.mcre.contractpass;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DensityUtil;
import com.talromex.palmmall.mcre.contractpass.adapter.IndicatorAdapter;
import com.talromex.palmmall.mcre.task.select.SelectActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.Arrays;

/**
 * 合同审批
 */

public class ContractPassActivity extends TalromexTitleBaseActivity{
    @Bind(R.id.moretab_indicator)
    ScrollIndicatorView moreTabIndicator;   //标签
    @Bind(R.id.moretab_viewPager)
    ViewPager moreTabViewPager;             //标签页面内容
    private LayoutInflater inflate;
    private IndicatorViewPager indicatorViewPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pass);
        // Binding must follow setContentView because it searches the inflated layout. It must also
        // come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }
    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("合同审批");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back, 0, this);
    }

    @Override
    @OnClick({R.id.titlebar_left_imagebutton, R.id.add, R.id.titlebar_right_imagebutton})
    public void onClick(View view) {
        // Back closes the screen and add opens SelectActivity; the right title button is matched
        // but does nothing.
        switch (view.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
             case R.id.add:
                Intent intent = new Intent(ContractPassActivity.this, SelectActivity.class);
                startActivity(intent);
                break;
            case R.id.titlebar_right_imagebutton:
                break;
        }
    }
    private void initView() {
        //设置滑动条的样式
        moreTabIndicator.setBackgroundResource(R.color.title_default_color_black);
        // The highlight drawable is drawn behind the selected tab, trimmed by 22 dip in height and
        // 16 dip in width. For example, if dip2px returns 32 for 16 dip, a 200 px wide tab gets a
        // 168 px wide bar.
        moreTabIndicator.setScrollBar(new DrawableBar(this, R.drawable.round_border_blue_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
            @Override
            public int getHeight(int tabHeight) {
                return tabHeight - DensityUtil.dip2px(ContractPassActivity.this, 22);
            }

            @Override
            public int getWidth(int tabWidth) {
                return tabWidth - DensityUtil.dip2px(ContractPassActivity.this, 16);
            }
        });

        // The selected tab's text is white and the others are gray, and the colors blend as the
        // pager is swiped between tabs.
        moreTabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.WHITE, Color.GRAY));
        // Two pages on each side of the current one are kept alive. This way, neighbouring
        // fragments are not torn down and rebuilt on every swipe.
        moreTabViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(moreTabIndicator, moreTabViewPager );
        inflate = LayoutInflater.from(getApplicationContext());
        //标签名称
        String[] tabNames = {"  基本信息  ", "  签约信息  ", "  账款条款  ", "  其他条款  ", "  预警信息  ", "  审批过程  "};
        // 标签栏
        indicatorViewPager.setAdapter(new IndicatorAdapter(this, getSupportFragmentManager(),  Arrays.asList(tabNames)));

    }
}
