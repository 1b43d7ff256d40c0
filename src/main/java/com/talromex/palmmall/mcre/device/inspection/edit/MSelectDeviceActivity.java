/*
 * Lets the user pick one device of one category. It reads the category uuid from the intent, loads
 * the devices of the currently selected store and that category, and shows them in a list that is
 * filtered as the user types. Tapping a row posts that DeviceData on the default EventBus and
 * finishes the screen. Two lists work together: mAllDataList keeps every loaded device, and
 * mDataList, shared with the adapter, holds the rows that match the current search.
 */
package com.talromex.palmmall.mcre.device.inspection.edit;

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
import com.talromex.palmmall.mcre.device.inspection.adapter.MSelectDeviceAdapter;
import com.talromex.palmmall.model.DeviceData;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MSelectDeviceActivity extends TalromexTitleBaseActivity {
    public static final String CATEGORY_UUID = "categoryUuid";
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;
    String categoryUuid;
    MSelectDeviceAdapter mSelectDeviceAdapter;
    /**
     * Both lists are only cleared and refilled, never reassigned, because the adapter keeps the
     * mDataList reference.
     */
    private List<DeviceData> mAllDataList = new ArrayList<>(); //所有的数据
    private List<DeviceData> mDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mselect_device);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            categoryUuid = getIntent().getStringExtra(CATEGORY_UUID);
        }
    }

    private void initView() {
        mSelectDeviceAdapter = new MSelectDeviceAdapter(MSelectDeviceActivity.this, mDataList, R.layout.item_only_text);
        mListView.setAdapter(mSelectDeviceAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                removeBaseActivityList();
                // i indexes mDataList, the filtered rows, so the posted device is the one shown on
                // that row.
                EventBus.getDefault().post(mDataList.get(i));
                finish();
            }
        });
        //输入框搜索listView
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String s) {
                mDataList.clear();
                for (int i = 0; i < mAllDataList.size(); i++) {
                    // A device needs both a name and a code to match at all; after that, a
                    // substring of either is enough. For example, name "Pump A" with code "P01"
                    // matches the search "P0" through the code. An empty string matches every
                    // device whose name and code are both non-null.
                    if (mAllDataList.get(i).getName() != null && mAllDataList.get(i).getCode() != null && (mAllDataList.get(i).getName().contains(s) || mAllDataList.get(i).getCode().contains(s))) {
                        mDataList.add(mAllDataList.get(i));
                    }
                }
                mSelectDeviceAdapter.notifyDataSetChanged();
            }
        });
        // Loading starts only after the adapter and search listener are in place, so the result
        // can be shown and filtered as soon as it arrives.
        deviceSelect();
    }

    private void deviceSelect() {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        // When no store is selected, an empty store uuid is sent.
        String storeUuid = "";
        if (ProjectCommonView.selectStore != null) {
            storeUuid = ProjectCommonView.selectStore.getUuid();
        }
        PalmMallApiManager.getInstance().deviceSelect(storeUuid, categoryUuid, new DataSource.DataSourceCallback<List<DeviceData>>() {
            @Override
            public void onSuccess(List<DeviceData> data) {
                ProgressUtils.getInstance().closeLoadingDialog();
                mDataList.clear();
                mAllDataList.clear();
                // A new result resets the filter: every device is shown, even if the search box
                // still holds text.
                mAllDataList.addAll(data);
                mDataList.addAll(mAllDataList);
                mSelectDeviceAdapter.notifyDataSetChanged();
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
        titleBar.setCenterTitle("选择设备");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName()); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
