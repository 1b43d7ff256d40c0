/*
 * Lets the user pick a floor for a store and building passed in by the launching Intent, then
 * reports the pick through EventBus. initData reads both extras, and initView then starts the
 * server query and binds the adapter. The async callback fills listFloor and objList in the same
 * order, so a row's position names the same floor in both lists. A click posts the chosen floor
 * together with the original building and closes the screen.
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
import com.talromex.palmmall.data.remote.entity.condition.FloorsCondition;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.event.EventBuildingAndFloor;
import com.talromex.palmmall.module.adapter.ChooseTypeAdapter;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FloorActivity extends TalromexTitleBaseActivity{


    /**
     * Holds the full floor UCN objects, while objList holds only their names for display; the two
     * lists stay index-aligned.
     */
    private ListView listView;
    List<UCN> listFloor = new ArrayList<>();

    private ChooseTypeAdapter adapter;
    private List<String> objList = new ArrayList<>();
    private UCN mStore;
    private UCN mBuilding;
    /**
     * Extra keys read in initData; a caller must put the store and building UCNs under these keys.
     */
    public static final String STORE = "store";
    public static final String BUILDING = "building";
    private ImageView img_not_data;

    /**
     * A single instance is reused; each click overwrites its floor and building before posting it.
     */
    EventBuildingAndFloor event = new EventBuildingAndFloor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor);
        // initData must run first because initView calls queryFloor, which reads mStore and
        // mBuilding.
        initData();
        initView();
    }

    private void initData(){
        if(getIntent()!=null){
            mStore = (UCN) getIntent().getSerializableExtra(STORE);
            mBuilding =  (UCN) getIntent().getSerializableExtra(BUILDING);
        }
    }

    private void initView(){
        listView = (ListView) findViewById(R.id.lst_data);
        img_not_data = (ImageView) findViewById(R.id.img_not_data);

        queryFloor(mStore,mBuilding);
        // The adapter wraps objList itself, so the query callback can refill that list in place
        // and call notifyDataSetChanged.
        adapter = new ChooseTypeAdapter(this, objList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listFloor because objList was built from it in the same order.
                event.setFloor(listFloor.get(position));
                event.setBuilding(mBuilding);
                EventBus.getDefault().post(event);

                finish();
            }
        });
    }

    private void queryFloor(UCN store,UCN building){
        // The loading dialog is closed in both onSuccess and onError.
        ProgressUtils.getInstance().showLoadingDialog(FloorActivity.this, "数据加载中");

        // The condition filters by a one-element store list holding the store's uuid, plus the
        // building.
        List<String> stores = new ArrayList<>();
        stores.add(store.getUuid());
        FloorsCondition floorsCondition = new FloorsCondition();
        floorsCondition.setStores(stores);
        floorsCondition.setBuilding(building);

        PalmMallApiManager.getInstance().queryFloors(floorsCondition, new DataSource.DataSourceCallback<List<UCN>>() {
            @Override
            public void onSuccess(List<UCN> generalClasses) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The empty-state image is hidden only when results exist; on an empty list its
                // visibility is left as it was.
                if(generalClasses.size()>0){
                    img_not_data.setVisibility(View.GONE);
                }
                // Both lists are cleared before refilling so they stay aligned; for example, 3
                // floors produce names at indices 0 to 2 in objList.
                listFloor.clear();
                objList.clear();
                listFloor.addAll(generalClasses);
                for (int i = 0; i < listFloor.size(); i++) {
                    objList.add(listFloor.get(i).getName());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                // On error, the lists keep their previous contents and only the message is shown.
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    @Override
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
        titleBar.setCenterTitle("楼层列表");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }
}
