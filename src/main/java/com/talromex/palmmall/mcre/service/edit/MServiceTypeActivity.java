/*
 * Lets the user choose a service type. It fetches the type-tag strings for the 服务登记单 category and
 * shows them in a ListView. As the user types, the list is filtered by substring, and the tapped
 * entry is posted as an EventServiceType on the default EventBus before the screen closes.
 * mAllDataList keeps the full fetched list, and mDataList holds the filtered subset that the
 * adapter shows.
 */
package com.talromex.palmmall.mcre.service.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.event.EventServiceType;
import com.talromex.palmmall.mcre.project_repair.adapter.MOnlyStringAdapter;
import com.talromex.palmmall.model.TypeTagCategory;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 选择服务类型
 */

public class MServiceTypeActivity extends TalromexTitleBaseActivity implements View.OnClickListener {

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.img_clear)
    ImageView img_clear;
    @Bind(R.id.et_search)
    EditText et_search;

    /**
     * The full result of the fetch, filled once in onSuccess and never filtered; each search
     * rebuilds the visible list from it.
     */
    private List<String> mAllDataList = new ArrayList<>();
    /**
     * The same instance is given to the adapter, so filtering clears and refills it in place and
     * then notifies the adapter.
     */
    private List<String> mDataList = new ArrayList<>();

    MOnlyStringAdapter mServiceTypeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrepair_type);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mServiceTypeAdapter = new MOnlyStringAdapter(this, mDataList, R.layout.item_only_text);
        mListView.setAdapter(mServiceTypeAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered mDataList, so after a search the tapped row maps
                // to the entry actually shown.
                EventBus.getDefault().post(new EventServiceType(mDataList.get(position)));
                finish();
            }
        });

        // Each search rebuilds mDataList from the full list using a case-sensitive String.contains
        // match. Example: with "Cleaning" and "Repair", the text "Rep" keeps only "Repair". An
        // empty string matches every entry, which restores the full list.
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                mDataList.clear();
                for (int i = 0; i < mAllDataList.size(); i++) {
                    if (mAllDataList.get(i).contains(searchString)) {
                        mDataList.add(mAllDataList.get(i));
                    }
                }
                mServiceTypeAdapter.notifyDataSetChanged();
            }
        });
        getServiceType();
    }

    private void getServiceType() {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        // The category code comes from the enum constant's type field and selects which tag list
        // the server returns.
        PalmMallApiManager.getInstance().typeTag(TypeTagCategory.服务登记单.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Both lists receive the fetched strings, so before any search the visible list
                // equals the full list.
                mAllDataList.addAll(strings);
                mDataList.addAll(strings);
                mServiceTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // On failure both lists stay empty and only the error message is shown.
                showShortToast(message);
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("选择服务类型");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking begins here and is closed in onPause.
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
