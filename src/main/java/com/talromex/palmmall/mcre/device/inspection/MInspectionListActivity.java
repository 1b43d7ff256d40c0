/*
 * Hosts two DeviceInspectFragment pages, one per inspection state, in a horizontal pager with a
 * two-button radio group acting as tabs. The pager and the tabs are kept in step in both
 * directions: selecting a page checks the matching button, and checking a button moves the pager
 * without animation. Page 0 maps to rb_inspection and 待巡检, and page 1 maps to rb_complete and 已完成.
 * That mapping comes only from the order in which the fragments are added in initView.
 */
package com.talromex.palmmall.mcre.device.inspection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.gomorelibrary.view.viewpager.adapter.FragmentViewPagerAdapter;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.mcre.device.inspection.edit.InspectionListSearchActivity;
import com.talromex.palmmall.mcre.device.inspection.fragment.DeviceInspectFragment;
import com.talromex.palmmall.module.view.viewpager.HorizontalViewPager;

import java.util.ArrayList;

public class MInspectionListActivity extends TalromexBaseActivity{

    //被ViewPager管理的Fragment的集合
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Built from the fragments list, so a page's position is its index in that list.
     */
    FragmentViewPagerAdapter mAdapter;

    @Bind(R.id.tabs_rg)
    RadioGroup tabsRadioGroup;

    @Bind(R.id.rb_inspection)
    RadioButton rbInspection;
    @Bind(R.id.rb_complete)
    RadioButton rbComplete;

    @Bind(R.id.viewpager_inspection)
    HorizontalViewPager mHorizontalViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minspection_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The add order fixes the page index that both listeners below assume. Swapping these
        // lines would make the tabs select the wrong page.
        fragments.add(getDeviceInspectFragment("待巡检"));
        fragments.add(getDeviceInspectFragment("已完成"));

        mAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        mHorizontalViewPager.setAdapter(mAdapter);
        mHorizontalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rbInspection.setChecked(true);
                        break;
                    case 1:
                        rbComplete.setChecked(true);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_inspection:
                        // Passing false switches pages without a smooth scroll animation.
                        mHorizontalViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rb_complete:
                        mHorizontalViewPager.setCurrentItem(1, false);
                        break;
                }
            }
        });
    }

    /**
     * Each page gets a fresh fragment whose arguments bundle carries the state string under the
     * key deviceInspectState.
     */
    private Fragment getDeviceInspectFragment(String state) {
        Fragment deviceInspectFragment = new DeviceInspectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceInspectState", state);
        deviceInspectFragment.setArguments(bundle);
        return deviceInspectFragment;
    }

    @OnClick({R.id.img_back,R.id.img_search})
    void OnClick(View v){
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.img_search:
                openActivity(InspectionListSearchActivity.class);
                break;
        }
    }

}
