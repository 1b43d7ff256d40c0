/*
 * Lets the user pick a building of the store passed in through the intent, then opens the floor
 * screen for that building and closes itself. The store's uuid is sent to queryBuildings as a
 * one-element list. Results are kept twice: as UCN objects in listBuilding for the click handler,
 * and as names in objList for ChooseTypeAdapter. The two lists are rebuilt together so that index
 * i refers to the same building in both.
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
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.event.EventBuilding;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.adapter.ChooseTypeAdapter;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BuildingActivity extends TalromexTitleBaseActivity {

	private ListView listView;
	/**
	 * Kept in step with objList, so a tapped row position indexes this list directly.
	 */
	List<UCN> listBuilding = new ArrayList<UCN>();
	private ChooseTypeAdapter adapter;
	private List<String> objList = new ArrayList<String>();
	EventBuilding event = new EventBuilding();
	private ImageView img_not_data;
	/**
	 * Intent extra key under which the calling screen passes the store UCN.
	 */
	public static final String STORE = "store";
	private UCN mStore;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building);
		// initData must run first, because initView queries with mStore.
		initData();
		initView();
	}

	private void initData() {
		if(getIntent()!=null){
			// Callers must supply the store under STORE; without it mStore stays null, and
			// queryBuildings reads its uuid directly.
			mStore = (UCN) getIntent().getSerializableExtra(
					STORE);
		}
	}
	
	private void initView() {
		listView = (ListView) findViewById(R.id.lst_data);
		img_not_data = (ImageView) findViewById(R.id.img_not_data);
		queryBuildings(mStore);
		adapter = new ChooseTypeAdapter(this, objList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes both the store and the chosen building to the floor screen, then finishes
				// so this chooser does not stay on the back stack.
				IntentStart.getInstance().startFloorActivity(BuildingActivity.this, mStore, listBuilding.get(position));
				finish();
			}
		});
	}
	
	private void queryBuildings(UCN mStore) {
		ProgressUtils.getInstance().showLoadingDialog(this,"数据加载中");
		List<String> stores = new ArrayList<String>();
		stores.add(mStore.getUuid());
		PalmMallApiManager.getInstance().queryBuildings(stores, new DataSource.DataSourceCallback<List<UCN>>() {
					public void onSuccess(List<UCN> generalClasses) {
						ProgressUtils.getInstance().closeLoadingDialog();
						// Only a non-empty result hides the no-data image; an empty one leaves it
						// as the layout set it.
						if(generalClasses.size()>0){
							img_not_data.setVisibility(View.GONE);
						}
						// Clearing both lists before refilling makes a repeated response replace
						// the rows rather than add duplicates, and keeps the two lists aligned.
						listBuilding.clear();
						objList.clear();
						listBuilding.addAll(generalClasses);
						for(int i=0; i<listBuilding.size(); i++){
							objList.add(listBuilding.get(i).getName());
						}
						adapter.notifyDataSetChanged();
					};

					public void onError(String msg) {
						ProgressUtils.getInstance().closeLoadingDialog();
						showShortToast(msg);
					};
				});
	}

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
		titleBar.setCenterTitle("楼宇列表");
		titleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back, 0 ,this);
	}
}
