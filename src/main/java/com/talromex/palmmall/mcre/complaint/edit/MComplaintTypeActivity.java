/*
 * Lets the user pick a complaint type from a list fetched once at startup, filtered live as they
 * type, and posts the chosen string over EventBus before closing. getComplaintType fills
 * mAllDataList with the full set and mDataList with the entries on screen. The search listener
 * rebuilds mDataList from mAllDataList on each change, and the adapter displays mDataList.
 */
package com.talromex.palmmall.mcre.complaint.edit;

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
import com.talromex.palmmall.mcre.project_repair.adapter.MOnlyStringAdapter;
import com.talromex.palmmall.model.ModelType;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MComplaintTypeActivity extends TalromexTitleBaseActivity implements View.OnClickListener {

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;

    /**
     * mAllDataList keeps every loaded type so that filtering always starts from the full set;
     * mDataList is the subset given to the adapter.
     */
    private List<String> mAllDataList = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();

    MOnlyStringAdapter mComplaintTypeAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcomplaint_type);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        mComplaintTypeAdapter = new MOnlyStringAdapter(this, mDataList, R.layout.item_only_text);


        mListView.setAdapter(mComplaintTypeAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDataList, the filtered list on screen, not mAllDataList.
                EventBus.getDefault().post(mDataList.get(position));
                finish();
            }
        });

        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                // Filtering is a case-sensitive substring match, and an empty search string
                // matches every entry, so clearing the box restores the full list. For example,
                // with the types "A1", "B1" and "A2", typing "A" leaves "A1" and "A2".
                mDataList.clear();

                for (int i = 0; i < mAllDataList.size(); i++) {
                    if (mAllDataList.get(i).contains(searchString)) {
                        mDataList.add(mAllDataList.get(i));
                    }
                }

                mComplaintTypeAdapter.notifyDataSetChanged();
            }
        });

        getComplaintType();
    }

    /**
     * 获取投诉类型
     */
    private void getComplaintType() {

        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");

        // Types are requested with the complaint model's code from ModelType; results are appended
        // without clearing, since this runs only once, from initView.
        PalmMallApiManager.getInstance().getModelType(ModelType.投诉单.mModelCode, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                ProgressUtils.getInstance().closeLoadingDialog();

                mAllDataList.addAll(strings);
                mDataList.addAll(strings);

                mComplaintTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                // On error both lists stay empty, so the list shows no types and only the toast
                // reports the failure.
                ProgressUtils.getInstance().closeLoadingDialog();

                showShortToast(message);
            }
        });

    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {

        titleBar.setCenterTitle("选择投诉类型");

        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    /**
     * Page tracking uses the class name, starting in onResume and ending in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
