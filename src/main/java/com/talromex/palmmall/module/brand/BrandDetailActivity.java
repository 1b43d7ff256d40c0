/*
 * Shows one brand, passed in by the caller, as two swipeable pages: a detail page and a record
 * page, both built from the same BrandData read from the launching intent. onCreate inflates the
 * layout, binds the annotated views, reads the brand and only then builds the pages, because both
 * fragments take the brand in their constructors. The ViewPager and the RadioGroup tabs are kept
 * in step in both directions, and the title bar's back button closes the screen.
 */
package com.talromex.palmmall.module.brand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.entity.brand.BrandData;
import com.talromex.palmmall.module.adapter.MyFragmentPagerAdapter;
import com.talromex.palmmall.module.brand.fragment.BrandComRecordFragment;
import com.talromex.palmmall.module.brand.fragment.BrandDetailFragment;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.ArrayList;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 品牌详情
 */
public class BrandDetailActivity extends TalromexTitleBaseActivity {
    @BindView(id = R.id.tabs_rg)
    private RadioGroup rgs;

    @BindView(id = R.id.viewpager)
    private ViewPager mViewPager;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private BrandData brandData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        // Must follow setContentView, because the annotated fields are looked up in the inflated
        // layout.
        AnnotateUtil.initBindView(this);
        initData();
        initViews();
    }

    private void initData() {
        // The key matches BrandListActivity.BRAND_DATA, under which the list screen puts the
        // tapped brand.
        brandData = (BrandData) getIntent().getExtras().getSerializable("BrandData");
    }

    private void initViews() {
        // The order of these adds fixes the page indices: 0 is the detail page and 1 the record
        // page, which both listeners below rely on.
        fragments.add(new BrandDetailFragment(brandData));
        fragments.add(new BrandComRecordFragment(brandData));

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mViewPager.setCurrentItem(0, false);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page checks the matching tab, so a swipe also moves the tab
                // highlight.
                rgs.check(position == 0 ? R.id.brand_detail_rb : R.id.brand_record_rb);
            }
        });

        rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a tab jumps to its page without animation; any id not listed leaves the
                // page as it is.
                switch (checkedId) {
                    case R.id.brand_detail_rb:
                        mViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.brand_record_rb:
                        mViewPager.setCurrentItem(1, false);
                        break;
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("品牌详情");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            // The title bar's left button was given this activity as its listener in initTitleBar.
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
        }

    }
}
