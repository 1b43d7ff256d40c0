/*
 * Lets the user choose extra repair people for a repair record whose servicemans list has the main
 * person at index 0 and the extra people after it. initData fills the added list from the record;
 * initView then loads the store's repair settings, and their roles drive a people query that fills
 * the not-added list. The adapters call addPeople and deletePeople through ChangePeopleListener to
 * move a person between the two lists by position. There is no save button: onDestroy rebuilds the
 * servicemans list and posts the record on EventBus.
 */
package com.talromex.palmmall.mcre.project_repair.edit;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.QueryPeopleCondition;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.mcre.project_repair.adapter.ChangePeopleListener;
import com.talromex.palmmall.mcre.project_repair.adapter.OtherPeopleAddedAdapter;
import com.talromex.palmmall.mcre.project_repair.adapter.OtherPeopleNotAddAdapter;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.model.MProjectRepairSetting;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MRepairOtherPeopleActivity extends TalromexTitleBaseActivity implements ChangePeopleListener {
    @Bind(R.id.list_view_added_people)
    ListView list_view_added_people;
    @Bind(R.id.list_view_not_add_people)
    ListView list_view_not_add_people;
    OtherPeopleAddedAdapter otherPeopleAddedAdapter;
    /**
     * People already chosen, without the main person; onDestroy appends this list after the main
     * person.
     */
    List<UCN> otherPeopleAddedData;
    OtherPeopleNotAddAdapter otherPeopleNotAddAdapter;
    /**
     * Query results, minus the people already added and minus the main person.
     */
    List<UCN> otherPeopleNotAddData;
    public static final String REPAIR_RECORD = "RepairRecord";
    public static final String STORE_UUID = "storeUuid";

    MProjectRepairData.RepairRecord repairRecord;
    private String storeUuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrepair_other_people);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        otherPeopleAddedData = new ArrayList<UCN>();
        otherPeopleNotAddData = new ArrayList<UCN>();
        if (getIntent() != null) {
            storeUuid = getIntent().getStringExtra(STORE_UUID);
            repairRecord = (MProjectRepairData.RepairRecord) getIntent().getSerializableExtra(REPAIR_RECORD);
        }
        // With no record, or with only the main person, the added list stays empty.
        if (repairRecord == null || repairRecord.getServicemans() == null || repairRecord.getServicemans().size() <= 1) {
            return;
        }
        // Starts at 1 to skip the main person, whom this screen does not edit.
        for (int i = 1; i < repairRecord.getServicemans().size(); i++) {
            otherPeopleAddedData.add(repairRecord.getServicemans().get(i));
        }
    }

    private void initView() {
        otherPeopleAddedAdapter = new OtherPeopleAddedAdapter(this, otherPeopleAddedData, R.layout.item_mrepair_other_people, this);
        otherPeopleNotAddAdapter = new OtherPeopleNotAddAdapter(this, otherPeopleNotAddData, R.layout.item_mrepair_other_people, this);
        list_view_added_people.setAdapter(otherPeopleAddedAdapter);
        list_view_not_add_people.setAdapter(otherPeopleNotAddAdapter);
        repairConfig();
    }

    /**
     * The loading dialog opened here stays up through queryPeople and is closed by whichever
     * callback ends the chain.
     */
    private void repairConfig() {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().repairConfig(storeUuid, new DataSource.DataSourceCallback<MProjectRepairSetting>() {
            @Override
            public void onSuccess(MProjectRepairSetting mProjectRepairSetting) {
                queryPeople(mProjectRepairSetting.getRoles());
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    private void queryPeople(List<String> roles) {
        QueryPeopleCondition condition = new QueryPeopleCondition();
        condition.setPage(0);
        condition.setPageSize(0);
        condition.setRoles(roles);
        PalmMallApiManager.getInstance().queryPeople(condition, new DataSource.DataSourceCallback<List<UCN>>() {
            @Override
            public void onSuccess(List<UCN> ucnList) {
                ProgressUtils.getInstance().closeLoadingDialog();
                otherPeopleNotAddData.clear();
                if (otherPeopleAddedData.size() == 0) {
                    otherPeopleNotAddData.addAll(ucnList);
                } else {
                    // Keeps only people who are not already added: a person is added only when the
                    // inner loop reaches the last added entry without a uuid match. Example: added
                    // [A, B] and result [A, C]: A matches at j = 0 and is skipped; C fails at j =
                    // 0 and at j = 1, the last index, so C is added.
                    for (int i = 0; i < ucnList.size(); i++) {
                        for (int j = 0; j < otherPeopleAddedData.size(); j++) {
                            if (ucnList.get(i).getUuid().equals(otherPeopleAddedData.get(j).getUuid())) {
                                break;
                            } else if (j == otherPeopleAddedData.size() - 1) {
                                otherPeopleNotAddData.add(ucnList.get(i));
                            }
                        }
                    }
                }
                // The main person is never shown here.
                if (repairRecord != null && repairRecord.getServicemans() != null && repairRecord.getServicemans().size() > 0) {
                    String mainUuid = repairRecord.getServicemans().get(0).getUuid();
                    // Walks backwards so that removing an item does not shift the entries still to
                    // be checked.
                    for (int i = otherPeopleNotAddData.size() - 1; i >= 0; i--) {
                        if (otherPeopleNotAddData.get(i).getUuid().equals(mainUuid)) {
                            otherPeopleNotAddData.remove(i);
                        }
                    }
                }
                otherPeopleAddedAdapter.notifyDataSetChanged();
                otherPeopleNotAddAdapter.notifyDataSetChanged();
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
        titleBar.setCenterTitle("选择其他维修人员");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * Called by an adapter with an index into the not-added list; the person moves to the end of
     * the added list, and both adapters are notified because both lists changed.
     */
    @Override
    public void addPeople(int position) {
        otherPeopleAddedData.add(otherPeopleNotAddData.get(position));
        otherPeopleNotAddData.remove(position);
        otherPeopleAddedAdapter.notifyDataSetChanged();
        otherPeopleNotAddAdapter.notifyDataSetChanged();
    }

    /**
     * The reverse move: the person goes back to the end of the not-added list, so they show up
     * there again without a new query.
     */
    @Override
    public void deletePeople(int position) {
        otherPeopleNotAddData.add(otherPeopleAddedData.get(position));
        otherPeopleAddedData.remove(position);
        otherPeopleAddedAdapter.notifyDataSetChanged();
        otherPeopleNotAddAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds servicemans with the main person first and then the added people in their current
     * order, and posts the record; without a passed record nothing is posted. Example: servicemans
     * [M, X] plus an added Y gives [M, X, Y].
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        List<UCN> serviceMan = new ArrayList<>();
        if (repairRecord != null && repairRecord.getServicemans() != null && repairRecord.getServicemans().size() > 0) {
            serviceMan.add(repairRecord.getServicemans().get(0));
        }
        serviceMan.addAll(otherPeopleAddedData);
        if (repairRecord != null) {
            repairRecord.setServicemans(serviceMan);
            EventBus.getDefault().post(repairRecord);
        }
    }
}
