/*
 * Lets the user pick which store (project) the home page shows, then reports the choice over
 * EventBus and closes. initData fills two lists: a history of past picks loaded from shared
 * preferences, and every store of the logged-in user. Tapping a history row posts an
 * EventStoreHome with that store's name and uuid; tapping a row of the full list also moves that
 * store to the front of the history and saves it first. The search button opens QueryActivity, and
 * incoming EventSearch events filter the full list in place.
 */
package com.talromex.palmmall.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.event.EventSearch;
import com.talromex.palmmall.entity.event.EventStoreHome;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.newstorehome.HomeHisSelectStore;
import com.talromex.palmmall.module.login.adapter.DeleteSelectHisListener;
import com.talromex.palmmall.module.login.adapter.SelectHisProjectAdapter;
import com.talromex.palmmall.module.login.adapter.SelectProjectAdapter;
import com.talromex.palmmall.module.system.QueryActivity;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class SelectProjectActivity extends TalromexTitleBaseActivity{
	@BindView(click = true, id = R.id.txt_select_current)
	TextView txt_select_current;
	@BindView(id = R.id.list_view_his)
	ListView list_view_his;
	@BindView(id = R.id.list_view_all)
	ListView list_view_all;

	/**
	 * Saved pick history; after initData it always holds a non-null list, which the history
	 * adapter and both click handlers index into.
	 */
	private HomeHisSelectStore mHomeHisSelectStore;
	private SelectHisProjectAdapter mSelectHisProjectAdapter;
	private SelectProjectAdapter mSelectProjectAdapterAll;
	/**
	 * Every store of the user, filled once in initData and used as the source for each search.
	 */
	List<Store> listDataAll;
	/**
	 * The rows the full-list adapter shows; searches clear and refill this same list so the
	 * adapter sees the change.
	 */
	List<Store> listDataQuery;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_project);
		EventBus.getDefault().register(this);
		// Fills the @BindView fields, so it has to run before initView and initData touch them.
		AnnotateUtil.initBindView(this);
		initView();
		initData();
	}

	private void initView() {
		txt_select_current.setFocusable(true);
		txt_select_current.setFocusableInTouchMode(true);
		txt_select_current.requestFocus();
	}

	private void initData() {
		mHomeHisSelectStore = PalmMallSharedPreferenceManager.getHomeHisSelectStore();
		// A missing saved history, or one without a list, is replaced by an empty one so later
		// code can index it without null checks.
		if (mHomeHisSelectStore == null || mHomeHisSelectStore.getListStore() == null) {
			mHomeHisSelectStore = new HomeHisSelectStore();
			mHomeHisSelectStore.setListStore(new ArrayList<>());
		}

		listDataAll = new ArrayList<>();
		listDataQuery = new ArrayList<>();

		UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
		// The header shows the first store's upper-region name, or an empty string when that name
		// is null, and keeps its layout text when there are no stores or no region.
		if (userShop.getStores() != null && userShop.getStores().size() > 0 && userShop.getStores().get(0).getUpperRegion() != null) {
			txt_select_current.setText(userShop.getStores().get(0).getUpperRegion().getName() == null ?
					"" : userShop.getStores().get(0).getUpperRegion().getName());
		}

		if (userShop.getStores() != null) {
			for (int i = 0; i < userShop.getStores().size(); i++) {
				listDataAll.add(userShop.getStores().get(i));
			}
		}
		listDataQuery.addAll(listDataAll);
		mSelectHisProjectAdapter = new SelectHisProjectAdapter(SelectProjectActivity.this,
				mHomeHisSelectStore.getListStore(), new DeleteSelectHisListener() {
			@Override
			public void onDelete(int position) {
				// Deletion removes the entry at the tapped position and saves the whole history
				// object at once.
				mHomeHisSelectStore.getListStore().remove(position);
				PalmMallSharedPreferenceManager.setHomeHisSelectStore(mHomeHisSelectStore);
				mSelectHisProjectAdapter.notifyDataSetChanged();
			}
		});
		list_view_his.setAdapter(mSelectHisProjectAdapter);
		list_view_his.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EventStoreHome event = new EventStoreHome();
				event.setStoreName(mHomeHisSelectStore.getListStore().get(position).getName());
				event.setStoreUuid(mHomeHisSelectStore.getListStore().get(position).getUuid());
				EventBus.getDefault().post(event);
				SelectProjectActivity.this.finish();
			}
		});

		mSelectProjectAdapterAll = new SelectProjectAdapter(SelectProjectActivity.this, listDataQuery);
		list_view_all.setAdapter(mSelectProjectAdapterAll);
		list_view_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Store store = listDataQuery.get(position);
				//存储在本地，用户进入主页面选择
				for (int i = 0; i < mHomeHisSelectStore.getListStore().size(); i++) {
					// Drops any older entry with the same uuid before inserting at index 0, so the
					// history keeps the newest pick first; e.g. history [A, B, C] with B chosen
					// becomes [B, A, C].
					if (mHomeHisSelectStore.getListStore().get(i).getUuid().equals(store.getUuid())) {
						mHomeHisSelectStore.getListStore().remove(i);
					}
				}
				mHomeHisSelectStore.getListStore().add(0, store);
				// Saved before the event is posted and the screen closes.
				PalmMallSharedPreferenceManager.setHomeHisSelectStore(mHomeHisSelectStore);

				EventStoreHome event = new EventStoreHome();
				event.setStoreName(store.getName());
				event.setStoreUuid(store.getUuid());
				EventBus.getDefault().post(event);
				SelectProjectActivity.this.finish();
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.titlebar_left_imagebutton:
				this.finish();
				break;
			// Posts an EventStoreHome with neither name nor uuid set, unlike the two list clicks.
			case R.id.txt_select_current://选择默认的项目
				//刷新Home页面显示
				EventBus.getDefault().post(new EventStoreHome());
				this.finish();
				break;

			case R.id.titlebar_right_imagebutton://搜索
				openActivity(QueryActivity.class);
				break;
		}
	}

	/**
	 * 查找关键字显示
	 *
	 * @param event
	 */
	public void onEventMainThread(EventSearch event) {
		if (event != null) {
			// Rebuilds the shown rows from listDataAll by substring match; an empty keyword
			// matches every name, so it restores the full list.
			listDataQuery.clear();
			for (int i = 0; i < listDataAll.size(); i++) {
				if (listDataAll.get(i).getName().contains(event.getKeyWord())) {
					listDataQuery.add(listDataAll.get(i));
				}
			}
			mSelectProjectAdapterAll.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate so the finished activity receives no more events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle("选择项目");
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
		titleBar.setRightImageButton(R.drawable.search_white, R.drawable.transparent, 0, this);
	}
}
