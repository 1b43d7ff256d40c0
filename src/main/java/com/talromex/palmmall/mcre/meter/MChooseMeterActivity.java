/*
 * Lets the user pick one meter of the currently selected store: on creation it fetches that
 * store's meters, lists each as name【code】, and filters the list as the user types. Three lists
 * are kept in step: AllListData holds every fetched meter, ListData the meters now shown, and
 * objList the display strings the adapter renders, where the same index in ListData and objList
 * refers to the same meter. Tapping a row posts that meter on the default EventBus and closes the
 * screen, so the choice reaches other code as an event.
 */
package com.talromex.palmmall.mcre.meter;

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
import com.talromex.palmmall.entity.meter.MUseMeters;
import com.talromex.palmmall.mcre.project_repair.adapter.MOnlyStringAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择仪表信息
 **/
public class MChooseMeterActivity extends TalromexTitleBaseActivity {

    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;

    private MOnlyStringAdapter mOnlyStringAdapter;

    private List<MUseMeters> ListData=new ArrayList<>();
    private List<MUseMeters> AllListData=new ArrayList<>();
    private List<String> objList=new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_meter_type);
        ButterKnife.bind(this);

        // initView creates the adapter that the success callback of queryMeters later notifies, so
        // the views are set up before the data is requested.
        initView();
        initData();

    }

    private void initData() {
        queryMeters();

    }

    private void initView() {
        // The adapter receives objList, and every later update changes this same list and then
        // calls notifyDataSetChanged instead of building a new adapter.
        mOnlyStringAdapter = new MOnlyStringAdapter(this, objList, R.layout.item_only_text);
        listview.setAdapter(mOnlyStringAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes ListData, which holds the shown meters in the same order as
                // their strings in objList, so the posted meter matches the tapped row even after
                // filtering.
                EventBus.getDefault().post(ListData.get(position));
                finish();
            }
        });

        // The filter rebuilds the shown lists from AllListData, keeping a meter when its name or
        // its code contains the search string, case-sensitively. With Water【W01】 and Power【P01】,
        // searching 01 keeps both and W keeps only Water; an empty string matches every meter and
        // restores the full list.
        EditTextUtil.searchRealTimeEditText(et_search, img_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                // Both lists are cleared together so their indexes stay aligned for the click
                // handler.
                objList.clear();
                ListData.clear();
                for(int i=0;i<AllListData.size();i++){
                    if(   AllListData.get(i).getName().contains(searchString) ||
                            AllListData.get(i).getCode().contains(searchString)) {
                        ListData.add(AllListData.get(i));
                        objList.add(  AllListData.get(i).getName() + "【" +   AllListData.get(i).getCode() + "】");
                    }
                }
                mOnlyStringAdapter.notifyDataSetChanged();
            }
        });


    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("选择仪表信息");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 仪表
     **/
    private void queryMeters() {
        // With no store selected in ProjectCommonView, no request is made and the list stays
        // empty.
        if (ProjectCommonView.selectStore == null)
            return;
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");

        PalmMallApiManager.getInstance().queryUseMeter(ProjectCommonView.selectStore.getUuid(), new DataSource.DataSourceCallback<List<MUseMeters>>() {

            @Override
            public void onSuccess(List<MUseMeters>  result) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The result fills both the full copy and the shown list, and each meter gets its
                // display string in the same order; a meter named Water with code W01 shows as
                // Water【W01】.
                AllListData.clear();
                AllListData.addAll(result);
                ListData.addAll(result);
                for(int i=0 ;i<result.size();i++){
                    objList.add(result.get(i).getName()+ "【"+result.get(i).getCode()+ "】");
                }

                mOnlyStringAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String info) {
                // On failure the loading dialog is closed, the message is shown as a toast, and
                // the lists keep what they held.
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(info);
            }
        });




    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

}
