/*
 * Shows one merchant in two pages, details and records, switched by a radio group. onCreate binds
 * the views, reads the Tenant passed in the extras, and then builds both fragments with it, so
 * initData must run before initViews.
 */
package com.talromex.palmmall.module.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.entity.tenant.Tenant;
import com.talromex.palmmall.module.adapter.MyFragmentPagerAdapter;
import com.talromex.palmmall.module.shop.fragment.ShopComRecordFragment;
import com.talromex.palmmall.module.shop.fragment.ShopDetailFragment;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.ArrayList;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class ShopDetailActivity extends TalromexTitleBaseActivity {
	private Tenant mTenant;
	private ArrayList<Fragment> fragments = new ArrayList<>();
	@BindView(id = R.id.viewpager)
	private ViewPager mViewPager;
	@BindView(id = R.id.tabs_rg)
	private RadioGroup rgs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		AnnotateUtil.initBindView(this);
		initData();
		initViews();
	}

	private void initData() {
		// Reads the key that ShopListActivity writes as TENANT_DATA; getExtras() returns null for
		// an intent with no extras, so this screen must be opened with a bundle.
		mTenant = (Tenant) getIntent().getExtras().getSerializable("Tenant");
	}

	private void initViews() {
		// The order of the fragments fixes the page indices the radio listener uses below: 0 for
		// details, 1 for records.
		fragments.add(new ShopDetailFragment(mTenant));
		fragments.add(new ShopComRecordFragment(mTenant));
		MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(myFragmentPagerAdapter);
		mViewPager.setCurrentItem(0, false);
		rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.shop_detail_rb:
						// Passing false switches pages without the scroll animation.
						mViewPager.setCurrentItem(0, false);
						break;
					case R.id.shop_record_rb:
						mViewPager.setCurrentItem(1, false);
						break;
				}
			}
		});
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle("商户详情");
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:// 返回
			finish();
			break;
		default:
			break;
		}
	}
}
