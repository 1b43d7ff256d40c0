/*
 * Shows one store's summary screen: callers open it through the static starter, which puts the
 * store name and code into intent extras. onCreate sets the layout, binds the annotated views,
 * then initView reads the extras, titles the screen with the name and places a single
 * HomeNewStoreFragment in the view pager. The back button closes the activity.
 */
package com.talromex.palmmall.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.module.login.fragment.HomeNewStoreFragment;
import com.talromex.palmmall.module.view.CustomViewPager;
import com.talromex.palmmall.module.view.viewpager.adapter.FragmentDynamicsAdapter;

import java.util.ArrayList;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class HomeNewStoreActivity extends TalromexBaseActivity {

	/**
	 * Extra keys shared by the starter and initView; both sides must use the same strings or the
	 * values arrive as null.
	 */
	private static final String STORE_NAME = "storeName";
	private static final String STORE_CODE = "storeCode";

	@BindView(id = R.id.txt_title)
	private TextView txt_title;

	@BindView(id = R.id.btn_back, click = true)
	private ImageView btn_back;

	@BindView(id = R.id.viewpager_home)
	private CustomViewPager pageView;

	private ArrayList<Fragment> fragments;

	private String storeName;
	private String storeCode;

	FragmentDynamicsAdapter mAdapter;

	public HomeNewStoreActivity() {
		super();
		// Created here so initView can add to it; it backs the pager adapter.
		this.fragments = new ArrayList<Fragment>();
	}

	public static void startHomeNewStoreActivity(Context context,
			String storeName, String storeCode) {
		Intent intent = new Intent(context, HomeNewStoreActivity.class);
		intent.putExtra(STORE_NAME, storeName);
		intent.putExtra(STORE_CODE, storeCode);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_new_store);
		// Runs after setContentView because the annotated fields are looked up among this layout's
		// views, and before initView, which uses them.
		AnnotateUtil.initBindView(this);
		initView();
	}

	private void initView() {
		if (getIntent() != null) {
			storeName = getIntent().getStringExtra(STORE_NAME);
			storeCode = getIntent().getStringExtra(STORE_CODE);
		}

		fragments.add(new HomeNewStoreFragment(null, storeName, storeCode, false));
		// A missing name extra gives an empty title.
		txt_title.setText(storeName == null ? "" : storeName);

		mAdapter = new FragmentDynamicsAdapter(
				getSupportFragmentManager(), fragments);
		pageView.setAdapter(mAdapter);
	}

	@Override
	public void widgetClick(View v) {

		super.widgetClick(v);
		
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
