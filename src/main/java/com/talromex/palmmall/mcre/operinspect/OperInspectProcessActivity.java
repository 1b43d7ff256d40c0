/*
 * Shows the execution history of one bill. The bill UUID comes from the launching intent. The list
 * view gets an adapter that shares this activity's list, and a remote call fills that list. When
 * the UUID is missing, the activity finishes without building the list or loading anything. A
 * loading dialog covers the request and is closed on both success and error, and an empty result
 * shows the no-data image.
 */
package com.talromex.palmmall.mcre.operinspect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.mcre.operinspect.adapter.OperInspectProcessAdapter;
import com.talromex.palmmall.model.BillTaskProcesses;
import com.talromex.palmmall.module.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 运营巡检执行过程
 */
public class OperInspectProcessActivity extends TalromexTitleBaseActivity {
    @Bind(R.id.img_not_data)
    ImageView img_not_data;
    @Bind(R.id.lst_data)
    ListView listView;
    private OperInspectProcessAdapter mOperInspectProcessAdapter;
    /**
     * This is the same list instance the adapter holds, so results are copied into it in place
     * rather than replaced, and the adapter sees them after a notify.
     */
    private List<BillTaskProcesses> listData;
    String mBillUuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oper_inspect_process);
        ButterKnife.bind(this);
        initData();
        // finish() in initData only schedules the close and does not stop onCreate, so this return
        // keeps initView from running and from starting a request with a null UUID.
        if (mBillUuid == null)
            return;
        initView();
    }

    private void initData() {
        listData = new ArrayList<>();
        if (getIntent() != null) {
            mBillUuid = getIntent().getStringExtra("billUuid");
        }
        if (mBillUuid == null)
            finish();
    }

    private void initView() {
        // The adapter keeps this list reference, so the later clear and addAll change what it
        // displays.
        mOperInspectProcessAdapter = new OperInspectProcessAdapter(this, listData);
        listView.setAdapter(mOperInspectProcessAdapter);

        billTaskProcessesLogs();
    }

    /**
     * 加载运营巡检执行过程
     */
    private void billTaskProcessesLogs() {
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中");
        PalmMallApiManager.getInstance().billTaskProcessesLogs(mBillUuid, new DataSource.DataSourceCallback<List<BillTaskProcesses>>() {
            @Override
            public void onSuccess(List<BillTaskProcesses> object) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Clearing before adding keeps a repeated load from appending duplicates; for
                // example, 3 old rows and 5 new ones leave 5 rows.
                listData.clear();
                listData.addAll(object);
                mOperInspectProcessAdapter.notifyDataSetChanged();
                // The placeholder image is shown only when the server returned no rows; otherwise
                // it is removed from the layout.
                if (listData.size() > 0) {
                    img_not_data.setVisibility(View.GONE);
                } else {
                    img_not_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                // On error the list and the placeholder keep their previous state.
                showShortToast(error);
                ProgressUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * 初始化标题
     *
     * @param titleBar
     */
    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("执行过程");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }


}
