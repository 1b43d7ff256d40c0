/*
 * Shows an "about" screen. On creation it loads the layout, picks a logo drawable from the build's
 * project-type constant, and fills a text view with a fixed label followed by the installed
 * package's version name. The title bar's back button uses this activity as its listener, so its
 * clicks reach onClick, which closes the screen. onResume and onPause report page start and end
 * and session resume and pause to the Umeng analytics agent as matched pairs.
 */
package com.talromex.palmmall.module.system;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity  extends TalromexTitleBaseActivity implements View.OnClickListener  {
	private TextView version_code_tv;
	private ImageView aboutus_logo;
	private int logoIndex = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wanke_aboutus);
		version_code_tv = (TextView) findViewById(R.id.version_code_about);
		aboutus_logo=(ImageView) findViewById(R.id.aboutus_logo);
		// pick the logo of the project this build was made for
		switch (ProjectSetting.PROJECT_TYPE_BUILD) {
		// If the build type matches none of these cases, no drawable is set and the image view
		// keeps whatever the layout gave it.
		case ProjectSetting.PROJECT_TYPE_OMALL:
			aboutus_logo.setImageDrawable(getResources().getDrawable(R.drawable.omall_launcher_icon_test));
			break;
		case ProjectSetting.PROJECT_TYPE_WANKE:
			aboutus_logo.setImageDrawable(getResources().getDrawable(R.drawable.wanke_launcher_icon));
			break;
		case ProjectSetting.PROJECT_TYPE_QIFU:
			aboutus_logo.setImageDrawable(getResources().getDrawable(R.drawable.qifu_launcher_icon));
			break;
		case ProjectSetting.PROJECT_TYPE_SHIMAO:
			aboutus_logo.setImageDrawable(getResources().getDrawable(R.drawable.shimao_launcher_icon));
			break;
		case ProjectSetting.PROJECT_TYPE_HENGDA:
			aboutus_logo.setImageDrawable(getResources().getDrawable(R.drawable.hengda_launcher_icon));
			break;
		
		case ProjectSetting.PROJECT_TYPE_JIANFA:
			aboutus_logo.setImageDrawable(getResources().getDrawable(R.drawable.jianfa_launcher_icon));
			break;
		case ProjectSetting.PROJECT_TYPE_YUEXING:
			aboutus_logo.setImageDrawable(getResources().getDrawable(R.drawable.yuexing_launcher_icon));
			break;
		case ProjectSetting.PROJECT_TYPE_JDSZ:
			aboutus_logo.setImageDrawable(getResources().getDrawable(R.drawable.jdsz_launcher_icon));
			break;
		case ProjectSetting.PROJECT_TYPE_XIAHANG:
			aboutus_logo.setImageDrawable(getResources().getDrawable(R.drawable.xiahang_launcher_icon));
			break;
		}
		
		// getVersionName returns an empty string when the package lookup fails, so the label then
		// shows with nothing after it.
		String version = getVersionName();
		
			version_code_tv.setText("版本号:"+version);
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle(getString(R.string.about_us));
		titleBar.setCenterTextColor(getResources().getColor(R.color.white));
		titleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back,0, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button is the only click handled, and it closes the activity.
		case R.id.titlebar_left_imagebutton:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Reads this app's own PackageInfo with flags 0 and returns its versionName. The value starts
	 * as an empty string, so a NameNotFoundException, which is caught and ignored below, yields ""
	 * rather than null.
	 */
	public String getVersionName() {
		String versionName = "";
		try {
			PackageManager pm=getPackageManager();
			PackageInfo packInfo=pm.getPackageInfo(getPackageName(), 0);
			versionName=packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return versionName;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page is keyed by the class name, the same key onPageEnd uses in onPause, so each
		// visible stretch is counted as one page view.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}
}
