/*
 * Shows the second-level categories under the first-level Items received in the intent. On a tap
 * it posts an EventCategory on the default EventBus, carrying the parent's value and the chosen
 * child's value, and then closes. The parent's key is the query parameter. As in the other
 * choosers, the Items objects and their display values are kept in two index-aligned lists.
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
import com.talromex.palmmall.entity.event.EventCategory;
import com.talromex.palmmall.entity.inspection.Items;
import com.talromex.palmmall.module.adapter.ChooseTypeAdapter;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CategoryItemActivity extends TalromexTitleBaseActivity {
	/**
	 * Intent extra key; the value stored under it is a whole serialized Items object, not a bare
	 * uuid.
	 */
	public static final String CATEGORY_UUID = "CategoryUuid";
	private ChooseTypeAdapter adapter;
	private ImageView img_not_data;
	private ListView listView;
	List<Items> listCategoryItem = new ArrayList<Items>();
	private List<String> objList = new ArrayList<String>();
	private Items mItems;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_item);
		// Must come before initView, which reads the key of mItems.
		initData();
		initView();
		
	}

	private void initData() {
		if(getIntent()!=null){
			// Callers must supply the Items under CATEGORY_UUID; mItems stays null without it.
			mItems = (Items) getIntent().getSerializableExtra(
					CATEGORY_UUID);
		}
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.lst_data);
		img_not_data = (ImageView) findViewById(R.id.img_not_data);
		// The parent's key is the query parameter for its child categories.
		queryCategoryItem(mItems.getKey());
		adapter = new ChooseTypeAdapter(this, objList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A new event is built for each tap and delivered to EventCategory subscribers on
				// the default bus; the screen finishes afterwards, so the result reaches other
				// screens only through the bus.
				EventCategory event = new EventCategory();
				event.setCategory(mItems.getValue());
				event.setCategoryItem(listCategoryItem.get(position).getValue());
				EventBus.getDefault().post(event);
				finish();
			}
		});
	}

	private void queryCategoryItem(String uuid) {
		PalmMallApiManager.getInstance().queryCategoryItem(uuid, 
				new DataSource.DataSourceCallback<List<Items>>() {
					public void onSuccess(List<Items> generalClasses) {
						ProgressUtils.getInstance().closeLoadingDialog();
						// Only a non-empty result hides the no-data image.
						if(generalClasses.size()>0){
							img_not_data.setVisibility(View.GONE);
						}
						// Rebuilding both lists together keeps positions aligned for the click
						// handler.
						listCategoryItem.clear();
						objList.clear();
						listCategoryItem.addAll(generalClasses);
						for(int i=0; i<listCategoryItem.size(); i++){
							objList.add(listCategoryItem.get(i).getValue());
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
	 * The back button set up in initTitleBar closes this screen without posting an event.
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
		titleBar.setCenterTitle("二级分类列表");
		titleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back, 0 ,this);
	}
}
