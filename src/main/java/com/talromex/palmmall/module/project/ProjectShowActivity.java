/*
 * Lists the user's projects, grouped as returned by a POST report request keyed by the stored
 * user's shop code and today's date, and lets the user filter stores by name. The data is held
 * twice: ListdataAll is the full copy, and Listdata is the list the adapter displays. Filtering
 * rewrites Listdata from ListdataAll, so nothing is lost. Pulling the list in either direction
 * repeats the same full request.
 */
package com.talromex.palmmall.module.project;

import com.talromex.palmmall.common.config.Url;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.project.ProjectDataResult;
import com.talromex.palmmall.entity.project.ProjectResult;
import com.talromex.palmmall.entity.project.Stores;
import com.talromex.palmmall.module.adapter.ListProjectAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;

/**
 * 项目列表
 */
public class ProjectShowActivity extends TalromexTitleBaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2 {
    private ListView listView;				//listView 列表
    private EditText edittext1; //搜索
    private PullToRefreshListView mFragmentLv;
    private ListProjectAdapter adapter;
    private ImageView img_not_data;	//空数据
    private ImageView img_delete;		//删除搜索
    /**
     * Backing list of the adapter. A response replaces it, and after that it is only cleared and
     * refilled, so the adapter keeps seeing the same object.
     */
    private List<ProjectDataResult> Listdata = new ArrayList<>();
    /**
     * Full copy that every search reads from.
     */
    private List<ProjectDataResult> ListdataAll = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_project);
        initView();
        storesReport();
    }

    private void initView() {
        img_not_data = (ImageView)findViewById(R.id.img_not_data) ;
        mFragmentLv = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
        listView = mFragmentLv.getRefreshableView();
        listView.setDivider(null);
        // Both pull directions are enabled, but each one reloads the whole list; there is no
        // paging.
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        mFragmentLv.setOnRefreshListener(this);

        edittext1 = (EditText)findViewById(R.id.edittext1);
        img_delete = (ImageView)findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);

        //搜索项目
        edittext1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing before any data has arrived does nothing, which also keeps the adapter
                // from being used before it exists.
                if (ListdataAll != null && ListdataAll.size() != 0) {
                    // An empty query restores every group as the server returned it.
                    if (s.toString().equals("")) {
                        Listdata.clear();
                        Listdata.addAll(ListdataAll);
                        adapter.notifyDataSetChanged();
                    } else {
                        Listdata.clear();
                        // A non-empty query merges all groups into one group titled 搜索项目. It holds
                        // every store whose name contains the query as a case-sensitive substring,
                        // and with no matches it is still one group with no stores.
                        ProjectDataResult result = new ProjectDataResult();
                        result.setName("搜索项目");
                        List<Stores> stores = new ArrayList<Stores>();

                        for (int i = 0; i < ListdataAll.size(); i++) {

                            for (int j = 0; j < ListdataAll.get(i).getStores().size(); j++) {

                                if (ListdataAll.get(i).getStores().get(j).getName().contains(s.toString())) {
                                    stores.add(ListdataAll.get(i).getStores().get(j));

                                }
                            }

                        }
                        result.setStores(stores);
                        Listdata.add(result);

                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("项目列表");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton://返回
                finish();
                break;
            case R.id.img_delete://清空搜索框
                edittext1.setText("");
                break;
            default:
                break;
        }
    }

    //获取数据
    private void storesReport() {
        Response.Listener<JSONObject> sucessListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.d("", "response = "+response);
                // The loading dialog and the refresh indicator are stopped on both success and
                // error, so neither stays on screen.
                ProgressUtils.getInstance().closeLoadingDialog();
                mFragmentLv.onRefreshComplete();
                try {
                    ProjectResult projectResult =  JackJsonUtils.fromJson(response.toString(),ProjectResult.class);
                    if (projectResult.isSuccess()) {
                        // An empty result leaves the previous adapter and data in place.
                        if (projectResult.getData().size() > 0) {
                            img_not_data.setVisibility(View.GONE);
                            // A reload shows the full list again even if the search box still
                            // holds text, because the filter only runs again on the next edit.
                            Listdata = projectResult.getData();
                            ListdataAll.clear();
                            ListdataAll.addAll(Listdata);
                            adapter = new ListProjectAdapter(ProjectShowActivity.this,Listdata);
                            listView.setAdapter(adapter);
                        }
                    }else {
                        showShortToast(projectResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("请求失败："+e);
                }
            }
        };

        Response.ErrorListener failListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressUtils.getInstance().closeLoadingDialog();
                mFragmentLv.onRefreshComplete();
                showShortToast("请求失败："+error);
                LogUtil.d("", "error = "+error);
            }
        };

        try {
            ProgressUtils.getInstance().showLoadingDialog(this,"数据加载中");
            JSONObject params = new JSONObject();
            // The request body carries the stored user's shop code under principal and today's
            // date string under date.
            params.put("principal",PalmMallSharedPreferenceManager.getUserShop().getCode());
            params.put("date", DateUtil.getTodayStr());
            String  url = Url.IMAGE_HOST + "/palmmall-server/rest/report/storesReport";
            request(Request.Method.POST, url, sucessListener, failListener,params,null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Refreshing from the top reloads everything.
        storesReport();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up also reloads the whole list rather than fetching more.
        storesReport();
    }
}
