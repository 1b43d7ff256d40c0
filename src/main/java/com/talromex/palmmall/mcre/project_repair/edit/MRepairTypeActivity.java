/*
 * Lets the user choose a repair type from a list of strings fetched for one model code, filter it
 * by typing, and then posts the chosen string through EventBus and closes. getRepairType fills two
 * lists. mAllDataList keeps every loaded type, while mDataList is the filtered subset that the
 * adapter shows and that item clicks index into.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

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

public class MRepairTypeActivity extends TalromexTitleBaseActivity implements View.OnClickListener {
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;

    MOnlyStringAdapter mMProjectRepairTypeAdapter;
    /**
     * Unfiltered source for every search; it is appended to only when the request succeeds.
     */
    private List<String> mAllDataList = new ArrayList<>();
    /**
     * The adapter was built with this same list object, so filtering empties and refills it in
     * place.
     */
    private List<String> mDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrepair_type);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mMProjectRepairTypeAdapter = new MOnlyStringAdapter(this, mDataList, R.layout.item_only_text);
        mListView.setAdapter(mMProjectRepairTypeAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the filtered list, which matches the rows the adapter
                // shows.
                EventBus.getDefault().post(mDataList.get(position));
                finish();
            }
        });

        // The match is a case-sensitive substring test, and an empty string is contained in every
        // entry, so clearing the box brings back the full list. For example, typing "A" keeps
        // "ABC" but drops "abc".
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                mDataList.clear();
                for (int i = 0; i < mAllDataList.size(); i++) {
                    if (mAllDataList.get(i).contains(searchString)) {
                        mDataList.add(mAllDataList.get(i));
                    }
                }
                mMProjectRepairTypeAdapter.notifyDataSetChanged();
            }
        });

        getRepairType();
    }

    private void getRepairType() {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        // On success the same strings go into both lists, so the first display is unfiltered.
        PalmMallApiManager.getInstance().getModelType(ModelType.工程报修单.mModelCode, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                ProgressUtils.getInstance().closeLoadingDialog();
                mAllDataList.addAll(strings);
                mDataList.addAll(strings);
                mMProjectRepairTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar mTitleBar) {
        mTitleBar.setCenterTitle("选择报修类型");
        mTitleBar.setLeftImageButton(R.drawable.transparent,
                R.drawable.title_back, 0, this);
    }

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
