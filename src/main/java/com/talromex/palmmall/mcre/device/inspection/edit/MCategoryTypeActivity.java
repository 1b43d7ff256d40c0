/*
 * Screen for picking a device category. It reads a category-type filter from the launching intent,
 * fetches categories from a URL chosen by that filter, and lists them with live filtering as the
 * user types. mAllDataList holds the last server result and mDataList the subset the adapter
 * shows; each search rebuilds mDataList from mAllDataList. Tapping an entry resets
 * TalromexBaseActivity.baseActivityList to hold only this activity and opens device selection for
 * the chosen category's UUID.
 */
package com.talromex.palmmall.mcre.device.inspection.edit;

import com.talromex.palmmall.common.config.Url;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.inspection.Category;
import com.talromex.palmmall.mcre.device.inspection.adapter.MSelectCategoryTypeAdapter;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MCategoryTypeActivity extends TalromexTitleBaseActivity {
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;

    MSelectCategoryTypeAdapter mSelectCategoryTypeAdapter;

    /**
     * mAllDataList is the unfiltered source; mDataList backs the adapter and is only changed in
     * place.
     */
    private List<Category> mAllDataList = new ArrayList<>();
    private List<Category> mDataList = new ArrayList<>();

    /**
     * Values of the CATEGORY_TYPE intent extra; any value other than the two specific ones, 0
     * included, leads to the unfiltered request.
     */
    public static final int CATEGORY_TYPE_All = 0;
    public static final int CATEGORY_TYPE_MAINTENANCE = 10001;
    public static final int CATEGORY_TYPE_INSPECT = 10002;

    public static final String CATEGORY_TYPE = "CategoryType";

    int mCategoryType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mselect_device);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // A missing extra yields CATEGORY_TYPE_All.
        mCategoryType = getIntent().getIntExtra(CATEGORY_TYPE, CATEGORY_TYPE_All);
    }

    private void initView() {
        mSelectCategoryTypeAdapter = new MSelectCategoryTypeAdapter(this, mDataList, R.layout.item_only_text);
        mListView.setAdapter(mSelectCategoryTypeAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TalromexBaseActivity.baseActivityList.clear();
                TalromexBaseActivity.baseActivityList.add(MCategoryTypeActivity.this);
                // position indexes mDataList, the currently filtered list, not mAllDataList.
                IntentStart.getInstance().startMSelectDeviceActivity(MCategoryTypeActivity.this, mDataList.get(position).getCategory().getUuid());
            }
        });


        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String str) {
                // Matching is a case-sensitive substring test on name or code. Entries lacking a
                // category, name or code never match; an empty str matches every other entry.
                // Example: str "AB" keeps a category named "AB-1" or coded "XAB" and drops one
                // named "ab".
                mDataList.clear();
                for (int i = 0; i < mAllDataList.size(); i++) {
                    if (mAllDataList.get(i).getCategory() != null
                            && mAllDataList.get(i).getCategory().getName() != null
                            && mAllDataList.get(i).getCategory().getCode() != null
                            && (mAllDataList.get(i).getCategory().getName().contains(str) || mAllDataList.get(i).getCategory().getCode().contains(str))) {
                        mDataList.add(mAllDataList.get(i));
                    }
                }
                mSelectCategoryTypeAdapter.notifyDataSetChanged();
            }
        });

        queryCategoryType();
    }

    private void queryCategoryType() {
        // 10001 appends ?isMaintenance=true and 10002 appends ?isInspect=true; every other value
        // uses the path with no query, for example Url.IMAGE_HOST plus
        // /palmmall-server/rest/patrol/device/categorys.
        String url = Url.IMAGE_HOST;
        switch (mCategoryType) {
            default:
                url += "/palmmall-server/rest/patrol/device/categorys";
                break;
            case CATEGORY_TYPE_MAINTENANCE:
                url += "/palmmall-server/rest/patrol/device/categorys?isMaintenance=true";
                break;
            case CATEGORY_TYPE_INSPECT:
                url += "/palmmall-server/rest/patrol/device/categorys?isInspect=true";
                break;
        }
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().getCategoryType(url, new DataSource.DataSourceCallback<List<Category>>() {
            @Override
            public void onSuccess(List<Category> categories) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Success resets both lists to the full result, so search text already typed isn't
                // applied to it until the next search callback.
                mDataList.clear();
                mAllDataList.clear();
                mAllDataList.addAll(categories);
                mDataList.addAll(mAllDataList);
                mSelectCategoryTypeAdapter.notifyDataSetChanged();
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
        titleBar.setCenterTitle("选择设备类型");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume here pair with page end and pause in onPause, using the class name
        // as the page name.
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
