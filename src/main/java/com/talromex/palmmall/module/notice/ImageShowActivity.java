/*
 * Shows one photo full-screen: onCreate binds the ImageView through the BindView annotations, then
 * reads a single URL from the "PhotoList" intent extra and has Picasso load it into that view,
 * showing ic_default until the image arrives. The title bar's back button closes the screen, and
 * resume and pause report the page to MobclickAgent.
 */
package com.talromex.palmmall.module.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.module.view.TitleBar;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class ImageShowActivity extends TalromexTitleBaseActivity {

	@BindView(id = R.id.imgview)
	private ImageView imgView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_one_image);
		// Must run after setContentView so the annotated fields can find their views; initData
		// uses imgView right after.
		AnnotateUtil.initBindView(this);
		initData();
	}

	private void initData() {
		String photoUrl;
		// Without this extra nothing is loaded and the view stays empty.
		if (getIntent() != null && getIntent().getStringExtra("PhotoList") != null) {
			photoUrl = getIntent().getStringExtra("PhotoList");
			Picasso.with(this).load(photoUrl).placeholder(R.drawable.ic_default).into(imgView);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initTitleBar(TitleBar mTitleBar) {
		mTitleBar.setCenterTitle("照片详情");
		mTitleBar.setCenterTextColor(getResources().getColor(R.color.white));
		mTitleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are paired across onResume and onPause and keyed by the class name.
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

}
