/*
 * Lets the user pick one string value from a list whose kind is chosen by the model code passed in
 * the intent, with local text filtering. getInspectType fetches the values for that model once and
 * adds them to mAllDataList, the full set, and to mDataList, the filtered set the adapter shows.
 * Each search edit rebuilds mDataList from mAllDataList. A tap posts an EventInspectQuery carrying
 * the model code and the tapped value, then closes the screen.
 */
package com.talromex.palmmall.mcre.operinspect.edit;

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
import com.talromex.palmmall.entity.event.EventInspectQuery;
import com.talromex.palmmall.mcre.project_repair.adapter.MOnlyStringAdapter;
import com.talromex.palmmall.model.ModelType;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OperInspectQueryActivity extends TalromexTitleBaseActivity implements View.OnClickListener {
    @Bind(R.id.listView)
    ListView mListView;
    MOnlyStringAdapter mOnlyStringAdapter;
    /**
     * The full fetched list that search filters from; getInspectType appends to it and nothing in
     * this class clears it.
     */
    private List<String> mAllDataList = new ArrayList<>();
    /**
     * The subset of mAllDataList currently on screen; list item positions index into it.
     */
    private List<String> mDataList = new ArrayList<>();

    String model;
    public static final String MODEL = "model";


    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oper_inspect_query);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * 初期化数据
     */
    private void initData() {
        // The model code selects which values getModelType returns, and it also decides the title
        // and the event type.
        model = getIntent().getStringExtra(MODEL);
        if (model == null) {
            finish();
        }
    }

    /**
     * 初期化控件
     */
    private void initView() {
        mOnlyStringAdapter = new MOnlyStringAdapter(this, mDataList, R.layout.item_only_text);
        mListView.setAdapter(mOnlyStringAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventInspectQuery event = new EventInspectQuery();
                // The event type is set only when model equals one of the three known codes; for
                // any other code it stays unset while the value is still posted.
                if (model.equals(ModelType.运营巡检查询责任部门.mModelCode)) {//责任部门
                    event.setType(ModelType.运营巡检查询责任部门.mModelCode);
                } else if (model.equals(ModelType.运营巡检查询类别.mModelCode)) {//类别
                    event.setType(ModelType.运营巡检查询类别.mModelCode);
                } else if (model.equals(ModelType.运营巡检查询性质.mModelCode)) {//性质
                    event.setType(ModelType.运营巡检查询性质.mModelCode);
                }
                // Reading from mDataList rather than mAllDataList keeps the position aligned with
                // the filtered rows on screen.
                event.setValue(mDataList.get(position));
                EventBus.getDefault().post(event);
                finish();
            }
        });
        //实时搜索
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                // Filtering is a case-sensitive substring match over the full list that keeps the
                // order. For example, with values A1, B1, A2 and the text A, mDataList becomes A1,
                // A2. An empty string matches every value and restores the full list.
                mDataList.clear();
                for (int index = 0; index < mAllDataList.size(); index++) {
                    if (mAllDataList.get(index).contains(searchString)) {
                        mDataList.add(mAllDataList.get(index));
                    }
                }
                mOnlyStringAdapter.notifyDataSetChanged();
            }
        });
        getInspectType();//刷新数据
    }

    private void getInspectType() {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().getModelType(model, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Results are appended to both lists rather than replacing them; on failure both
                // lists stay as they were and only a toast is shown.
                mAllDataList.addAll(strings);
                mDataList.addAll(strings);
                mOnlyStringAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        // A model matching none of the three codes gets no center title from this method.
        if (model.equals(ModelType.运营巡检查询责任部门.mModelCode)) {//责任部门
            titleBar.setCenterTitle("选择责任部门");

        } else if (model.equals(ModelType.运营巡检查询类别.mModelCode)) {//类别
            titleBar.setCenterTitle("选择类别");

        } else if (model.equals(ModelType.运营巡检查询性质.mModelCode)) {//性质
            titleBar.setCenterTitle("选择性质");

        }
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面跳转统计此处为页面名称，可自定义
        MobclickAgent.onPageStart(this.getClass().getName());
        //友盟正常启动数据的采集代码，将以下代码放在每个Activity的onResume函数中
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面跳转统计此处为页面名称，可自定义
        MobclickAgent.onPageEnd(this.getClass().getName());
        //友盟正常启动数据的采集代码，将以下代码放在每个Activity的onPause函数中
        MobclickAgent.onPause(this);
    }
}
