/*
 * Lists first-level categories fetched from the server, showing each Items by its value, and opens
 * the second-level screen for the tapped entry. As in the building chooser, the Items objects and
 * their display strings are held in two lists that stay index-aligned. This screen stays open
 * after a tap, so the back button returns to it.
 */
package com.talromex.palmmall.module.operation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.inspection.Items;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.adapter.ChooseTypeAdapter;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends TalromexTitleBaseActivity {

	private ListView listView;
	/**
	 * Kept in step with objList, so a row position picks the matching Items.
	 */
	List<Items> listCategory = new ArrayList<Items>();
	private ChooseTypeAdapter adapter;
	private List<String> objList = new ArrayList<String>();
	private ImageView img_not_data;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		initView();
		
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.lst_data);
		img_not_data = (ImageView) findViewById(R.id.img_not_data);
		queryCategory();
		adapter = new ChooseTypeAdapter(this, objList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the whole Items object; the next screen uses its key to query and its
				// value when it reports the choice.
				IntentStart.getInstance().startCategoryItemActivity(CategoryActivity.this, listCategory.get(position));
			}
		});
	}

	private void queryCategory() {
		PalmMallApiManager.getInstance().queryCategory(
				new DataSource.DataSourceCallback<List<Items>>() {
					public void onSuccess(List<Items> generalClasses) {
						ProgressUtils.getInstance().closeLoadingDialog();
						// Only a non-empty result hides the no-data image.
						if(generalClasses.size()>0){
							img_not_data.setVisibility(View.GONE);
						}
						// Both lists are cleared and rebuilt together, so a repeated response
						// replaces rows instead of duplicating them.
						listCategory.clear();
						objList.clear();
						listCategory.addAll(generalClasses);
						for(int i=0; i<listCategory.size(); i++){
							// The display text is the value field of each Items.
							objList.add(listCategory.get(i).getValue());
						}
						adapter.notifyDataSetChanged();
					};

					public void onError(String msg) {
						ProgressUtils.getInstance().closeLoadingDialog();
						showShortToast(msg);
					};
				});
	}

	/**
	 * The left title-bar button is wired to this activity in initTitleBar, so its clicks close the
	 * screen here.
	 */
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:
			finish();
			break;
		}
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle("一级分类列表");
		titleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back, 0 ,this);
	}
}
